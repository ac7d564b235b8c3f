package com.tappx.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A response with its headers kept both as a map and as a list.
 */
public class NetworkResponse {

    /**
     * Creates a new network response.
     * @param statusCode the HTTP status code
     * @param data Raw data from this response
     * @param headers Response headers
     */
    @Deprecated
    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers,
                           boolean notModified, long networkTimeMs) {
        this(statusCode, data, headers, toHeaderList(headers), notModified, networkTimeMs);
    }

    private static Map<String, String> toHeaderMap(List<HttpHeader> headerList) {
        if (headerList == null) {
            return null;
        }
        if (headerList.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (HttpHeader header : headerList) {
            headers.put(header.getName(), header.getValue());
        }
        return headers;
    }

    /**
     * Creates a new network response.
     * @param statusCode the HTTP status code
     * @param data Raw data from this response
     * @param headerList Response headers
     */
    public NetworkResponse(int statusCode, byte[] data, boolean notModified, long networkTimeMs, List<HttpHeader> headerList) {
        this(statusCode, data, toHeaderMap(headerList), headerList, notModified, networkTimeMs);
    }

    /**
     * Creates a new network response with status 200.
     * @param data Response body
     * @param headers Headers returned with this response, or null for none
     */
    @Deprecated
    public NetworkResponse(byte[] data, Map<String, String> headers) {
        this(200, data, headers, false, 0);
    }

    private NetworkResponse(int statusCode, byte[] data, Map<String, String> headers,
                            List<HttpHeader> headerList, boolean notModified, long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        if (headerList == null) {
            this.headerList = null;
        } else {
            this.headerList = Collections.unmodifiableList(headerList);
        }
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }

    private static List<HttpHeader> toHeaderList(Map<String, String> headers) {
        if (headers == null) {
            return null;
        }
        if (headers.isEmpty()) {
            return Collections.emptyList();
        }
        List<HttpHeader> headerList = new ArrayList<>(headers.size());
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            headerList.add(new HttpHeader(entry.getKey(), entry.getValue()));
        }
        return headerList;
    }

    /** The HTTP status code. */
    public final int statusCode;

    /** Raw data from this response. */
    public final byte[] data;

    /** Response headers. */
    public final Map<String, String> headers;

    public final boolean notModified;

    public final long networkTimeMs;

    /** Response headers as a list. */
    public final List<HttpHeader> headerList;
}
