package addon.dao

import com.milevo.android.data.entity.user.UserPlaybackEntity
import uh.a_2
import uh.o_2

/**
 * Playback entries keyed by ucode, saved singly or as a list.
 */
interface PlaybackStore {
    fun clearPlaybacks(): a_2

    fun deletePlayback(ucode: String): a_2

    fun savePlayback(userPlayback: UserPlaybackEntity): a_2

    fun savePlaybacks(userPlaybacks: List<UserPlaybackEntity>): a_2

    fun getPlayback(ucode: String): o_2<UserPlaybackEntity>
}
