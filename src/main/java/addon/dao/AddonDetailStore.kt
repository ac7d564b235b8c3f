package addon.dao

import com.milevo.android.data.entity.user.AddonDetailEntity
import uh.a_2
import uh.o_2

/**
 * Persists add-on details and reads them back by their string id.
 */
interface AddonDetailStore {
    fun saveAddonDetail(addonDetail: AddonDetailEntity): a_2

    fun getAddonDetail(id: String): o_2<AddonDetailEntity>
}
