/*
 * Builds one of two objects from eleven providers, chosen by caseIndex: 0 yields
 * PlaybackDependencies and any other value yields LanguageSelectionViewModel. Both branches read
 * all eleven slots, but the required type of each slot differs by branch, so the caller must
 * supply providers that match the index. Each get() resolves every provider again and returns a
 * new instance.
 */
package app.playback.handlers;

import com.milevo.android.data.model.Service;
import com.milevo.domain.usecase.device.CheckPairingUseCase;
import com.milevo.tvapp.playback.ParentalControlGate;
import com.milevo.tvapp.playback.PlaybackDependencies;
import com.milevo.tvapp.view.devicepairing.LanguageSelectionViewModel;

import app.epg.ChannelEventLoader2;
import app.epg.EventDetailsLoader;
import app.epg.MediaDataHolder;
import app.epg.MediaRepoRelay;
import epg.MediaRepositoryHolder;
import app.epg.MediaRepositoryHolderFive;
import app.epg.MediaRepositoryHolderTwo;
import app.home3.AppStateChecker;
import app.home3.ChannelStreamLoader;
import app.home3.KeyValuePairStorageConsumer;
import app.network2.ClientInfo;
import app.prefs.AppPreferences;
import app.streams.StreamProvider;
import channels.ChannelListUseCase;
import channels.UserChannelListSaver;
import contract.ConsentProvider;
import contract.UserProvider;
import logging.Logger2;
import pairing.DevicePairingRepository;

import inject.ComponentProvider;
import providers.DependencyProvider;

public final class PairingProviderFactory implements ComponentProvider {
    /**
     * Only zero versus non-zero matters; 1, 5 or -1 all build a LanguageSelectionViewModel.
     */
    public final int caseIndex;
    public final DependencyProvider firstProvider;
    public final DependencyProvider secondProvider;
    public final DependencyProvider thirdProvider;
    public final DependencyProvider fourthProvider;
    public final DependencyProvider fifthProvider;
    public final DependencyProvider sixthProvider;
    public final DependencyProvider seventhProvider;
    public final DependencyProvider eighthProvider;
    public final DependencyProvider ninthProvider;
    public final DependencyProvider tenthProvider;
    public final DependencyProvider eleventhProvider;

    @Override // inject.ComponentProvider
    public final Object get() {
        // Tested with != 0 instead of a switch, so there is no separate default; every non-zero
        // index takes this branch.
        if (this.caseIndex != 0) {
            // Providers are called first to eleventh, the order Java evaluates arguments, so a
            // provider whose get() throws stops construction before the later ones run.
            return new LanguageSelectionViewModel((DevicePairingRepository) this.firstProvider.get(), (AppStateChecker) this.secondProvider.get(), (ConsentProvider) this.thirdProvider.get(), (CheckPairingUseCase) this.fourthProvider.get(), (ClientInfo) this.fifthProvider.get(), (KeyValuePairStorageConsumer) this.sixthProvider.get(), (AppPreferences) this.seventhProvider.get(), (UserProvider) this.eighthProvider.get(), (StreamProvider) this.ninthProvider.get(), (Service) this.tenthProvider.get(), (Logger2) this.eleventhProvider.get());
        }
        // Here the first slot must yield a ParentalControlGate and the last a MediaRepoRelay; with
        // a non-zero index the same slots would have to yield a DevicePairingRepository and a
        // Logger2.
        return new PlaybackDependencies((ParentalControlGate) this.firstProvider.get(), (ChannelListUseCase) this.secondProvider.get(), (ChannelEventLoader2) this.thirdProvider.get(), (UserChannelListSaver) this.fourthProvider.get(), (MediaRepositoryHolderFive) this.fifthProvider.get(), (MediaRepositoryHolder) this.sixthProvider.get(), (MediaRepositoryHolderTwo) this.seventhProvider.get(), (EventDetailsLoader) this.eighthProvider.get(), (ChannelStreamLoader) this.ninthProvider.get(), (MediaDataHolder) this.tenthProvider.get(), (MediaRepoRelay) this.eleventhProvider.get());
    }

    /**
     * The index comes after all eleven providers and is stored unchanged.
     */
    public PairingProviderFactory(DependencyProvider dependencyProvider, DependencyProvider dependencyProvider2, DependencyProvider dependencyProvider3, DependencyProvider dependencyProvider4, DependencyProvider dependencyProvider5, DependencyProvider dependencyProvider6, DependencyProvider dependencyProvider7, DependencyProvider dependencyProvider8, DependencyProvider dependencyProvider9, DependencyProvider dependencyProvider10, DependencyProvider dependencyProvider11, int i) {
        this.caseIndex = i;
        this.firstProvider = dependencyProvider;
        this.secondProvider = dependencyProvider2;
        this.thirdProvider = dependencyProvider3;
        this.fourthProvider = dependencyProvider4;
        this.fifthProvider = dependencyProvider5;
        this.sixthProvider = dependencyProvider6;
        this.seventhProvider = dependencyProvider7;
        this.eighthProvider = dependencyProvider8;
        this.ninthProvider = dependencyProvider9;
        this.tenthProvider = dependencyProvider10;
        this.eleventhProvider = dependencyProvider11;
    }
}
