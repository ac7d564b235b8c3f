/*
 * Runs one of three deferred jobs, chosen by kind when it is called: a chunked product-details
 * query against a billing client, acknowledging a purchase, or building a serialized measurement
 * payload for an in-app-purchase event. The two constructors fill the same three untyped slots
 * differently, and call() casts them according to kind, so a kind that does not match the slot
 * contents fails with ClassCastException. The billing jobs report their outcome to a listener and
 * return null. The payload job returns its result directly: an empty array, null, or the
 * serialized batch. The payload path reads and updates stored app, event and user-property records
 * between the opening of a storage transaction and a finally block that ends it.
 */
package app.purchase;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzfr;
import com.google.android.gms.internal.measurement.zzfs;
import com.google.android.gms.internal.measurement.zzft;
import com.google.android.gms.internal.measurement.zzfu;
import com.google.android.gms.internal.measurement.zzfv;
import com.google.android.gms.internal.measurement.zzfw;
import com.google.android.gms.internal.measurement.zzfz;
import com.google.android.gms.internal.measurement.zzga;
import com.google.android.gms.internal.measurement.zzgb;
import com.google.android.gms.internal.measurement.zzgc;
import com.google.android.gms.internal.measurement.zzgd;
import com.google.android.gms.internal.measurement.zzgf;
import com.google.android.gms.internal.measurement.zzgk;
import com.google.android.gms.internal.measurement.zzgl;
import com.google.android.gms.internal.measurement.zzoz;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzm;
import com.google.android.gms.internal.play_billing.zzx;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzai;
import com.google.android.gms.measurement.internal.zzar;
import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzeb;
import com.google.android.gms.measurement.internal.zzeo;
import com.google.android.gms.measurement.internal.zzep;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzgq;
import com.google.android.gms.measurement.internal.zzlb;
import com.google.android.gms.measurement.internal.zzlh;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import org.json.JSONException;

import app.player.dispatch.DispatchTask;
import logging.BillingEventLogger;
import measurement.AppRecord;
import measurement.EventRecord;
import measurement.MeasurementManager2;
import measurement.UserProperty;
import telemetry.BillingLogEvents;

public final class PurchaseTask implements Callable {
    /**
     * Selects the job in call(): 0 acknowledges a purchase, 1 queries product details, and any
     * other value builds the measurement payload. The second constructor fixes it at 2.
     */
    public final int kind;
    /**
     * Holds the listener for the billing jobs, or the measurement service for the payload job.
     */
    public final Object first;
    /**
     * Holds the billing client, or the event for the payload job.
     */
    public final Object second;
    /**
     * Holds the request object (a ProductQuery for kind 1, acknowledge parameters for kind 0), or
     * the package name for the payload job.
     */
    public final Object third;

    /**
     * Builds a billing job. The caller must pass kind 0 or 1 with a request and listener of the
     * types call() casts to, because any other kind sends these objects into buildPayload, where
     * its casts fail.
     */
    public PurchaseTask(final PlayBillingClient client, final Object request, final Object listener, final int kind) {
        this.kind = kind;
        this.second = client;
        this.third = request;
        this.first = listener;
    }

    /**
     * Builds the payload job; kind is fixed at 2, so call() falls through to its default branch.
     */
    public PurchaseTask(final zzgq measurementService, final zzaw event, final String packageName) {
        this.kind = 2;
        this.first = measurementService;
        this.second = event;
        this.third = packageName;
    }

