/*
 * Creates one of eight objects chosen by caseIndex, each from exactly six providers whose results
 * are cast to that constructor's parameter types. The providers are generic slots whose meaning
 * depends on the index: for example, firstProvider must yield a Context for index 0 but
 * MediaEndpoints for index 1. Each call to get() resolves all six providers again and returns a
 * new instance, so any sharing between calls comes from the providers themselves. The caller must
 * pair the index with providers of matching types, or a ClassCastException is thrown when get()
 * runs.
 */
package app.network2;

import android.content.Context;

import app.brabemex.BrabeMexFragmentViewModel;
import app.lorberio.ChannelRowsViewModel;
import app.epg.ChannelDependencies2;
import app.epg.ChannelMediaUserRepositories;
import app.epg.EpgInsertDependencies;
import app.epg.EpgSyncDependencies;
import app.epg.MediaRepositoryHolderThree;
import app.home3.HomeSectionsLoader;
import app.home3.CalviBexGrouper;
import app.home3.ChannelsRepositories;
import app.home3.UserAndMediaSources;
import app.network.auth.AccessTokenInterceptor;
import app.prefs.AppPreferences;
import app.repository.ChannelRepositoryImpl;
import app.repository.MediaApi;
import app.repository.MediaInfoRepository;
import app.repository.ParentalControlRepository;
import app.repository.UserRepository;
import app.secureaccess.SecureAccessRepository;
import app.streams.StreamProvider;
import addon.dao.ChannelStore;
import addon.dao.EventStore;
import cdn.MediaEndpoints;
import channels.GetChannelById;
import contract.ConfigStore;
import contract.StringResolver;
import contract.UserProvider;
import logging.Logger2;
import recordings.RecordingsViewModel;
import time.DateRange;

import com.google.gson.Gson;
import com.milevo.android.data.model.AppConfiguration;
import com.milevo.tvapp.view.splash.MigrationHelper;

import java.util.Set;

import inject.ComponentProvider;
import providers.DependencyProvider;

public final class ServiceProviderFactory implements ComponentProvider {
    /**
     * Set by the caller and fixed; 0 to 6 select explicit cases, and any other value, including
     * negatives, builds a MigrationHelper.
     */
    public final int caseIndex;
    public final DependencyProvider firstProvider;
    public final DependencyProvider secondProvider;
    public final DependencyProvider thirdProvider;
    public final DependencyProvider fourthProvider;
    public final DependencyProvider fifthProvider;
    public final DependencyProvider sixthProvider;

    @Override // inject.ComponentProvider
    public final Object get() {
        // The casts happen only when get() runs, so a provider of the wrong type is detected then,
        // not when the factory is constructed.
        switch (caseIndex) {
            case 0:
                return new ApiHttpClient((Context) firstProvider.get(), (AppConfiguration) secondProvider.get(), (AccessTokenInterceptor) thirdProvider.get(), (Set) fourthProvider.get(), (Gson) fifthProvider.get(), (Logger2) sixthProvider.get());
            case 1:
                return new ChannelRepositoryImpl((MediaEndpoints) firstProvider.get(), (ChannelStore) secondProvider.get(), (MediaInfoRepository) thirdProvider.get(), (AppPreferences) fourthProvider.get(), (ParentalControlRepository) fifthProvider.get(), (Logger2) sixthProvider.get());
            case 2:
                // Indices 2 and 3 take the same argument shape except for the third slot, which is
                // MediaApi here and EventStore in case 3; using one index with the other's
                // providers fails at that cast.
                return new EpgSyncDependencies((UserRepository) firstProvider.get(), (CdnHttpClient) secondProvider.get(), (MediaApi) thirdProvider.get(), (DateRange) fourthProvider.get(), (AppPreferences) fifthProvider.get(), (Logger2) sixthProvider.get());
            case 3:
                return new EpgInsertDependencies((UserRepository) firstProvider.get(), (CdnHttpClient) secondProvider.get(), (EventStore) thirdProvider.get(), (DateRange) fourthProvider.get(), (AppPreferences) fifthProvider.get(), (Logger2) sixthProvider.get());
            case 4:
                return new BrabeMexFragmentViewModel((HomeSectionsLoader) firstProvider.get(), (UserProvider) secondProvider.get(), (ConfigStore) thirdProvider.get(), (StringResolver) fourthProvider.get(), (StreamProvider) fifthProvider.get(), (Logger2) sixthProvider.get());
            case 5:
                return new ChannelRowsViewModel((GetChannelById) firstProvider.get(), (ChannelMediaUserRepositories) secondProvider.get(), (MediaRepositoryHolderThree) thirdProvider.get(), (ChannelDependencies2) fourthProvider.get(), (StreamProvider) fifthProvider.get(), (Logger2) sixthProvider.get());
            case 6:
                // Here the StreamProvider comes from the fourth slot and the UserProvider from the
                // fifth, unlike cases 4 and 5 where StreamProvider sits fifth; wiring code must
                // follow each case's own order.
                return new RecordingsViewModel((CalviBexGrouper) firstProvider.get(), (ChannelsRepositories) secondProvider.get(), (UserAndMediaSources) thirdProvider.get(), (StreamProvider) fourthProvider.get(), (UserProvider) fifthProvider.get(), (Logger2) sixthProvider.get());
            // Covers index 7 and every value not listed above.
            default:
                return new MigrationHelper((Context) firstProvider.get(), (Logger2) secondProvider.get(), (AppPreferences) thirdProvider.get(), (UserRepository) fourthProvider.get(), (SecureAccessRepository) fifthProvider.get(), (ParentalControlRepository) sixthProvider.get());
        }
    }

    /**
     * The index comes last and is stored unchanged; the six providers map to the six slots of
     * whichever case that index selects.
     */
    public ServiceProviderFactory(DependencyProvider dependencyProvider, DependencyProvider dependencyProvider2, DependencyProvider dependencyProvider3, DependencyProvider dependencyProvider4, DependencyProvider dependencyProvider5, DependencyProvider dependencyProvider6, int i) {
        this.caseIndex = i;
        this.firstProvider = dependencyProvider;
        this.secondProvider = dependencyProvider2;
        this.thirdProvider = dependencyProvider3;
        this.fourthProvider = dependencyProvider4;
        this.fifthProvider = dependencyProvider5;
        this.sixthProvider = dependencyProvider6;
    }
}
