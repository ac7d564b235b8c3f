package app.plan;

import android.app.Activity;
import android.content.Context;

import hj.i_2;

import java.io.File;

import wh.a_2;

public final class ClearCacheRunnable implements a_2 {
	public final int kind;
	public final Context context;

	/**
	 * For kind 0 the context must be an Activity, or run() throws ClassCastException.
	 */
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
				i_2.f(context, "$context");
				((Activity) context).finish();
				return;
			}
			default: {
				Context context = this.context;
				i_2.f(context, "$context");
				// The path is read when the task runs, not when it is created, so it reflects
				// getCacheDir() at that moment.
				ej.d_2.a1(new File(context.getCacheDir().getPath()));
				return;
			}
		}
	}
}
