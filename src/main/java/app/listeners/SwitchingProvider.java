/*
 * One provider class builds four kinds of object, chosen by the int id: an IapManager, a
 * PlayerFactory, a ChannelListViewModel, or, for any other id, an EventDetailsViewModel. It stores
 * seven untyped dependency providers and resolves all seven on each get(), casting each result to
 * the type the chosen constructor expects. What each slot holds therefore depends on id, and a
 * wiring mistake only appears as a ClassCastException when get() runs.
 */
package app.listeners;

import android.content.Context;

import api.FulfillmentApi;
import app.addon.EventDetailsViewModel;
import app.channelconfig.ChannelListViewModel;
import app.channels.ChannelScreenActions;
import app.epg.EventDetailsLoader;
import app.epg.UserMediaRepoPair;
import app.home3.CurrentUserProvider;
import app.network2.ClientInfo;
import app.playback.preload.DisposableContainer;
import app.recording.actions.RecordingActionProvider;
import app.streams.StreamProvider;
import catalog.ChannelManager;
import channels.ChannelListUseCase;
import channels.EventSourceInfo;
import channels.GetChannelById;
import channels.UserChannelListSaver;
import channels.UserStore;
import com.milevo.app.iap.IapManager;
import com.milevo.player.PlayerFactory;
import contract.UserProvider;
import drm.DrmHelpers;
import factory.ComponentProvider;
import id.PlatformProvider;
import logging.Logger2;
import provider.DependencyProvider;

public final class SwitchingProvider implements ComponentProvider {
    /**
     * Selects what get() builds; 0, 1 and 2 are explicit, and every other value builds an
     * EventDetailsViewModel.
     */
    public final int id;
    /**
     * Raw provider slots: slot N feeds argument N of whichever constructor id selects, so one slot
     * holds different types for different ids.
     */
    public final DependencyProvider firstDependency;
    public final DependencyProvider seventhDependency;
    public final DependencyProvider secondDependency;
    public final DependencyProvider fourthDependency;
    public final DependencyProvider fifthDependency;
    public final DependencyProvider thirdDependency;
    public final DependencyProvider sixthDependency;

    @Override // factory.ComponentProvider
    public final Object get() {
        // Every call constructs a new object; nothing is cached here.
        switch (this.id) {
            case 0:
                // Example: id 0 reads slot one as Context, slot two as FulfillmentApi, and so on,
                // up to slot seven as Logger2.
                return new IapManager((Context) this.firstDependency.get(), (FulfillmentApi) this.secondDependency.get(), (ClientInfo) this.thirdDependency.get(), (StreamProvider) this.fourthDependency.get(), (DisposableContainer) this.fifthDependency.get(), (UserProvider) this.sixthDependency.get(), (Logger2) this.seventhDependency.get());
            case 1:
                return new PlayerFactory((Context) this.firstDependency.get(), (ClientInfo) this.secondDependency.get(), (UserProvider) this.thirdDependency.get(), (DrmHelpers) this.fourthDependency.get(), (PlatformProvider) this.fifthDependency.get(), (ChannelScreenActions) this.sixthDependency.get(), (Logger2) this.seventhDependency.get());
            case 2:
                return new ChannelListViewModel((ChannelListUseCase) this.firstDependency.get(), (CurrentUserProvider) this.secondDependency.get(), (UserChannelListSaver) this.thirdDependency.get(), (UserStore) this.fourthDependency.get(), (ChannelManager) this.fifthDependency.get(), (StreamProvider) this.sixthDependency.get(), (Logger2) this.seventhDependency.get());
            default:
                // The default branch also catches ids outside 0 to 2, such as 7 or -1.
                return new EventDetailsViewModel((RecordingActionProvider) this.firstDependency.get(), (GetChannelById) this.secondDependency.get(), (EventSourceInfo) this.thirdDependency.get(), (UserMediaRepoPair) this.fourthDependency.get(), (StreamProvider) this.fifthDependency.get(), (EventDetailsLoader) this.sixthDependency.get(), (Logger2) this.seventhDependency.get());
        }
    }

    /**
     * id comes last, after the seven slots in positional order; seventhDependency is the seventh
     * parameter even though its field is declared second.
     */
    public SwitchingProvider(DependencyProvider dependencyProvider, DependencyProvider dependencyProvider2, DependencyProvider dependencyProvider3, DependencyProvider dependencyProvider4, DependencyProvider dependencyProvider5, DependencyProvider dependencyProvider6, DependencyProvider dependencyProvider7, int i) {
        this.id = i;
        this.firstDependency = dependencyProvider;
        this.secondDependency = dependencyProvider2;
        this.thirdDependency = dependencyProvider3;
        this.fourthDependency = dependencyProvider4;
        this.fifthDependency = dependencyProvider5;
        this.sixthDependency = dependencyProvider6;
        this.seventhDependency = dependencyProvider7;
    }
}
