/*
 * Converts an add-on detail entity into the AddonDetail model, turning missing text fields into
 * empty strings and handing the nested plan to UserPlanEntityMapper.mapUserPlan.
 */
package com.milevo.android.data.entity.user.mapper

import com.milevo.android.data.entity.user.AddonDetailEntity
import com.milevo.android.data.model.AddonDetail

object AddonDetailEntityMapper {

    /**
     * The Pictures wrapper is always created, and all three of its fields are null when
     * entity.images is null. The plan goes through mapUserPlan, so a plan without features makes
     * this call throw.
     */
    internal fun mapAddonDetail(entity: AddonDetailEntity) = AddonDetail(
            images = AddonDetail.Pictures(
                    background = entity.images?.background,
                    poster = entity.images?.poster,
                    photo = entity.images?.photo,
            ),
            id = entity.id,
            code = entity.code.orEmpty(),
            title = entity.title.orEmpty(),
            name = entity.name.orEmpty(),
            description = entity.description.orEmpty(),
            plan = UserPlanEntityMapper.mapUserPlan(entity.userPlanEntity),
            planId = entity.planId.orEmpty(),
            logoColor = entity.logoColor.orEmpty(),
            offerClaim = entity.offerClaim.orEmpty(),
            parentalControl = entity.controlParental,
    )
}
