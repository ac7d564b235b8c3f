/*
 * Persists the signed-in user and that user's channel list behind RxJava types. Writes go through
 * two INSERT OR REPLACE adapters inside transactions, clears go through execute with shared DELETE
 * statements, and reads run their cursor only on subscription. A user is stored as one wide row.
 * bindUser fills the placeholders in the order the insert lists its columns: the user columns, the
 * plan columns PlanColumns gives under user_plan_, then the currentPlanSubscription_ and parental_
 * columns. readUser rebuilds the nested entities from those columns by name. Adding or moving a
 * column means changing the name array, bindUser's order and readUser together.
 */
package dao;

import static addon.dao.PlanColumns.bindBool;
import static addon.dao.PlanColumns.bindInt;
import static addon.dao.PlanColumns.bindString;
import static addon.dao.PlanColumns.bool;
import static addon.dao.PlanColumns.boolOrNull;
import static addon.dao.PlanColumns.intOrNull;
import static addon.dao.PlanColumns.integer;
import static addon.dao.PlanColumns.string;

import addon.dao.PlanColumns;
import addon.dao.UserStore;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.milevo.android.data.entity.channel.UserChannelListItemEntity;
import com.milevo.android.data.entity.user.CarrierEntity;
import com.milevo.android.data.entity.user.CurrentPlanSubscriptionEntity;
import com.milevo.android.data.entity.user.ParentalEntity;
import com.milevo.android.data.entity.user.UserEntity;
import com.milevo.android.data.persistance.db.Converters;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the signed-in user (users, one row per userid) and the user's own channel list
 * (user_channel_list, one row per dial), in the shape of the Room-generated DAOs in addon.dao.
 * The carrier, the plan (user_plan_), the current subscription and the parental settings are
 * flattened into the users row; each optional one reads back as null when all its columns are
 * NULL.
 */
public final class UserDaoImpl implements UserStore {
    /**
     * These are the users columns that come before the plan, in bind order. There are 56 names, so
     * the carrier group ends at placeholder 56 and the plan starts at 57.
     */
    private static final String[] USER_COLUMNS = {"userid", "id", "token", "status", "username", "name",
            "email", "postcode", "city", "lang", "paired", "conditionsAccepted", "changePassword", "mobile",
            "updated", "autoStart", "anonymousUserId", "isAmazonUserAccount", "amazonUserId", "amazonToken",
            "isGoogleUserAccount", "googleUserId", "googleToken", "extraPlans", "norvaRen", "pinEnabled",
            "carrier_uid", "carrier_id", "carrier_code", "carrier_name", "carrier_isHotel", "carrier_logo",
            "carrier_logoGris", "carrier_logoBlanco", "carrier_logoServicio", "carrier_urlWipeOut",
            "carrier_imageMultimedia", "carrier_imageHello", "carrier_urlQR", "carrier_urlPms",
            "carrier_urlServices", "carrier_isP2P", "carrier_languages", "carrier_autoStart",
            "carrier_freemiumFilter", "carrier_upgradeLandingUrl", "carrier_moreContentEnabled",
            "carrier_mySpaceEnabled", "carrier_iapGoogleEnabled", "carrier_background_name",
            "carrier_background_backgroundImg", "carrier_background_backgroundImgCard", "carrier_p2p_isP2P",
            "carrier_p2p_platforms", "carrier_cdnBalancer_active", "carrier_cdnBalancer_platforms"};

    /**
     * The 14 subscription fields, stored under the currentPlanSubscription_ prefix. readUser takes
     * them by position 0 to 13, so this order must match the constructor arguments there and the
     * bind order in bindUser.
     */
    private static final String[] SUBSCRIPTION_COLUMNS = {"packageName", "orderId", "status", "beginDate",
            "nextRenewal", "planId", "plan", "paymentDate", "firstPaymentDate", "periodicity", "paymentMethod",
            "createdByProductCheckout", "paymentStatus", "incrementalPlans"};

    /**
     * The 5 parental fields, stored under the parental_ prefix. Here they only name the insert's
     * columns and give the count of NULLs bound when parental is absent.
     */
    private static final String[] PARENTAL_COLUMNS = {"enabled", "pin", "age", "filterAdultChannels", "timeFrames"};

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

    private final EntityInsertionAdapter<UserChannelListItemEntity> __insertionAdapterOfUserChannelListItemEntity;

    private final SharedSQLiteStatement __preparedStmtOfClearUser;

    private final SharedSQLiteStatement __preparedStmtOfClearUserChannels;

    /**
     * One Converters instance serves every bind and read of the date, list and plan fields.
     */
    private final Converters __converters = new Converters();

