/*
 * Extension helpers for strings, URIs, intents and contexts: text casing and word removal, HTML
 * stripping, query parsing, channel and deep-link recognition, and locale switching. The intent
 * checks rely on isDeepLinkUri first limiting the path to exactly two segments.
 */
package app.playback.preload

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.tv.TvContract
import android.net.Uri
import android.os.Build
import android.widget.ImageView
import androidx.core.text.HtmlCompat
import com.milevo.tvapp.R
import java.util.Locale

/**
 * Needs at least one character; "hELLO" becomes "Hello" under the default locale.
 */
fun String.capitalizeFirst() =
    this.substring(0, 1).uppercase(Locale.getDefault()) +
            this.substring(1, this.length).lowercase(Locale.getDefault())

fun String.toPlainText() = HtmlCompat.fromHtml(this, 0).toString()

/**
 * For ?n=7 this returns 7; a missing value or a non-numeric one such as "x" returns default.
 */
fun Uri.getIntQueryParam(name: String, default: Int): Int =
    getQueryParameter(name)?.let {
        try {
            Integer.parseInt(it)
        } catch (ignored: Exception) {
            default
        }
    } ?: default

@Suppress("NOTHING_TO_INLINE")
inline fun ImageView.resetImage() {
}

fun Uri?.isChannelsUri(): Boolean =
    this != null
            && (this.scheme == TvContract.Channels.CONTENT_URI.scheme)
            && (authority == TvContract.Channels.CONTENT_URI.authority)


fun Intent.isChannelDeepLink(context: Context): Boolean {
    if (action == Intent.ACTION_VIEW) {
        val uri = data
        if (uri?.isDeepLinkUri(context) == true) {
            // first() cannot fail here because isDeepLinkUri required exactly two path segments.
            if (uri.pathSegments.first() == context.getString(R.string.deeplink_path_channel)) {
                return true
            }
        }
    }
    return false
}

fun Uri?.isDeepLinkUri(context: Context): Boolean =
    this != null
            && (scheme == context.getString(R.string.deepLinkScheme))
            && (authority == context.getString(R.string.authorities))
            && pathSegments.size == 2


fun Intent.isVodDeepLink(context: Context): Boolean {
    if (action == Intent.ACTION_VIEW) {
        val uri = data
        if (uri?.isDeepLinkUri(context) == true) {
            if (uri.pathSegments.first() == context.getString(R.string.deeplink_path_vod)) {
                return true
            }
        }
    }
    return false
}

/**
 * If the whole phrase occurs, it is removed at once; otherwise each space-separated word found in
 * the original string is removed. For example, "Live News".removeWords("News Now") gives "Live".
 * Empty words leave the text unchanged.
 */
fun String.removeWords(words: String): String {
    var text: String = this
    if (words.isNotEmpty()) {
        text = when {
            this.isEmpty() -> this
            this.contains(words) -> text.replace(words, "").trim()
            else -> {
                for (word in words.split(" ")) {
                    if (this.contains(word))
                        text = text.replace(word, "").trim()
                }
                text
            }
        }
    }
    return text
}

@Suppress("DEPRECATION")
fun Context.withLocale(locale: Locale): Context {
    // Changes the process-wide default locale as a side effect.
    Locale.setDefault(locale)

    return when {
        // The check is SDK_INT > N, so API 24 itself takes the older branch. Newer versions return
        // a new context, while the older branch changes the shared resources and returns this.
        Build.VERSION.SDK_INT > Build.VERSION_CODES.N -> {
            val configuration = Configuration(resources.configuration)
            configuration.setLocale(locale)
            createConfigurationContext(configuration)
        }
        else -> {
            resources.configuration.locale = locale
            resources.updateConfiguration(
                resources.configuration,
                resources.displayMetrics
            )
            this
        }
    }
}

fun Context.isSupportedOperator(): Boolean =
    resources.getStringArray(R.array.by_tvup_operators)
        .contains("tvup".lowercase(Locale.getDefault()))
