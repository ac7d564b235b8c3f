/*
 * Builds one of nine objects on demand from five injected dependency providers, picked by an
 * integer code fixed at construction. get() switches on kind, calls get() on each provider from
 * first to fifth, casts each result to the parameter type the chosen constructor expects, and
 * passes them in that position. Each call to get() constructs a new instance, so any sharing or
 * caching depends on the providers, not on this class.
 */
package app.repository;

import app.account3.UserQuotaViewModel;
import api.DeviceApi;
import app.di.ComponentProvider;
import app.di.DependencyProvider;
import app.epg.AppsCatalog;
import app.epg.ChannelDependencies;
import app.epg.ChannelEventLoader2;
import app.epg.FetchEventsDependencies;
import app.epg.NowPlayingSource;
import app.home3.ChannelStreamLoader;
import app.home3.CalviBexGrouper;
import app.home3.ParentalControlSettingsSource;
import app.home3.ParentalControlStatusProvider;
import app.home3.UserRepositoryHolderOne;
import app.locale.UserControllerHolder;
import app.platform.PlatformProvider;
import app.storefront.AppsStoreViewModel;
import cdn.MediaEndpoints;
import lorberio.ChannelNowViewModel;
import channels.ChannelListUseCase;
import channels.GetChannelById;
import com.milevo.android.data.model.Service;
import com.milevo.android.data.repository.DeviceRepositoryImpl;
import com.milevo.tvapp.playback.ParentalControlGate;
import com.milevo.tvapp.playback.PlaybackManager;
import contract.AuthoritiesSource;
import contract.ConfigSource;
import contract.StringResolver;
import contract.UserProvider;
import drm.AnonymousDrmHelper;
import app.guide2.MessageSink;
import logging.Logger2;
import app.network2.CdnHttpClient;
import app.network2.ClientInfo;
import app.prefs.AppPreferences;
import app.secureaccess.SecureAccessRepository;
import app.epg.MediaStore;
import app.streams.StreamProvider;
import time.DateRange;

/**
 * A ComponentProvider whose product is chosen by kind. The five providers must be supplied in the
 * exact order the chosen constructor takes its arguments.
 */
public final class ComponentFactory implements ComponentProvider {
    /**
     * Codes 0 to 7 pick a specific constructor; every other value builds a UserQuotaViewModel.
     */
    public final int kind;
    /**
     * Supplies the first constructor argument for every kind; the other four providers likewise
     * map to arguments two to five.
     */
    public final DependencyProvider firstProvider;
    public final DependencyProvider secondProvider;
    public final DependencyProvider thirdProvider;
    public final DependencyProvider fourthProvider;
    public final DependencyProvider fifthProvider;

    /**
     * Kind comes last among the parameters even though it is the first field assigned. Nothing is
     * checked here, so a provider of the wrong type fails only when get() casts its result.
     */
    public ComponentFactory(DependencyProvider dependencyProvider, DependencyProvider dependencyProvider2, DependencyProvider dependencyProvider3, DependencyProvider dependencyProvider4, DependencyProvider dependencyProvider5, int i) {
        this.kind = i;
        this.firstProvider = dependencyProvider;
        this.secondProvider = dependencyProvider2;
        this.thirdProvider = dependencyProvider3;
        this.fourthProvider = dependencyProvider4;
        this.fifthProvider = dependencyProvider5;
    }

    @Override
    public final Object get() {
        // All five providers are queried on every call, left to right in the order the arguments
        // are written.
        switch (this.kind) {
            case 0:
                // For example, kind 0 needs providers yielding DeviceApi, SecureAccessRepository,
                // Service, MediaEndpoints and ClientInfo in that order. A swapped pair throws
                // ClassCastException at the first mismatched cast.
                return new DeviceRepositoryImpl((DeviceApi) this.firstProvider.get(), (SecureAccessRepository) this.secondProvider.get(), (Service) this.thirdProvider.get(), (MediaEndpoints) this.fourthProvider.get(), (ClientInfo) this.fifthProvider.get());
            case 1:
                return new MediaInfoRepositoryImpl((ClientInfo) this.firstProvider.get(), (AppPreferences) this.secondProvider.get(), (MediaStore) this.thirdProvider.get(), (MediaEndpoints) this.fourthProvider.get(), (Logger2) this.fifthProvider.get());
            case 2:
                return new ChannelEventLoader2((UserRepository) this.firstProvider.get(), (CdnHttpClient) this.secondProvider.get(), (MediaApiRepository) this.thirdProvider.get(), (DateRange) this.fourthProvider.get(), (Logger2) this.fifthProvider.get());
            case 3:
                return new ChannelStreamLoader((UserRepository) this.firstProvider.get(), (MediaApiRepository) this.secondProvider.get(), (ChannelRepository) this.thirdProvider.get(), (StringResolver) this.fourthProvider.get(), (Logger2) this.fifthProvider.get());
            case 4:
                return new PlatformProvider((UserProvider) this.firstProvider.get(), (AuthoritiesSource) this.secondProvider.get(), (ClientInfo) this.thirdProvider.get(), (AnonymousDrmHelper) this.fourthProvider.get(), (ConfigSource) this.fifthProvider.get());
            case 5:
                return new ParentalControlGate((ParentalControlStatusProvider) this.firstProvider.get(), (ChannelDependencies) this.secondProvider.get(), (ParentalControlSettingsSource) this.thirdProvider.get(), (GetChannelById) this.fourthProvider.get(), (DateRange) this.fifthProvider.get());
            case 6:
                return new AppsStoreViewModel((AppsCatalog) this.firstProvider.get(), (PlaybackManager) this.secondProvider.get(), (MessageSink) this.thirdProvider.get(), (StreamProvider) this.fourthProvider.get(), (Logger2) this.fifthProvider.get());
            case 7:
                return new ChannelNowViewModel((FetchEventsDependencies) this.firstProvider.get(), (NowPlayingSource) this.secondProvider.get(), (ChannelListUseCase) this.thirdProvider.get(), (StreamProvider) this.fourthProvider.get(), (Logger2) this.fifthProvider.get());
            // Any kind outside 0 to 7 lands here, so a mistyped code still builds a
            // UserQuotaViewModel when its five providers happen to yield matching types.
            default:
                return new UserQuotaViewModel((UserRepositoryHolderOne) this.firstProvider.get(), (CalviBexGrouper) this.secondProvider.get(), (UserControllerHolder) this.thirdProvider.get(), (StreamProvider) this.fourthProvider.get(), (Logger2) this.fifthProvider.get());
        }
    }
}
