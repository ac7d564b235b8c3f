package com.npaw.shared.core

/**
 * Where analytics data goes: NQS is the analytics service; BLACK_HOLE drops the data (analytics
 * disabled).
 */
enum class EventConsumer {
    NQS,
    BLACK_HOLE,
}
