package com.npaw.balancer.models.p2p

/**
 * The kind of a peer message, sent as the first byte of its header.
 */
enum class DataType(private val value: Byte) {
    MESSAGE(0x01),
    DATA(0x02),
    BANDWIDTH_TEST(0x03);

    fun byteValue(): Byte = value
}
