/*
 * Serves search suggestions to the system search through a read-only content provider. Each query
 * builds a new SearchRepository from the application's dependency component. It uses an exact
 * channel lookup when the limit parameter is 1 and the full search otherwise. The suggestions
 * become rows of a MatrixCursor laid out as SUGGEST_COLUMNS. Search errors are logged and give a
 * cursor with no rows, and insert, update and delete throw UnsupportedOperationException.
 */
package com.milevo.tvapp.provider

import android.app.SearchManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import channels.ChannelSources
import com.milevo.tvapp.TVUpApplication
import app.di.AppComponent
import app.epg.SectionRepositories
import logging.Logger2
import usecase.ChannelRepository
import utils.getIntQueryParam

/**
 * Both lateinit fields are assigned only inside query; reading them before the first query throws.
 */
class TvContentProvider : ContentProvider() {
    lateinit var tvupSearch: SearchRepository
    lateinit var logger: Logger2

    /**
     * Nothing is prepared here; dependencies are resolved on every query call.
     */
    override fun onCreate(): Boolean {
        return true
    }

    /**
     * Only paths starting with /search_suggest_query report the suggestion MIME type; any other
     * path returns null.
     */
    override fun getType(uri: Uri): String? {
        return if (uri.path?.startsWith("/search_suggest_query") == true) {
            SearchManager.SUGGEST_MIME_TYPE
        } else null
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor {
        // Throws ClassCastException when the application is not a TVUpApplication.
        val tvupApplication = context?.applicationContext as TVUpApplication
        // A second unchecked cast, which throws ClassCastException if the component is not an
        // AppComponent.
        val appComponent = tvupApplication.internalAppComponent as AppComponent

        // The settings object serves as the StringResolver, and the storage provider serves as the
        // logger.
        tvupSearch = SearchRepository(
            ChannelRepository(appComponent.channelProvider.get()),
            ChannelSources(
                appComponent.playlistProvider.get(),
                appComponent.channelProvider.get()
            ),
            SectionRepositories(
                appComponent.playlistProvider.get(),
                appComponent.channelProvider.get(),
                appComponent.createSessionHelper()
            ),
            appComponent.createAppSettings(),
            appComponent.storageProvider.get()
        )
        // The same storage provider object as the repository logger.
        logger = appComponent.storageProvider.get()


        val result: ArrayList<SearchSuggestion> = ArrayList()

        // The limit defaults to 10; the value 1 switches to findExactChannel below.
        val maxResults = getIntQueryParam(uri, parameter = SearchManager.SUGGEST_PARAMETER_LIMIT, 10)
        val action = getIntQueryParam(uri, parameter = "action", 1)
        val queryString  = selectionArgs?.get(0) ?: ""

        result.addAll(
            try {
                // findExactChannel returns one suggestion, while searchSuggestions returns channel
                // matches first and then programs.
                if (maxResults == 1) tvupSearch.findExactChannel(queryString) else tvupSearch.searchSuggestions(queryString, maxResults)
            } catch (e: Exception) {
                // Any Exception, including those rethrown by blockingGet, is logged, and the
                // result list stays empty.
                tvupSearch.logger.logError(e)
                emptyList()
            }
        )

        logger.log2("TVContentProvider", "query · uri: $uri - ${selectionArgs.contentToString()}", Logger2.LogLevel.INFO)
        logger.log2("TVContentProvider", "result size: ${result.size}", Logger2.LogLevel.INFO)

        // The capacity hint equals the number of rows that will be added.
        val cursor = MatrixCursor(SUGGEST_COLUMNS, result.size)

        result.forEach { suggestion ->
            val item = arrayListOf<Any?>()

            // Values are added in the exact order of SUGGEST_COLUMNS; changing one order without
            // the other shifts every column.
            item.add(suggestion.title)
            item.add(suggestion.description)
            item.add(suggestion.cardImage)
            item.add(suggestion.contentType)
            item.add(suggestion.intentAction)
            item.add(suggestion.intentData)
            // The live flag is written as the string "1" or "0".
            item.add(if (suggestion.isLive) "1" else "0")
            // A width or height of 0 is written as null; both suggestion builders set 1920x1080.
            item.add(if (suggestion.videoWidth == 0) null else suggestion.videoWidth.toString())
            item.add(if (suggestion.videoHeight == 0) null else suggestion.videoHeight.toString())
            item.add(suggestion.productionYear)
            // Only a duration of 0 becomes null, so channel suggestions write "-1".
            item.add(if (suggestion.durationMillis == 0L) null else suggestion.durationMillis.toString())

            cursor.addRow(item)
        }

        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        throw UnsupportedOperationException()
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException()
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException()
    }

    /**
     * channelId, channelNumber and priority are carried along but never written to the cursor.
     */
    data class SearchSuggestion(
        val channelId: String = "",
        val channelNumber: String? = null,
        val title: String? = null,
        val description: String? = null,
        val contentType: String? = null,
        val cardImage: String? = null,
        val intentAction: String? = null,
        val intentData: String? = null,
        val isLive: Boolean = false,
        val videoWidth: Int = 0,
        val videoHeight: Int = 0,
        val productionYear: String? = null,
        val durationMillis: Long = 0,
        val priority: Long = 0
    ) {
        /**
         * Used in the repository's channel log, so it lists only the id, number and title.
         */
        override fun toString(): String {
            return "channelName: $channelId, channelNumber: $channelNumber, title: $title"
        }
    }

    companion object {
        /**
         * Column order must match the row values built in query.
         */
        val SUGGEST_COLUMNS = arrayOf(
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_TEXT_2,
            SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
            SearchManager.SUGGEST_COLUMN_CONTENT_TYPE,
            SearchManager.SUGGEST_COLUMN_INTENT_ACTION,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA,
            SearchManager.SUGGEST_COLUMN_IS_LIVE,
            SearchManager.SUGGEST_COLUMN_VIDEO_WIDTH,
            SearchManager.SUGGEST_COLUMN_VIDEO_HEIGHT,
            SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR,
            SearchManager.SUGGEST_COLUMN_DURATION,
        )
    }
}
