/*
 * Immutable name/value pair for an HTTP header, with value-based equality and a readable toString.
 */
package com.tappx.core;

import android.text.TextUtils;

public final class HttpHeader {

    private final String name, value;

    public HttpHeader(String name, String value) {
	this.name = name;
	this.value = value;
    }

    @Override
    public boolean equals(Object o) {
	if (this == o) {
	    return true;
	}
	if (o == null || getClass() != o.getClass()) {
	    return false;
	}

	HttpHeader that = (HttpHeader) o;
	// TextUtils.equals treats two nulls as equal, so headers with null fields can still match.
	if (!TextUtils.equals(name, that.name) || !TextUtils.equals(value, that.value)) {
	    return false;
	}

	return true;
    }

    @Override
    public int hashCode() {
	// Calls hashCode on both fields, so a null name or value throws NullPointerException here.
	int result = name.hashCode();
	result = 31 * result + value.hashCode();
	return result;
    }

    @Override
    public String toString() {
	return "Header[name=" + this.name + ",value=" + this.value + "]";
    }

    public String getName() {
	return name;
    }

    public String getValue() {
	return value;
    }

}
