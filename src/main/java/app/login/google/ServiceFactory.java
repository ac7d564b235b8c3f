/*
 * A single provider class that builds one of twelve object types, chosen by the int given at
 * construction, each from exactly two other providers. What providerA and providerB must supply
 * depends on that int: for 0 a Context and a ClientInfo, for 3 a ClientInfo and a DeviceApi, and
 * so on. Each get call casts the two provider values to the chosen constructor's parameter types
 * and returns a new instance, with nothing cached.
 */
package app.login.google;

import android.content.Context;

import api.DeviceApi;

import channels.ChannelListUseCase;
import channels.ChannelUpgradablePlans;
import channels.GetChannelById;

import app.core.CdnSyncSource;
import app.epg.ChannelListDependencies;
import app.epg.EventDetailsLoader;
import app.epg.MediaCategoriesLoader;
import app.epg.UserMediaRepoPair;
import app.epg.UserMediaRepositories2;
import app.network2.ClientInfo;
import app.repository.MediaApi;
import app.repository.MediaInfoRepository;
import app.repository.UserRepository;
import app.streams.StreamProvider;

import cdn.MediaEndpoints;

import consent.GoogleAdIdProvider;

import com.milevo.android.data.repository.DeviceRepository;
import com.milevo.domain.usecase.device.CheckPairingUseCase;
import com.milevo.tvapp.view.custom.event.actionconfirmationdialog.ConfirmationViewModel;

import app.device.UnpairDeviceUseCase;

import logging.Logger2;

import inject.DependencyProvider;

public final class ServiceFactory implements DependencyProvider<Object> {
    /**
     * Values 0 to 10 map to fixed types; every other value, including negatives, falls to the
     * default ConfirmationViewModel.
     */
    public final int serviceId;
    /**
     * Raw provider types: a provider that does not match the id compiles and fails only when get
     * runs, with a ClassCastException.
     */
    public final DependencyProvider providerA;
    public final DependencyProvider providerB;

    public ServiceFactory(DependencyProvider dependencyProvider, DependencyProvider dependencyProvider2, int n) {
        this.serviceId = n;
        this.providerA = dependencyProvider;
        this.providerB = dependencyProvider2;
    }

    @Override
    public final Object get() {
        // For example, id 7 casts providerA to MediaApi and providerB to MediaInfoRepository,
        // while ids 4, 5, 6 and 8 take MediaApi from providerB instead, so the provider order must
        // follow the id.
        switch (this.serviceId) {
            case 0: {
                return (Object)new GoogleSignInManager((Context)this.providerA.get(), (ClientInfo)this.providerB.get());
            }
            case 1: {
                return (Object)new ChannelUpgradablePlans((GetChannelById)this.providerA.get(), (Logger2)this.providerB.get());
            }
            case 2: {
                return (Object)new CheckPairingUseCase((DeviceRepository)this.providerA.get(), (StreamProvider)this.providerB.get());
            }
            case 3: {
                return (Object)new UnpairDeviceUseCase((ClientInfo)this.providerA.get(), (DeviceApi)this.providerB.get());
            }
            case 4: {
                return (Object)new ChannelListDependencies((ChannelListUseCase)this.providerA.get(), (MediaApi)this.providerB.get());
            }
            case 5: {
                return (Object)new EventDetailsLoader((UserRepository)this.providerA.get(), (MediaApi)this.providerB.get());
            }
            case 6: {
                return (Object)new UserMediaRepositories2((UserRepository)this.providerA.get(), (MediaApi)this.providerB.get());
            }
            case 7: {
                return (Object)new MediaCategoriesLoader((MediaApi)this.providerA.get(), (MediaInfoRepository)this.providerB.get());
            }
            case 8: {
                return (Object)new UserMediaRepoPair((UserRepository)this.providerA.get(), (MediaApi)this.providerB.get());
            }
            case 9: {
                return (Object)new GoogleAdIdProvider((Context)this.providerA.get(), (Logger2)this.providerB.get());
            }
            case 10: {
                return (Object)new CdnSyncSource((MediaEndpoints)this.providerA.get(), (Logger2)this.providerB.get());
            }
            // Reached for id 11 and for any value outside 0 to 10.
            default: {
                return (Object)new ConfirmationViewModel((StreamProvider)this.providerA.get(), (Logger2)this.providerB.get());
            }
        }
    }
}
