/*
 * Converts between stored column values and in-memory types: lists and maps become JSON text
 * through Gson and back, and Date becomes epoch milliseconds and back. Every method returns null
 * for null input, except dateToTimestamp, which falls back to the current time. Each call builds a
 * new Gson, and the anonymous TypeToken subclasses keep the generic element types so Gson builds
 * the declared classes. Several methods pair up, such as userPlanListToString with
 * stringToExtraPlanList, so text written by one is read back by the other.
 */
package com.milevo.android.data.persistance.db

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.entity.user.AdvertisementEntity
import com.milevo.android.data.entity.user.CurrentPlanSubscriptionEntity
import com.milevo.android.data.entity.user.UserPlanEntity
import com.milevo.android.data.model.ChannelService
import com.milevo.android.data.model.UpgradablePlan

import java.util.ArrayList
import java.util.Date

class Converters {
    fun stringToChannelServiceList(data: String?): ArrayList<ChannelService>? {
        return data?.let {
            // The !! throws NullPointerException when Gson returns null, as it does for text
            // holding only the JSON literal null, instead of returning a null list.
            Gson().fromJson<ArrayList<ChannelService>>(it, object : TypeToken<ArrayList<ChannelService>>() {}.type)!!
        }
    }

    fun userPlanListToString(users: ArrayList<UserPlanEntity>?): String? {
        return users?.let {
            Gson().toJson(it)
        }
    }

    fun stringToExtraPlanList(data: String?): ArrayList<UserPlanEntity>? {
        return data?.let {
            // Reads text written by userPlanListToString back into UserPlanEntity objects; a JSON
            // null throws here because of the !!.
            Gson().fromJson<ArrayList<UserPlanEntity>>(it, object : TypeToken<ArrayList<UserPlanEntity>>() {}.type)!!
        }
    }

    fun timestampToDate(value: Long?): Date? {
        // The stored number is taken as milliseconds since the epoch, so 1000 gives a Date one
        // second after it.
        return value?.let { Date(it) }
    }

    fun dateToTimestamp(date: Date?): Long? {
        // A null Date is stored as the current time rather than as null, so timestampToDate never
        // returns null for values written here.
        return date?.time ?: System.currentTimeMillis()
    }

    fun incrementalPlansToString(incrementalPlans: Map<String, CurrentPlanSubscriptionEntity.IncrementalPlanEntity>?): String? {
        return incrementalPlans?.let {
            Gson().toJson(it)
        }
    }

    fun stringToIncrementalPlans(data: String?): Map<String, CurrentPlanSubscriptionEntity.IncrementalPlanEntity>? {
        return data?.let {
            // Unlike the list readers there is no !!, so a JSON null comes back as a null map
            // instead of throwing.
            Gson().fromJson<Map<String, CurrentPlanSubscriptionEntity.IncrementalPlanEntity>>(
                it,
                object : TypeToken<Map<String, CurrentPlanSubscriptionEntity.IncrementalPlanEntity>>() {}.type
            )
        }
    }

    fun stringToList(data: String?): List<String>? {
        return data?.let {
            Gson().fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type)!!
        }
    }

    fun stringMapToString(stringMap: Map<String, String>?): String? {
        return stringMap?.let { Gson().toJson(it) }
    }

    fun roomJsonToHashMap(data: String?): Map<String, String>? {
        return data?.let {
            // Reads back the JSON written by stringMapToString; a JSON null gives a null map, not
            // an exception.
            Gson().fromJson<Map<String, String>>(it, object : TypeToken<Map<String, String>>() {}.type)
        }
    }

    fun vastTagListToString(list: ArrayList<AdvertisementEntity.VastTagEntity>?): String? {
        return list?.let{
            Gson().toJson(it)
        }
    }

    fun stringToRoomSerializableList(data: String?): ArrayList<AdvertisementEntity.VastTagEntity>? {
        return data?.let{
            // Reads back text written by vastTagListToString; the !! makes a JSON null throw
            // rather than return null.
            Gson().fromJson<ArrayList<AdvertisementEntity.VastTagEntity>>(
                it,
                object : TypeToken<ArrayList<AdvertisementEntity.VastTagEntity>>() {}.type
            )!!
        }
    }

    fun stringToExportMetadataPartyArrayList(data: String?): ArrayList<ChannelEntity.ExportMetadataParty>? {
        return data?.let {
            // Has no !!, so a JSON null yields a null list here.
            Gson().fromJson<ArrayList<ChannelEntity.ExportMetadataParty>>(
                it,
                object : TypeToken<ArrayList<ChannelEntity.ExportMetadataParty>>() {}.type
            )
        }
    }

    fun subscriptionPeriodicityToString(data: Map<String, UserPlanEntity.PlanSubscriptionEntity.PeriodicityEntity?>?): String? {
        return data?.let {
            Gson().toJson(it)
        }
    }

    fun stringToSubscriptionPeriodicity(data: String?): Map<String, UserPlanEntity.PlanSubscriptionEntity.PeriodicityEntity?>? {
        return data?.let {
            // Map values are declared nullable, so a key may map to null after reading; a JSON
            // null for the whole map also gives null.
            Gson().fromJson<Map<String, UserPlanEntity.PlanSubscriptionEntity.PeriodicityEntity?>>(
                it,
                object : TypeToken<Map<String, UserPlanEntity.PlanSubscriptionEntity.PeriodicityEntity?>>() {}.type
            )
        }
    }

    fun stringToUpgradablePlansList(data: String?): ArrayList<UpgradablePlan>? {
        return data?.let {
            // The !! makes a JSON null throw instead of returning a null list.
            Gson().fromJson<ArrayList<UpgradablePlan>>(it, object : TypeToken<ArrayList<UpgradablePlan>>() {}.type)!!
        }
    }

    fun listToString(data: List<String>?): String? {
        return data?.let {
            val type = object : TypeToken<List<String>>() {}.type
            // Passing the type makes Gson serialize by the declared List<String> type rather than
            // by the runtime list class.
            Gson().toJson(it, type)
        }
    }
}
