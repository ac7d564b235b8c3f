/*
 * Makes Glide's RequestManager produce GlideRequestBuilder instances. as() is the single place
 * builders are created here, and the other overrides cast builders back to that type. o() also
 * makes sure the stored default options are a GlideRequestOptions.
 */
package app.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestManager extends RequestManager {
    @Override
    public final RequestBuilder as(Class cls) {
        // Passes this manager's a and b fields in the Glide and Context positions of the builder
        // constructor.
        return new GlideRequestBuilder(this.a, this, cls, this.b);
    }

    @Override
    public final RequestBuilder c() {
        return (GlideRequestBuilder) as(Bitmap.class).H_2(RequestManager.A);
    }

    @Override
    public final RequestBuilder k() {
        return (GlideRequestBuilder) super.k();
    }

    @Override
    public final RequestBuilder load(String model) {
        RequestBuilder glideRequestBuilder = k();
        // The builder's load returns itself, so ignoring its result and returning the same object
        // is equivalent.
        glideRequestBuilder.load(model);
        return (GlideRequestBuilder) glideRequestBuilder;
    }

    @Override
    public final void o(RequestOptions defaultOptions) {
        if (defaultOptions instanceof GlideRequestOptions) {
            super.o(defaultOptions);
        } else {
            // Other option types are merged into a fresh GlideRequestOptions, so the superclass
            // always receives the subclass type.
            super.o(new GlideRequestOptions().applyRequestOptions(defaultOptions));
        }
    }

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public final GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder) super.k();
    }
}
