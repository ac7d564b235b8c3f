/*
 * Receives Google Play Billing purchase updates for an IapManager and turns them into calls on the
 * manager's optional PurchaseListener. A successful update is walked one purchase at a time. A
 * purchased item linked to the current user is either acknowledged at once, when the manager's
 * started flag is set, or first reported to the fulfillment API and acknowledged when that call
 * completes. Any other purchase yields a generic error. Failed updates map the billing response
 * code to an IapError or to onDisconnected. As a CompletableOnSubscribe it also hands its emitter
 * to a purchase-query coroutine.
 */
package app.listeners;

import android.util.Log;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.milevo.android.data.model.GooglePlayNotifyFulfillmentBody;
import com.milevo.app.iap.AcknowledgePurchaseAction;
import com.milevo.app.iap.IapErrorHandler;
import com.milevo.app.iap.IapManager;

import java.util.List;

import api.FulfillmentApi;
import app.addon.ViewBindings;
import app.playback.preload.DisposableContainer;
import com.android.billingclient.api.PurchasesUpdatedListener;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlinx.coroutines.GlobalScope;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class PurchaseUpdateListener implements PurchasesUpdatedListener, CompletableOnSubscribe {

    /**
     * Every callback, API call and ownership check here reads its collaborators from this
     * manager's fields.
     */
    public final IapManager manager;

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Log.d("IapManager", "billingResult= " + billingResult + ". purchases= " + list);
        int responseCode = billingResult.getResponseCode();
        // An OK code with a null list falls through to the switch default and reports
        // GENERIC_ERROR; an OK code with an empty list reports nothing at all.
        if (responseCode == 0 && list != null) {
            for (Purchase purchase : list) {
                Intrinsics.checkNotNullExpressionValue(purchase, "purchase");
                // State 1 is Purchase.PurchaseState.PURCHASED; pending or unspecified purchases
                // skip this block and reach the generic error below.
                if (purchase.getPurchaseState() == 1) {
                    // Only purchases tied to the current user's account or profile are handled
                    boolean ownedByUser;
                    String userId = this.manager.userProvider.getUser().getId();
                    AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
                    if (Intrinsics.areEqual(userId, accountIdentifiers != null ? accountIdentifiers.getObfuscatedAccountId() : null)) {
                        ownedByUser = true;
                    } else {
                        String profileUserId = this.manager.userProvider.getUser().getId();
                        AccountIdentifiers profileIdentifiers = purchase.getAccountIdentifiers();
                        ownedByUser = Intrinsics.areEqual(profileUserId, profileIdentifiers != null ? profileIdentifiers.getObfuscatedProfileId() : null);
                    }
                    if (ownedByUser) {
                        // With started set, the purchase is acknowledged directly and onSuccess
                        // fires at once, without the fulfillment call.
                        if (this.manager.started) {
                            this.manager.acknowledgePurchase(purchase);
                            IapManager.PurchaseListener purchaseListener2 = this.manager.listener;
                            if (purchaseListener2 != null) {
                                purchaseListener2.onSuccess();
                            }
                            continue;
                        }
                        FulfillmentApi fulfillmentApi = this.manager.userApi;
                        String platform = this.manager.deviceSpecProvider.getPlatform();
                        String packageName = this.manager.applicationContext.getPackageName();
                        Intrinsics.checkNotNullExpressionValue(packageName, "applicationContext.packageName");
                        // CollectionsKt.first throws NoSuchElementException if the purchase lists
                        // no products; only the first product is sent as the SKU.
                        Object firstProduct = CollectionsKt.first(purchase.getProducts());
                        Intrinsics.checkNotNullExpressionValue(firstProduct, "purchase.products.first()");
                        String sku = (String) firstProduct;
                        String purchaseToken = purchase.getPurchaseToken();
                        Intrinsics.checkNotNullExpressionValue(purchaseToken, "purchase.purchaseToken");
                        // RxKotlin's Completable.subscribeBy takes the error handler and then the
                        // completion action, so acknowledgement happens only after the fulfillment
                        // call completes, and failures go to IapErrorHandler.
                        Disposable disposable = SubscribersKt.subscribeBy(ViewBindings.scheduleCompletable(fulfillmentApi.notifyGooglePlayPurchase(platform, new GooglePlayNotifyFulfillmentBody(packageName, sku, purchaseToken)), this.manager.scheduler), new IapErrorHandler(this.manager), new AcknowledgePurchaseAction(this.manager, purchase));
                        DisposableContainer disposableHandler = this.manager.disposableHandler;
                        Intrinsics.checkNotNullParameter(disposableHandler, "disposableHandler");
                        // The subscription is kept in the manager's disposable container rather
                        // than dropped.
                        disposableHandler.add(disposable);
                        continue;
                    }
                }
                // Reached for each purchase that is not purchased or not matched to the user, so
                // every such purchase produces its own GENERIC_ERROR callback.
                IapManager.PurchaseListener purchaseListener = this.manager.listener;
                if (purchaseListener != null) {
                    purchaseListener.onError(IapManager.IapError.GENERIC_ERROR);
                }
            }
        } else if (responseCode == 1) {
            // Every branch checks for a null listener, so with no listener registered a result
            // leaves only the debug log behind.
            IapManager.PurchaseListener purchaseListener3 = this.manager.listener;
            if (purchaseListener3 != null) {
                purchaseListener3.onDisconnected();
            }
        } else if (responseCode != -2) {
            if (responseCode != -1) {
                if (responseCode != 12) {
                    // Billing codes: 2 service unavailable, 3 billing unavailable, 4 item
                    // unavailable, 5 developer error, 6 error, 7 already owned, 8 not owned. Any
                    // other value, such as an OK code with a null list, becomes GENERIC_ERROR.
                    switch (responseCode) {
                        case 2:
                            IapManager.PurchaseListener purchaseListener4 = this.manager.listener;
                            if (purchaseListener4 != null) {
                                purchaseListener4.onError(IapManager.IapError.CONNECTION_ERROR);
                                break;
                            }
                            break;
                        case 3:
                            IapManager.PurchaseListener purchaseListener5 = this.manager.listener;
                            if (purchaseListener5 != null) {
                                purchaseListener5.onError(IapManager.IapError.BILLING_UNAVAILABLE);
                                break;
                            }
                            break;
                        case 4:
                            IapManager.PurchaseListener purchaseListener6 = this.manager.listener;
                            if (purchaseListener6 != null) {
                                purchaseListener6.onError(IapManager.IapError.ITEM_UNAVAILABLE);
                                break;
                            }
                            break;
                        case 5:
                            IapManager.PurchaseListener purchaseListener7 = this.manager.listener;
                            if (purchaseListener7 != null) {
                                purchaseListener7.onError(IapManager.IapError.GENERIC_ERROR);
                                break;
                            }
                            break;
                        case 6:
                            IapManager.PurchaseListener purchaseListener8 = this.manager.listener;
                            if (purchaseListener8 != null) {
                                purchaseListener8.onError(IapManager.IapError.GENERIC_ERROR);
                                break;
                            }
                            break;
                        case 7:
                            IapManager.PurchaseListener purchaseListener9 = this.manager.listener;
                            if (purchaseListener9 != null) {
                                purchaseListener9.onError(IapManager.IapError.ITEM_ALREADY_OWNED);
                                break;
                            }
                            break;
                        case 8:
                            IapManager.PurchaseListener purchaseListener10 = this.manager.listener;
                            if (purchaseListener10 != null) {
                                purchaseListener10.onError(IapManager.IapError.ITEM_NOT_OWNED);
                                break;
                            }
                            break;
                        default:
                            IapManager.PurchaseListener purchaseListener11 = this.manager.listener;
                            if (purchaseListener11 != null) {
                                purchaseListener11.onError(IapManager.IapError.GENERIC_ERROR);
                                break;
                            }
                            break;
                    }
                } else {
                    IapManager.PurchaseListener purchaseListener12 = this.manager.listener;
                    if (purchaseListener12 != null) {
                        purchaseListener12.onError(IapManager.IapError.CONNECTION_ERROR);
                    }
                }
            } else {
                IapManager.PurchaseListener purchaseListener13 = this.manager.listener;
                if (purchaseListener13 != null) {
                    purchaseListener13.onError(IapManager.IapError.CONNECTION_ERROR);
                }
            }
        } else {
            IapManager.PurchaseListener purchaseListener14 = this.manager.listener;
            if (purchaseListener14 != null) {
                purchaseListener14.onError(IapManager.IapError.FEATURE_NOT_SUPPORTED);
            }
        }
    }

    @Override
    public final void subscribe(CompletableEmitter billingEvent) {
        // The emitter is passed to queryPurchases in a GlobalScope coroutine; this method returns
        // at once and never completes or fails the emitter itself.
        ViewBindings.launch(GlobalScope.INSTANCE, (scope, continuation) -> PurchaseQueryCoroutineKt.queryPurchases(this.manager, billingEvent, continuation));
    }

    /**
     * Stores only the manager; no state is kept between updates.
     */
    public PurchaseUpdateListener(IapManager iapManager) {
        this.manager = iapManager;
    }
}
