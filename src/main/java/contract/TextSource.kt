/*
 * Redeclares the inherited getValue so that it returns a String.
 */
package contract

interface TextSource : TextSourceBase { override fun getValue(): String }
