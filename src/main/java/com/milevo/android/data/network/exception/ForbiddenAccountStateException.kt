/*
 * Exception carrying a ForbiddenAccountState error type as a public Java field.
 */
package com.milevo.android.data.network.exception

import com.milevo.android.data.model.ForbiddenAccountState

class ForbiddenAccountStateException(@JvmField val error: ForbiddenAccountState.ErrorType) : Exception()
