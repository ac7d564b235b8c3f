/*
 * A STAND-IN for Stetho's OkHttp interceptor, whose package is not served here. Stetho shows the
 * app's HTTP traffic in a desktop debugger; with no debugger attached it passes every request on
 * unchanged, which is all this stand-in does.
 */
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
