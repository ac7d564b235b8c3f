/*
 * A mutable path and file name, with a kind from five TypeFile values.
 */
package com.milevo.android.data.model

data class LocalFile(var path: String, var fileName: String, var type: TypeFile) {
    enum class TypeFile {
        Audio, Directory, Image, Video, Other
    }

}
