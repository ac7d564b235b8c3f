/*
 * An RxJava Action whose run() either closes the hosting activity or wipes the app's cache
 * directory, with the choice made by the kind given at construction; the context is kept for the
 * life of the object.
 */
package app.plan;

import android.app.Activity;
import android.content.Context;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import io.reactivex.rxjava3.functions.Action;

public final class ClearCacheRunnable implements Action {
	public final int kind;
	public final Context context;

	public ClearCacheRunnable(Context context, int kind) {
		this.kind = kind;
		this.context = context;
	}

	// Kind 0 finishes the activity; any other kind deletes the cache directory.
	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				Context context = this.context;
				// Throws if the context is null; kind 0 also needs the context to be an Activity,
				// or the cast below throws ClassCastException.
				Intrinsics.checkNotNullParameter(context, "$context");
				((Activity) context).finish();
				return;
			}
			default: {
				Context context = this.context;
				Intrinsics.checkNotNullParameter(context, "$context");
				// Deletes the cache directory itself and everything under it; the boolean telling
				// whether every deletion succeeded is ignored here.
				FilesKt.deleteRecursively(new File(context.getCacheDir().getPath()));
				return;
			}
		}
	}
}
