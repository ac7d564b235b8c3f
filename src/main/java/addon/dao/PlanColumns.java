/*
 * Maps a UserPlanEntity to and from one flat row. NAMES fixes the column order, columnList and
 * placeholders build the INSERT text from it, bind writes the values in that same order, and read
 * looks each column up by name behind a prefix. The index ranges that read passes to anyNotNull
 * and the counts that bind passes to bindNulls are tied to positions in NAMES. Adding, removing or
 * moving a column therefore means changing all three together. The small string, integer, bool and
 * bind helpers hold the NULL handling that both directions share.
 */
package addon.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.milevo.android.data.entity.user.AdvertisementEntity;
import com.milevo.android.data.entity.user.UserPlanEntity;
import com.milevo.android.data.entity.user.UserPlanFeaturesEntity;
import com.milevo.android.data.persistance.db.Converters;

import java.util.List;
import java.util.Map;

/**
 * The 44 columns a UserPlanEntity is flattened into: the plans table holds them bare, users under
 * the user_plan_ prefix and addons under plan_. Reads follow Room's embedded rules: the
 * advertisement, its sections, its section channels and the subscription are null when all of
 * their columns are NULL; the features are always built. Booleans are stored as 0/1, and maps,
 * lists and VAST tags as JSON text through Converters.
 */
public final class PlanColumns {
    /**
     * Indexes 0-16 are the plan's own fields and 17-26 the features. 27-40 are the advertisement:
     * provider 28-29, sections 30-38, section channels 39-40. 41-43 are the subscription. Read's
     * anyNotNull ranges and bind's order depend on exactly these positions, so NAMES.length must
     * stay 44.
     */
    public static final String[] NAMES = {"id", "code", "name", "allowedDevices", "isFree", "powerSaving",
            "anonymous", "offerClaim", "offerSubClaim", "upgradeButtonText", "upgradeLink", "offerIcon",
            "badge", "colorHex", "defaultChannel", "channelCodes", "incremental", "up_id", "up_code",
            "up_name", "up_calviBex", "up_allowRecord", "up_timeShift", "up_startOver", "up_chromecast",
            "up_channelOrdering", "up_p2p", "ad_enabled", "ad_adsProvider_code", "ad_adsProvider_endpoint",
            "ad_sections_vastTags_list", "ad_sections_impressions_periodicity",
            "ad_sections_impressions_number", "ad_sections_window_minDuration",
            "ad_sections_window_maxDuration", "ad_sections_adsNumPrerolsBvod_u7d",
            "ad_sections_adsNumPrerolsBvod_npvr", "ad_sections_adsNumPrerolsBvod_restart",
            "ad_sections_adsNumPrerolsFvod_vod", "ad_sectionChannels_impressions_periodicity",
            "ad_sectionChannels_impressions_number", "subscription_planExpires",
            "subscription_parentAmazonSku", "subscription_subscriptionPeriodicity"};

    private PlanColumns() {
    }

    /** The quoted column list of an INSERT, each name behind the prefix. */
    public static String columnList(final String prefix) {
        final StringBuilder sb = new StringBuilder();
        for (String name : NAMES) {
            // The separator test works because every appended piece is non-empty. For example,
            // prefix "plan_" yields `plan_id`,`plan_code`,... with no leading comma.
            sb.append(sb.length() == 0 ? "" : ",").append('`').append(prefix).append(name).append('`');
        }
        return sb.toString();
    }

