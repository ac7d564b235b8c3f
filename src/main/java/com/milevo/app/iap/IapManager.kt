/*
 * Wraps the billing client for subscription purchases. A lifecycle observer must first run
 * onCreate, which builds billingClient; because billingClient is lateinit, any earlier call that
 * reads it throws. Callers then connect with initializePurchase, fill product details with
 * loadAllProducts and query purchases with loadAllPurchases, each as an Rx Completable. Purchase
 * updates and the purchase query both go through the single purchasesUpdatedListener, which is
 * handed this manager.
 */
package com.milevo.app.iap

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import app.listeners.BillingSetupListener
import app.listeners.PurchaseUpdateListener
import app.network2.ClientInfo
import app.playback.preload.DisposableContainer
import app.streams.StreamProvider
import contract.UserProvider
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import api.FulfillmentApi
import io.reactivex.rxjava3.core.Completable
import java.util.HashMap

class IapManager(
    @JvmField val applicationContext: Context,
    @JvmField val userApi: FulfillmentApi,
    @JvmField val deviceSpecProvider: ClientInfo,
    @JvmField val scheduler: StreamProvider,
    @JvmField val disposableHandler: DisposableContainer,
    @JvmField val userProvider: UserProvider,
    private val logger: Logger
) {

    interface PurchaseListener {
        fun onSuccess()
        fun onDisconnected()
        fun onError(error: IapError)
    }

    /**
     * Each error carries the string resource id of its message.
     */
    enum class IapError(val messageResId: Int) {
        CONNECTION_ERROR(com.milevo.tvapp.R.string.iap_error_connection_error),
        FEATURE_NOT_SUPPORTED(com.milevo.tvapp.R.string.iap_error_feature_not_supported),
        BILLING_UNAVAILABLE(com.milevo.tvapp.R.string.iap_error_billing_unavailable),
        ITEM_UNAVAILABLE(com.milevo.tvapp.R.string.iap_error_item_unavailable),
        ITEM_ALREADY_OWNED(com.milevo.tvapp.R.string.iap_error_item_already_owned),
        ITEM_NOT_OWNED(com.milevo.tvapp.R.string.iap_error_item_not_owned),
        GENERIC_ERROR(com.milevo.tvapp.R.string.iap_error_generic_error)
    }

    @JvmField var listener: PurchaseListener? = null
    /**
     * Starts null; purchasedSkus treats null as no purchases.
     */
    var purchases: List<Purchase>? = null

    /**
     * Written only by loadAllProducts and keyed by product id; a later load of the same id
     * overwrites the entry, and nothing is removed.
     */
    private val productDetailsBySku = HashMap<String, ProductDetails>()

    /**
     * Created eagerly so the same instance serves as the client's listener in onCreate and as the
     * Completable source in loadAllPurchases.
     */
    private val purchasesUpdatedListener: PurchaseUpdateListener = PurchaseUpdateListener(this)
    /**
     * Set in IapManagerLifecycleObserver.onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClient
    @JvmField var started = false


    /**
     * Takes only the first product id of each purchase, so a purchase bundling several products
     * reports one; returns an empty list while purchases is null.
     */
    fun purchasedSkus(): List<String> {
        return purchases?.map { it.products.first() } ?: emptyList()
    }

    /** The store's product details by product id (sku), as loadAllProducts filled them. */
    val info: Map<String, ProductDetails>
        get() = productDetailsBySku

    /**
     * Connects the billing client; completes once the store answers OK and fails on any other
     * answer or on a disconnect (see BillingSetupListener). Without a store nothing is bought.
     */
    fun initializePurchase(): Completable = Completable.create { emitter ->
        if (billingClient.isReady) emitter.onComplete() else billingClient.startConnection(BillingSetupListener(emitter))
    }

    /**
     * Asks the store for the subscription details of [skus] and keeps each answered product in
     * productDetailsBySku; a store error fails the Completable.
     */
    fun loadAllProducts(skus: List<String>): Completable = Completable.create { emitter ->
        val products = skus.distinct().map {
            // distinct runs first, so ["a", "a", "b"] produces two query entries.
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(BillingClient.ProductType.SUBS).build()
        }
        // An empty id list completes at once, without a store query.
        if (products.isEmpty()) {
            emitter.onComplete()
            return@create
        }
        billingClient.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(products).build()
        ) { billingResult, details ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Products the store leaves out are simply absent from the map, without an error.
                details.forEach { productDetailsBySku[it.productId] = it }
                emitter.onComplete()
            } else {
                emitter.onError(Error("Error BillingClient.BillingResponseCode not OK"))
            }
        }
    }

    /** Queries the user's "subs" purchases into purchases (see PurchaseUpdateListener.subscribe). */
    fun loadAllPurchases(): Completable = Completable.create(purchasesUpdatedListener)

    /**
     * Does nothing for an already acknowledged purchase; otherwise acknowledges on the IO
     * dispatcher in a GlobalScope coroutine, so this returns before the store answers.
     */
    fun acknowledgePurchase(purchase: Purchase) {
        if (!purchase.isAcknowledged) {
            AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .let { params ->
                    GlobalScope.launch {
                        withContext(Dispatchers.IO) {
                            billingClient.acknowledgePurchase(params.build())
                        }
                    }
                }
        }
    }

    /**
     * Must observe a lifecycle so onCreate runs before any billing call; it creates and closes
     * billingClient.
     */
    inner class IapManagerLifecycleObserver : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            // Purchase updates go to purchasesUpdatedListener, and pending purchases are enabled
            // for one-time products.
            BillingClient.newBuilder(applicationContext)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases(
                    PendingPurchasesParams
                        .newBuilder()
                        .enableOneTimeProducts()
                        .build()
                )
                .build()
                .also { billingClient = it }
        }

        override fun onDestroy(owner: LifecycleOwner) {
            // Ends the connection only when ready; if onCreate never ran, reading billingClient
            // here throws.
            if (billingClient.isReady) {
                billingClient.endConnection()
            }
        }
    }
}
