/*
 * Packs two captured objects and an integer tag into one callback object that serves many
 * unrelated interfaces. Each method casts b and c to the types it needs, and the switching methods
 * n, c and invoke use the tag to pick a behaviour. The paths include a root and emulator check
 * that emits a boolean, a subscription product-details query whose results reach
 * IapManager.productDetailsMap through d, deletion of a database file and its journal, building
 * track-info lists, and forwarding stored player events to listeners. Because b and c are untyped,
 * each constructor call must pair its tag with the object types that the chosen method casts to,
 * or a ClassCastException occurs at call time.
 */
package u1;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;

import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.audio.AudioSink;

import com.google.android.gms.internal.play_billing.zzaf;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.milevo.app.iap.IapManager;
import com.milevo.tvapp.util.Utils;
import com.milevo.tvapp.view.splash.MigrationHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import r9.j0_2;
import app.launch.SplashViewModel;

public final class s_2 implements o1.i_2.a_2, o1.i_2.b_2, p2.p_2, k2.e.h_2.a_2, d7.a_2.a_3, xa.a_2.a_3, s6.h_2, uh.d_2,
        uh.r_2 {

    /**
     * Selects the branch: n treats 11 specially, c treats 16 specially, and invoke maps 0 to 3 and
     * 5 to 8 to listener callbacks; any other value takes that method's default branch.
     */
    public final int a;

    /**
     * First captured object; its runtime type depends on which interface method the instance is
     * used through.
     */
    public final Object b;

    /**
     * Second captured object, cast in the same way as b by each method.
     */
    public final Object c;

    /**
     * Argument order differs from field order: obj goes to b, obj2 goes to c, and the tag comes
     * last.
     */
    public s_2(Object obj, Object obj2, int type) {
        this.a = type;
        this.b = obj;
        this.c = obj2;
    }

    /**
     * Nothing is computed at construction; F0 runs on every call to b(), so repeated calls repeat
     * the work and return its result unchanged.
     */
    @Override
    public final Object b() {
        b7.h_2 target = (b7.h_2) this.b;
        v6.q_2 argument = (v6.q_2) this.c;
        return target.c.F0(argument);
    }

    @Override
    public final void l(xa.b_2 event) {
        xa.a_2.a_3 first = (xa.a_2.a_3) this.b;
        xa.a_2.a_3 second = (xa.a_2.a_3) this.c;
        t1.v_2 staticValue = ba.p_2.c;
        // Delivery order is fixed, first and then second, and if first throws, second never
        // receives the event.
        first.l(event);
        second.l(event);
    }

    /**
     * Signals TRUE when either root or an emulator is detected and FALSE otherwise; any Throwable
     * raised inside the try goes to the emitter's error path instead of escaping.
     */
    @Override
    public final void k(uh.p_2 emitter) {
        Context context = (Context) this.b;
        SplashViewModel splashViewModel = (SplashViewModel) this.c;
        hj.i_2.f(context, "$context");
        hj.i_2.f(splashViewModel, "this$0");
        try {
            Utils utils = Utils.INSTANCE;
            // Root detection runs first, and the emulator check runs only when it returns null, so
            // a rooted emulator is logged with the root message rather than the emulator one.
            Utils.RootCheckResult.RootDetected detectRoot = utils.detectRoot(context);
            if (detectRoot != null) {
                splashViewModel.logger18.c(new Utils.RootedDeviceDetected(detectRoot.getMessage()));
                ((gi.a_2.a_3) emitter).a(Boolean.TRUE);
            } else if (utils.detectEmulator() != null) {
                // Emulator hits reuse the RootedDeviceDetected type and differ only by this fixed
                // message.
                splashViewModel.logger18.c(new Utils.RootedDeviceDetected("emulator detected"));
                ((gi.a_2.a_3) emitter).a(Boolean.TRUE);
            } else {
                ((gi.a_2.a_3) emitter).a(Boolean.FALSE);
            }
        } catch (Throwable error) {
            ((gi.a_2.a_3) emitter).b(error);
        }
    }

    /**
     * Builds one track-info object per format in the group, in format order, and passes each one
     * its own entry from supports.
     */
    @Override
    public final List n(int groupIndex, l1.c0_2 group, int[] supports) {
        switch (this.a) {
            // Tag 11 also flags each track by whether its pixel count fits a limit derived from
            // the viewport size in parameters.
            case 11: {
                k2.e.d_2 parameters = (k2.e.d_2) this.b;
                int[] groupSupports = (int[]) this.c;
                j0_2<Integer> order = k2.e.j;
                int groupSupport = groupSupports[groupIndex];
                int viewportWidth = parameters.i;
                int viewportHeight = parameters.j;
                boolean orientationMayChange = parameters.k;
                // Smallest pixel count among formats that cover at least 98% of the fitted viewport.
                int maxPixels;
                // When either viewport side is Integer.MAX_VALUE, no limit is computed and
                // maxPixels stays MAX_VALUE, which later flags every format as within the limit.
                if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
                    maxPixels = Integer.MAX_VALUE;
                    for (int i = 0; i < group.a; i++) {
                        l1.q_2 format = group.d[i];
                        int width = format.t;
                        // Formats whose width or height is not positive are skipped and cannot set
                        // the limit.
                        if (width > 0) {
                            int height = format.u;
                            if (height > 0) {
                                int fitHeight;
                                int fitWidth;
                                // When orientation may change and the format's landscape or
                                // portrait shape differs from the viewport's, the sides are
                                // swapped; for example, a 1920x1080 format against a 1080x1920
                                // viewport is fitted into 1920x1080.
                                if (orientationMayChange && (width > height ? 1 : 0) != (viewportWidth > viewportHeight ? 1 : 0)) {
                                    fitHeight = viewportWidth;
                                    fitWidth = viewportHeight;
                                } else {
                                    fitWidth = viewportWidth;
                                    fitHeight = viewportHeight;
                                }
                                // Cross-multiplying compares aspect ratios without dividing:
                                // width*fitHeight >= height*fitWidth means the format is at least
                                // as wide as the box, so its width is pinned to fitWidth and its
                                // height is scaled.
                                int scaledWidth = width * fitHeight;
                                int scaledHeight = height * fitWidth;
                                Point point;
                                if (scaledWidth >= scaledHeight) {
                                    int staticValue = o1.w_2.a_5;
                                    // Ceiling division: for a 1280x720 format in a 1920x1080 box,
                                    // both products are 1382400, so this branch runs and
                                    // (1382400+1279)/1280 gives 1080, making the point 1920x1080.
                                    int roundedHeight = (scaledHeight + width - 1) / width;
                                    point = new Point(fitWidth, roundedHeight);
                                } else {
                                    int staticValue = o1.w_2.a_5;
                                    int roundedWidth = (scaledWidth + height - 1) / height;
                                    point = new Point(roundedWidth, fitHeight);
                                }
                                int formatWidth = format.t;
                                int formatHeight = format.u;
                                int pixels = formatWidth * formatHeight;
                                // The 98% bounds are truncated, so a 1920x1080 point accepts
                                // formats at least 1881 wide and 1058 tall; among the formats that
                                // qualify, the smallest area wins.
                                if (formatWidth >= (int) (point.x * 0.98F) && formatHeight >= (int) (point.y * 0.98F) && pixels < maxPixels) {
                                    maxPixels = pixels;
                                }
                            }
                        }
                    }
                } else {
                    maxPixels = Integer.MAX_VALUE;
                }
                rj.d0_2.F(4, "initialCapacity");
                // The growable array starts with four slots and is replaced through Arrays.copyOf
                // with the size that r9.s_2.b_2.b returns whenever the next entry would not fit.
                Object[] items = new Object[4];
                int index = 0;
                int count = 0;
                while (index < group.a) {
                    int pixelCount = group.d[index].c();
                    // Without a limit every track passes; with one, a track passes only when its
                    // c() value is not -1 and is at most maxPixels.
                    boolean withinMaxPixels = maxPixels == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels;
                    int support = supports[index];
                    k2.e.i_2 trackInfo = new k2.e.i_2(groupIndex, group, index, parameters, support, groupSupport, withinMaxPixels);
                    int newCount = count + 1;
                    if (items.length < newCount) {
                        items = Arrays.copyOf(items, r9.s_2.b_2.b(items.length, newCount));
                    }
                    items[count] = trackInfo;
                    index++;
                    count = newCount;
                }
                return r9.u_2.h(items, count);
            }
            // Any tag other than 11 builds k2.e.g_2 entries that carry the captured string and
            // does no pixel filtering.
            default: {
                k2.e.d_2 parameters = (k2.e.d_2) this.b;
                String selection = (String) this.c;
                j0_2<Integer> order = k2.e.j;
                r9.u_2.b_2 listConstant = r9.u_2.b;
                rj.d0_2.F(4, "initialCapacity");
                Object[] items = new Object[4];
                int index = 0;
                int count = 0;
                while (index < group.a) {
                    int support = supports[index];
                    k2.e.g_2 trackInfo = new k2.e.g_2(groupIndex, group, index, parameters, support, selection);
                    int newCount = count + 1;
                    if (items.length < newCount) {
                        items = Arrays.copyOf(items, r9.s_2.b_2.b(items.length, newCount));
                    }
                    items[count] = trackInfo;
                    index++;
                    count = newCount;
                }
                return r9.u_2.h(items, count);
            }
        }
    }

    /**
     * Returns a one-element array: when source.c.c(format) is true, the format passes through
     * source.c.b and is wrapped in l3.k_2; otherwise it is wrapped in the nested d_2.b_2.
     */
    @Override
    public final p2.m_2[] e() {
        androidx.media3.exoplayer.source.d_2 source = (androidx.media3.exoplayer.source.d_2) this.b;
        l1.q_2 format = (l1.q_2) this.c;
        return new p2.m_2[]{source.c.c(format) ? new l3.k_2(source.c.b(format), format) : new androidx.media3.exoplayer.source.d_2.b_2(format)};
    }

    /**
     * A non-null exception takes priority over the captured result, and the try variants leave an
     * already-completed task unchanged instead of throwing.
     */
    @Override
    public final void m(Exception exc) {
        TaskCompletionSource source = (TaskCompletionSource) this.b;
        ga.z result = (ga.z) this.c;
        if (exc != null) {
            source.trySetException(exc);
        } else {
            source.trySetResult(result);
        }
    }

    @Override
    public final void c(uh.b_2 emitter) {
        switch (this.a) {
            // Queries product details for every id in skuList, each with type "subs"; the emitter
            // is completed later by d, through a new s_2 with tag 17.
            case 16: {
                List skuList = (List) this.b;
                IapManager iapManager = (IapManager) this.c;
                hj.i_2.f(skuList, "$skuList");
                hj.i_2.f(iapManager, "this$0");
                ArrayList arrayList = new ArrayList<>();
                for (String sku : (Iterable<String>) skuList) {
                    m5.k_2.b_2.a_2 productBuilder = new m5.k_2.b_2.a_2();
                    productBuilder.a = sku;
                    productBuilder.b = "subs";
                    // The null check runs after the builder is filled, so a null id still aborts
                    // the whole query before any request is sent.
                    if (sku == null) {
                        throw new IllegalArgumentException("Product id must be provided.");
                    }
                    arrayList.add(new m5.k_2.b_2(productBuilder));
                }
                m5.k_2.a_2 paramsBuilder = new m5.k_2.a_2();
                List products = ek.c_2.y(arrayList);
                // An empty skuList reaches this check and throws, so callers must pass at least
                // one id.
                if (products.isEmpty()) {
                    throw new IllegalArgumentException("Product list cannot be empty.");
                }
                // Collects every product type except play_pass_subs; more than one distinct type
                // left in the set rejects the request.
                HashSet hashSet = new HashSet<>();
                for (m5.k_2.b_2 product : (List<m5.k_2.b_2>) products) {
                    if (!"play_pass_subs".equals(product.b)) {
                        hashSet.add(product.b);
                    }
                }
                if (hashSet.size() > 1) {
                    throw new IllegalArgumentException("All products should be of the same product type.");
                }
                paramsBuilder.a = zzaf.zzj(products);
                m5.k_2 params = new m5.k_2(paramsBuilder);
                androidx.leanback.widget.k_2 billingClient = iapManager.billingClient;
                // billingClient must be assigned before this runs; when it is null, control leaves
                // through hj.i_2.l and the throw, and never reaches the request.
                if (billingClient == null) {
                    hj.i_2.l("billingClient");
                    throw null;
                }
                // Tag 17 matches no case in this class's switches; the object is used only through
                // d, which casts b to the emitter and c to IapManager.
                s_2 listener = new s_2(emitter, iapManager, 17);
                m5.e client = (m5.e) billingClient;
                // Each of the three failure branches logs a result through client.f and calls the
                // listener with an empty list, so the emitter still completes when no request is
                // made.
                if (!client.i()) {
                    z2.c_2 billingLogger = client.f;
                    com.android.billingclient.api.a_2 result = com.android.billingclient.api.b_2.j;
                    billingLogger.e(n5.a_2.d1(2, 7, result));
                    listener.d(result, new ArrayList<>());
                } else if (!client.E) {
                    zzb.zzk("BillingClient", "Querying product details is not supported.");
                    z2.c_2 billingLogger = client.f;
                    com.android.billingclient.api.a_2 result = com.android.billingclient.api.b_2.o;
                    billingLogger.e(n5.a_2.d1(20, 7, result));
                    listener.d(result, new ArrayList<>());
                } else if (client.q(new m5.p_2(client, params, listener, 1), 30000L, new m5.x_2(client, listener, 2), client.m()) == null) {
                    com.android.billingclient.api.a_2 result = client.o();
                    client.f.e(n5.a_2.d1(25, 7, result));
                    listener.d(result, new ArrayList<>());
                }
                return;
            }
            // Deletes a database file from the databases folder under the app's data directory;
            // its journal is handled first, and only the database outcome decides whether the
            // emitter completes or fails.
            default: {
                MigrationHelper migrationHelper = (MigrationHelper) this.b;
                String fileName = (String) this.c;
                sc.a_2.c_2 level = sc.a_2.c_2.WARN;
                hj.i_2.f(migrationHelper, "this$0");
                hj.i_2.f(fileName, "$fileName");
                File databasesDir = new File(android.support.v4.media.b_2.k(new StringBuilder(),
                        migrationHelper.context.getApplicationInfo().dataDir, "/databases"));
                // For a fileName of app.db, the two files are databases/app.db and
                // databases/app.db-journal.
                File database = new File(databasesDir, fileName);
                File journal = new File(databasesDir, ab.c_2.i(fileName, "-journal"));
                // The journal's outcome is logged but never fails the operation; every message in
                // this branch uses the WARN level.
                if (journal.exists()) {
                    if (journal.delete()) {
                        migrationHelper.logger.b("MigrationHelper", ab.c_2.j("journal of ", fileName, " deleted correctly"), level);
                    } else {
                        migrationHelper.logger.b("MigrationHelper", ab.c_2.j("journal of ", fileName, " cannot be deleted"), level);
                    }
                } else {
                    migrationHelper.logger.b("MigrationHelper", ab.c_2.j("journal of ", fileName, " does not exist"), level);
                }
                // Completion is signalled before the success message is logged, so subscribers can
                // react before that line is written.
                if (database.delete()) {
                    ((bi.c_2.a_2) emitter).a();
                    migrationHelper.logger.b("MigrationHelper", ab.c_2.j("database ", fileName, " deleted correctly"), level);
                } else {
                    MigrationHelper.ErrorDeletingDatabase error = new MigrationHelper.ErrorDeletingDatabase(fileName,
                            database);
                    ((bi.c_2.a_2) emitter).b(error);
                    // A database file that does not exist also ends here, because File.delete
                    // returns false, and the emitter receives ErrorDeletingDatabase with the name
                    // and the File.
                    migrationHelper.logger.b("MigrationHelper", "could not delete " + fileName, level);
                }
                return;
            }
        }
    }

    /**
     * Stores each details object under its productId only when detailsResult.a is 0, so a
     * duplicate id overwrites the earlier entry; it logs both inputs and completes the emitter in
     * every case, so a nonzero code completes without an error and leaves the map unchanged.
     */
    public final void d(com.android.billingclient.api.a_2 detailsResult, List productDetailsList) {
        uh.b_2 emitter = (uh.b_2) this.b;
        IapManager iapManager = (IapManager) this.c;
        hj.i_2.f(emitter, "$emitter");
        hj.i_2.f(iapManager, "this$0");
        hj.i_2.f(detailsResult, "detailsResult");
        if (detailsResult.a == 0) {
            for (m5.j_2 productDetails : (List<m5.j_2>) productDetailsList) {
                HashMap<String, m5.j_2> detailsMap = iapManager.productDetailsMap;
                String productId = productDetails.c;
                hj.i_2.e(productId, "productDetails.productId");
                detailsMap.put(productId, productDetails);
            }
        }
        Log.d("IapManager", "detailsResult= " + detailsResult + ". productDetailsList= " + productDetailsList);
        ((bi.c_2.a_2) emitter).a();
    }

    /**
     * Forwards one stored event to the listener, with b as the first argument and c as the
     * payload; tags not listed, including 4, use the audio-track-released callback.
     */
    @Override
    public final void invoke(Object obj) {
        switch (this.a) {
            case 0:
                ((b_2) obj).onVideoDecoderReleased((b_2.a_2) this.b, (String) this.c);
                return;
            case 1:
                ((b_2) obj).onPlaybackParametersChanged((b_2.a_2) this.b, (l1.x_2) this.c);
                return;
            case 2:
                ((b_2) obj).onTrackSelectionParametersChanged((b_2.a_2) this.b, (l1.e0_2) this.c);
                return;
            case 3:
                ((b_2) obj).onDeviceInfoChanged((b_2.a_2) this.b, (l1.l_2) this.c);
                return;
            case 5:
                ((b_2) obj).onPlayerError((b_2.a_2) this.b, (PlaybackException) this.c);
                return;
            case 6:
                ((b_2) obj).onCues((b_2.a_2) this.b, (n1.b_2) this.c);
                return;
            case 7:
                ((b_2) obj).onMediaMetadataChanged((b_2.a_2) this.b, (l1.u_2) this.c);
                return;
            case 8:
                ((b_2) obj).onUpstreamDiscarded((b_2.a_2) this.b, (g2.i_2) this.c);
                return;
            default:
                ((b_2) obj).onAudioTrackReleased((b_2.a_2) this.b, (AudioSink.a_2) this.c);
                return;
        }
    }

    /**
     * Combines flags with collector.e into a b_2.b_3 and passes it, with the captured player, to
     * the listener's onEvents.
     */
    @Override
    public final void h(Object obj, l1.p_2 flags) {
        b0 collector = (b0) this.b;
        l1.y_2 player = (l1.y_2) this.c;
        ((b_2) obj).onEvents(player, new b_2.b_3(flags, collector.e));
    }
}
