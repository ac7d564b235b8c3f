/*
 * Names four kinds of content: movies, TV shows, series and recordings.
 */
package app.base

enum class ContentType{
    Movies,TVShows,Series,Recordings
}
