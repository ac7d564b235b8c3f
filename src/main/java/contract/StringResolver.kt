/*
 * Declares string lookup and formatting by integer id, with two defaults that forward to the
 * abstract methods.
 */
package contract

interface StringResolver { fun formatMessage(id: Int, arg: String): String; fun formatMessageArgs(id: Int, vararg args: String): String; fun getString2(id: Int): String
    fun getString(id: Int): String = getString2(id)
    /**
     * The spread operator passes each arg on separately.
     */
    fun getFormattedString(id: Int, vararg args: String): String = formatMessageArgs(id, *args)
}
