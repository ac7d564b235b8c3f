/*
 * Adapts an ApiDelegate to the BaseRequest networking pipeline. The delegate supplies the method,
 * URL, body, headers, priority, caching and retry settings, parses raw responses and receives
 * results. Errors become ApiError values for the delegate's callback: a parse failure keeps its
 * own ApiError, and any other error is classified by its HTTP status.
 */
package com.tappx.core;

import com.tappx.core.RequestErrors.ApiErrorWrapper;

import java.util.Map;

public final class ApiRequest<T> extends BaseRequest<T> {

    public final ApiDelegate<T> delegate;
    /**
     * When set, this replaces the delegate's URL as the value returned by getUrl.
     */
    public String url;

    public ApiRequest(final ApiDelegate<T> delegate) {
        // Errors reach the delegate only when it has a callback. Any other error is classified by
        // status: 503 gives SERVER_ERROR, while 404 gives NETWORK_ERROR. With no response at all
        // the result is NETWORK_ERROR with code -1 and null headers.
        super(toMethodCode(delegate.getMethod()), delegate.getUrl(), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(BaseAdException error) {
                final ParsedResponse.Callback callback = delegate.getCallback();
                if (callback == null) return;
                ApiError apiError;
                if (error instanceof ApiErrorWrapper) {
                    apiError = ((ApiErrorWrapper) error).apiError;
                } else {
                    NetworkResponse response = error.networkResponse;
                    Map<String, String> headers = response != null ? response.headers : null;
                    int httpCode = response != null ? response.statusCode : -1;
                    boolean isServerError = response != null && response.statusCode >= 500 && response.statusCode <= 599;
                    apiError = isServerError ? new ApiError(ApiError.ErrorType.SERVER_ERROR, headers, httpCode) : new ApiError(ApiError.ErrorType.NETWORK_ERROR, headers, httpCode);
                }
                callback.onError(apiError);
            }
        });
        this.delegate = delegate;

        // Without a config, the cache lifetime and retry policy stay as BaseRequest set them;
        // shouldCache is applied in both cases.
        GetAutostartConfigUseCase config = delegate.getConfig();
        if (config != null) {
            setCacheLifetime(config.getCacheLifetime());
            setRetryPolicy(new RetryPolicy(
                    config.getTimeoutMs(),
                    config.getMaxRetries(),
                    config.getBackoffMultiplier()
            ));
        }
        setShouldCache(delegate.shouldCache());
    }

    // numeric method codes expected by BaseRequest
    private static int toMethodCode(ApiDelegate.Method method) {
        int methodCode;
        // GET and any other unlisted method fall to 0, and no method maps to 6.
        switch (method) {
            case POST:
                methodCode = 1;
                break;
            case PUT:
                methodCode = 2;
                break;
            case DELETE:
                methodCode = 3;
                break;
            case HEAD:
                methodCode = 4;
                break;
            case OPTIONS:
                methodCode = 5;
                break;
            case PATCH:
                methodCode = 7;
                break;
            default:
                methodCode = 0;
                break;
        }
        return methodCode;
    }

    @Override
    public final Response<T> parseNetworkResponse(NetworkResponse response) {
        // The delegate parses the status, headers, body and network time. A success carries cache
        // metadata parsed from the response. A failure is wrapped in ApiErrorWrapper so the error
        // listener can pass the delegate's own ApiError to the callback unchanged.
        ParsedResponse<T> parsed = delegate.parse(new ApiRawResponse(response.statusCode, response.headers, response.data, response.networkTimeMs));
        return parsed.isSuccess() ? Response.success(parsed.value, CacheHeaderParser.parseCacheHeaders(response)) : Response.error(new ApiErrorWrapper(parsed.error));
    }

    @Override
    public final Priority getPriority() {
        ApiDelegate.Priority priority = delegate.getPriority();
        Priority result;
        // Any priority other than LOW, HIGH or IMMEDIATE maps to NORMAL.
        switch (priority) {
            case LOW:
                result = Priority.LOW;
                break;
            case HIGH:
                result = Priority.HIGH;
                break;
            case IMMEDIATE:
                result = Priority.IMMEDIATE;
                break;
            default:
                result = Priority.NORMAL;
                break;
        }
        return result;
    }

    @Override
    public final String getUrl() {
        if (url != null) return url;
        else return super.getUrl();
    }

    @Override
    public final byte[] getPostBody() {
        // Both the post body and the body come from delegate.getBody, so the two always match.
        return getBody();
    }

    @Override
    public final void deliverResponse(T response) {
        delegate.deliver(response);
    }

    @Override
    public final byte[] getBody() {
        return delegate.getBody();
    }

    @Override
    public final Map<String, String> getHeaders() {
        return delegate.getHeaders();
    }
}
