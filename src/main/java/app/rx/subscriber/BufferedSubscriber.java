/*
 * Passes signals to a downstream Subscriber and keeps onNext from overlapping a terminal signal.
 * The inherited integer counts signals in progress: onNext emits only when it moves the count from
 * 0 to 1. A terminal signal arriving meanwhile raises the count, so the emitting thread delivers
 * the termination afterwards. Errors are held in the AtomicThrowable field, and requests made
 * before the upstream arrives are stored and forwarded when it does.
 */
package app.rx.subscriber;

import io.reactivex.rxjava3.internal.util.AtomicThrowable;

import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;


public final class BufferedSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T>, Subscription {
    public volatile boolean done;
    public final Subscriber<? super T> downstream;
    public final AtomicThrowable queue;
    public final AtomicLong requested;
    public final AtomicReference<Subscription> upstream;
    public final AtomicBoolean once = new AtomicBoolean();

    public BufferedSubscriber(Subscriber<? super T> subscriber) {
        this.downstream = subscriber;
        this.queue = new AtomicThrowable();
        this.requested = new AtomicLong();
        this.upstream = new AtomicReference<>();
    }

    @Override
    public final void cancel() {
        if (this.done) {
            return;
        }
        SubscriptionHelper.cancel(this.upstream);
    }

    @Override
    public final void onComplete() {
        // Setting done makes later cancel calls return at once.
        this.done = true;
        Subscriber<? super T> subscriber = this.downstream;
        AtomicThrowable atomicThrowable = this.queue;
        // A count of zero means no onNext is running, so the termination goes out here.
        if (getAndIncrement() == 0) {
            atomicThrowable.tryTerminateConsumer(subscriber);
        }
    }

    @Override
    public final void onError(Throwable th) {
        this.done = true;
        Subscriber<? super T> subscriber = this.downstream;
        AtomicThrowable atomicThrowable = this.queue;
        // If the error holder is already terminated, the error goes to the global handler and
        // nothing is delivered here.
        if (atomicThrowable.tryAddThrowableOrReport(th) && getAndIncrement() == 0) {
            atomicThrowable.tryTerminateConsumer(subscriber);
        }
    }

    @Override
    public final void onNext(T t) {
        Subscriber<? super T> subscriber = this.downstream;
        AtomicThrowable atomicThrowable = this.queue;
        if (get() == 0 && compareAndSet(0, 1)) {
            subscriber.onNext(t);
            // A nonzero result means a terminal signal came in during the call, so it is delivered
            // now.
            if (decrementAndGet() == 0) {
                return;
            }
            atomicThrowable.tryTerminateConsumer(subscriber);
        }
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        if (this.once.compareAndSet(false, true)) {
            // The downstream is told first, so any request it makes is stored in requested and
            // replayed once the upstream is set.
            this.downstream.onSubscribe(this);
            SubscriptionHelper.deferredSetOnce(this.upstream, this.requested, subscription);
            return;
        }
        // A second subscription cancels both the new and the current one, then ends with an error.
        subscription.cancel();
        cancel();
        onError(new IllegalStateException("§2.12 violated: onSubscribe must be called at most once"));
    }

    @Override
    public final void request(long j) {
        if (j <= 0) {
            cancel();
            onError(new IllegalArgumentException("§3.9 violated: positive request amount required but it was " + j));
        } else {
            SubscriptionHelper.deferredRequest(this.upstream, this.requested, j);
        }
    }
}
