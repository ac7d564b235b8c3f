package com.tappx.core;

/**
 * Base of the ad SDK's checked errors (a request that could not be performed, or an ad that
 * could not be loaded); it carries the cause it wraps.
 */
public class BaseAdException extends Exception {
    public BaseAdException() {
    }

    public BaseAdException(Throwable cause) {
        super(cause);
    }
}
