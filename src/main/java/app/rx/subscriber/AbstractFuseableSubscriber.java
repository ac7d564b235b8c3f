/*
 * Base for an operator between an upstream Flowable and a downstream Subscriber, which offers
 * itself to the downstream as a QueueSubscription. Requests, cancellation, clear and isEmpty go
 * straight to the upstream; the done and fusionMode fields are not touched here.
 */
package app.rx.subscriber;

import io.reactivex.rxjava3.core.FlowableSubscriber;

import io.reactivex.rxjava3.operators.QueueSubscription;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

public abstract class AbstractFuseableSubscriber<T, R> implements FlowableSubscriber<T>, QueueSubscription<R> {
    public final Subscriber<? super R> downstream;
    public boolean done;
    public int fusionMode;
    public QueueSubscription<T> queueSubscription;
    public Subscription upstream;

    public AbstractFuseableSubscriber(Subscriber<? super R> subscriber) {
        this.downstream = subscriber;
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        // validate refuses a second subscription, so upstream is set once.
        if (SubscriptionHelper.validate(this.upstream, subscription)) {
            this.upstream = subscription;
            if (subscription instanceof QueueSubscription) {
                // Kept only when the upstream supports fusion; clear and isEmpty read this field,
                // so they need such an upstream.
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
        // The downstream may only poll this queue, never offer into it.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final void request(long j) {
        this.upstream.request(j);
    }
}