    /**
     * Builds one bundle for a single purchase event from the stored app record, consent state,
     * user properties and the event's stored counters, adds it to a batch and serializes it.
     * Returns an empty array when payload generation is off for the package, the app record is
     * missing, log-and-bundle is off, or an id step fails. Returns null for other event names or
     * when serialization throws.
     */
    private final Object buildPayload() {
        zzgq.zzc((zzgq) first).zzA();
        MeasurementManager2 measurement = zzgq.zzc((zzgq) first).zzr();
        zzaw event = (zzaw) this.second;
        String packageName = (String) this.third;
        measurement.zzg();
        zzfy.zzO();
        // Both checks throw before the storage work below begins, so a null event or a null or
        // empty package name never opens the transaction.
        Preconditions.checkNotNull(event);
        Preconditions.checkNotEmpty(packageName);
        boolean payloadEnabled = measurement.zzs.zzf().zzs(packageName, zzeb.zzS);
        if (!payloadEnabled) {
            measurement.zzs.zzay().zzc().zzb("Generating ScionPayload disabled. packageName", packageName);
            return new byte[0];
        }
        // Only the _iap and _iapx events get a payload; this refusal returns null rather than the
        // empty array the other refusals return.
        if (!"_iap".equals(event.zza) && !"_iapx".equals(event.zza)) {
            measurement.zzs.zzay().zzc().zzc("Generating a payload for this event is not available. package_name, event_name", packageName, event.zza);
            return null;
        }
        zzfz batchBuilder = zzga.zza();
        // Starts the storage work that the finally block below ends; every read and write of the
        // app, event and user-property records happens between the two.
        measurement.zzf.zzi().zzw();
        // The storage transaction is closed on every path, including the early returns.
        try {
            final AppRecord app = measurement.zzf.zzi().p(packageName);
            if (app == null) {
                measurement.zzs.zzay().zzc().zzb("Log and bundle not available. package_name", packageName);
                return new byte[0];
            }
            if (!app.isLogAndBundleEnabled()) {
                measurement.zzs.zzay().zzc().zzb("Log and bundle disabled. package_name", packageName);
                return new byte[0];
            }
            final zzgb bundleBuilder = zzgc.zzt();
            bundleBuilder.zzad(1);
            bundleBuilder.zzZ("android");
            // Optional string fields are set only when non-empty, so the bundle leaves them unset
            // rather than holding empty strings.
            if (!TextUtils.isEmpty(app.getAppId())) {
                bundleBuilder.zzD(app.getAppId());
            }
            if (!TextUtils.isEmpty(app.getAppVersion())) {
                bundleBuilder.zzF(Preconditions.checkNotNull(app.getAppVersion()));
            }
            if (!TextUtils.isEmpty(app.getAppStore())) {
                bundleBuilder.zzG(Preconditions.checkNotNull(app.getAppStore()));
            }
            // A version code equal to Integer.MIN_VALUE is left out; any other value is narrowed
            // to int, so a value outside the int range wraps.
            if (app.getAppVersionCode() != -2147483648L) {
                bundleBuilder.zzH((int) app.getAppVersionCode());
            }
            bundleBuilder.zzV(app.getGmpVersion());
            bundleBuilder.zzP(app.getDevCertHash());
            final String gmpAppId = app.getGmpAppId();
            final String adMobAppId = app.getAdMobAppId();
            // At most one of the two app ids is written: the GMP app id wins, and the AdMob id is
            // used only when the GMP id is empty.
            if (!TextUtils.isEmpty(gmpAppId)) {
                bundleBuilder.zzU(gmpAppId);
            }
            else if (!TextUtils.isEmpty(adMobAppId)) {
                bundleBuilder.zzC(adMobAppId);
            }
            final zzai consent = measurement.zzf.zzh(packageName);
            bundleBuilder.zzM(app.getAndroidId());
            if (measurement.zzs.zzJ() && measurement.zzs.zzf().zzt(bundleBuilder.zzap()) && consent.zzi(zzah.AD_STORAGE) && !TextUtils.isEmpty(null)) {
                bundleBuilder.zzO(null);
            }
            // The same consent object read above also gates the ad-storage and analytics-storage
            // steps that follow.
            bundleBuilder.zzL(consent.zzh());
            if (consent.zzi(zzah.AD_STORAGE) && app.isAdTrackingEnabled()) {
                final Pair deviceIdPair = measurement.zzf.zzs().zzd(app.getAppId(), consent);
                if (app.isAdTrackingEnabled() && !TextUtils.isEmpty((CharSequence) deviceIdPair.first)) {
                    try {
                        final String deviceId = (String) deviceIdPair.first;
                        Long.toString(event.zzd);
                        throw new SecurityException("This implementation should not be used.");
                    }
                    catch (SecurityException ex) {
                        measurement.zzs.zzay().zzc().zzb("Resettable device id encryption failed", ex.getMessage());
                        return new byte[0];
                    }
                }
            }
            measurement.zzs.zzg().zzu();
            bundleBuilder.zzN(Build.MODEL);
            measurement.zzs.zzg().zzu();
            bundleBuilder.zzY(Build.VERSION.RELEASE);
            bundleBuilder.zzaj((int) measurement.zzs.zzg().zzb());
            bundleBuilder.zzan(measurement.zzs.zzg().zzc());
            try {
                if (consent.zzi(zzah.ANALYTICS_STORAGE) && app.getAppInstanceId() != null) {
                    final String appInstanceId = Preconditions.checkNotNull(app.getAppInstanceId());
                    Long.toString(event.zzd);
                    throw new SecurityException("This implementation should not be used.");
                }
            }
            catch (SecurityException ex2) {
                measurement.zzs.zzay().zzc().zzb("app instance id encryption failed", ex2.getMessage());
                return new byte[0];
            }
            if (!TextUtils.isEmpty(app.getFirebaseInstanceId())) {
                bundleBuilder.zzT(Preconditions.checkNotNull(app.getFirebaseInstanceId()));
            }
            final String appId = app.getAppId();
            // The returned list is extended in place below, so the _lte and _npa properties added
            // later reach the bundle without being read back from storage.
            final List userProperties = measurement.zzf.zzi().y(appId);
            final Iterator iterator = userProperties.iterator();
            UserProperty lteProperty = null;
            // Only the first property named _lte is considered; the search stops there.
            while (iterator.hasNext()) {
                final UserProperty next = (UserProperty) iterator.next();
                if ("_lte".equals(next.name)) {
                    lteProperty = next;
                    break;
                }
            }
            // A missing _lte, or one with a null value, leads to a new _lte built with 0 and the
            // current time, which is both appended to the bundle list and saved. For example, no
            // stored _lte at time 5000 gives a new _lte stamped 5000.
            if (lteProperty == null || lteProperty.value == null) {
                final UserProperty userProperty = new UserProperty(appId, "auto", "_lte", measurement.zzs.zzav().currentTimeMillis(), 0L);
                userProperties.add(userProperty);
                measurement.zzf.zzi().g(userProperty);
            }
            final zzlb accountChecker = measurement.zzf.zzu();
            accountChecker.zzs.zzay().zzj().zza("Checking account type status for ad personalization signals");
            // The account-type check runs only when this device-level condition holds and ad
            // tracking is on for the app; otherwise any stored _npa passes through unchanged.
            if (accountChecker.zzs.zzg().zze()) {
                final String accountAppId = app.getAppId();
                Preconditions.checkNotNull(accountAppId);
                if (app.isAdTrackingEnabled() && accountChecker.zzf.zzo().zzn(accountAppId)) {
                    accountChecker.zzs.zzay().zzc().zza("Turning off ad personalization due to account type");
                    // Replace the first existing _npa property with a forced one.
                    final Iterator npaIterator = userProperties.iterator();
                    while (npaIterator.hasNext()) {
                        if ("_npa".equals(((UserProperty) npaIterator.next()).name)) {
                            npaIterator.remove();
                            break;
                        }
                    }
                    userProperties.add(new UserProperty(accountAppId, "auto", "_npa", accountChecker.zzs.zzav().currentTimeMillis(), Long.valueOf(1L)));
                }
            }
            // Each user property becomes one proto, in list order, carrying its name, timestamp
            // and value.
            final zzgl[] propertyProtos = new zzgl[userProperties.size()];
            for (int n = 0; n < userProperties.size(); ++n) {
                final zzgk propertyBuilder = zzgl.zzd();
                propertyBuilder.zzf(((UserProperty) userProperties.get(n)).name);
                propertyBuilder.zzg(((UserProperty) userProperties.get(n)).timestamp);
                measurement.zzf.zzu().zzu(propertyBuilder, ((UserProperty) userProperties.get(n)).value);
                propertyProtos[n] = (zzgl) propertyBuilder.zzaE();
            }
            bundleBuilder.zzj(Arrays.asList(propertyProtos));
            // The parameter bundle of the wrapper built here is what the next two calls adjust
            // using stored data and a setting for the package, and it later feeds the recorded
            // event.
            final zzep eventData = zzep.zzb(event);
            measurement.zzs.zzv().zzL(eventData.zzd, measurement.zzf.zzi().o(packageName));
            measurement.zzs.zzv().zzM(eventData, measurement.zzs.zzf().zzd(packageName));
            final Bundle params = eventData.zzd;
            // _c and _r are set to 1 on every payload event, and _o carries the event's zzc
            // string.
            params.putLong("_c", 1L);
            measurement.zzs.zzay().zzc().zza("Marking in-app purchase as real-time");
            params.putLong("_r", 1L);
            params.putString("_o", event.zzc);
            // When this check on the bundle builder's value passes, _dbg is added and _r is
            // written again, both with 1.
            if (measurement.zzs.zzv().zzae(bundleBuilder.zzap())) {
                final zzlh measurementUtils = measurement.zzs.zzv();
                final Long value = 1L;
                measurementUtils.zzO(params, "_dbg", value);
                measurement.zzs.zzv().zzO(params, "_r", value);
            }
            final EventRecord storedEvent = measurement.zzf.zzi().t(packageName, event.zza);
            EventRecord eventRecord;
            long previousTimestamp;
            // A first occurrence starts a new record with a previous timestamp of 0. Otherwise the
            // stored record takes the new timestamp and its old last timestamp becomes the
            // previous one: a stored last of 1000 and an event at 2000 give previousTimestamp
            // 1000.
            if (storedEvent == null) {
                eventRecord = new EventRecord(packageName, event.zza, 0L, 0L, 0L, event.zzd, 0L, null, null, null, null);
                previousTimestamp = 0L;
            }
            else {
                final long lastTimestamp = storedEvent.lastEventTimestamp;
                eventRecord = storedEvent.withTimestamp(event.zzd);
                previousTimestamp = lastTimestamp;
            }
            // The updated record is saved before the event proto is built, and its count feeds the
            // event-count entry below.
            measurement.zzf.zzi().c(eventRecord);
            final zzar recordedEvent = new zzar(measurement.zzs, event.zzc, packageName, event.zza, event.zzd, previousTimestamp, params);
            final zzfr eventBuilder = zzfs.zze();
            eventBuilder.zzm(recordedEvent.zzd);
            eventBuilder.zzi(recordedEvent.zzb);
            eventBuilder.zzl(recordedEvent.zze);
            // Parameters whose value reads back as null are skipped, so they do not appear in the
            // event proto.
            for (final String paramName : zzau.zzb(recordedEvent.zzf).keySet()) {
                final zzfv paramBuilder = zzfw.zze();
                paramBuilder.zzj(paramName);
                final Object paramValue = recordedEvent.zzf.zzf(paramName);
                if (paramValue != null) {
                    measurement.zzf.zzu().zzt(paramBuilder, paramValue);
                    eventBuilder.zze(paramBuilder);
                }
            }
            bundleBuilder.zzk(eventBuilder);
            final zzgd countsBuilder = zzgf.zza();
            final zzft eventCountBuilder = zzfu.zza();
            eventCountBuilder.zza(eventRecord.count);
            eventCountBuilder.zzb(event.zza);
            countsBuilder.zza(eventCountBuilder);
            bundleBuilder.zzaa(countsBuilder);
            bundleBuilder.zzf(measurement.zzf.zzf().a(app.getAppId(), Collections.emptyList(), bundleBuilder.zzat(), eventBuilder.zzc(), eventBuilder.zzc()));
            if (eventBuilder.zzq()) {
                bundleBuilder.zzai(eventBuilder.zzc());
                bundleBuilder.zzQ(eventBuilder.zzc());
            }
            // A bundle start or end time of zero counts as unset. When only the start is set it is
            // also used as the end, so a start of 1000 and an end of 0 give both fields the value
            // 1000.
            final long lastBundleStart = app.getLastBundleStartTime();
            if (lastBundleStart != 0L) {
                bundleBuilder.zzab(lastBundleStart);
            }
            final long lastBundleEnd = app.getLastBundleEndTime();
            if (lastBundleEnd != 0L) {
                bundleBuilder.zzac(lastBundleEnd);
            }
            else if (lastBundleStart != 0L) {
                bundleBuilder.zzac(lastBundleStart);
            }
            app.measurementService.zzaz().zzg();
            final String stitchingToken = app.sessionStitchingToken;
            zzoz.zzc();
            // The stitching token is added only when its flag is on and the stored token is
            // non-null.
            if (measurement.zzs.zzf().zzs(null, zzeb.zzar) && stitchingToken != null) {
                bundleBuilder.zzah(stitchingToken);
            }
            app.assertOnWorkerThread();
            bundleBuilder.zzI((int) app.getSdkVersion());
            measurement.zzs.zzf().zzh();
            bundleBuilder.zzal(73000L);
            bundleBuilder.zzak(measurement.zzs.zzav().currentTimeMillis());
            bundleBuilder.zzag(true);
            if (measurement.zzs.zzf().zzs(null, zzeb.zzaz_2)) {
                measurement.zzf.zzC(bundleBuilder.zzap(), bundleBuilder);
            }
            // Once the bundle joins the batch, the app record's last bundle start and end are
            // taken from the bundle and saved, so the next payload continues from them.
            batchBuilder.zza(bundleBuilder);
            app.setLastBundleStartTime(bundleBuilder.zzd());
            app.setLastBundleEndTime(bundleBuilder.zzc());
            measurement.zzf.zzi().b(app);
            // This call is reached only after every step has succeeded; the early returns above
            // skip it and go straight to the finally block.
            measurement.zzf.zzi().zzC();
        }
        finally {
            measurement.zzf.zzi().A();
        }
        // Serialization runs after the transaction has ended. An IOException here is logged as
        // data loss with the package name, and the result becomes null.
        try {
            return measurement.zzf.zzu().zzy(((zzga) batchBuilder.zzaE()).zzbv());
        }
        catch (IOException ex) {
            measurement.zzs.zzay().zzd().zzc("Data loss. Failed to bundle and serialize. appId", zzeo.zzn(packageName), ex);
            return null;
        }
    }

