package app.login.google;

import android.content.Context;

import app.analytics.crash.FileCleanup;
import app.work.WorkNames;
import app.work3.WorkerContext;

import checks.NullChecks;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.Callable;

import platform.CancelAllWorkRunnable;

import results.UnitValue;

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
                NullChecks.checkParameter(context, "$context");
                // The returned value is whatever deleteRecursively reports for the cache directory
                // path.
                return FileCleanup.deleteRecursively(new File(context.getCacheDir().getPath()));
            }
            default: {
                Context context = this.context;
                NullChecks.checkParameter(context, "$context");
                WorkNames workNames = WorkNames.INSTANCE;
                WorkerContext workerContext = WorkerContext.getInstance(context);
                Objects.requireNonNull(workerContext);
                CancelAllWorkRunnable cancelTask = new CancelAllWorkRunnable(workerContext);
                // Cancellation is only queued on the task executor. call returns UnitValue without
                // waiting for it.
                workerContext.taskExecutor.execute(cancelTask);
                return UnitValue.INSTANCE;
            }
        }
    }
}
