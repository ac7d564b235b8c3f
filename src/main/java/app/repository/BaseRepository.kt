package app.repository

/**
 * A repository of the signed-in user's data (the user, the channel list) that is dropped on
 * sign-out.
 */
interface BaseRepository : CacheClearable
