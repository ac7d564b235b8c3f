package com.npaw.core

import com.npaw.core.consumers.nqs.fastdata.FastDataService
import com.npaw.shared.core.params.Param
import java.util.Locale

/**
 * Params that every analytics request may carry, whatever the app sets.
 */
class CoreParams {

    @get:Param(key = "libVersion", priority = 1)
    val libVersion: String
        get() = FastDataService.LIB_VERSION

    @get:Param(key = "language", priority = 1)
    val language: String
        get() = Locale.getDefault().toLanguageTag()
}
