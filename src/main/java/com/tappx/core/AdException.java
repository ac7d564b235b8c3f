/*
 * Exception type with a no-argument form and one that wraps a cause.
 */
package com.tappx.core;

public class AdException extends BaseAdException {
    public AdException() {
    }

    public AdException(Throwable e) {
        super(e);
    }
}
