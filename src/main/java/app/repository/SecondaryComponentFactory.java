/*
 * Builds one of eleven objects on demand from injected dependency providers, picked by an integer
 * code. The first constructor takes five providers and a code meant for kinds 0 to 9, keeping the
 * fifth provider in the Object field extra. The second constructor fixes the code at 10 and keeps
 * a ComparisonUtil in extra instead. get() reads the first four providers in order, then either
 * asks extra for the fifth argument or, in the default branch, passes extra and the four values to
 * createDeepLinkController. Each call constructs a new object.
 */
package app.repository;

import android.content.Context;

import app.analytics2.AnalyticsTracker;
import app.account2.ForbiddenResponseHandler;
import api.ContentApi;
import app.callback.CompletionListener;
import app.di.ComponentProvider;
import app.di.DependencyProvider;
import app.epg.CalviBexLoader;
import app.epg.SectionRepositories;
import app.home3.AppStateChecker;
import app.home3.CurrentUserProvider;
import app.home3.HomeContentRepository;
import app.home3.HomeDataSources;
import app.home3.RecordingLoader;
import app.home3.UserRepoProvider;
import app.manager.ChannelManager;
import app.network.auth.AccessTokenInterceptor;
import app.playback.ui.PlaybackViewModel;
import app.search.SearchRowsViewModel;
import auth.RefreshTokenController;
import cdn.MediaEndpoints;
import channels.ChannelStore;
import com.milevo.android.data.model.Service;
import com.milevo.tvapp.controller.deeplink.DefaultDeeplinkManager;
import com.milevo.tvapp.controller.deeplink.DeeplinkHandler;
import com.milevo.tvapp.playback.PlaybackManager;
import com.milevo.tvapp.playback.PlaybackStateHolder;
import contract.AppInfoProvider;
import contract.StringResolver;
import contract.TextSource;
import contract.UserProvider;
import contract.UserSessionStore;
import logging.Logger2;
import app.network2.ClientInfo;
import app.prefs.AppPreferences;
import app.secureaccess.SecureAccessRepository;
import addon.dao.AppStore;
import store.ConfigStore;
import app.streams.StreamProvider;
import time.DateRange;
import util.ComparisonUtil;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * What extra holds depends on which constructor ran, so kind and constructor must agree for get()
 * to cast extra successfully.
 */
public final class SecondaryComponentFactory implements ComponentProvider {
    /**
     * Values 0 to 9 select a branch that treats extra as a provider. Every other value, including
     * the 10 set by the second constructor, takes the default branch that treats extra as a
     * ComparisonUtil.
     */
    public final int kind;
    /**
     * Holds either a DependencyProvider for the fifth argument or a ComparisonUtil, depending on
     * the constructor.
     */
    public final Object extra;
    public final DependencyProvider firstProvider;
    public final DependencyProvider secondProvider;
    public final DependencyProvider thirdProvider;
    public final DependencyProvider fourthProvider;

    /**
     * With this constructor, kind must be 0 to 9, because other values send get() to the branch
     * that casts extra to ComparisonUtil.
     */
    public SecondaryComponentFactory(DependencyProvider dependencyProvider, DependencyProvider dependencyProvider2, DependencyProvider dependencyProvider3, DependencyProvider dependencyProvider4, DependencyProvider dependencyProvider5, int i) {
        this.kind = i;
        this.firstProvider = dependencyProvider;
        this.secondProvider = dependencyProvider2;
        this.thirdProvider = dependencyProvider3;
        this.fourthProvider = dependencyProvider4;
        this.extra = dependencyProvider5;
    }

    /**
     * Sets kind to 10 itself, so instances made here always take the default branch of get().
     */
    public SecondaryComponentFactory(ComparisonUtil comparisonUtil, DependencyProvider dependencyProvider, DependencyProvider dependencyProvider2, DependencyProvider dependencyProvider3, DependencyProvider dependencyProvider4) {
        this.kind = 10;
        this.extra = comparisonUtil;
        this.firstProvider = dependencyProvider;
        this.secondProvider = dependencyProvider2;
        this.thirdProvider = dependencyProvider3;
        this.fourthProvider = dependencyProvider4;
    }

