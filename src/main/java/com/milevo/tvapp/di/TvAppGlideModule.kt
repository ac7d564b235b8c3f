/*
 * Glide module that configures image loading in two steps. The first method builds a calculator
 * from the context with factors 2.0, 2.0 and 0.33 and copies its fields b and a into builder
 * fields e and c. The second builds an object from a 5 MB cache under the app cache directory and
 * two 5-second settings, then registers it in the Registry for InputStream loading.
 */
package com.milevo.tvapp.di

import android.content.Context
import app.di.AppComponent
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.bumptech.glide.integration.okhttp3.b_2
import com.milevo.tvapp.TVUpApplication
import dk.y_2
import i6.a_2
import java.io.File
import java.io.InputStream
import java.util.concurrent.TimeUnit
import w5.h_2
import w5.j_2

@GlideModule
class TvAppGlideModule : a_2() {
    override fun a(context: Context, builder: d_2) {
        val calculator = j_2(j_2.a_2(context)
            .apply {
                d = 2.0f
                e = 2.0f
                f = 0.33f
            })
        builder.e = h_2(calculator.b)
        builder.c = v5.j_2(calculator.a)
    }

    override fun b(context: Context, builder: c_2, registry: Registry) {
        // The cast throws ClassCastException if the application context is not a TVUpApplication
        // or its component is not an AppComponent.
        val logger = ((context.applicationContext as TVUpApplication).component as AppComponent).loggerProvider.get()
        // 5 MB disk cache for image responses
        val cache = dk.c_2(File(context.cacheDir, "GlideOkHttpClient"), 5242880L)
        val builderOk = y_2.a_2()
            .apply {
                k = cache
                d(5L, TimeUnit.SECONDS)
                c(5L, TimeUnit.SECONDS)
            }
        val client = y_2(builderOk)
        registry.i(InputStream::class.java, b_2.a_2(client))
    }

}
