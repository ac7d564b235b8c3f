/*
 * Stores and loads addon records in the addons table, flattening each addon's images, billing
 * plan, plan features, advertisement settings and subscription into one wide row. saveAddonDetail
 * hands the entity to the inner insertion adapter, whose bind method fills all 56 columns by
 * position inside a transaction. getAddonDetail reads one row back and rebuilds the same nested
 * object graph. Both paths share one Converters instance, which turns maps, lists and nested lists
 * into strings and back. Both methods return lazy RxJava types, so no database work happens until
 * something subscribes.
 */
package addon.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.rxjava3.EmptyResultSetException;

import com.milevo.android.data.entity.user.AddonDetailEntity;
import com.milevo.android.data.entity.user.AdvertisementEntity;
import com.milevo.android.data.entity.user.UserPlanEntity;
import com.milevo.android.data.entity.user.UserPlanFeaturesEntity;
import com.milevo.android.data.model.EventEntity;
import com.milevo.android.data.persistance.db.Converters;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

public final class AddonDetailDaoImpl implements AddonDetailStore {

	/**
	 * Shared by both paths: writes open transactions on it and reads run their cursors through it.
	 */
	private final RoomDatabase __db;

	/**
	 * Built once per DAO and reused for every save; its createQuery supplies the INSERT OR REPLACE
	 * statement that bind fills in.
	 */
	private final AddonDetailInsertAdapter __insertAdapter;

	/**
	 * One instance serves both directions, so each column is written and read by a matched pair on
	 * the same object. For example, plan_offerClaim is written with stringMapToString and read
	 * with roomJsonToHashMap.
	 */
	private final Converters __converters = new Converters();

	public AddonDetailDaoImpl(final RoomDatabase __db) {
		this.__db = __db;
		this.__insertAdapter = new AddonDetailInsertAdapter(__db);
		new AddonDeleteAllQuery(__db);
	}

	@Override
	public Completable saveAddonDetail(final AddonDetailEntity addonDetail) {
		// Nothing is inserted until a subscriber arrives, and each subscription runs the insert
		// again. Because the statement is INSERT OR REPLACE, a repeated save overwrites the
		// matching row instead of failing.
		return Completable.fromCallable(new Callable() {
			@Override
			public Object call() {
				// The transaction makes the insert all-or-nothing. setTransactionSuccessful comes
				// after insert, so an exception from bind or the insert skips it and the
				// transaction is rolled back when it ends.
				__db.beginTransaction();
				try {
					__insertAdapter.insert(addonDetail);
					__db.setTransactionSuccessful();
					// A Callable must return something; Completable.fromCallable ignores the value
					// and only signals completion.
					return null;
				} finally {
					// Runs on success and on failure alike, so the transaction is always closed.
					// An exception thrown above still reaches the subscriber as onError after the
					// rollback.
					__db.endTransaction();
				}
			}
		});
	}

