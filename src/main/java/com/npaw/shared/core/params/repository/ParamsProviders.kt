package com.npaw.shared.core.params.repository

/**
 * The objects whose @Param getters give the request params.
 */
interface ParamsProviders {
    val providers: List<Any>
}
