package com.milevo.android.data.entity.media

import com.google.gson.annotations.SerializedName

// Значения по умолчанию дают конструктор без аргументов
data class MediaPlayResponseEntity(
        private val ok: Boolean = true,
        @SerializedName("error_code") private val errorCode: String = ""
)
