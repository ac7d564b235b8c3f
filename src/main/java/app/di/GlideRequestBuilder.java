/*
 * Narrows Glide's RequestBuilder so chained option calls keep returning this subclass. Most
 * overrides call the superclass method and cast the result back, while G, M, load and m set state
 * directly. GlideRequestManager.as() creates these builders, which is what lets its own casts
 * succeed. Any cast here throws ClassCastException if the superclass hands back a different type.
 */
package app.di;

import android.content.Context;
import android.graphics.drawable.Drawable;

import b6.m_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.util.ArrayList;

public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    @Override
    public final BaseRequestOptions E(Transformation option) {
        return (GlideRequestBuilder) transform(option, true);
    }

    @Override
    public final RequestBuilder G(RequestListener listener) {
        // A null listener is ignored. Otherwise the list in V is created on first use and the
        // listener is appended, so adding the same one twice registers it twice.
        if (listener != null) {
            if (this.V == null) {
                this.V = new ArrayList();
            }
            this.V.add(listener);
        }
        return this;
    }

    @Override
    public final RequestBuilder M(Object obj) {
        // Stores any model object as-is and sets X. load(String) below does the same with a
        // string, and both return this same builder.
        this.U = obj;
        this.X = true;
        return this;
    }

    @Override
    public final RequestBuilder load(String str) {
        this.U = str;
        this.X = true;
        return this;
    }

    @Override
    public final BaseRequestOptions m() {
        DownsampleStrategy.c_2 strategy = DownsampleStrategy.a;
        // Applies C with a new m_2 instance and sets N on the options C returns before narrowing
        // them.
        BaseRequestOptions options = C(new m_2());
        options.N = true;
        return (GlideRequestBuilder) options;
    }

    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final BaseRequestOptions A() {
        return (GlideRequestBuilder) super.A();
    }

    @Override
    public final BaseRequestOptions F() {
        return (GlideRequestBuilder) super.F();
    }

    @Override
    public final RequestBuilder H_2(BaseRequestOptions requestOptions) {
        return (GlideRequestBuilder) super.H_2(requestOptions);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> clone() {
        // Narrows the superclass copy; g_5 below routes through this method, so both return the
        // same kind of copy.
        return (GlideRequestBuilder) super.clone();
    }

    public final GlideRequestBuilder<TranscodeType> applyDiskCacheStrategyPreset() {
        // Applies the preset DiskCacheStrategy.b and returns the narrowed builder, so callers need
        // no cast.
        return (GlideRequestBuilder) super.diskCacheStrategy(DiskCacheStrategy.b);
    }

    @Override
    public final BaseRequestOptions apply(BaseRequestOptions requestOptions) {
        // Delegates to super.H_2 exactly like the H_2 override, so apply and H_2 give the same
        // result for the same options.
        return (GlideRequestBuilder) super.H_2(requestOptions);
    }

    @Override
    public final BaseRequestOptions g_5() {
        // Goes through the clone() override, so the copy is already a GlideRequestBuilder.
        return clone();
    }

    @Override
    public final BaseRequestOptions decode(Class clazz) {
        return (GlideRequestBuilder) super.decode(clazz);
    }

    @Override
    public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public final BaseRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder) super.downsample(downsampleStrategy);
    }

    @Override
    public final BaseRequestOptions k(int resourceId) {
        return (GlideRequestBuilder) super.k(resourceId);
    }

    @Override
    public final BaseRequestOptions l(Drawable errorDrawable) {
        return (GlideRequestBuilder) super.l(errorDrawable);
    }

    @Override
    public final BaseRequestOptions p() {
        return (GlideRequestBuilder) super.p();
    }

    @Override
    public final BaseRequestOptions q() {
        return (GlideRequestBuilder) super.q();
    }

    @Override
    public final BaseRequestOptions r() {
        return (GlideRequestBuilder) super.r();
    }

    @Override
    public final BaseRequestOptions override(int width, int height) {
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    public final BaseRequestOptions u(Drawable placeholderDrawable) {
        return (GlideRequestBuilder) super.u(placeholderDrawable);
    }

    @Override
    public final BaseRequestOptions v() {
        return (GlideRequestBuilder) super.v();
    }

    @Override
    public final BaseRequestOptions set(Option option, Object arg) {
        return (GlideRequestBuilder) super.set(option, arg);
    }

    @Override
    public final BaseRequestOptions signature(Key option) {
        return (GlideRequestBuilder) super.signature(option);
    }
}
