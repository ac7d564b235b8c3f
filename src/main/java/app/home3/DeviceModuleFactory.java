/*
 * Builds one of five objects on demand, picked by caseIndex, so one factory class can serve
 * several bindings. Each call to get() asks the stored providers for the constructor arguments and
 * returns a new instance; nothing is cached here. Indices 0 to 3 need six providers, the sixth
 * held in extra, while any other index builds a CdnHttpClient from the first five only. The
 * seven-argument constructor takes the index from its caller, and the ComponentHolder constructor
 * fixes it at 4.
 */
package app.home3;

import android.content.Context;

import app.analytics.GoogleplayAnalyticsManager;
import app.epg.CdnSyncDependencies;
import app.epg.CalviBexLoader;
import app.home2.HomePresenter;
import app.locale.UserControllerHolder;
import app.network2.CdnHttpClient;
import app.network2.ClientInfo;
import app.playback.preload.DisposableContainer;
import app.prefs.AppPreferences;
import app.repository.UserRepository;
import app.streams.StreamProvider;
import addon.dao.SecureAccessStore;
import channels.ChannelListUseCase;
import id.PlatformProvider;
import logging.Logger2;
import components.ComponentHolder;
import pairing.DevicePairingRepository;
import time.DateRange;

import com.google.gson.Gson;
import com.milevo.android.data.model.AppConfiguration;
import com.milevo.android.data.model.Service;
import com.milevo.tvapp.view.devicepairing.DevicePairingWelcomeViewModel;

import java.util.Set;

import inject.ComponentProvider;
import providers.DependencyProvider;

public final class DeviceModuleFactory implements ComponentProvider {
    /**
     * Picks the branch in get() and never changes after construction; 0 to 3 each map to one type,
     * and every other value, negatives included, goes to the default branch.
     */
    public final int caseIndex;
    public final DependencyProvider firstProvider;
    public final DependencyProvider secondProvider;
    public final DependencyProvider thirdProvider;
    public final DependencyProvider fourthProvider;
    public final DependencyProvider fifthProvider;
    /**
     * Typed as Object because the two constructors store different things here: a
     * DependencyProvider from the seven-argument constructor and a ComponentHolder from the other.
     * Cases 0 to 3 cast it to DependencyProvider, so those indices need the seven-argument
     * constructor or get() throws ClassCastException.
     */
    public final Object extra;

    @Override // inject.ComponentProvider
    public final Object get() {
        // Arguments are fetched first provider to last, since Java evaluates arguments left to
        // right, so a provider that throws stops the later ones from being called.
        switch (caseIndex) {
            case 0:
                return new LoginCheckUseCase((SecureAccessStore) firstProvider.get(), (UserRepository) secondProvider.get(), (AppPreferences) thirdProvider.get(), (DateRange) fourthProvider.get(), (Service) fifthProvider.get(), (Logger2) ((DependencyProvider) extra).get());
            case 1:
                return new GoogleplayAnalyticsManager((Context) firstProvider.get(), (PlatformProvider) secondProvider.get(), (Logger2) thirdProvider.get(), (HomeDataSources) fourthProvider.get(), (StreamProvider) fifthProvider.get(), (DisposableContainer) ((DependencyProvider) extra).get());
            case 2:
                return new DevicePairingWelcomeViewModel((Logger2) firstProvider.get(), (DevicePairingRepository) secondProvider.get(), (ClientInfo) thirdProvider.get(), (AppPreferences) fourthProvider.get(), (StreamProvider) fifthProvider.get(), (Service) ((DependencyProvider) extra).get());
            case 3:
                return new HomePresenter((CdnSyncDependencies) firstProvider.get(), (CalviBexLoader) secondProvider.get(), (UserControllerHolder) thirdProvider.get(), (ChannelListUseCase) fourthProvider.get(), (StreamProvider) fifthProvider.get(), (Logger2) ((DependencyProvider) extra).get());
            // Reached for index 4 and for any index outside 0 to 3, e.g. 7 also yields a
            // CdnHttpClient; extra is not read here, so the ComponentHolder from the other
            // constructor never reaches get().
            default: {
                Context context = (Context) firstProvider.get();
                AppConfiguration configuration = (AppConfiguration) secondProvider.get();
                Set set = (Set) thirdProvider.get();
                Gson gson = (Gson) fourthProvider.get();
                Logger2 logger = (Logger2) fifthProvider.get();
                return new CdnHttpClient(context, configuration, set, gson, logger);
            }
        }
    }

    public DeviceModuleFactory(ComponentHolder componentHolder, DependencyProvider dependencyProvider, DependencyProvider dependencyProvider2, DependencyProvider dependencyProvider3, DependencyProvider dependencyProvider4, DependencyProvider dependencyProvider5) {
        // Fixed at 4 so get() always takes the default branch and never casts the ComponentHolder
        // held in extra.
        this.caseIndex = 4;
        this.extra = componentHolder;
        this.firstProvider = dependencyProvider;
        this.secondProvider = dependencyProvider2;
        this.thirdProvider = dependencyProvider3;
        this.fourthProvider = dependencyProvider4;
        this.fifthProvider = dependencyProvider5;
    }

    public DeviceModuleFactory(DependencyProvider dependencyProvider, DependencyProvider dependencyProvider2, DependencyProvider dependencyProvider3, DependencyProvider dependencyProvider4, DependencyProvider dependencyProvider5, DependencyProvider dependencyProvider6, int i) {
        this.caseIndex = i;
        this.firstProvider = dependencyProvider;
        this.secondProvider = dependencyProvider2;
        this.thirdProvider = dependencyProvider3;
        this.fourthProvider = dependencyProvider4;
        this.fifthProvider = dependencyProvider5;
        this.extra = dependencyProvider6;
    }
}
