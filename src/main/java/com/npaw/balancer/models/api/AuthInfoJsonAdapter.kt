/*
 * Reads and writes AuthInfo as a JSON object by hand with Moshi. fromJson walks the object once
 * and matches each name against the options table by index. It keeps the values in locals and
 * builds AuthInfo only after the object closes. toJson writes every field in a fixed order. Nested
 * objects, booleans and strings go to adapters taken from the Moshi instance at construction and
 * reused on every call.
 */
package com.npaw.balancer.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.util.Objects

class AuthInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AuthInfo>() {
    /**
     * The order of these names sets the indexes used by the when branches in fromJson, so
     * reordering one without the other sends values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enabled", "authenticate_probes", "signed_url_info", "error_info", "generator", "url", "auth_action_info")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "enabled")
    private val nullableSignedUrlInfoAdapter: JsonAdapter<SignedUrlInfo?> = moshi.adapter(SignedUrlInfo::class.java, emptySet(), "signedUrlInfo")
    private val nullableSignedUrlErrorInfoAdapter: JsonAdapter<SignedUrlErrorInfo?> = moshi.adapter(SignedUrlErrorInfo::class.java, emptySet(), "errorInfo")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "generator")

    override fun fromJson(reader: JsonReader): AuthInfo {
        // The locals start as null so that a missing required key can be told apart from a false
        // value.
        var enabled: Boolean? = null
        var authenticateProbes: Boolean? = null
        var signedUrlInfo: SignedUrlInfo? = null
        var errorInfo: SignedUrlErrorInfo? = null
        var generator: String? = null
        var url: String? = null
        var authActionInfo: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    enabled = booleanAdapter.fromJson(reader)
                    // An explicit JSON null for a required boolean throws right away. An absent
                    // key is only caught after endObject.
                    if (enabled == null) {
                        throw Util.unexpectedNull("enabled", "enabled", reader)
                    }
                }
                1 -> {
                    authenticateProbes = booleanAdapter.fromJson(reader)
                    if (authenticateProbes == null) {
                        throw Util.unexpectedNull("authenticateProbes", "authenticate_probes", reader)
                    }
                }
                // Nullable fields accept either JSON null or an absent key. If a key is repeated,
                // the last value read wins.
                2 -> signedUrlInfo = nullableSignedUrlInfoAdapter.fromJson(reader)
                3 -> errorInfo = nullableSignedUrlErrorInfoAdapter.fromJson(reader)
                4 -> generator = nullableStringAdapter.fromJson(reader)
                5 -> url = nullableStringAdapter.fromJson(reader)
                6 -> authActionInfo = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // For example, {"enabled": true} on its own gets here with authenticateProbes still null,
        // so the next line throws a missing-property error.
        val enabledValue = enabled ?: throw Util.missingProperty("enabled", "enabled", reader)
        val authenticateProbesValue = authenticateProbes ?: throw Util.missingProperty("authenticateProbes", "authenticate_probes", reader)

        return AuthInfo(
                enabled = enabledValue,
                authenticateProbes = authenticateProbesValue,
                signedUrlInfo = signedUrlInfo,
                errorInfo = errorInfo,
                generator = generator,
                url = url,
                authActionInfo = authActionInfo
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthInfo?) {
        // A null value fails at once, and the message points to nullSafe for writing nullable
        // values.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Fields are written in the same order as the options table.
        writer.name("enabled")
        booleanAdapter.toJson(writer, value!!.enabled)
        writer.name("authenticate_probes")
        booleanAdapter.toJson(writer, value.authenticateProbes)
        writer.name("signed_url_info")
        nullableSignedUrlInfoAdapter.toJson(writer, value.signedUrlInfo)
        writer.name("error_info")
        nullableSignedUrlErrorInfoAdapter.toJson(writer, value.errorInfo)
        writer.name("generator")
        nullableStringAdapter.toJson(writer, value.generator)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("auth_action_info")
        nullableStringAdapter.toJson(writer, value.authActionInfo)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AuthInfo)"
}
