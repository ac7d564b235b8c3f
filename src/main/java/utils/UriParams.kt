package utils

import android.net.Uri

/** The uri's query parameter read as an Int, or default when it is absent or not a number. */
fun getIntQueryParam(uri: Uri, parameter: String, default: Int): Int =
    uri.getQueryParameter(parameter)?.toIntOrNull() ?: default