    public UserDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
            @Override
            public String createQuery() {
                // Each user column is written as `name`, and the last of those commas joins onto
                // the list PlanColumns.columnList gives for user_plan_. The subscription and
                // parental columns then add their own leading comma.
                final StringBuilder columns = new StringBuilder();
                for (String column : USER_COLUMNS) {
                    columns.append('`').append(column).append("`,");
                }
                columns.append(PlanColumns.columnList("user_plan_"));
                for (String column : SUBSCRIPTION_COLUMNS) {
                    columns.append(",`currentPlanSubscription_").append(column).append('`');
                }
                for (String column : PARENTAL_COLUMNS) {
                    columns.append(",`parental_").append(column).append('`');
                }
                // The placeholder count is 56 + PlanColumns.NAMES.length + 14 + 5, which is 75
                // more than the number of plan columns. It must equal the number of values
                // bindUser binds.
                final int count = USER_COLUMNS.length + PlanColumns.NAMES.length + SUBSCRIPTION_COLUMNS.length
                        + PARENTAL_COLUMNS.length;
                return "INSERT OR REPLACE INTO `users` (" + columns + ") VALUES (" + PlanColumns.placeholders(count) + ")";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final UserEntity entity) {
                bindUser(statement, entity);
            }
        };
        this.__insertionAdapterOfUserChannelListItemEntity = new EntityInsertionAdapter<UserChannelListItemEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `user_channel_list` (`dial`,`channelName`,`hidden`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final UserChannelListItemEntity entity) {
                // hidden is stored as 1 or 0 and read back through bool.
                statement.bindLong(1, entity.getDial());
                bindString(statement, 2, entity.getChannelName());
                statement.bindLong(3, entity.getHidden() ? 1 : 0);
            }
        };
        this.__preparedStmtOfClearUser = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM users";
            }
        };
        this.__preparedStmtOfClearUserChannels = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM user_channel_list";
            }
        };
    }

    @Override
    public Completable clearUser() {
        // Deletes every row of users, since the statement has no WHERE, inside a transaction in
        // execute.
        return Completable.fromCallable(() -> execute(__preparedStmtOfClearUser));
    }

    @Override
    public Completable clearUserChannels() {
        return Completable.fromCallable(() -> execute(__preparedStmtOfClearUserChannels));
    }

    /**
     * Whether the stored user is on the anonymous plan; completes empty when no user is stored.
     */
    @Override
    public Maybe<Boolean> isAnonymous() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT user_plan_anonymous FROM users LIMIT 1", 0);
        return Maybe.fromCallable(() -> {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // Column 0 is user_plan_anonymous, and any non-zero integer maps to true.
                return _cursor.moveToFirst() ? _cursor.getInt(0) != 0 : null;
            } finally {
                _cursor.close();
            }
        });
    }

    @Override
    public Maybe<UserEntity> getUser() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM users LIMIT 1", 0);
        return Maybe.fromCallable(() -> {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // readUser builds the entity from the first row returned. An empty table makes the
                // callable return null, so the Maybe completes empty.
                return _cursor.moveToFirst() ? readUser(_cursor) : null;
            } finally {
                _cursor.close();
            }
        });
    }

    @Override
    public Completable saveUser(final UserEntity user) {
        return Completable.fromCallable(() -> {
            __db.beginTransaction();
            try {
                // The insert runs inside a transaction. If binding or inserting throws,
                // endTransaction runs without setTransactionSuccessful and the write rolls back.
                __insertionAdapterOfUserEntity.insert(user);
                __db.setTransactionSuccessful();
                return null;
            } finally {
                __db.endTransaction();
            }
        });
    }

    @Override
    public Completable saveUserChannels(final List<UserChannelListItemEntity> userChannels) {
        return Completable.fromCallable(() -> {
            __db.beginTransaction();
            try {
                // Nothing is deleted first, so stored dials missing from the list stay. To replace
                // the whole list, clearUserChannels must complete before this runs. All items
                // commit or roll back together.
                __insertionAdapterOfUserChannelListItemEntity.insert(userChannels);
                __db.setTransactionSuccessful();
                return null;
            } finally {
                __db.endTransaction();
            }
        });
    }

    @Override
    public Single<List<UserChannelListItemEntity>> getUserChannels() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_channel_list ORDER BY dial", 0);
        // Rows come back in ascending dial order. An empty table yields an empty list, which is a
        // success, not the error getAccessToken raises.
        return RxRoom.createSingle(() -> {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                final List<UserChannelListItemEntity> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    _result.add(new UserChannelListItemEntity(integer(_cursor, "dial"), string(_cursor, "channelName"),
                            bool(_cursor, "hidden")));
                }
                return _result;
            } finally {
                _cursor.close();
            }
        });
    }

    /**
     * The stored user's token; fails with EmptyResultSetException when no user is stored.
     */
    @Override
    public Single<String> getAccessToken() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT token FROM users LIMIT 1", 0);
        return RxRoom.createSingle(() -> {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // A missing row and a stored NULL token both raise the same exception, so a user
                // saved without a token also fails here.
                if (!_cursor.moveToFirst() || _cursor.isNull(0)) {
                    throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                }
                return _cursor.getString(0);
            } finally {
                _cursor.close();
            }
        });
    }

    /**
     * Acquires the shared statement, runs it in a transaction, and releases it in the outer
     * finally even if the transaction fails.
     */
    private Void execute(final SharedSQLiteStatement shared) {
        final SupportSQLiteStatement _stmt = shared.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return null;
            } finally {
                __db.endTransaction();
            }
        } finally {
            shared.release(_stmt);
        }
    }

    /**
     * Binds from placeholder 1 upward with a running index i, in the order of the insert's column
     * list. A skipped or extra bind would shift every later column. For example, userid goes to 1,
     * mobile to 14, updated to 15 and carrier_uid to 27.
     */
    private void bindUser(final SupportSQLiteStatement s, final UserEntity user) {
        int i = 1;
        s.bindLong(i++, user.getUserid());
        bindString(s, i++, user.getId());
        bindString(s, i++, user.getToken());
        bindString(s, i++, user.getStatus());
        bindString(s, i++, user.getUsername());
        bindString(s, i++, user.getName());
        bindString(s, i++, user.getEmail());
        bindString(s, i++, user.getPostcode());
        bindString(s, i++, user.getCity());
        bindString(s, i++, user.getLang());
        bindBool(s, i++, user.getPaired());
        bindBool(s, i++, user.getConditionsAccepted());
        s.bindLong(i++, user.getChangePassword() ? 1 : 0);
        bindString(s, i++, user.getMobile());
        // The date is turned into a timestamp. A null result binds NULL, which readUser turns back
        // through timestampToDate(null).
        final Long updated = __converters.dateToTimestamp(user.getUpdated());
        if (updated == null) {
            s.bindNull(i++);
        } else {
            s.bindLong(i++, updated);
        }
        s.bindLong(i++, user.getAutoStart() ? 1 : 0);
        bindString(s, i++, user.getAnonymousUserId());
        s.bindLong(i++, user.isAmazonUserAccount() ? 1 : 0);
        bindString(s, i++, user.getAmazonUserId());
        bindString(s, i++, user.getAmazonToken());
        s.bindLong(i++, user.isGoogleUserAccount() ? 1 : 0);
        bindString(s, i++, user.getGoogleUserId());
        bindString(s, i++, user.getGoogleToken());
        bindString(s, i++, __converters.userPlanListToString(user.getExtraPlans()));
        bindInt(s, i++, user.getNorvaRen());
        bindBool(s, i++, user.getPinEnabled());
        // getCarrier() must be non-null here, because its getters are called directly. Its 23
        // direct fields fill placeholders 27 to 49.
        final CarrierEntity carrier = user.getCarrier();
        s.bindLong(i++, carrier.getUid());
        bindString(s, i++, carrier.getId());
        bindString(s, i++, carrier.getCode());
        bindString(s, i++, carrier.getName());
        bindBool(s, i++, carrier.isHotel());
        bindString(s, i++, carrier.getLogo());
        bindString(s, i++, carrier.getLogoGris());
        bindString(s, i++, carrier.getLogoBlanco());
        bindString(s, i++, carrier.getLogoServicio());
        bindString(s, i++, carrier.getUrlWipeOut());
        bindString(s, i++, carrier.getImageMultimedia());
        bindString(s, i++, carrier.getImageHello());
        bindString(s, i++, carrier.getUrlQR());
        bindString(s, i++, carrier.getUrlPms());
        bindString(s, i++, carrier.getUrlServices());
        bindBool(s, i++, carrier.isP2P());
        bindString(s, i++, __converters.listToString(carrier.getLanguages()));
        s.bindLong(i++, carrier.getAutoStart() ? 1 : 0);
        bindBool(s, i++, carrier.getFreemiumFilter());
        bindString(s, i++, carrier.getUpgradeLandingUrl());
        bindBool(s, i++, carrier.getMoreContentEnabled());
        bindBool(s, i++, carrier.getMySpaceEnabled());
        bindBool(s, i++, carrier.getIapGoogleEnabled());
        // An absent background, p2p or CDN balancer still binds NULL into each of its columns, so
        // the positions stay fixed: background at 50 to 52, p2p at 53 to 54, the balancer at 55 to
        // 56. List converters run only when the part exists.
        final CarrierEntity.AppBackground background = carrier.getAppBackground();
        bindString(s, i++, background == null ? null : background.getName());
        bindString(s, i++, background == null ? null : background.getBackgroundImg());
        bindString(s, i++, background == null ? null : background.getBackgroundImgCard());
        final CarrierEntity.P2pEntity p2p = carrier.getP2p();
        bindBool(s, i++, p2p == null ? null : p2p.isP2P());
        bindString(s, i++, p2p == null ? null : __converters.listToString(p2p.getPlatforms()));
        final CarrierEntity.CdnBalancerEntity cdnBalancer = carrier.getCdnBalancer();
        bindBool(s, i++, cdnBalancer == null ? null : cdnBalancer.getActive());
        bindString(s, i++, cdnBalancer == null ? null : __converters.listToString(cdnBalancer.getPlatforms()));
        // PlanColumns.bind writes the plan columns from placeholder 57. The index it returns is
        // where the subscription columns begin.
        i = PlanColumns.bind(s, i, user.getPlan(), __converters);
        final CurrentPlanSubscriptionEntity sub = user.getCurrentPlanSubscription();
        if (sub == null) {
            // With no subscription, its 14 columns get NULL. i takes the index bindNulls returns,
            // so parental lands where the insert expects.
            i = PlanColumns.bindNulls(s, i, SUBSCRIPTION_COLUMNS.length);
        } else {
            bindString(s, i++, sub.getPackageName());
            bindString(s, i++, sub.getOrderId());
            bindString(s, i++, sub.getStatus());
            bindString(s, i++, sub.getBeginDate());
            bindString(s, i++, sub.getNextRenewal());
            bindString(s, i++, sub.getPlanId());
            bindString(s, i++, sub.getPlan());
            bindString(s, i++, sub.getPaymentDate());
            bindString(s, i++, sub.getFirstPaymentDate());
            bindInt(s, i++, sub.getPeriodicity());
            bindString(s, i++, sub.getPaymentMethod());
            bindString(s, i++, sub.getCreatedByProductCheckout());
            bindString(s, i++, sub.getPaymentStatus());
            bindString(s, i++, __converters.incrementalPlansToString(sub.getIncrementalPlans()));
        }
        final ParentalEntity parental = user.getParental();
        // Parental is the last group, so i is not carried on after it. A null parental binds NULL
        // into its 5 columns, and readUser then leaves parental null.
        if (parental == null) {
            PlanColumns.bindNulls(s, i, PARENTAL_COLUMNS.length);
        } else {
            bindBool(s, i++, parental.getEnabled());
            bindString(s, i++, parental.getPin());
            bindString(s, i++, parental.getAge());
            bindBool(s, i++, parental.getFilterAdultChannels());
            bindString(s, i, __converters.listToString(parental.getTimeFrames()));
        }
    }

    /**
     * Rebuilds the user from the current row by column name. It builds the optional carrier parts
     * first, then the carrier, subscription and parental, and finally the UserEntity. The
     * constructor arguments are positional, so they must follow each entity's parameter order to
     * land in the right fields.
     */
    private UserEntity readUser(final Cursor c) {
        CarrierEntity.AppBackground background = null;
        // A part is created when any one of its columns holds a value. A single stored field
        // brings back the whole part, with its other fields null.
        if (anyNotNull(c, "carrier_background_name", "carrier_background_backgroundImg",
                "carrier_background_backgroundImgCard")) {
            background = new CarrierEntity.AppBackground(string(c, "carrier_background_name"),
                    string(c, "carrier_background_backgroundImg"), string(c, "carrier_background_backgroundImgCard"));
        }
        CarrierEntity.P2pEntity p2p = null;
        if (anyNotNull(c, "carrier_p2p_isP2P", "carrier_p2p_platforms")) {
            p2p = new CarrierEntity.P2pEntity(boolOrNull(c, "carrier_p2p_isP2P"),
                    __converters.stringToList(string(c, "carrier_p2p_platforms")));
        }
        CarrierEntity.CdnBalancerEntity cdnBalancer = null;
        if (anyNotNull(c, "carrier_cdnBalancer_active", "carrier_cdnBalancer_platforms")) {
            cdnBalancer = new CarrierEntity.CdnBalancerEntity(boolOrNull(c, "carrier_cdnBalancer_active"),
                    __converters.stringToList(string(c, "carrier_cdnBalancer_platforms")));
        }
        // The carrier's plan list has no column; the plans table holds the plans.
        final CarrierEntity carrier = new CarrierEntity(integer(c, "carrier_uid"), string(c, "carrier_id"),
                string(c, "carrier_code"), string(c, "carrier_name"), boolOrNull(c, "carrier_isHotel"),
                string(c, "carrier_logo"), string(c, "carrier_logoGris"), string(c, "carrier_logoBlanco"),
                string(c, "carrier_logoServicio"), string(c, "carrier_urlWipeOut"),
                string(c, "carrier_imageMultimedia"), string(c, "carrier_imageHello"), string(c, "carrier_urlQR"),
                string(c, "carrier_urlPms"), string(c, "carrier_urlServices"), boolOrNull(c, "carrier_isP2P"),
                __converters.stringToList(string(c, "carrier_languages")), bool(c, "carrier_autoStart"), background,
                boolOrNull(c, "carrier_freemiumFilter"), null, p2p, string(c, "carrier_upgradeLandingUrl"),
                boolOrNull(c, "carrier_moreContentEnabled"), boolOrNull(c, "carrier_mySpaceEnabled"), cdnBalancer,
                boolOrNull(c, "carrier_iapGoogleEnabled"));
        CurrentPlanSubscriptionEntity sub = null;
        // The prefixed names are built on each read in SUBSCRIPTION_COLUMNS order. So
        // subColumns[9] is currentPlanSubscription_periodicity, read as a nullable int, and
        // subColumns[13] is the incremental plans string.
        final String[] subColumns = new String[SUBSCRIPTION_COLUMNS.length];
        for (int n = 0; n < subColumns.length; n++) {
            subColumns[n] = "currentPlanSubscription_" + SUBSCRIPTION_COLUMNS[n];
        }
        if (anyNotNull(c, subColumns)) {
            sub = new CurrentPlanSubscriptionEntity(string(c, subColumns[0]), string(c, subColumns[1]),
                    string(c, subColumns[2]), string(c, subColumns[3]), string(c, subColumns[4]),
                    string(c, subColumns[5]), string(c, subColumns[6]), string(c, subColumns[7]),
                    string(c, subColumns[8]), intOrNull(c, subColumns[9]), string(c, subColumns[10]),
                    string(c, subColumns[11]), string(c, subColumns[12]),
                    __converters.stringToIncrementalPlans(string(c, subColumns[13])));
        }
        ParentalEntity parental = null;
        if (anyNotNull(c, "parental_enabled", "parental_pin", "parental_age", "parental_filterAdultChannels",
                "parental_timeFrames")) {
            parental = new ParentalEntity(boolOrNull(c, "parental_enabled"), string(c, "parental_pin"),
                    string(c, "parental_age"), boolOrNull(c, "parental_filterAdultChannels"),
                    __converters.stringToList(string(c, "parental_timeFrames")));
        }
        // updated is checked by index for NULL first, so a missing date stays null and is not read
        // as a number.
        final int updatedIndex = c.getColumnIndexOrThrow("updated");
        // The plan is read with the same user_plan_ prefix bindUser wrote it under.
        return new UserEntity(integer(c, "userid"), string(c, "id"), string(c, "token"), string(c, "status"),
                string(c, "username"), string(c, "name"), string(c, "email"), carrier, string(c, "postcode"),
                string(c, "city"), string(c, "lang"), boolOrNull(c, "paired"), boolOrNull(c, "conditionsAccepted"),
                bool(c, "changePassword"), PlanColumns.read(c, "user_plan_", __converters), string(c, "mobile"),
                __converters.timestampToDate(c.isNull(updatedIndex) ? null : c.getLong(updatedIndex)),
                bool(c, "autoStart"), string(c, "anonymousUserId"), sub, bool(c, "isAmazonUserAccount"),
                string(c, "amazonUserId"), string(c, "amazonToken"), bool(c, "isGoogleUserAccount"),
                string(c, "googleUserId"), string(c, "googleToken"),
                __converters.stringToExtraPlanList(string(c, "extraPlans")), parental, intOrNull(c, "norvaRen"),
                boolOrNull(c, "pinEnabled"));
    }

    /**
     * Reads each column through string and stops at the first non-null value. It returns false
     * when every column is NULL or when no column names are given.
     */
    private static boolean anyNotNull(final Cursor c, final String... columns) {
        for (String column : columns) {
            if (string(c, column) != null) {
                return true;
            }
        }
        return false;
    }
}
