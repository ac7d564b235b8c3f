package com.milevo.android.data.model

/**
 * items is List<*>, so subclasses choose the element type; presentationType and tag are open.
 */
abstract class ItemsRow(open val presentationType: PresentationType, val items: List<*>, open val tag: String)
