/*
 * Subscribes with three callbacks, one each for items, errors and completion. The inherited
 * reference holds the upstream Subscription. Swapping in the CANCELLED marker ends the subscriber,
 * whether by a terminal signal, cancel or dispose, and later signals check for that marker.
 */
package app.rx.subscriber;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Action;

import io.reactivex.rxjava3.exceptions.Exceptions;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.core.FlowableSubscriber;

import io.reactivex.rxjava3.internal.operators.flowable.FlowableInternalHelper;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.reactivestreams.Subscription;

import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

public final class CallbackSubscriber<T> extends AtomicReference<Subscription> implements FlowableSubscriber<T>, Subscription, Disposable {
    public final Consumer<? super T> onNextAction;
    public final Action onCompleteAction;
    public final Consumer<? super Throwable> onErrorAction;
    public final Consumer<? super Subscription> onSubscribeAction;

    public CallbackSubscriber(Consumer<? super T> consumer, Consumer<? super Throwable> consumer2, Action deferredAction) {
        Consumer<Subscription> requestAll = FlowableInternalHelper.RequestMax.INSTANCE;
        this.onNextAction = consumer;
        this.onErrorAction = consumer2;
        this.onCompleteAction = deferredAction;
        // The subscribe hook always requests everything upstream has; callers cannot supply one.
        this.onSubscribeAction = requestAll;
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        // setOnce accepts only the first subscription; a failure in the request hook cancels the
        // upstream and is routed to onError.
        if (SubscriptionHelper.setOnce(this, subscription)) {
            try {
                this.onSubscribeAction.accept(this);
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                subscription.cancel();
                onError(th);
            }
        }
    }

    @Override
    public final void onNext(T t) {
        // After dispose, items are dropped without calling the consumer.
        if (isDisposed()) {
            return;
        }
        try {
            this.onNextAction.accept(t);
        } catch (Throwable th) {
            // A throwing consumer cancels the upstream and turns into onError.
            Exceptions.throwIfFatal(th);
            ((Subscription) get()).cancel();
            onError(th);
        }
    }

    @Override
    public final void onComplete() {
        if (get() != SubscriptionHelper.CANCELLED) {
            // Marking cancelled before the callback stops a re-entrant or late onError or
            // onComplete from being delivered again.
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                this.onCompleteAction.run();
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                // The subscriber has already ended, so a failure here can only go to the global
                // handler.
                RxJavaPlugins.onError(th);
            }
        }
    }

    @Override
    public final void onError(Throwable th) {
        if (get() != SubscriptionHelper.CANCELLED) {
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                this.onErrorAction.accept(th);
                return;
            } catch (Throwable th2) {
                Exceptions.throwIfFatal(th2);
                // The original error and the callback's own error are reported together.
                RxJavaPlugins.onError(new CompositeException(th, th2));
                return;
            }
        }
        // An error after termination or dispose goes to the global handler.
        RxJavaPlugins.onError(th);
    }

    @Override
    public final void cancel() {
        SubscriptionHelper.cancel(this);
    }

    @Override
    public final void dispose() {
        // Same as cancel: it stores the marker and cancels the held upstream.
        SubscriptionHelper.cancel(this);
    }

    @Override
    public final void request(long j) {
        ((Subscription) get()).request(j);
    }

    @Override
    public final boolean isDisposed() {
        return get() == SubscriptionHelper.CANCELLED;
    }
}
