package contract

import android.content.Context

/**
 * Reads the app's string resources; the arguments fill the resource's format placeholders in
 * order.
 */
class ResourceStringResolver(private val context: Context) : StringResolver {

    override fun formatMessage(id: Int, arg: String): String = context.getString(id, arg)

    override fun formatMessageArgs(id: Int, vararg args: String): String = context.getString(id, *args)

    override fun getString2(id: Int): String = context.getString(id)
}
