/*
 * Sends one HTTPS GET and returns its status code and body. The stored base URL and parameter map
 * go through buildUrl to form the request URL. The headers gathered by addHeader are set on the
 * connection, and execute reads the whole response as UTF-8 text into an HttpResponse. Headers
 * must be added before execute, which reads the map while it opens the connection, and each
 * execute opens and releases its own connection.
 */
package net.jalvovia;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import network.HttpResponse;
import text.MessageFormatter;

public final class HttpGetRequest {
    public final Map<String, String> params;
    public final String url;
    /**
     * execute casts each key and value to String, so only strings may be put here.
     */
    public final HashMap headers;

    public HttpGetRequest(final String url, final Map<String, String> params) {
        this.url = url;
        this.params = params;
        headers = new HashMap();
    }

    /**
     * Joins the entries in the map's iteration order as key=value pairs separated by '&'. A null
     * value is written as nothing, and keys and values are used as given, so {a=1, b=null} gives
     * the suffix "a=1&b=". params must not be null.
     */
    public final String buildUrl(String url, final Map<String, String> params) {
        final StringBuilder builder = new StringBuilder();
        final Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        // With no parameters there is nothing to append
        if (!iterator.hasNext()) {
            return url;
        }
        // The first pair is written before the loop so that '&' only goes between pairs.
        Map.Entry<String, String> next = iterator.next();
        StringBuilder queryParams = new StringBuilder().append(next.getKey()).append("=");
        String value = next.getValue();
        if (value == null) {
            value = "";
        }
        builder.append(queryParams.append(value).toString());
        while (iterator.hasNext()) {
            next = iterator.next();
            queryParams = new StringBuilder("&").append(next.getKey()).append("=");
            value = next.getValue();
            if (value == null) {
                value = "";
            }
            builder.append(queryParams.append(value).toString());
        }
        String qSuffix = builder.toString();

        // If there are no parameters, return the base URL
        if (qSuffix.isEmpty()) {
            return url;
        } else {
            // Check if the base URL already has query parameters
            if (url.contains("?")) {
                // Append additional query parameters with "&" if needed
                if (!url.endsWith("&")) {
                    qSuffix = MessageFormatter.concat("&", qSuffix);  // Add "&" if the URL doesn't end with "&"
                }
                return MessageFormatter.concat(url, qSuffix);  // Append to the existing query
            } else {
                // If no query parameters exist, append with "?"
                return MessageFormatter.join(url, "?", qSuffix);
            }
        }
    }

    public final HttpResponse execute() throws IOException {
        InputStream in = null;
        HttpsURLConnection conn = null;
        try {
            String requestUrl = this.buildUrl(this.url, this.params);
            String str = "GET Request URL: " + requestUrl;
            // Level 2 is Log.VERBOSE, so the full URL with its query is logged only when verbose
            // logging is on for this tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", str, null);
            }
            // The cast needs an https URL; an http URL gives a connection that is not an
            // HttpsURLConnection and throws ClassCastException.
            conn = (HttpsURLConnection) new URL(requestUrl).openConnection();
            // Both limits are in milliseconds: 10 seconds to connect and 10 seconds for each read.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
            for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
                conn.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            conn.connect();
            // For a status of 400 or more, the getInputStream call that follows throws an
            // IOException, so such responses reach the caller as exceptions, not as an
            // HttpResponse.
            int statusCode = conn.getResponseCode();
            in = conn.getInputStream();
            String responseText = null;
            if (in != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                char[] buffer = new char[8192];
                StringBuilder out = new StringBuilder();

                // Reads up to 8192 chars at a time; the append sits in the loop's update step, so
                // the body is empty.
                for (int c; (c = reader.read(buffer)) != -1; out.append(buffer, 0, c)) {
                }
                responseText = out.toString();
            }
            HttpResponse response = new HttpResponse(statusCode, responseText);
            return response;
        } finally {
            if (in != null) {
                in.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * A second call with the same key replaces the earlier value; returning this lets calls be
     * chained before execute.
     */
    public final HttpGetRequest addHeader(final String key, final String value) {
        this.headers.put(key, value);
        return this;
    }
}
