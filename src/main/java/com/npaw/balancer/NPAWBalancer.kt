package com.npaw.balancer

/**
 * What gives the player its balanced HTTP traffic.
 */
interface NPAWBalancer {
    val balancer: Balancer?
}
