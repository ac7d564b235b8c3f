/*
 * Serves three bindings from one class, chosen by id. Id 0 returns the application context cast to
 * TVUpApplication, and id 1 opens a private SharedPreferences file. Any other id asks a
 * ServiceFactory for a fully authenticated ContentApi. module and contextProvider are untyped, so
 * each factory casts them to what its binding expects and fails with ClassCastException if the
 * pairing is wrong.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import api.ContentApi;

import com.milevo.tvapp.TVUpApplication;

import app.network2.ServiceFactory;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import modules.ApplicationModule;

import network.NetworkModule;

import javax.inject.Provider;

public final class ModuleProvider implements Provider<Object> {
    public final Provider<?> contextProvider;
    public final Object module;
    public final int id;

    public ModuleProvider(Object module, Provider<?> contextProvider, int id) {
        this.id = id;
        this.module = module;
        this.contextProvider = contextProvider;
    }

    private final Object provideApplication() {
        ApplicationModule applicationModule = (ApplicationModule) module;
        Context context = (Context) contextProvider.get();
        Objects.requireNonNull(applicationModule);
        Intrinsics.checkNotNullParameter(context, "applicationContext");
        return (TVUpApplication) context;
    }

    private final Object provideSharedPreferences() {
        ApplicationModule applicationModule = (ApplicationModule) module;
        Context context = (Context) contextProvider.get();
        Objects.requireNonNull(applicationModule);
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file; the same name
        // returns the same preferences on every call.
        SharedPreferences sharedPreferences = context.getSharedPreferences("tvup_sharedprefs", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026 Context.MODE_PRIVATE\n  )");
        return sharedPreferences;
    }

    private final Object provideMediaApi() {
        NetworkModule networkModule = (NetworkModule) module;
        ServiceFactory httpClient = (ServiceFactory) contextProvider.get();
        Objects.requireNonNull(networkModule);
        Intrinsics.checkNotNullParameter(httpClient, "httpClient");
        // Requests the service at AuthLevel.Full; a null result fails with the message below
        // instead of being returned.
        ContentApi mediaApi = httpClient.createService(ContentApi.class, ServiceFactory.AuthLevel.Full);
        Objects.requireNonNull(mediaApi, "Cannot return null from a non-@Nullable @Provides method");
        return mediaApi;
    }

    // The id selects which binding this provider serves.
    @Override
    public final Object get() {
        // For example, id 2 or 9 both reach provideMediaApi, so the module must then be a
        // NetworkModule and contextProvider must yield a ServiceFactory.
        switch (this.id) {
            case 0:
                return provideApplication();
            case 1:
                return provideSharedPreferences();
            default:
                return provideMediaApi();
        }
    }
}
