// Stand-in for androidx.work:work-rxjava3's RxWorker, which the package registry does not serve
// (2.9.1, 2.8.1 and 2.7.1 refused). Only the members the app's workers use; the work itself is run
// by the real work-runtime (ListenableWorker) on the scheduler the worker names.
package androidx.work.rxjava3;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** A ListenableWorker whose work is the Single that createWork returns. */
public abstract class RxWorker extends ListenableWorker {

    private Disposable running;

    public RxWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    /** The work: its one item is the result; an error fails the future. */
    public abstract Single<Result> createWork();

    /** The scheduler createWork's Single is subscribed on; by default the worker's executor. */
    protected Scheduler getBackgroundScheduler() {
        return Schedulers.from(getBackgroundExecutor(), true, true);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        SettableFuture<Result> future = SettableFuture.create();
        running = createWork()
                .subscribeOn(getBackgroundScheduler())
                .subscribe(future::set, future::setException);
        future.addListener(() -> {
            if (future.isCancelled() && running != null) {
                running.dispose();
            }
        }, Runnable::run);
        return future;
    }

    @Override
    public void onStopped() {
        super.onStopped();
        Disposable current = running;
        if (current != null) {
            current.dispose();
        }
    }

    /** Publishes progress now (setProgressAsync); the Single ends when the update is stored. */
    public final Single<Void> setProgress(Data data) {
        return Single.fromFuture(setProgressAsync(data));
    }
}
