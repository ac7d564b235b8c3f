/*
 * Base for an operator that passes items to a ConditionalSubscriber and presents itself downstream
 * as a QueueSubscription, forwarding request, cancel, clear and isEmpty to the upstream.
 * Subclasses implement onError, into which fail routes errors.
 */
package app.rx.subscriber;

import io.reactivex.rxjava3.exceptions.Exceptions;

import io.reactivex.rxjava3.operators.ConditionalSubscriber;
import io.reactivex.rxjava3.operators.QueueSubscription;

import org.reactivestreams.Subscription;

import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

public abstract class AbstractSubscriber<T, R> implements ConditionalSubscriber<T>, QueueSubscription<R> {
    public final ConditionalSubscriber<? super R> downstream;
    public boolean done;
    public int fusionMode;
    public QueueSubscription<T> queueSubscription;
    public Subscription upstream;

    public AbstractSubscriber(ConditionalSubscriber<? super R> downstream) {
        this.downstream = downstream;
    }

    public final void fail(Throwable th) {
        // Fatal errors are rethrown at once; others cancel the upstream first, so no more signals
        // arrive, then go to onError.
        Exceptions.throwIfFatal(th);
        this.upstream.cancel();
        onError(th);
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        // Only the first valid subscription is kept; the downstream then receives this object, so
        // its calls pass through here.
        if (SubscriptionHelper.validate(this.upstream, subscription)) {
            this.upstream = subscription;
            if (subscription instanceof QueueSubscription) {
                // clear and isEmpty can be used only after a fusing upstream has been stored here.
                this.queueSubscription = (QueueSubscription) subscription;
            }
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public final void cancel() {
        this.upstream.cancel();
    }

    @Override
    public final void clear() {
        this.queueSubscription.clear();
    }

    @Override
    public final boolean isEmpty() {
        return this.queueSubscription.isEmpty();
    }

    @Override
    public final boolean offer(R r) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final void request(long j) {
        this.upstream.request(j);
    }

    @Override
    public abstract void onError(Throwable th);
}