    @Override
    public final Object call() {
        // Dispatches on kind; the two billing branches report through their listener and return
        // null.
        switch (this.kind) {
            case 1: {
                final PlayBillingClient client = (PlayBillingClient) second;
                final ProductQuery query = (ProductQuery) third;
                final DispatchTask listener = (DispatchTask) this.first;
                Objects.requireNonNull(client);
                ArrayList details = new ArrayList<>();
                // The product type of the first product is used for every chunk, so an empty
                // product list throws here and products of other types are sent under the first
                // one's type.
                String productType = ((ProductQuery.Product) query.products.get(0)).productType;
                List products = query.products;
                int size = products.size();
                int start = 0;
                String debugMessage;
                int responseCode;
                // Products are requested in chunks of at most 20.
                while (true) {
                    if (start >= size) {
                        debugMessage = "";
                        responseCode = 0;
                        break;
                    }
                    // next also becomes the start of the following chunk on success; end is
                    // clamped to size, so the last chunk may be shorter.
                    int next = start + 20;
                    int end = next > size ? size : next;
                    ArrayList chunk = new ArrayList<>(products.subList(start, end));
                    ArrayList<String> productIds = new ArrayList<>();
                    int chunkSize = chunk.size();
                    for (int k = 0; k < chunkSize; k++) {
                        productIds.add(((ProductQuery.Product) chunk.get(k)).productId);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("ITEM_ID_LIST", productIds);
                    bundle.putString("playBillingLibraryVersion", client.libraryVersion);
                    // Breaking out of this labeled block falls through to code 6 below and keeps
                    // whatever debug message was set, while a plain break leaves the loop with the
                    // code already chosen.
                    requestFailed: {
                        Bundle response;
                        try {
                            zzm service = client.service;
                            // Version 20 is used when the client supports it, and 17 otherwise.
                            int apiVersion = true != client.supportsApiVersion20 ? 17 : 20;
                            String packageName = client.context.getPackageName();
                            String libraryVersion = client.libraryVersion;
                            if (TextUtils.isEmpty(null)) {
                                client.context.getPackageName();
                            }
                            Bundle extraParams = new Bundle();
                            extraParams.putString("playBillingLibraryVersion", libraryVersion);
                            extraParams.putBoolean("enablePendingPurchases", true);
                            extraParams.putString("SKU_DETAILS_RESPONSE_FORMAT", "PRODUCT_DETAILS");
                            ArrayList<String> offerIdTokens = new ArrayList<>();
                            ArrayList<String> serializedDocIds = new ArrayList<>();
                            int chunkCount = chunk.size();
                            int hasFirstParty = 0;
                            boolean hasOfferIdToken = false;
                            for (int k = 0; k < chunkCount; k++) {
                                ProductQuery.Product product = (ProductQuery.Product) chunk.get(k);
                                offerIdTokens.add(null);
                                hasOfferIdToken |= !TextUtils.isEmpty(null);
                                if (product.productType.equals("first_party")) {
                                    zzx.zzc(null,
                                            "Serialized DocId is required for constructing ExtraParams to query ProductDetails for all first party products.");
                                    serializedDocIds.add(null);
                                    hasFirstParty = 1;
                                }
                            }
                            // Each list is attached only when it carries something, so a request
                            // with neither leaves those keys out of the extra parameters.
                            if (hasOfferIdToken) {
                                extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                            }
                            if (!serializedDocIds.isEmpty()) {
                                extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                            }
                            if (hasFirstParty != 0 && !TextUtils.isEmpty(null)) {
                                extraParams.putString("accountName", null);
                            }
                            response = service.zzl(apiVersion, packageName, productType, bundle, extraParams);
                        } catch (Exception ex) {
                            zzb.zzl("BillingClient",
                                    "queryProductDetailsAsync got a remote exception (try to reconnect).", ex);
                            client.logger.log(BillingLogEvents.createFailure(43, 7, com.android.billingclient.api.b_2.h));
                            debugMessage = "An internal error occurred.";
                            break requestFailed;
                        }
                        // A null response ends the query with code 4 and the unavailable message.
                        if (response == null) {
                            zzb.zzk("BillingClient", "queryProductDetailsAsync got empty product details response.");
                            client.logger.log(BillingLogEvents.createFailure(44, 7, com.android.billingclient.api.b_2.p));
                            responseCode = 4;
                            debugMessage = "Item is unavailable for purchase.";
                            break;
                        }
                        // A details list that is present but null also ends with code 4. A
                        // readable list appends every parsed product and moves on to the next
                        // chunk.
                        if (response.containsKey("DETAILS_LIST")) {
                            ArrayList<String> detailsJson = response.getStringArrayList("DETAILS_LIST");
                            if (detailsJson != null) {
                                for (int k = 0; k < detailsJson.size(); k++) {
                                    String json = detailsJson.get(k);
                                    ProductInfo productInfo;
                                    try {
                                        productInfo = new ProductInfo(json);
                                    } catch (JSONException ex) {
                                        zzb.zzl("BillingClient",
                                                "Got a JSON exception trying to decode ProductDetails. \n Exception: ",
                                                ex);
                                        client.logger.log(BillingLogEvents.createFailure(47, 7,
                                                com.android.billingclient.api.b_2.a(6,
                                                "Error trying to decode SkuDetails.")));
                                        debugMessage = "Error trying to decode SkuDetails.";
                                        break requestFailed;
                                    }
                                    zzb.zzj("BillingClient", "Got product details: ".concat(productInfo.toString()));
                                    details.add(productInfo);
                                }
                                start = next;
                                continue;
                            }
                            zzb.zzk("BillingClient", "queryProductDetailsAsync got null response list");
                            client.logger.log(BillingLogEvents.createFailure(46, 7, com.android.billingclient.api.b_2.p));
                            responseCode = 4;
                            debugMessage = "Item is unavailable for purchase.";
                            break;
                        }
                        // Without a details list, the response's own code decides the outcome. A
                        // non-zero code is passed on with its message, while a zero code with no
                        // list falls out of the labeled block and becomes 6.
                        responseCode = zzb.zzb(response, "BillingClient");
                        debugMessage = zzb.zzg(response, "BillingClient");
                        if (responseCode != 0) {
                            zzb.zzk("BillingClient",
                                    "getSkuDetails() failed for queryProductDetailsAsync. Response code: " + responseCode);
                            client.logger.log(BillingLogEvents.createFailure(23, 7, com.android.billingclient.api.b_2.a(responseCode, debugMessage)));
                            break;
                        }
                        zzb.zzk("BillingClient",
                                "getSkuDetails() returned a bundle with neither an error nor a product detail list for queryProductDetailsAsync.");
                        client.logger.log(BillingLogEvents.createFailure(45, 7, com.android.billingclient.api.b_2.a(6, debugMessage)));
                    }
                    responseCode = 6;
                    break;
                }
                // The listener is called once per query with the final code and message and every
                // product collected so far, including on failure.
                listener.onProductDetailsLoaded(com.android.billingclient.api.b_2.a(responseCode, debugMessage), details);
                return null;
            }
            case 0: {
                // Acknowledges one purchase by its token. The listener must implement
                // PurchaseAcknowledger, because both outcomes cast to it.
                final PlayBillingClient client = (PlayBillingClient) second;
                final AdvancedSearchFragment params = (AdvancedSearchFragment) third;
                final AcknowledgeCallback listener = (AcknowledgeCallback) this.first;
                Objects.requireNonNull(client);
                Bundle bundle;
                try {
                    zzm service = client.service;
                    String packageName = client.context.getPackageName();
                    String purchaseToken = params.purchaseToken;
                    String libraryVersion = client.libraryVersion;
                    Bundle extraParams = new Bundle();
                    extraParams.putString("playBillingLibraryVersion", libraryVersion);
                    bundle = service.zzd(9, packageName, purchaseToken, extraParams);
                } catch (Exception ex) {
                    zzb.zzl("BillingClient", "Error acknowledge purchase!", ex);
                    BillingEventLogger logger = client.logger;
                    com.android.billingclient.api.a_2 result = com.android.billingclient.api.b_2.j;
                    logger.log(BillingLogEvents.createFailure(28, 3, result));
                    ((PurchaseAcknowledger) listener).onAcknowledged(result);
                    return null;
                }
                // The result combines the code and debug message read from the response bundle.
                com.android.billingclient.api.a_2 result = com.android.billingclient.api.b_2.a(zzb.zzb(bundle,
                        "BillingClient"), zzb.zzg(bundle, "BillingClient"));
                ((PurchaseAcknowledger) listener).onAcknowledged(result);
                return null;
            }
            // Every kind other than 0 and 1 builds the measurement payload, which needs the slots
            // filled by the second constructor.
            default: {
                return this.buildPayload();
            }
        }
    }
}