	/**
	 * Looks up one addon by id and emits it rebuilt from its flattened columns. The Single fails
	 * with EmptyResultSetException when no row matches.
	 */
	@Override
	public Single<AddonDetailEntity> getAddonDetail(final String id) {
		// The statement is taken from Room's query pool and bound when this method is called, not
		// at subscription. With LIMIT 1, moveToFirst sees at most one row.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM addons WHERE id == ? LIMIT 1", 1);
		int _argIndex = 1;
		// A null id is bound as SQL NULL. In SQLite, id == NULL is never true, so a null id always
		// ends in the empty-result exception below, even if a row with a null id exists.
		if (id == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, id);
		}
		// createSingle runs the callable again on each subscription, reusing the same statement
		// with the same bound id every time.
		return RxRoom.createSingle(new Callable() {
			@Override
			public Object call() {
				// Opens a fresh cursor for this subscription; the finally block closes it whatever
				// happens afterwards.
				Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					// All column indices are resolved before the cursor moves, so a table missing
					// any of these columns throws IllegalArgumentException here, even when no row
					// exists.
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
					final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
					final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
					final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
					// planId is the addon's own column. The embedded plan's id is the separate
					// plan_id column, read through the _1 index below.
					final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "planId");
					final int _cursorIndexOfLogoColor = CursorUtil.getColumnIndexOrThrow(_cursor, "logoColor");
					final int _cursorIndexOfOfferClaim = CursorUtil.getColumnIndexOrThrow(_cursor, "offerClaim");
					final int _cursorIndexOfControlParental = CursorUtil.getColumnIndexOrThrow(_cursor, "controlParental");
					final int _cursorIndexOfImagesBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "images_background");
					final int _cursorIndexOfImagesPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "images_poster");
					final int _cursorIndexOfImagesPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "images_photo");
					// The prefixes nest: plan_ columns belong to the embedded plan, plan_up_ to
					// its features, plan_ad_ to its advertisement and plan_subscription_ to its
					// subscription. So plan_ad_sections_window_minDuration is the window inside
					// the sections inside the advertisement.
					final int _cursorIndexOfPlanId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_id");
					final int _cursorIndexOfPlanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_code");
					final int _cursorIndexOfPlanName = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_name");
					final int _cursorIndexOfPlanAllowedDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_allowedDevices");
					final int _cursorIndexOfPlanIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_isFree");
					final int _cursorIndexOfPlanPowerSaving = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_powerSaving");
					final int _cursorIndexOfPlanAnonymous = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_anonymous");
					final int _cursorIndexOfPlanOfferClaim = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_offerClaim");
					final int _cursorIndexOfPlanOfferSubClaim = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_offerSubClaim");
					final int _cursorIndexOfPlanUpgradeButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_upgradeButtonText");
					final int _cursorIndexOfPlanUpgradeLink = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_upgradeLink");
					final int _cursorIndexOfPlanOfferIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_offerIcon");
					final int _cursorIndexOfPlanBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_badge");
					final int _cursorIndexOfPlanColorHex = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_colorHex");
					final int _cursorIndexOfPlanDefaultChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_defaultChannel");
					final int _cursorIndexOfPlanChannelCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_channelCodes");
					final int _cursorIndexOfPlanIncremental = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_incremental");
					final int _cursorIndexOfPlanUpId = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_up_id");
					final int _cursorIndexOfPlanUpCode = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_up_code");
					final int _cursorIndexOfPlanUpName = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_up_name");
					final int _cursorIndexOfPlanUpCalviBex = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_up_calviBex");
					final int _cursorIndexOfPlanUpAllowRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_up_allowRecord");
					final int _cursorIndexOfPlanUpTimeShift = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_up_timeShift");
					final int _cursorIndexOfPlanUpStartOver = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_up_startOver");
					final int _cursorIndexOfPlanUpChromecast = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_up_chromecast");
					final int _cursorIndexOfPlanUpChannelOrdering = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_up_channelOrdering");
					final int _cursorIndexOfPlanUpP2p = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_up_p2p");
					final int _cursorIndexOfPlanAdEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_ad_enabled");
					final int _cursorIndexOfPlanAdAdsProviderCode = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_ad_adsProvider_code");
					final int _cursorIndexOfPlanAdAdsProviderEndpoint = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_ad_adsProvider_endpoint");
					final int _cursorIndexOfPlanAdSectionsVastTagsList = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_ad_sections_vastTags_list");
					final int _cursorIndexOfPlanAdSectionsImpressionsPeriodicity = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_ad_sections_impressions_periodicity");
					final int _cursorIndexOfPlanAdSectionsImpressionsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_ad_sections_impressions_number");
					final int _cursorIndexOfPlanAdSectionsWindowMinDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_ad_sections_window_minDuration");
					final int _cursorIndexOfPlanAdSectionsWindowMaxDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_ad_sections_window_maxDuration");
					final int _cursorIndexOfPlanAdSectionsAdsNumPrerolsBvodU7d = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_ad_sections_adsNumPrerolsBvod_u7d");
					final int _cursorIndexOfPlanAdSectionsAdsNumPrerolsBvodNpvr = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_ad_sections_adsNumPrerolsBvod_npvr");
					final int _cursorIndexOfPlanAdSectionsAdsNumPrerolsBvodRestart = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_ad_sections_adsNumPrerolsBvod_restart");
					final int _cursorIndexOfPlanAdSectionsAdsNumPrerolsFvodVod = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_ad_sections_adsNumPrerolsFvod_vod");
					final int _cursorIndexOfPlanAdSectionChannelsImpressionsPeriodicity = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_ad_sectionChannels_impressions_periodicity");
					final int _cursorIndexOfPlanAdSectionChannelsImpressionsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_ad_sectionChannels_impressions_number");
					final int _cursorIndexOfPlanPlanExpires = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_subscription_planExpires");
					final int _cursorIndexOfPlanParentAmazonSku = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_subscription_parentAmazonSku");
					final int _cursorIndexOfPlanSubscriptionPeriodicity = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_subscription_subscriptionPeriodicity");
					final AddonDetailEntity _result;
					// moveToFirst returns false on an empty cursor. That leaves _result null,
					// which the check after this block turns into an exception.
					if (_cursor.moveToFirst()) {
						final EventEntity.EventImages _tmpImages;
						// Images are rebuilt only when at least one of the three columns is
						// non-null. Example: background "x" with poster and photo NULL gives
						// EventImages("x", null, null). All three NULL gives null images, so an
						// EventImages saved with three null fields comes back as null.
						if (!_cursor.isNull(_cursorIndexOfImagesBackground) || !_cursor.isNull(_cursorIndexOfImagesPoster) || !_cursor.isNull(_cursorIndexOfImagesPhoto)) {
							final String _tmpBackground;
							if (_cursor.isNull(_cursorIndexOfImagesBackground)) {
								_tmpBackground = null;
							} else {
								_tmpBackground = _cursor.getString(_cursorIndexOfImagesBackground);
							}
							final String _tmpPoster;
							if (_cursor.isNull(_cursorIndexOfImagesPoster)) {
								_tmpPoster = null;
							} else {
								_tmpPoster = _cursor.getString(_cursorIndexOfImagesPoster);
							}
							final String _tmpPhoto;
							if (_cursor.isNull(_cursorIndexOfImagesPhoto)) {
								_tmpPhoto = null;
							} else {
								_tmpPhoto = _cursor.getString(_cursorIndexOfImagesPhoto);
							}
							_tmpImages = new EventEntity.EventImages(_tmpBackground,_tmpPoster,_tmpPhoto);
						} else {
							_tmpImages = null;
						}
						// Every nullable text column follows the same pattern: SQL NULL becomes a
						// Java null, and anything else is read with getString.
						final String _tmpId;
						if (_cursor.isNull(_cursorIndexOfId)) {
							_tmpId = null;
						} else {
							_tmpId = _cursor.getString(_cursorIndexOfId);
						}
						final String _tmpCode;
						if (_cursor.isNull(_cursorIndexOfCode)) {
							_tmpCode = null;
						} else {
							_tmpCode = _cursor.getString(_cursorIndexOfCode);
						}
						final String _tmpTitle;
						if (_cursor.isNull(_cursorIndexOfTitle)) {
							_tmpTitle = null;
						} else {
							_tmpTitle = _cursor.getString(_cursorIndexOfTitle);
						}
						final String _tmpName;
						if (_cursor.isNull(_cursorIndexOfName)) {
							_tmpName = null;
						} else {
							_tmpName = _cursor.getString(_cursorIndexOfName);
						}
						final String _tmpDescription;
						if (_cursor.isNull(_cursorIndexOfDescription)) {
							_tmpDescription = null;
						} else {
							_tmpDescription = _cursor.getString(_cursorIndexOfDescription);
						}
						final String _tmpPlanId;
						if (_cursor.isNull(_cursorIndexOfPlanId)) {
							_tmpPlanId = null;
						} else {
							_tmpPlanId = _cursor.getString(_cursorIndexOfPlanId);
						}
						final String _tmpLogoColor;
						if (_cursor.isNull(_cursorIndexOfLogoColor)) {
							_tmpLogoColor = null;
						} else {
							_tmpLogoColor = _cursor.getString(_cursorIndexOfLogoColor);
						}
						final String _tmpOfferClaim;
						if (_cursor.isNull(_cursorIndexOfOfferClaim)) {
							_tmpOfferClaim = null;
						} else {
							_tmpOfferClaim = _cursor.getString(_cursorIndexOfOfferClaim);
						}
						final Boolean _tmpControlParental;
						// Nullable booleans are stored as integers. NULL maps to null, 0 to false
						// and any other value to true, so a stored 2 reads back as true.
						final Integer _tmp;
						if (_cursor.isNull(_cursorIndexOfControlParental)) {
							_tmp = null;
						} else {
							_tmp = _cursor.getInt(_cursorIndexOfControlParental);
						}
						if (_tmp == null) {
							_tmpControlParental = null;
						} else {
							_tmpControlParental = _tmp != 0;
						}
						// _tmpId_1, _tmpCode_1 and _tmpName_1 hold the plan's id, code and name
						// from the plan_ columns, kept apart from the addon's own id, code and
						// name above.
						final String _tmpId_1;
						if (_cursor.isNull(_cursorIndexOfPlanId_1)) {
							_tmpId_1 = null;
						} else {
							_tmpId_1 = _cursor.getString(_cursorIndexOfPlanId_1);
						}
						final String _tmpCode_1;
						if (_cursor.isNull(_cursorIndexOfPlanCode)) {
							_tmpCode_1 = null;
						} else {
							_tmpCode_1 = _cursor.getString(_cursorIndexOfPlanCode);
						}
						final String _tmpName_1;
						if (_cursor.isNull(_cursorIndexOfPlanName)) {
							_tmpName_1 = null;
						} else {
							_tmpName_1 = _cursor.getString(_cursorIndexOfPlanName);
						}
						// No isNull check here. allowedDevices, anonymous, calviBex, allowRecord,
						// startOver, chromecast and channelOrdering are primitives, and the insert
						// always binds them with H.
						final int _tmpAllowedDevices;
						_tmpAllowedDevices = _cursor.getInt(_cursorIndexOfPlanAllowedDevices);
						final Boolean _tmpIsFree;
						final Integer _tmp_1;
						if (_cursor.isNull(_cursorIndexOfPlanIsFree)) {
							_tmp_1 = null;
						} else {
							_tmp_1 = _cursor.getInt(_cursorIndexOfPlanIsFree);
						}
						if (_tmp_1 == null) {
							_tmpIsFree = null;
						} else {
							_tmpIsFree = _tmp_1 != 0;
						}
						final Boolean _tmpPowerSaving;
						final Integer _tmp_2;
						if (_cursor.isNull(_cursorIndexOfPlanPowerSaving)) {
							_tmp_2 = null;
						} else {
							_tmp_2 = _cursor.getInt(_cursorIndexOfPlanPowerSaving);
						}
						if (_tmp_2 == null) {
							_tmpPowerSaving = null;
						} else {
							_tmpPowerSaving = _tmp_2 != 0;
						}
						final boolean _tmpAnonymous;
						final int _tmp_3;
						_tmp_3 = _cursor.getInt(_cursorIndexOfPlanAnonymous);
						_tmpAnonymous = _tmp_3 != 0;
						final Map<String, String> _tmpOfferClaim_1;
						final String _tmp_4;
						if (_cursor.isNull(_cursorIndexOfPlanOfferClaim)) {
							_tmp_4 = null;
						} else {
							_tmp_4 = _cursor.getString(_cursorIndexOfPlanOfferClaim);
						}
						// The column text, or null for a NULL column, goes straight to the
						// converter, which alone decides what a null input becomes.
						_tmpOfferClaim_1 = __converters.roomJsonToHashMap(_tmp_4);
						final Map<String, String> _tmpOfferSubClaim;
						final String _tmp_5;
						if (_cursor.isNull(_cursorIndexOfPlanOfferSubClaim)) {
							_tmp_5 = null;
						} else {
							_tmp_5 = _cursor.getString(_cursorIndexOfPlanOfferSubClaim);
						}
						_tmpOfferSubClaim = __converters.roomJsonToHashMap(_tmp_5);
						final Map<String, String> _tmpUpgradeButtonText;
						final String _tmp_6;
						if (_cursor.isNull(_cursorIndexOfPlanUpgradeButtonText)) {
							_tmp_6 = null;
						} else {
							_tmp_6 = _cursor.getString(_cursorIndexOfPlanUpgradeButtonText);
						}
						_tmpUpgradeButtonText = __converters.roomJsonToHashMap(_tmp_6);
						final String _tmpUpgradeLink;
						if (_cursor.isNull(_cursorIndexOfPlanUpgradeLink)) {
							_tmpUpgradeLink = null;
						} else {
							_tmpUpgradeLink = _cursor.getString(_cursorIndexOfPlanUpgradeLink);
						}
						final String _tmpOfferIcon;
						if (_cursor.isNull(_cursorIndexOfPlanOfferIcon)) {
							_tmpOfferIcon = null;
						} else {
							_tmpOfferIcon = _cursor.getString(_cursorIndexOfPlanOfferIcon);
						}
						final String _tmpBadge;
						if (_cursor.isNull(_cursorIndexOfPlanBadge)) {
							_tmpBadge = null;
						} else {
							_tmpBadge = _cursor.getString(_cursorIndexOfPlanBadge);
						}
						final String _tmpColorHex;
						if (_cursor.isNull(_cursorIndexOfPlanColorHex)) {
							_tmpColorHex = null;
						} else {
							_tmpColorHex = _cursor.getString(_cursorIndexOfPlanColorHex);
						}
						final String _tmpDefaultChannel;
						if (_cursor.isNull(_cursorIndexOfPlanDefaultChannel)) {
							_tmpDefaultChannel = null;
						} else {
							_tmpDefaultChannel = _cursor.getString(_cursorIndexOfPlanDefaultChannel);
						}
						final List<String> _tmpChannelCodes;
						final String _tmp_7;
						if (_cursor.isNull(_cursorIndexOfPlanChannelCodes)) {
							_tmp_7 = null;
						} else {
							_tmp_7 = _cursor.getString(_cursorIndexOfPlanChannelCodes);
						}
						// channelCodes is stored as one string produced by listToString and turned
						// back into a list by stringToList.
						_tmpChannelCodes = __converters.stringToList(_tmp_7);
						final Boolean _tmpIncremental;
						final Integer _tmp_8;
						if (_cursor.isNull(_cursorIndexOfPlanIncremental)) {
							_tmp_8 = null;
						} else {
							_tmp_8 = _cursor.getInt(_cursorIndexOfPlanIncremental);
						}
						if (_tmp_8 == null) {
							_tmpIncremental = null;
						} else {
							_tmpIncremental = _tmp_8 != 0;
						}
						// _tmpId_2, _tmpCode_2 and _tmpName_2 come from the plan_up_ columns and
						// feed the features entity built below.
						final String _tmpId_2;
						if (_cursor.isNull(_cursorIndexOfPlanUpId)) {
							_tmpId_2 = null;
						} else {
							_tmpId_2 = _cursor.getString(_cursorIndexOfPlanUpId);
						}
						final String _tmpCode_2;
						if (_cursor.isNull(_cursorIndexOfPlanUpCode)) {
							_tmpCode_2 = null;
						} else {
							_tmpCode_2 = _cursor.getString(_cursorIndexOfPlanUpCode);
						}
						final String _tmpName_2;
						if (_cursor.isNull(_cursorIndexOfPlanUpName)) {
							_tmpName_2 = null;
						} else {
							_tmpName_2 = _cursor.getString(_cursorIndexOfPlanUpName);
						}
						final boolean _tmpCalviBex;
						final int _tmp_9;
						_tmp_9 = _cursor.getInt(_cursorIndexOfPlanUpCalviBex);
						_tmpCalviBex = _tmp_9 != 0;
						final boolean _tmpAllowRecord;
						final int _tmp_10;
						_tmp_10 = _cursor.getInt(_cursorIndexOfPlanUpAllowRecord);
						_tmpAllowRecord = _tmp_10 != 0;
						final Boolean _tmpTimeShift;
						final Integer _tmp_11;
						if (_cursor.isNull(_cursorIndexOfPlanUpTimeShift)) {
							_tmp_11 = null;
						} else {
							_tmp_11 = _cursor.getInt(_cursorIndexOfPlanUpTimeShift);
						}
						if (_tmp_11 == null) {
							_tmpTimeShift = null;
						} else {
							_tmpTimeShift = _tmp_11 != 0;
						}
						final boolean _tmpStartOver;
						final int _tmp_12;
						_tmp_12 = _cursor.getInt(_cursorIndexOfPlanUpStartOver);
						_tmpStartOver = _tmp_12 != 0;
						final boolean _tmpChromecast;
						final int _tmp_13;
						_tmp_13 = _cursor.getInt(_cursorIndexOfPlanUpChromecast);
						_tmpChromecast = _tmp_13 != 0;
						final boolean _tmpChannelOrdering;
						final int _tmp_14;
						_tmp_14 = _cursor.getInt(_cursorIndexOfPlanUpChannelOrdering);
						_tmpChannelOrdering = _tmp_14 != 0;
						final Boolean _tmpP2p;
						final Integer _tmp_15;
						if (_cursor.isNull(_cursorIndexOfPlanUpP2p)) {
							_tmp_15 = null;
						} else {
							_tmp_15 = _cursor.getInt(_cursorIndexOfPlanUpP2p);
						}
						if (_tmp_15 == null) {
							_tmpP2p = null;
						} else {
							_tmpP2p = _tmp_15 != 0;
						}
						// The features entity is always constructed, even when every plan_up_
						// column is NULL. The insert likewise calls getFeatures() without a null
						// check, so a plan must carry features to be saved.
						final UserPlanFeaturesEntity _tmpUp = new UserPlanFeaturesEntity(_tmpId_2,_tmpCode_2,_tmpName_2,_tmpCalviBex,_tmpAllowRecord,_tmpTimeShift,_tmpStartOver,_tmpChromecast,_tmpChannelOrdering,_tmpP2p);
						final AdvertisementEntity _tmpAd;
						// The advertisement is rebuilt only if any of its 14 plan_ad_ columns is
						// non-null. Example: an advertisement saved with enabled null and no
						// provider, sections or section channels binds only NULL at positions 40
						// to 53. It therefore loads back as null, not as an empty
						// AdvertisementEntity.
						if (!_cursor.isNull(_cursorIndexOfPlanAdEnabled) || !_cursor.isNull(_cursorIndexOfPlanAdAdsProviderCode) || !_cursor.isNull(_cursorIndexOfPlanAdAdsProviderEndpoint) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsVastTagsList) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsImpressionsPeriodicity) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsImpressionsNumber) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsWindowMinDuration) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsWindowMaxDuration) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsAdsNumPrerolsBvodU7d) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsAdsNumPrerolsBvodNpvr) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsAdsNumPrerolsBvodRestart) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsAdsNumPrerolsFvodVod) || !_cursor.isNull(_cursorIndexOfPlanAdSectionChannelsImpressionsPeriodicity) || !_cursor.isNull(_cursorIndexOfPlanAdSectionChannelsImpressionsNumber)) {
							final Boolean _tmpEnabled;
							final Integer _tmp_16;
							if (_cursor.isNull(_cursorIndexOfPlanAdEnabled)) {
								_tmp_16 = null;
							} else {
								_tmp_16 = _cursor.getInt(_cursorIndexOfPlanAdEnabled);
							}
							if (_tmp_16 == null) {
								_tmpEnabled = null;
							} else {
								_tmpEnabled = _tmp_16 != 0;
							}
							final AdvertisementEntity.AdsProviderEntity _tmpAdsProvider;
							// The provider exists when its code or its endpoint is non-null. If
							// both are NULL the provider is null, even though the advertisement
							// around it is present.
							if (!_cursor.isNull(_cursorIndexOfPlanAdAdsProviderCode) || !_cursor.isNull(_cursorIndexOfPlanAdAdsProviderEndpoint)) {
								final String _tmpCode_3;
								if (_cursor.isNull(_cursorIndexOfPlanAdAdsProviderCode)) {
									_tmpCode_3 = null;
								} else {
									_tmpCode_3 = _cursor.getString(_cursorIndexOfPlanAdAdsProviderCode);
								}
								final String _tmpEndpoint;
								if (_cursor.isNull(_cursorIndexOfPlanAdAdsProviderEndpoint)) {
									_tmpEndpoint = null;
								} else {
									_tmpEndpoint = _cursor.getString(_cursorIndexOfPlanAdAdsProviderEndpoint);
								}
								_tmpAdsProvider = new AdvertisementEntity.AdsProviderEntity(_tmpCode_3,_tmpEndpoint);
							} else {
								_tmpAdsProvider = null;
							}
							final AdvertisementEntity.SponsoredSectionsEntity _tmpSections;
							// Sections are rebuilt when any of their nine columns is non-null, and
							// the two window durations count among those nine.
							if (!_cursor.isNull(_cursorIndexOfPlanAdSectionsVastTagsList) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsImpressionsPeriodicity) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsImpressionsNumber) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsWindowMinDuration) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsWindowMaxDuration) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsAdsNumPrerolsBvodU7d) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsAdsNumPrerolsBvodNpvr) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsAdsNumPrerolsBvodRestart) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsAdsNumPrerolsFvodVod)) {
								final AdvertisementEntity.VastTagListEntity _tmpVastTags;
								// The column holds the string written by vastTagListToString.
								// stringToRoomSerializableList parses it back into an ArrayList,
								// which is wrapped in a VastTagListEntity.
								if (!_cursor.isNull(_cursorIndexOfPlanAdSectionsVastTagsList)) {
									final ArrayList<AdvertisementEntity.VastTagEntity> _tmpList;
									final String _tmp_17;
									if (_cursor.isNull(_cursorIndexOfPlanAdSectionsVastTagsList)) {
										_tmp_17 = null;
									} else {
										_tmp_17 = _cursor.getString(_cursorIndexOfPlanAdSectionsVastTagsList);
									}
									_tmpList = __converters.stringToRoomSerializableList(_tmp_17);
									_tmpVastTags = new AdvertisementEntity.VastTagListEntity(_tmpList);
								} else {
									_tmpVastTags = null;
								}
								final AdvertisementEntity.ImpressionsEntity _tmpImpressions;
								// Impressions need only one of periodicity or number to be
								// present; the other stays null. Example: periodicity NULL and
								// number 3 gives ImpressionsEntity(null, 3).
								if (!_cursor.isNull(_cursorIndexOfPlanAdSectionsImpressionsPeriodicity) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsImpressionsNumber)) {
									final String _tmpPeriodicity;
									if (_cursor.isNull(_cursorIndexOfPlanAdSectionsImpressionsPeriodicity)) {
										_tmpPeriodicity = null;
									} else {
										_tmpPeriodicity = _cursor.getString(_cursorIndexOfPlanAdSectionsImpressionsPeriodicity);
									}
									final Integer _tmpNumber;
									if (_cursor.isNull(_cursorIndexOfPlanAdSectionsImpressionsNumber)) {
										_tmpNumber = null;
									} else {
										_tmpNumber = _cursor.getInt(_cursorIndexOfPlanAdSectionsImpressionsNumber);
									}
									_tmpImpressions = new AdvertisementEntity.ImpressionsEntity(_tmpPeriodicity,_tmpNumber);
								} else {
									_tmpImpressions = null;
								}
								// The window has no presence check of its own. Whenever sections
								// exist, an AdsWindowEntity is built from the two durations read
								// as primitive ints. This matches the insert, which binds both
								// with bindLong and requires getAdsWindow() to be non-null.
								final int _tmpMinDuration;
								_tmpMinDuration = _cursor.getInt(_cursorIndexOfPlanAdSectionsWindowMinDuration);
								final int _tmpMaxDuration;
								_tmpMaxDuration = _cursor.getInt(_cursorIndexOfPlanAdSectionsWindowMaxDuration);
								final AdvertisementEntity.AdsWindowEntity _tmpWindow = new AdvertisementEntity.AdsWindowEntity(_tmpMinDuration,_tmpMaxDuration);
								final AdvertisementEntity.AdsNumPrerolsBvodEntity _tmpAdsNumPrerolsBvod;
								// The BVOD counts form an entity if any of u7d, npvr or restart is
								// non-null; each missing count stays a null Integer.
								if (!_cursor.isNull(_cursorIndexOfPlanAdSectionsAdsNumPrerolsBvodU7d) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsAdsNumPrerolsBvodNpvr) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsAdsNumPrerolsBvodRestart)) {
									final Integer _tmpU7d;
									if (_cursor.isNull(_cursorIndexOfPlanAdSectionsAdsNumPrerolsBvodU7d)) {
										_tmpU7d = null;
									} else {
										_tmpU7d = _cursor.getInt(_cursorIndexOfPlanAdSectionsAdsNumPrerolsBvodU7d);
									}
									final Integer _tmpNpvr;
									if (_cursor.isNull(_cursorIndexOfPlanAdSectionsAdsNumPrerolsBvodNpvr)) {
										_tmpNpvr = null;
									} else {
										_tmpNpvr = _cursor.getInt(_cursorIndexOfPlanAdSectionsAdsNumPrerolsBvodNpvr);
									}
									final Integer _tmpRestart;
									if (_cursor.isNull(_cursorIndexOfPlanAdSectionsAdsNumPrerolsBvodRestart)) {
										_tmpRestart = null;
									} else {
										_tmpRestart = _cursor.getInt(_cursorIndexOfPlanAdSectionsAdsNumPrerolsBvodRestart);
									}
									_tmpAdsNumPrerolsBvod = new AdvertisementEntity.AdsNumPrerolsBvodEntity(_tmpU7d,_tmpNpvr,_tmpRestart);
								} else {
									_tmpAdsNumPrerolsBvod = null;
								}
								final AdvertisementEntity.AdsNumPrerolsFvodEntity _tmpAdsNumPrerolsFvod;
								// The FVOD entity depends on its single vod column, so NULL there
								// yields a null entity.
								if (!_cursor.isNull(_cursorIndexOfPlanAdSectionsAdsNumPrerolsFvodVod)) {
									final Integer _tmpVod;
									if (_cursor.isNull(_cursorIndexOfPlanAdSectionsAdsNumPrerolsFvodVod)) {
										_tmpVod = null;
									} else {
										_tmpVod = _cursor.getInt(_cursorIndexOfPlanAdSectionsAdsNumPrerolsFvodVod);
									}
									_tmpAdsNumPrerolsFvod = new AdvertisementEntity.AdsNumPrerolsFvodEntity(_tmpVod);
								} else {
									_tmpAdsNumPrerolsFvod = null;
								}
								_tmpSections = new AdvertisementEntity.SponsoredSectionsEntity(_tmpVastTags,_tmpImpressions,_tmpWindow,_tmpAdsNumPrerolsBvod,_tmpAdsNumPrerolsFvod);
							} else {
								_tmpSections = null;
							}
							final AdvertisementEntity.SectionChannelsEntity _tmpSectionChannels;
							// Section channels exist only when one of their two impression columns
							// is non-null, so a loaded SectionChannelsEntity always carries
							// impressions. One saved with null impressions binds two NULLs and
							// loads back as null.
							if (!_cursor.isNull(_cursorIndexOfPlanAdSectionChannelsImpressionsPeriodicity) || !_cursor.isNull(_cursorIndexOfPlanAdSectionChannelsImpressionsNumber)) {
								final AdvertisementEntity.ImpressionsEntity _tmpImpressions_1;
								if (!_cursor.isNull(_cursorIndexOfPlanAdSectionChannelsImpressionsPeriodicity) || !_cursor.isNull(_cursorIndexOfPlanAdSectionChannelsImpressionsNumber)) {
									final String _tmpPeriodicity_1;
									if (_cursor.isNull(_cursorIndexOfPlanAdSectionChannelsImpressionsPeriodicity)) {
										_tmpPeriodicity_1 = null;
									} else {
										_tmpPeriodicity_1 = _cursor.getString(_cursorIndexOfPlanAdSectionChannelsImpressionsPeriodicity);
									}
									final Integer _tmpNumber_1;
									if (_cursor.isNull(_cursorIndexOfPlanAdSectionChannelsImpressionsNumber)) {
										_tmpNumber_1 = null;
									} else {
										_tmpNumber_1 = _cursor.getInt(_cursorIndexOfPlanAdSectionChannelsImpressionsNumber);
									}
									_tmpImpressions_1 = new AdvertisementEntity.ImpressionsEntity(_tmpPeriodicity_1,_tmpNumber_1);
								} else {
									_tmpImpressions_1 = null;
								}
								_tmpSectionChannels = new AdvertisementEntity.SectionChannelsEntity(_tmpImpressions_1);
							} else {
								_tmpSectionChannels = null;
							}
							// The enabled flag, provider, sections and section channels may each
							// be null independently of the others.
							_tmpAd = new AdvertisementEntity(_tmpEnabled,_tmpAdsProvider,_tmpSections,_tmpSectionChannels);
						} else {
							_tmpAd = null;
						}
						final UserPlanEntity.PlanSubscriptionEntity _tmpPlanSubscription;
						// The subscription is rebuilt if the planExpires, parent SKU or
						// periodicity column is non-null. The periodicity text goes through
						// stringToSubscriptionPeriodicity into a map.
						if (!_cursor.isNull(_cursorIndexOfPlanPlanExpires) || !_cursor.isNull(_cursorIndexOfPlanParentAmazonSku) || !_cursor.isNull(_cursorIndexOfPlanSubscriptionPeriodicity)) {
							final Integer _tmpPlanExpires;
							if (_cursor.isNull(_cursorIndexOfPlanPlanExpires)) {
								_tmpPlanExpires = null;
							} else {
								_tmpPlanExpires = _cursor.getInt(_cursorIndexOfPlanPlanExpires);
							}
							final String _tmpParentAmazonSku;
							if (_cursor.isNull(_cursorIndexOfPlanParentAmazonSku)) {
								_tmpParentAmazonSku = null;
							} else {
								_tmpParentAmazonSku = _cursor.getString(_cursorIndexOfPlanParentAmazonSku);
							}
							final Map<String, UserPlanEntity.PlanSubscriptionEntity.PeriodicityEntity> _tmpSubscriptionPeriodicity;
							final String _tmp_18;
							if (_cursor.isNull(_cursorIndexOfPlanSubscriptionPeriodicity)) {
								_tmp_18 = null;
							} else {
								_tmp_18 = _cursor.getString(_cursorIndexOfPlanSubscriptionPeriodicity);
							}
							_tmpSubscriptionPeriodicity = __converters.stringToSubscriptionPeriodicity(_tmp_18);
							_tmpPlanSubscription = new UserPlanEntity.PlanSubscriptionEntity(_tmpPlanExpires,_tmpParentAmazonSku,_tmpSubscriptionPeriodicity);
						} else {
							_tmpPlanSubscription = null;
						}
						// The plan is always constructed and never null. Its constructor order
						// differs from the column order: features come fifth and the advertisement
						// eighth.
						final UserPlanEntity _tmpBillingPlan = new UserPlanEntity(_tmpId_1,_tmpCode_1,_tmpName_1,_tmpAllowedDevices,_tmpUp,_tmpIsFree,_tmpPowerSaving,_tmpAd,_tmpAnonymous,_tmpOfferClaim_1,_tmpOfferSubClaim,_tmpUpgradeButtonText,_tmpUpgradeLink,_tmpOfferIcon,_tmpBadge,_tmpColorHex,_tmpPlanSubscription,_tmpDefaultChannel,_tmpChannelCodes,_tmpIncremental);
						// Images come first in this constructor, and the plan sits between
						// description and planId. If the entity's fields change, this argument
						// order must change with them.
						_result = new AddonDetailEntity(_tmpImages,_tmpId,_tmpCode,_tmpTitle,_tmpName,_tmpDescription,_tmpBillingPlan,_tmpPlanId,_tmpLogoColor,_tmpOfferClaim,_tmpControlParental);
					} else {
						_result = null;
					}
					// No row becomes an exception instead of a null result. The message carries
					// _statement.getSql().
					if(_result == null) {
						throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
					}
					return _result;
				} finally {
					// Closing here releases the cursor on the success path and after the
					// empty-result exception alike.
					_cursor.close();
				}
			}

			@Override
			public void finalize() {
				// The pooled statement is returned only when this callable is garbage-collected,
				// because every new subscription reruns call() with the same bound statement.
				_statement.release();
			}
		});
	}

	// Binds an addon with its plan; embedded objects are flattened into columns, absent ones bind nulls.
	private final class AddonDetailInsertAdapter extends EntityInsertionAdapter<Object> {
		/**
		 * Takes the database so the base class can compile the statement from createQuery.
		 */
		AddonDetailInsertAdapter(final RoomDatabase __db) {
			super(__db);
		}

		/**
		 * Fills the placeholders by position: index N is the Nth column listed in createQuery, 56
		 * in all. Adding a column means inserting it at the same place in both lists and shifting
		 * every later index.
		 */
		@Override
		public void bind(final SupportSQLiteStatement statement, final Object value) {
			// The adapter is typed on Object, so passing anything other than an AddonDetailEntity
			// fails here with ClassCastException.
			final AddonDetailEntity entity = (AddonDetailEntity) value;
			// A null string is bound as SQL NULL rather than as empty text, and the read side
			// turns NULL back into null.
			if (entity.getId() == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, entity.getId());
			}
			if (entity.getCode() == null) {
				statement.bindNull(2);
			} else {
				statement.bindString(2, entity.getCode());
			}
			if (entity.getTitle() == null) {
				statement.bindNull(3);
			} else {
				statement.bindString(3, entity.getTitle());
			}
			if (entity.getName() == null) {
				statement.bindNull(4);
			} else {
				statement.bindString(4, entity.getName());
			}
			if (entity.getDescription() == null) {
				statement.bindNull(5);
			} else {
				statement.bindString(5, entity.getDescription());
			}
			if (entity.getPlanId() == null) {
				statement.bindNull(6);
			} else {
				statement.bindString(6, entity.getPlanId());
			}
			if (entity.getLogoColor() == null) {
				statement.bindNull(7);
			} else {
				statement.bindString(7, entity.getLogoColor());
			}
			if (entity.getOfferClaim() == null) {
				statement.bindNull(8);
			} else {
				statement.bindString(8, entity.getOfferClaim());
			}
			final Integer _tmp;
			// Booleans are stored as integers: true binds 1, false binds 0 and null binds NULL.
			// This is why the reader checks isNull before comparing with 0.
			if (entity.getControlParental() == null) {
				_tmp = null;
			} else {
				_tmp = entity.getControlParental() ? 1 : 0;
			}
			if (_tmp == null) {
				statement.bindNull(9);
			} else {
				statement.bindLong(9, _tmp);
			}
			final EventEntity.EventImages _tmpImages = entity.getImages();
			// A null images object binds NULL in all three image columns, which is exactly the
			// state the reader maps back to null images.
			if (_tmpImages != null) {
				if (_tmpImages.getBackground() == null) {
					statement.bindNull(10);
				} else {
					statement.bindString(10, _tmpImages.getBackground());
				}
				if (_tmpImages.getPoster() == null) {
					statement.bindNull(11);
				} else {
					statement.bindString(11, _tmpImages.getPoster());
				}
				if (_tmpImages.getPhoto() == null) {
					statement.bindNull(12);
				} else {
					statement.bindString(12, _tmpImages.getPhoto());
				}
			} else {
				statement.bindNull(10);
				statement.bindNull(11);
				statement.bindNull(12);
			}
			// The plan is dereferenced without a null check, so saving requires a non-null plan. A
			// null plan throws NullPointerException inside the transaction, and nothing is
			// written.
			final UserPlanEntity _tmpBillingPlan = entity.getUserPlanEntity();
			if (_tmpBillingPlan.getId() == null) {
				statement.bindNull(13);
			} else {
				statement.bindString(13, _tmpBillingPlan.getId());
			}
			if (_tmpBillingPlan.getCode() == null) {
				statement.bindNull(14);
			} else {
				statement.bindString(14, _tmpBillingPlan.getCode());
			}
			if (_tmpBillingPlan.getName() == null) {
				statement.bindNull(15);
			} else {
				statement.bindString(15, _tmpBillingPlan.getName());
			}
			// allowedDevices is an int, so it is always bound and never NULL.
			statement.bindLong(16, _tmpBillingPlan.getAllowedDevices());
			final Integer _tmp_1;
			if (_tmpBillingPlan.isFree() == null) {
				_tmp_1 = null;
			} else {
				_tmp_1 = _tmpBillingPlan.isFree() ? 1 : 0;
			}
			if (_tmp_1 == null) {
				statement.bindNull(17);
			} else {
				statement.bindLong(17, _tmp_1);
			}
			final Integer _tmp_2;
			if (_tmpBillingPlan.getPowerSaving() == null) {
				_tmp_2 = null;
			} else {
				_tmp_2 = _tmpBillingPlan.getPowerSaving() ? 1 : 0;
			}
			if (_tmp_2 == null) {
				statement.bindNull(18);
			} else {
				statement.bindLong(18, _tmp_2);
			}
			// anonymous is a primitive boolean, bound as 1 or 0 with no null branch.
			statement.bindLong(19, (long) (_tmpBillingPlan.getAnonymous() ? 1 : 0));
			// Maps are serialized with stringMapToString; if the converter returns null, the
			// column gets NULL.
			final String _tmp_3 = __converters.stringMapToString(_tmpBillingPlan.getOfferClaim());
			if (_tmp_3 == null) {
				statement.bindNull(20);
			} else {
				statement.bindString(20, _tmp_3);
			}
			final String _tmp_4 = __converters.stringMapToString(_tmpBillingPlan.getOfferSubClaim());
			if (_tmp_4 == null) {
				statement.bindNull(21);
			} else {
				statement.bindString(21, _tmp_4);
			}
			final String _tmp_5 = __converters.stringMapToString(_tmpBillingPlan.getUpgradeButtonText());
			if (_tmp_5 == null) {
				statement.bindNull(22);
			} else {
				statement.bindString(22, _tmp_5);
			}
			if (_tmpBillingPlan.getUpgradeLink() == null) {
				statement.bindNull(23);
			} else {
				statement.bindString(23, _tmpBillingPlan.getUpgradeLink());
			}
			if (_tmpBillingPlan.getOfferIcon() == null) {
				statement.bindNull(24);
			} else {
				statement.bindString(24, _tmpBillingPlan.getOfferIcon());
			}
			if (_tmpBillingPlan.getBadge() == null) {
				statement.bindNull(25);
			} else {
				statement.bindString(25, _tmpBillingPlan.getBadge());
			}
			if (_tmpBillingPlan.getColorHex() == null) {
				statement.bindNull(26);
			} else {
				statement.bindString(26, _tmpBillingPlan.getColorHex());
			}
			if (_tmpBillingPlan.getDefaultChannel() == null) {
				statement.bindNull(27);
			} else {
				statement.bindString(27, _tmpBillingPlan.getDefaultChannel());
			}
			// The channel code list becomes one string through listToString, the counterpart of
			// stringToList on the read side.
			final String _tmp_6 = __converters.listToString(_tmpBillingPlan.getChannelCodes());
			if (_tmp_6 == null) {
				statement.bindNull(28);
			} else {
				statement.bindString(28, _tmp_6);
			}
			final Integer _tmp_7;
			if (_tmpBillingPlan.getIncremental() == null) {
				_tmp_7 = null;
			} else {
				_tmp_7 = _tmpBillingPlan.getIncremental() ? 1 : 0;
			}
			if (_tmp_7 == null) {
				statement.bindNull(29);
			} else {
				statement.bindLong(29, _tmp_7);
			}
			// Features are dereferenced without a null check, so a plan being saved must carry a
			// features object.
			final UserPlanFeaturesEntity _tmpUp = _tmpBillingPlan.getFeatures();
			if (_tmpUp.getId() == null) {
				statement.bindNull(30);
			} else {
				statement.bindString(30, _tmpUp.getId());
			}
			if (_tmpUp.getCode() == null) {
				statement.bindNull(31);
			} else {
				statement.bindString(31, _tmpUp.getCode());
			}
			if (_tmpUp.getName() == null) {
				statement.bindNull(32);
			} else {
				statement.bindString(32, _tmpUp.getName());
			}
			// calviBex and allowRecord, like the flags bound at positions 36 to 38, are primitive
			// booleans written as 1 or 0. timeShift and p2p are nullable and may bind NULL.
			statement.bindLong(33, (long) (_tmpUp.getCalviBex() ? 1 : 0));
			statement.bindLong(34, (long) (_tmpUp.getAllowRecord() ? 1 : 0));
			final Integer _tmp_8;
			if (_tmpUp.getTimeShift() == null) {
				_tmp_8 = null;
			} else {
				_tmp_8 = _tmpUp.getTimeShift() ? 1 : 0;
			}
			if (_tmp_8 == null) {
				statement.bindNull(35);
			} else {
				statement.bindLong(35, _tmp_8);
			}
			statement.bindLong(36, (long) (_tmpUp.getStartOver() ? 1 : 0));
			statement.bindLong(37, (long) (_tmpUp.getChromecast() ? 1 : 0));
			statement.bindLong(38, (long) (_tmpUp.getChannelOrdering() ? 1 : 0));
			final Integer _tmp_9;
			if (_tmpUp.getP2p() == null) {
				_tmp_9 = null;
			} else {
				_tmp_9 = _tmpUp.getP2p() ? 1 : 0;
			}
			if (_tmp_9 == null) {
				statement.bindNull(39);
			} else {
				statement.bindLong(39, _tmp_9);
			}
			final AdvertisementEntity _tmpAd = _tmpBillingPlan.getAdvertisement();
			// A present advertisement still binds each nested part separately. A missing one binds
			// NULL across positions 40 to 53 in the else branch.
			if (_tmpAd != null) {
				final Integer _tmp_10;
				if (_tmpAd.getEnabled() == null) {
					_tmp_10 = null;
				} else {
					_tmp_10 = _tmpAd.getEnabled() ? 1 : 0;
				}
				if (_tmp_10 == null) {
					statement.bindNull(40);
				} else {
					statement.bindLong(40, _tmp_10);
				}
				final AdvertisementEntity.AdsProviderEntity _tmpAdsProvider = _tmpAd.getAdsProvider();
				// A null provider binds NULL for both its code and its endpoint.
				if (_tmpAdsProvider != null) {
					if (_tmpAdsProvider.getCode() == null) {
						statement.bindNull(41);
					} else {
						statement.bindString(41, _tmpAdsProvider.getCode());
					}
					if (_tmpAdsProvider.getEndpoint() == null) {
						statement.bindNull(42);
					} else {
						statement.bindString(42, _tmpAdsProvider.getEndpoint());
					}
				} else {
					statement.bindNull(41);
					statement.bindNull(42);
				}
				final AdvertisementEntity.SponsoredSectionsEntity _tmpSections = _tmpAd.getSections();
				if (_tmpSections != null) {
					final AdvertisementEntity.VastTagListEntity _tmpVastTags = _tmpSections.getVastTagsEntity();
					if (_tmpVastTags != null) {
						// The whole vast-tag list is serialized into one string, and a null
						// converter result becomes NULL.
						final String _tmp_11 = __converters.vastTagListToString(_tmpVastTags.getList());
						if (_tmp_11 == null) {
							statement.bindNull(43);
						} else {
							statement.bindString(43, _tmp_11);
						}
					} else {
						statement.bindNull(43);
					}
					final AdvertisementEntity.ImpressionsEntity _tmpImpressions = _tmpSections.getImpressions();
					if (_tmpImpressions != null) {
						if (_tmpImpressions.getPeriodicity() == null) {
							statement.bindNull(44);
						} else {
							statement.bindString(44, _tmpImpressions.getPeriodicity());
						}
						// getNumber() is an Integer, and bindLong unboxes it only after the null
						// check.
						if (_tmpImpressions.getNumber() == null) {
							statement.bindNull(45);
						} else {
							statement.bindLong(45, _tmpImpressions.getNumber());
						}
					} else {
						statement.bindNull(44);
						statement.bindNull(45);
					}
					// getAdsWindow() is used without a null check, so sections must carry a
					// window. Its two int durations are always bound.
					final AdvertisementEntity.AdsWindowEntity _tmpWindow = _tmpSections.getAdsWindow();
					statement.bindLong(46, _tmpWindow.getMinDuration());
					statement.bindLong(47, _tmpWindow.getMaxDuration());
					final AdvertisementEntity.AdsNumPrerolsBvodEntity _tmpAdsNumPrerolsBvod = _tmpSections.getAdsNumPrerolsBvod();
					if (_tmpAdsNumPrerolsBvod != null) {
						if (_tmpAdsNumPrerolsBvod.getU7d() == null) {
							statement.bindNull(48);
						} else {
							statement.bindLong(48, _tmpAdsNumPrerolsBvod.getU7d());
						}
						if (_tmpAdsNumPrerolsBvod.getNpvr() == null) {
							statement.bindNull(49);
						} else {
							statement.bindLong(49, _tmpAdsNumPrerolsBvod.getNpvr());
						}
						if (_tmpAdsNumPrerolsBvod.getRestart() == null) {
							statement.bindNull(50);
						} else {
							statement.bindLong(50, _tmpAdsNumPrerolsBvod.getRestart());
						}
					} else {
						statement.bindNull(48);
						statement.bindNull(49);
						statement.bindNull(50);
					}
					final AdvertisementEntity.AdsNumPrerolsFvodEntity _tmpAdsNumPrerolsFvod = _tmpSections.getAdsNumPrerolsFvod();
					if (_tmpAdsNumPrerolsFvod != null) {
						if (_tmpAdsNumPrerolsFvod.getVod() == null) {
							statement.bindNull(51);
						} else {
							statement.bindLong(51, _tmpAdsNumPrerolsFvod.getVod());
						}
					} else {
						statement.bindNull(51);
					}
				} else {
					// Without sections, all nine section columns become NULL, including both
					// window durations. The reader then rebuilds null sections.
					statement.bindNull(43);
					statement.bindNull(44);
					statement.bindNull(45);
					statement.bindNull(46);
					statement.bindNull(47);
					statement.bindNull(48);
					statement.bindNull(49);
					statement.bindNull(50);
					statement.bindNull(51);
				}
				final AdvertisementEntity.SectionChannelsEntity _tmpSectionChannels = _tmpAd.getSectionChannels();
				// A null SectionChannelsEntity and one with null impressions both bind NULL at
				// positions 52 and 53, so both load back as null section channels.
				if (_tmpSectionChannels != null) {
					final AdvertisementEntity.ImpressionsEntity _tmpImpressions_1 = _tmpSectionChannels.getImpressions();
					if (_tmpImpressions_1 != null) {
						if (_tmpImpressions_1.getPeriodicity() == null) {
							statement.bindNull(52);
						} else {
							statement.bindString(52, _tmpImpressions_1.getPeriodicity());
						}
						if (_tmpImpressions_1.getNumber() == null) {
							statement.bindNull(53);
						} else {
							statement.bindLong(53, _tmpImpressions_1.getNumber());
						}
					} else {
						statement.bindNull(52);
						statement.bindNull(53);
					}
				} else {
					statement.bindNull(52);
					statement.bindNull(53);
				}
			} else {
				// Without an advertisement, all 14 ad columns are NULL, which the reader turns
				// back into a null advertisement.
				statement.bindNull(40);
				statement.bindNull(41);
				statement.bindNull(42);
				statement.bindNull(43);
				statement.bindNull(44);
				statement.bindNull(45);
				statement.bindNull(46);
				statement.bindNull(47);
				statement.bindNull(48);
				statement.bindNull(49);
				statement.bindNull(50);
				statement.bindNull(51);
				statement.bindNull(52);
				statement.bindNull(53);
			}
			// A null subscription binds NULL in the last three columns, positions 54 to 56, and
			// loads back as null.
			final UserPlanEntity.PlanSubscriptionEntity _tmpPlanSubscription = _tmpBillingPlan.getPlanSubsciption();
			if (_tmpPlanSubscription != null) {
				if (_tmpPlanSubscription.getPlanExpires() == null) {
					statement.bindNull(54);
				} else {
					statement.bindLong(54, _tmpPlanSubscription.getPlanExpires());
				}
				if (_tmpPlanSubscription.getParentAmazonSku() == null) {
					statement.bindNull(55);
				} else {
					statement.bindString(55, _tmpPlanSubscription.getParentAmazonSku());
				}
				// The periodicity map is serialized by subscriptionPeriodicityToString, the
				// counterpart of stringToSubscriptionPeriodicity.
				final String _tmp_12 = __converters.subscriptionPeriodicityToString(_tmpPlanSubscription.getSubscriptionPeriodicity());
				if (_tmp_12 == null) {
					statement.bindNull(56);
				} else {
					statement.bindString(56, _tmp_12);
				}
			} else {
				statement.bindNull(54);
				statement.bindNull(55);
				statement.bindNull(56);
			}
		}

		@Override
		public String createQuery() {
			// With OR REPLACE, SQLite deletes any existing row that violates a unique or primary
			// key constraint and then inserts this one, so saving an addon again overwrites it
			// instead of failing.
			return "INSERT OR REPLACE INTO `addons` (`id`,`code`,`title`,`name`,`description`,`planId`,`logoColor`,`offerClaim`,`controlParental`,`images_background`,`images_poster`,`images_photo`,`plan_id`,`plan_code`,`plan_name`,`plan_allowedDevices`,`plan_isFree`,`plan_powerSaving`,`plan_anonymous`,`plan_offerClaim`,`plan_offerSubClaim`,`plan_upgradeButtonText`,`plan_upgradeLink`,`plan_offerIcon`,`plan_badge`,`plan_colorHex`,`plan_defaultChannel`,`plan_channelCodes`,`plan_incremental`,`plan_up_id`,`plan_up_code`,`plan_up_name`,`plan_up_calviBex`,`plan_up_allowRecord`,`plan_up_timeShift`,`plan_up_startOver`,`plan_up_chromecast`,`plan_up_channelOrdering`,`plan_up_p2p`,`plan_ad_enabled`,`plan_ad_adsProvider_code`,`plan_ad_adsProvider_endpoint`,`plan_ad_sections_vastTags_list`,`plan_ad_sections_impressions_periodicity`,`plan_ad_sections_impressions_number`,`plan_ad_sections_window_minDuration`,`plan_ad_sections_window_maxDuration`,`plan_ad_sections_adsNumPrerolsBvod_u7d`,`plan_ad_sections_adsNumPrerolsBvod_npvr`,`plan_ad_sections_adsNumPrerolsBvod_restart`,`plan_ad_sections_adsNumPrerolsFvod_vod`,`plan_ad_sectionChannels_impressions_periodicity`,`plan_ad_sectionChannels_impressions_number`,`plan_subscription_planExpires`,`plan_subscription_parentAmazonSku`,`plan_subscription_subscriptionPeriodicity`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		}
	}
}
