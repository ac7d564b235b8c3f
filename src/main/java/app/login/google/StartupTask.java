package app.login.google;

import android.content.Context;

import androidx.work.WorkManager;
import kotlin.io.FilesKt;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.Callable;


import kotlin.Unit;

// Task 0 clears the cache directory; any other task cancels all scheduled work.
public final class StartupTask implements Callable {
    public final int taskId;
    public final Context context;

    /**
     * n selects the behaviour. Only 0 clears the cache; every other value cancels all work.
     */
    public StartupTask(Context context, int n) {
        this.taskId = n;
        this.context = context;
    }

    @Override
    public final Object call() {
        switch (this.taskId) {
            case 0: {
                Context context = this.context;
                Intrinsics.checkNotNullParameter(context, "$context");
                // The returned value is whatever deleteRecursively reports for the cache directory
                // path.
                return FilesKt.deleteRecursively(new File(context.getCacheDir().getPath()));
            }
            default: {
                Context context = this.context;
                Intrinsics.checkNotNullParameter(context, "$context");
                WorkManager workerContext = WorkManager.getInstance(context);
                Objects.requireNonNull(workerContext);
                // Cancellation is only queued on the task executor. call returns Unit without
                // waiting for it.
                workerContext.cancelAllWork();
                return Unit.INSTANCE;
            }
        }
    }
}
