/*
 * Builds a new GoogleSignInViewModel2 on every get call from ten injected providers, each asked
 * for its value at that moment rather than at construction. The providers are stored in the order
 * of the view model's constructor parameters, so the first supplies the stream provider and the
 * tenth the client info. Nothing is cached, so two calls to get yield two separate view models,
 * each with whatever values the providers return then.
 */
package app.login.google;

import api.FulfillmentApi;

import app.network2.ClientInfo;
import app.prefs.AppPreferences;
import app.secureaccess.SecureAccessRepository;
import app.streams.StreamProvider;

import addon.dao.UserStore;

import com.milevo.android.data.model.Service;

import usecase.DevicePairingWelcomeUseCase;

import logging.Logger2;

import inject.DependencyProvider;

public final class MainFactory implements DependencyProvider<Object> {
    public final DependencyProvider<StreamProvider> firstProvider;
    public final DependencyProvider<SecureAccessRepository> secondProvider;
    public final DependencyProvider<FulfillmentApi> thirdProvider;
    public final DependencyProvider<UserStore> fourthProvider;
    public final DependencyProvider<AppPreferences> fifthProvider;
    public final DependencyProvider<Logger2> sixthProvider;
    public final DependencyProvider<GoogleSignInManager> seventhProvider;
    public final DependencyProvider<DevicePairingWelcomeUseCase> eighthProvider;
    public final DependencyProvider<Service> ninthProvider;
    public final DependencyProvider<ClientInfo> tenthProvider;

    /**
     * Each parameter is stored unchanged in the field of the same position; no provider is called
     * here.
     */
    public MainFactory(DependencyProvider<StreamProvider> dependencyProvider, DependencyProvider<SecureAccessRepository> dependencyProvider2, DependencyProvider<FulfillmentApi> dependencyProvider3, DependencyProvider<UserStore> dependencyProvider4, DependencyProvider<AppPreferences> dependencyProvider5, DependencyProvider<Logger2> dependencyProvider6, DependencyProvider<GoogleSignInManager> dependencyProvider7, DependencyProvider<DevicePairingWelcomeUseCase> dependencyProvider8, DependencyProvider<Service> dependencyProvider9, DependencyProvider<ClientInfo> dependencyProvider10) {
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
    }

    @Override
    public final Object get() {
        // Resolves all ten providers in order, first to tenth, and passes their values straight to
        // the constructor; the return type is Object, so callers must cast.
        return new GoogleSignInViewModel2(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get(), this.fifthProvider.get(), this.sixthProvider.get(), this.seventhProvider.get(), this.eighthProvider.get(), this.ninthProvider.get(), this.tenthProvider.get());
    }
}
