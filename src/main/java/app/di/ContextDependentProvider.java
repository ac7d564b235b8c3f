/*
 * Serves one of two application-level bindings, chosen by the id fixed at construction. get()
 * dispatches to a private factory that reads the context from contextProvider and checks both the
 * module and the context for null. It then returns either a new ProgressBarManager or the context
 * itself as the application object. The context is fetched again on every get() call, so nothing
 * is cached here.
 */
package app.di;

import android.content.Context;

import androidx.leanback.app.ProgressBarManager;

import com.milevo.tvapp.TVUpApplication;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import modules.ApplicationModule;

import javax.inject.Provider;

public final class ContextDependentProvider implements Provider<Object> {
    public final Provider<?> contextProvider;
    public final ApplicationModule module;
    public final int id;

    public ContextDependentProvider(ApplicationModule module, Provider<?> contextProvider, int id) {
        this.id = id;
        this.module = module;
        this.contextProvider = contextProvider;
    }

    /**
     * The context is fetched and checked but never used. Each call builds a new ProgressBarManager.
     */
    private final Object provideLeanbackInstance() {
        ApplicationModule applicationModule = module;
        Context context = (Context) contextProvider.get();
        Objects.requireNonNull(applicationModule);
        Intrinsics.checkNotNullParameter(context, "context");
        return new ProgressBarManager();
    }

    private final Object provideApplication() {
        ApplicationModule applicationModule = module;
        Context context = (Context) contextProvider.get();
        Objects.requireNonNull(applicationModule);
        Intrinsics.checkNotNullParameter(context, "applicationContext");
        // The cast throws ClassCastException unless contextProvider supplies the TVUpApplication
        // instance itself.
        return (TVUpApplication) context;
    }

    // The id selects which binding this provider serves.
    @Override
    public final Object get() {
        // Only id 0 is matched: id 0 yields a fresh ProgressBarManager, while ids such as 1, 5 or
        // -3 all return the application.
        switch (this.id) {
            case 0:
                return provideLeanbackInstance();
            default:
                return provideApplication();
        }
    }
}
