package com.npaw.balancer.models.p2p

/**
 * Names the piece of data a peer sends: a 16-bit id, sent big-endian in the header's bytes 1-2.
 */
data class DataSourceId(val id: Int) {
    fun toByteArray(): ByteArray = byteArrayOf((id shr 8).toByte(), id.toByte())
}
