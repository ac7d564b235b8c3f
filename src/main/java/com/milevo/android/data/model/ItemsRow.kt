package com.milevo.android.data.model

/**
 * items is List<*>, so subclasses choose the element type; presentationType, items and tag are
 * open. The fields here are transient: a row read from JSON (Gson) takes them from the subclass's
 * own properties.
 */
abstract class ItemsRow(@Transient open val presentationType: PresentationType, @Transient open val items: List<*>, @Transient open val tag: String)
