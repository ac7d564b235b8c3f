package com.npaw.balancer.models.api;

/**
 * Part of the CDN balancer's auth info (AuthInfo). No field of it is read, so it keeps none; a
 * plain class lets Moshi read it and skip what the JSON carries.
 */
public final class SignedUrlErrorInfo {
}
