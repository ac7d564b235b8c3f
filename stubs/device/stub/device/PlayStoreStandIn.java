/*
 * Stand-in (not Google Play): the TV's Play Store as its billing service, as a Robolectric shadow of
 * the billing library's BillingClient.Builder, whose client would bind to the Play Store app, which
 * no host here runs. Registered for every run in src/test/resources/robolectric.properties, so the
 * client the app builds is this store's. It connects at once, sells the subscriptions the backend
 * stand-in's data names (each plan's planSubscription periodicities: googleSku at its amount, in the
 * currency of the setting playstore.currency, EUR by default), read from the data file the running
 * backend stand-in names (playstore.data), and answers unpaid: a billing flow ends with
 * BILLING_UNAVAILABLE (the store cannot charge), nothing is bought and the account owns nothing.
 * Only a test may set a paying [checkout]; acknowledged purchase tokens are kept in [acknowledged].
 */
package stub.device;

import android.app.Activity;

import com.android.billingclient.api.*;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = BillingClient.Builder.class, isInAndroidSdk = false)
public class PlayStoreStandIn {

    /** A store that charges: what a billing flow buys and what the account owns. A test alone sets one. */
    public interface Checkout {
        Purchase charge(Activity activity, BillingFlowParams params);

        List<Purchase> owned();
    }

    /** The paying checkout a test set, or null: unpaid. */
    public static volatile Checkout checkout;
    /** The purchase tokens acknowledged, in order. */
    public static final List<String> acknowledged = Collections.synchronizedList(new ArrayList<>());

    @RealObject
    private BillingClient.Builder builder;
    private PurchasesUpdatedListener listener;

    @Implementation
    protected BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return builder;
    }

    @Implementation
    protected BillingClient build() {
        return new Store(listener);
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static final class Store extends BillingClient {
        private final PurchasesUpdatedListener listener;
        private volatile int state = ConnectionState.DISCONNECTED;

        Store(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        @Override
        public void startConnection(BillingClientStateListener stateListener) {
            state = ConnectionState.CONNECTED;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
        }

        @Override
        public boolean isReady() {
            return state == ConnectionState.CONNECTED;
        }

        @Override
        public int getConnectionState() {
            return state;
        }

        @Override
        public void endConnection() {
            state = ConnectionState.CLOSED;
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
            List<String> asked = new ArrayList<>();
            // The asked products (the library keeps its getters unnamed): product id first, type second.
            for (Object product : params.zza()) {
                asked.add(((QueryProductDetailsParams.Product) product).zza());
            }
            List<ProductDetails> details = new ArrayList<>();
            for (JsonElement plan : data().getAsJsonArray("plans")) {
                JsonElement subscription = plan.getAsJsonObject().get("planSubscription");
                if (subscription == null || !subscription.isJsonObject() || !subscription.getAsJsonObject().has("subscriptionPeriodicity")) {
                    continue;
                }
                for (Map.Entry<String, JsonElement> periodicity : subscription.getAsJsonObject().getAsJsonObject("subscriptionPeriodicity").entrySet()) {
                    JsonObject p = periodicity.getValue().getAsJsonObject();
                    if (p.has("googleSku") && asked.contains(p.get("googleSku").getAsString())) {
                        details.add(details(p.get("googleSku").getAsString(), plan.getAsJsonObject().get("name").getAsString(),
                                periodicity.getKey().equals("anual") ? "P1Y" : "P1M", p.get("amount").getAsString()));
                    }
                }
            }
            detailsListener.onProductDetailsResponse(result(BillingResponseCode.OK), details);
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
            Checkout paid = checkout;
            purchasesListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), paid == null ? new ArrayList<>() : paid.owned());
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            Checkout paid = checkout;
            if (paid == null) {
                BillingResult unavailable = result(BillingResponseCode.BILLING_UNAVAILABLE);
                listener.onPurchasesUpdated(unavailable, null);
                return unavailable;
            }
            listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(paid.charge(activity, params)));
            return result(BillingResponseCode.OK);
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
            acknowledged.add(params.getPurchaseToken());
            ackListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK));
        }

        /** The backend stand-in's data: the file it was started with, else its default data. */
        private static JsonObject data() {
            try {
                return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(System.getProperty("playstore.data", "stubs/backend/data.json"))),
                        StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("the store's data", e);
            }
        }

        /** A subscription [sku] of one base plan, billed every [period] at [amount] (as the data writes it, "9,99"). */
        private static ProductDetails details(String sku, String name, String period, String amount) {
            Currency currency = Currency.getInstance(System.getProperty("playstore.currency", "EUR"));
            JsonObject phase = new JsonObject();
            phase.addProperty("priceAmountMicros", new BigDecimal(amount.replace(',', '.')).movePointRight(6).longValue());
            phase.addProperty("priceCurrencyCode", currency.getCurrencyCode());
            phase.addProperty("formattedPrice", amount + " " + currency.getSymbol(new Locale("es", "ES")));
            phase.addProperty("billingPeriod", period);
            phase.addProperty("recurrenceMode", 1);
            phase.addProperty("billingCycleCount", 0);
            JsonObject offer = new JsonObject();
            offer.addProperty("basePlanId", period);
            offer.addProperty("offerIdToken", "offer-" + sku);
            offer.add("offerTags", new com.google.gson.JsonArray());
            offer.add("pricingPhases", JsonParser.parseString("[" + phase + "]"));
            JsonObject product = new JsonObject();
            product.addProperty("productId", sku);
            product.addProperty("type", ProductType.SUBS);
            product.addProperty("title", name);
            product.addProperty("name", name);
            product.addProperty("description", "");
            product.addProperty("skuDetailsToken", "details-" + sku);
            product.add("subscriptionOfferDetails", JsonParser.parseString("[" + offer + "]"));
            try {
                java.lang.reflect.Constructor<ProductDetails> fromJson = ProductDetails.class.getDeclaredConstructor(String.class);
                fromJson.setAccessible(true);
                return fromJson.newInstance(product.toString());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        // Calls the app does not make.
        @Override
        public BillingResult isFeatureSupported(String feature) {
            throw new UnsupportedOperationException();
        }

        @Override
        public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void queryPurchaseHistoryAsync(String t, PurchaseHistoryResponseListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void queryPurchasesAsync(String t, PurchasesResponseListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) {
            throw new UnsupportedOperationException();
        }
    }
}