    /** "?,?,...": count placeholders. */
    public static String placeholders(final int count) {
        final StringBuilder sb = new StringBuilder();
        // A count of 3 gives "?,?,?", and a count of 0 gives an empty string.
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    /**
     * Reads the row the cursor is already on; the caller does the positioning. Every column is
     * looked up by name (p plus a NAMES entry), so a cursor lacking any of them makes the lookup
     * throw. PlanDao passes an empty p.
     */
    public static UserPlanEntity read(final Cursor c, final String p, final Converters converters) {
        // Built without a range check, unlike the nested parts below. Only timeShift and p2p keep
        // NULL as null; the other flags go through bool.
        final UserPlanFeaturesEntity features = new UserPlanFeaturesEntity(string(c, p + "up_id"),
                string(c, p + "up_code"), string(c, p + "up_name"), bool(c, p + "up_calviBex"),
                bool(c, p + "up_allowRecord"), boolOrNull(c, p + "up_timeShift"), bool(c, p + "up_startOver"),
                bool(c, p + "up_chromecast"), bool(c, p + "up_channelOrdering"), boolOrNull(c, p + "up_p2p"));
        AdvertisementEntity ad = null;
        // Columns 27-40. Any non-NULL value among them, even ad_enabled alone, creates the
        // advertisement. Each nested part is then null or built according to its own narrower
        // range.
        if (anyNotNull(c, p, 27, 41)) {
            AdvertisementEntity.AdsProviderEntity provider = null;
            if (anyNotNull(c, p, 28, 30)) {
                provider = new AdvertisementEntity.AdsProviderEntity(string(c, p + "ad_adsProvider_code"),
                        string(c, p + "ad_adsProvider_endpoint"));
            }
            AdvertisementEntity.SponsoredSectionsEntity sections = null;
            // Range 30-38 covers the sections' nine columns. For example, a row whose only
            // non-NULL section value is window_minDuration still gets sections: tags, impressions,
            // bvod and fvod are null, and the window is read from its two columns.
            if (anyNotNull(c, p, 30, 39)) {
                final String tags = string(c, p + "ad_sections_vastTags_list");
                // NULL tag text gives a null tag list rather than an empty one; otherwise
                // Converters parses the JSON text.
                final AdvertisementEntity.VastTagListEntity vastTags = tags == null ? null
                        : new AdvertisementEntity.VastTagListEntity(converters.stringToRoomSerializableList(tags));
                AdvertisementEntity.ImpressionsEntity impressions = null;
                if (anyNotNull(c, p, 31, 33)) {
                    impressions = new AdvertisementEntity.ImpressionsEntity(
                            string(c, p + "ad_sections_impressions_periodicity"),
                            intOrNull(c, p + "ad_sections_impressions_number"));
                }
                // The window has no range check of its own and is built whenever sections are,
                // from two integer reads.
                final AdvertisementEntity.AdsWindowEntity window = new AdvertisementEntity.AdsWindowEntity(
                        integer(c, p + "ad_sections_window_minDuration"),
                        integer(c, p + "ad_sections_window_maxDuration"));
                AdvertisementEntity.AdsNumPrerolsBvodEntity bvod = null;
                // Columns 35-37, the three BVOD counts.
                if (anyNotNull(c, p, 35, 38)) {
                    bvod = new AdvertisementEntity.AdsNumPrerolsBvodEntity(
                            intOrNull(c, p + "ad_sections_adsNumPrerolsBvod_u7d"),
                            intOrNull(c, p + "ad_sections_adsNumPrerolsBvod_npvr"),
                            intOrNull(c, p + "ad_sections_adsNumPrerolsBvod_restart"));
                }
                AdvertisementEntity.AdsNumPrerolsFvodEntity fvod = null;
                // Only column 38, the single FVOD count.
                if (anyNotNull(c, p, 38, 39)) {
                    fvod = new AdvertisementEntity.AdsNumPrerolsFvodEntity(
                            intOrNull(c, p + "ad_sections_adsNumPrerolsFvod_vod"));
                }
                sections = new AdvertisementEntity.SponsoredSectionsEntity(vastTags, impressions, window, bvod, fvod);
            }
            AdvertisementEntity.SectionChannelsEntity sectionChannels = null;
            // Columns 39-40. When either holds a value, both the channels wrapper and the
            // impressions inside it are built.
            if (anyNotNull(c, p, 39, 41)) {
                sectionChannels = new AdvertisementEntity.SectionChannelsEntity(new AdvertisementEntity.ImpressionsEntity(
                        string(c, p + "ad_sectionChannels_impressions_periodicity"),
                        intOrNull(c, p + "ad_sectionChannels_impressions_number")));
            }
            // ad_enabled was already part of the 27-40 check. An ad with only enabled set
            // therefore has null provider, sections and section channels.
            ad = new AdvertisementEntity(boolOrNull(c, p + "ad_enabled"), provider, sections, sectionChannels);
        }
        UserPlanEntity.PlanSubscriptionEntity subscription = null;
        // Columns 41-43, the last three of NAMES.
        if (anyNotNull(c, p, 41, 44)) {
            subscription = new UserPlanEntity.PlanSubscriptionEntity(intOrNull(c, p + "subscription_planExpires"),
                    string(c, p + "subscription_parentAmazonSku"),
                    converters.stringToSubscriptionPeriodicity(string(c, p + "subscription_subscriptionPeriodicity")));
        }
        // The constructor's argument order differs from NAMES (features and the ad sit mid-list),
        // which is why every value is fetched by name rather than position. A NULL JSON column
        // reaches its converter as null, because string returns null for it.
        return new UserPlanEntity(string(c, p + "id"), string(c, p + "code"), string(c, p + "name"),
                integer(c, p + "allowedDevices"), features, boolOrNull(c, p + "isFree"),
                boolOrNull(c, p + "powerSaving"), ad, bool(c, p + "anonymous"),
                converters.roomJsonToHashMap(string(c, p + "offerClaim")),
                converters.roomJsonToHashMap(string(c, p + "offerSubClaim")),
                converters.roomJsonToHashMap(string(c, p + "upgradeButtonText")), string(c, p + "upgradeLink"),
                string(c, p + "offerIcon"), string(c, p + "badge"), string(c, p + "colorHex"), subscription,
                string(c, p + "defaultChannel"), converters.stringToList(string(c, p + "channelCodes")),
                boolOrNull(c, p + "incremental"));
    }

    /** Binds the 44 plan values from index start on; returns the index after the last one. */
    public static int bind(final SupportSQLiteStatement s, int i, final UserPlanEntity plan, final Converters converters) {
        // Each bind post-increments i, so the order of these calls must be the column order of
        // NAMES and of the INSERT text. Swapping two lines swaps the stored values.
        bindString(s, i++, plan.getId());
        bindString(s, i++, plan.getCode());
        bindString(s, i++, plan.getName());
        // allowedDevices and anonymous are bound straight from primitives. The nullable flags go
        // through bindBool, which stores null as NULL.
        s.bindLong(i++, plan.getAllowedDevices());
        bindBool(s, i++, plan.isFree());
        bindBool(s, i++, plan.getPowerSaving());
        s.bindLong(i++, plan.getAnonymous() ? 1 : 0);
        bindString(s, i++, converters.stringMapToString(plan.getOfferClaim()));
        bindString(s, i++, converters.stringMapToString(plan.getOfferSubClaim()));
        bindString(s, i++, converters.stringMapToString(plan.getUpgradeButtonText()));
        bindString(s, i++, plan.getUpgradeLink());
        bindString(s, i++, plan.getOfferIcon());
        bindString(s, i++, plan.getBadge());
        bindString(s, i++, plan.getColorHex());
        bindString(s, i++, plan.getDefaultChannel());
        bindString(s, i++, converters.listToString(plan.getChannelCodes()));
        bindBool(s, i++, plan.getIncremental());
        final UserPlanFeaturesEntity up = plan.getFeatures();
        if (up != null) {
            bindString(s, i++, up.getId());
            bindString(s, i++, up.getCode());
            bindString(s, i++, up.getName());
            s.bindLong(i++, up.getCalviBex() ? 1 : 0);
            s.bindLong(i++, up.getAllowRecord() ? 1 : 0);
            bindBool(s, i++, up.getTimeShift());
            s.bindLong(i++, up.getStartOver() ? 1 : 0);
            s.bindLong(i++, up.getChromecast() ? 1 : 0);
            s.bindLong(i++, up.getChannelOrdering() ? 1 : 0);
            bindBool(s, i++, up.getP2p());
        } else {
            // Absent features still use up their 10 slots (NAMES 17-26), so every later column
            // keeps its position.
            i = bindNulls(s, i, 10);
        }
        final AdvertisementEntity ad = plan.getAdvertisement();
        if (ad == null) {
            // The 14 slots are enabled, 2 provider values, 9 section values and 2 section-channel
            // values, matching NAMES 27-40.
            i = bindNulls(s, i, 14);
        } else {
            bindBool(s, i++, ad.getEnabled());
            final AdvertisementEntity.AdsProviderEntity provider = ad.getAdsProvider();
            bindString(s, i++, provider == null ? null : provider.getCode());
            bindString(s, i++, provider == null ? null : provider.getEndpoint());
            final AdvertisementEntity.SponsoredSectionsEntity sections = ad.getSections();
            if (sections == null) {
                // Nine slots for NAMES 30-38, which keeps the section-channel values at 39-40.
                i = bindNulls(s, i, 9);
            } else {
                final AdvertisementEntity.VastTagListEntity tags = sections.getVastTagsEntity();
                bindString(s, i++, tags == null ? null : converters.vastTagListToString(tags.getList()));
                final AdvertisementEntity.ImpressionsEntity impressions = sections.getImpressions();
                bindString(s, i++, impressions == null ? null : impressions.getPeriodicity());
                bindInt(s, i++, impressions == null ? null : impressions.getNumber());
                s.bindLong(i++, sections.getAdsWindow().getMinDuration());
                s.bindLong(i++, sections.getAdsWindow().getMaxDuration());
                final AdvertisementEntity.AdsNumPrerolsBvodEntity bvod = sections.getAdsNumPrerolsBvod();
                bindInt(s, i++, bvod == null ? null : bvod.getU7d());
                bindInt(s, i++, bvod == null ? null : bvod.getNpvr());
                bindInt(s, i++, bvod == null ? null : bvod.getRestart());
                final AdvertisementEntity.AdsNumPrerolsFvodEntity fvod = sections.getAdsNumPrerolsFvod();
                bindInt(s, i++, fvod == null ? null : fvod.getVod());
            }
            final AdvertisementEntity.SectionChannelsEntity channels = ad.getSectionChannels();
            // A missing channels object and a missing impressions inside it both come out as the
            // same two NULLs.
            final AdvertisementEntity.ImpressionsEntity channelImpressions = channels == null ? null : channels.getImpressions();
            bindString(s, i++, channelImpressions == null ? null : channelImpressions.getPeriodicity());
            bindInt(s, i++, channelImpressions == null ? null : channelImpressions.getNumber());
        }
        final UserPlanEntity.PlanSubscriptionEntity subscription = plan.getPlanSubsciption();
        if (subscription == null) {
            // Three slots for NAMES 41-43.
            i = bindNulls(s, i, 3);
        } else {
            bindInt(s, i++, subscription.getPlanExpires());
            bindString(s, i++, subscription.getParentAmazonSku());
            bindString(s, i++, converters.subscriptionPeriodicityToString(subscription.getSubscriptionPeriodicity()));
        }
        // Starting at 1, as PlanDao does, this returns 45, one past the 44th placeholder.
        return i;
    }

    /** True when a column among NAMES[from, to) behind the prefix holds a value. */
    private static boolean anyNotNull(final Cursor c, final String p, final int from, final int to) {
        // Stops at the first non-NULL value, and from == to gives false. A missing column throws
        // from the lookup instead of counting as NULL.
        for (int n = from; n < to; n++) {
            if (!c.isNull(CursorUtil.getColumnIndexOrThrow(c, p + NAMES[n]))) {
                return true;
            }
        }
        return false;
    }

    public static String string(final Cursor c, final String column) {
        final int index = CursorUtil.getColumnIndexOrThrow(c, column);
        // Checks isNull first, so NULL comes back as null and not as whatever getString would
        // give.
        return c.isNull(index) ? null : c.getString(index);
    }

    /**
     * No NULL check; this serves the columns that become Java int fields.
     */
    public static int integer(final Cursor c, final String column) {
        return c.getInt(CursorUtil.getColumnIndexOrThrow(c, column));
    }

    public static Integer intOrNull(final Cursor c, final String column) {
        final int index = CursorUtil.getColumnIndexOrThrow(c, column);
        return c.isNull(index) ? null : c.getInt(index);
    }

    public static boolean bool(final Cursor c, final String column) {
        // Any nonzero value is true: 1 and 2 both read as true, and only 0 reads as false.
        return integer(c, column) != 0;
    }

    public static Boolean boolOrNull(final Cursor c, final String column) {
        // Three states: NULL gives null, 0 gives false, anything else true. bindBool writes them
        // back as NULL, 0 and 1.
        final Integer value = intOrNull(c, column);
        return value == null ? null : value != 0;
    }

    public static void bindString(final SupportSQLiteStatement s, final int i, final String value) {
        // A null value becomes SQL NULL, because bindString itself takes no null.
        if (value == null) {
            s.bindNull(i);
        } else {
            s.bindString(i, value);
        }
    }

    public static void bindInt(final SupportSQLiteStatement s, final int i, final Integer value) {
        if (value == null) {
            s.bindNull(i);
        } else {
            // The Integer unboxes and widens to long for bindLong.
            s.bindLong(i, value);
        }
    }

    public static void bindBool(final SupportSQLiteStatement s, final int i, final Boolean value) {
        if (value == null) {
            s.bindNull(i);
        } else {
            // Stores true as 1 and false as 0, the encoding that bool and boolOrNull read back.
            s.bindLong(i, value ? 1 : 0);
        }
    }

    public static int bindNulls(final SupportSQLiteStatement s, int i, final int count) {
        // Advances i by count. For example, i=18 with count=10 binds 18..27 and returns 28, the
        // slot of ad_enabled.
        for (int n = 0; n < count; n++) {
            s.bindNull(i++);
        }
        return i;
    }
}
