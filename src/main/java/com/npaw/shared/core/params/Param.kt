package com.npaw.shared.core.params

/**
 * Marks a getter of a params provider as the source of one request param. Where two providers
 * give the same key, the higher priority wins.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER)
annotation class Param(val key: String, val priority: Int = 0)