    /**
     * Null-checks every argument: Objects.requireNonNull for comparisonUtil, and Kotlin checks for
     * the rest, labelled analyticsManager and refererProvider for the tracker and text source. It
     * then returns a new DefaultDeeplinkManager built from the context, tracker, text source and
     * logger.
     */
    public static DeeplinkHandler createDeepLinkController(ComparisonUtil comparisonUtil, Context context, AnalyticsTracker analyticsTracker, TextSource textSource, Logger2 logger) {
        Objects.requireNonNull(comparisonUtil);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(analyticsTracker, "analyticsManager");
        Intrinsics.checkNotNullParameter(textSource, "refererProvider");
        Intrinsics.checkNotNullParameter(logger, "logger");
        return new DefaultDeeplinkManager(context, analyticsTracker, textSource, logger);
    }

    @Override
    public final Object get() {
        // Kinds 0 to 9 pass extra's value as the last constructor argument, and all five values
        // are fetched on each call.
        switch (this.kind) {
            case 0:
                // For example, kind 0 expects AppPreferences, ClientInfo, UserRepository and
                // AppStore from the four typed providers, and MediaEndpoints from the provider
                // kept in extra.
                return new AppsRepositoryImpl((AppPreferences) this.firstProvider.get(), (ClientInfo) this.secondProvider.get(), (UserRepository) this.thirdProvider.get(), (AppStore) this.fourthProvider.get(), (MediaEndpoints) ((DependencyProvider) this.extra).get());
            case 1:
                return new ConfigRepositoryImpl((ConfigStore) this.firstProvider.get(), (MediaEndpoints) this.secondProvider.get(), (Logger2) this.thirdProvider.get(), (Service) this.fourthProvider.get(), (AppPreferences) ((DependencyProvider) this.extra).get());
            case 2:
                return new AccessTokenInterceptor((Logger2) this.firstProvider.get(), (SecureAccessRepository) this.secondProvider.get(), (CompletionListener) this.thirdProvider.get(), (RefreshTokenController) this.fourthProvider.get(), (ForbiddenResponseHandler) ((DependencyProvider) this.extra).get());
            case 3:
                return new CalviBexLoader((MediaApiRepository) this.firstProvider.get(), (MediaInfoRepository) this.secondProvider.get(), (UserRepository) this.thirdProvider.get(), (ChannelRepository) this.fourthProvider.get(), (UserSessionStore) ((DependencyProvider) this.extra).get());
            case 4:
                return new HomeContentRepository((UserRepository) this.firstProvider.get(), (ClientInfo) this.secondProvider.get(), (MediaInfoRepository) this.thirdProvider.get(), (ContentApi) this.fourthProvider.get(), (MediaEndpoints) ((DependencyProvider) this.extra).get());
            case 5:
                return new AppStateChecker((UserRepository) this.firstProvider.get(), (AppPreferences) this.secondProvider.get(), (DateRange) this.thirdProvider.get(), (Service) this.fourthProvider.get(), (Logger2) ((DependencyProvider) this.extra).get());
            case 6:
                return new HomeDataSources((UserRepository) this.firstProvider.get(), (ChannelRepository) this.secondProvider.get(), (MediaApiRepository) this.thirdProvider.get(), (AppInfoProvider) this.fourthProvider.get(), (StringResolver) ((DependencyProvider) this.extra).get());
            case 7:
                return new ChannelManager((AppPreferences) this.firstProvider.get(), (UserSessionStore) this.secondProvider.get(), (UserProvider) this.thirdProvider.get(), (PlaybackStateHolder) this.fourthProvider.get(), (Logger2) ((DependencyProvider) this.extra).get());
            case 8:
                return new PlaybackViewModel((PlaybackManager) this.firstProvider.get(), (StreamProvider) this.secondProvider.get(), (UserRepoProvider) this.thirdProvider.get(), (RecordingLoader) this.fourthProvider.get(), (Logger2) ((DependencyProvider) this.extra).get());
            case 9:
                return new SearchRowsViewModel((ChannelStore) this.firstProvider.get(), (CurrentUserProvider) this.secondProvider.get(), (SectionRepositories) this.thirdProvider.get(), (StreamProvider) this.fourthProvider.get(), (Logger2) ((DependencyProvider) this.extra).get());
            default:
                // Casts extra to ComparisonUtil, which only succeeds for instances made by the
                // second constructor. The four providers supply the Context, tracker, text source
                // and logger in that order.
                return createDeepLinkController((ComparisonUtil) this.extra, (Context) this.firstProvider.get(), (AnalyticsTracker) this.secondProvider.get(), (TextSource) this.thirdProvider.get(), (Logger2) this.fourthProvider.get());
        }
    }
}
