/*
 * CoreAnalytics.pushData puts params in the query for GET, otherwise in a JSON body.
 */
package com.npaw.shared.core

enum class HttpMethod {
    GET,
    POST,
}
