package app.di;

import android.content.Context;

import androidx.leanback.app.m_2;

import com.milevo.tvapp.TVUpApplication;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import modules.ApplicationModule;

import sh.c_2;

import si.a_2;

public final class ContextDependentProvider implements c_2 {
    public final a_2 contextProvider;
    public final ApplicationModule module;
    public final int id;

    public ContextDependentProvider(ApplicationModule module, a_2 contextProvider, int id) {
        this.id = id;
        this.module = module;
        this.contextProvider = contextProvider;
    }

    /**
     * The context is fetched and checked but never used. Each call builds a new m_2.
     */
    private final Object provideLeanbackInstance() {
        ApplicationModule applicationModule = module;
        Context context = (Context) contextProvider.get();
        Objects.requireNonNull(applicationModule);
        Intrinsics.f(context, "context");
        return new m_2();
    }

    /**
     * Throws ClassCastException unless the provided context is the TVUpApplication object itself.
     */
    private final Object provideApplication() {
        ApplicationModule applicationModule = module;
        Context context = (Context) contextProvider.get();
        Objects.requireNonNull(applicationModule);
        Intrinsics.f(context, "applicationContext");
        return (TVUpApplication) context;
    }

    // The id selects which binding this provider serves.
    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                return provideLeanbackInstance();
            // Every id other than 0 yields the application.
            default:
                return provideApplication();
        }
    }
}
