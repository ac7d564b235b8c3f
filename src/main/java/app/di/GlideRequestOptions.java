/*
 * Narrows Glide's RequestOptions so chained calls return GlideRequestOptions. Nearly every
 * override calls the superclass and casts the result, which throws ClassCastException if another
 * type comes back. GlideRequestManager.o() relies on applyRequestOptions to convert arbitrary
 * options into this type before storing them as defaults.
 */
package app.di;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions {
    @Override
    public final BaseRequestOptions E(Transformation option) {
        // Passes true as the second transform argument, matching the builder's E override.
        return (GlideRequestOptions) transform(option, true);
    }

    @Override
    public final BaseRequestOptions A() {
        return (GlideRequestOptions) super.A();
    }

    @Override
    public final BaseRequestOptions F() {
        return (GlideRequestOptions) super.F();
    }

    public final GlideRequestOptions applyRequestOptions(BaseRequestOptions<?> requestOptions) {
        // Works the same as apply below but returns the narrowed type, so callers such as
        // GlideRequestManager.o() can chain it without a cast.
        return (GlideRequestOptions) super.apply(requestOptions);
    }

    @Override
    public final Object clone() {
        // clone() and g_5() share one path through super.g_5, so both produce the same copy.
        return (GlideRequestOptions) super.g_5();
    }

    @Override
    public final BaseRequestOptions apply(BaseRequestOptions requestOptions) {
        return (GlideRequestOptions) super.apply(requestOptions);
    }

    @Override
    public final BaseRequestOptions e() {
        return (GlideRequestOptions) super.e();
    }

    @Override
    public final BaseRequestOptions g_5() {
        return (GlideRequestOptions) super.g_5();
    }

    @Override
    public final BaseRequestOptions decode(Class clazz) {
        return (GlideRequestOptions) super.decode(clazz);
    }

    @Override
    public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final BaseRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public final BaseRequestOptions k(int resourceId) {
        return (GlideRequestOptions) super.k(resourceId);
    }

    @Override
    public final BaseRequestOptions l(Drawable errorDrawable) {
        return (GlideRequestOptions) super.l(errorDrawable);
    }

    @Override
    public final BaseRequestOptions o() {
        I = true;
        return this;
    }

    @Override
    public final BaseRequestOptions override(int width, int height) {
        // Width and height go to the superclass unchanged; no range check happens here.
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public final BaseRequestOptions u(Drawable placeholderDrawable) {
        return (GlideRequestOptions) super.u(placeholderDrawable);
    }

    @Override
    public final BaseRequestOptions v() {
        return (GlideRequestOptions) super.v();
    }

    @Override
    public final BaseRequestOptions set(Option option, Object arg) {
        // Stores the option value through the superclass; the arg type is not checked against the
        // option here.
        return (GlideRequestOptions) super.set(option, arg);
    }

    @Override
    public final BaseRequestOptions signature(Key option) {
        return (GlideRequestOptions) super.signature(option);
    }
}
