package addon.dao;

import android.database.Cursor;

import androidx.room.rxjava3.EmptyResultSetException;

import com.milevo.android.data.entity.user.AddonDetailEntity;
import com.milevo.android.data.entity.user.AdvertisementEntity;
import com.milevo.android.data.entity.user.UserPlanEntity;
import com.milevo.android.data.entity.user.UserPlanFeaturesEntity;
import com.milevo.android.data.model.EventEntity;
import com.milevo.android.data.persistance.db.Converters;

import i4.j_2;
import i4.l_2;
import n4.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import uh.a_2;
import uh.o_2;

/**
 * Stores one addon per row of the addons table, with its billing plan and nested plan objects
 * flattened into prefixed columns. The insert adapter and the read in getAddonDetail must agree on
 * every column name.
 */
public final class AddonDetailDaoImpl implements AddonDetailStore {

	private final j_2 __db;

	private final AddonDetailInsertAdapter __insertAdapter;

	/**
	 * One converter instance handles both directions. Maps, lists, VAST tags and periodicity maps
	 * are stored as single string columns through it.
	 */
	private final Converters __converters = new Converters();

	public AddonDetailDaoImpl(final j_2 __db) {
		this.__db = __db;
		this.__insertAdapter = new AddonDetailInsertAdapter(__db);
		// The delete-all query object is built here but no reference to it is kept.
		new AddonDeleteAllQuery(__db);
	}

	@Override
	public a_2 saveAddonDetail(final AddonDetailEntity addonDetail) {
		return a_2.m(new Callable() {
			@Override
			public Object call() {
				// Order matters: q() is reached only after the insert returns without throwing,
				// and m() in the finally runs on every path, including when g throws.
				__db.c();
				try {
					// The adapter's SQL is INSERT OR REPLACE. Saving an addon that conflicts with
					// an existing row on a unique constraint replaces that whole row, including
					// every plan column, rather than merging into it.
					__insertAdapter.g(addonDetail);
					__db.q();
					return null;
				} finally {
					__db.m();
				}
			}
		});
	}

	@Override
	public o_2<AddonDetailEntity> getAddonDetail(final String id) {
		// Only the first matching row is ever read, because of LIMIT 1 and the single moveToFirst
		// below.
		final l_2 _statement = l_2.c("SELECT * FROM addons WHERE id == ? LIMIT 1", 1);
		int _argIndex = 1;
		// A null id binds through d0. In SQL, "id == NULL" is never true, so a null id always ends
		// in EmptyResultSetException.
		if (id == null) {
			_statement.d0(_argIndex);
		} else {
			_statement.h(_argIndex, id);
		}
		return k4.a_2.a(new Callable() {
			@Override
			public Object call() {
				// The cursor is closed in the finally below, so it is also closed when the
				// empty-result exception is thrown.
				Cursor _cursor = l4.b_2.b(__db, _statement);
				try {
					// Indices are resolved by column name, so the column order of SELECT * does
					// not matter. A renamed column must be renamed here and in the INSERT text
					// together.
					final int _cursorIndexOfId = l4.a_2.a(_cursor, "id");
					final int _cursorIndexOfCode = l4.a_2.a(_cursor, "code");
					final int _cursorIndexOfTitle = l4.a_2.a(_cursor, "title");
					final int _cursorIndexOfName = l4.a_2.a(_cursor, "name");
					final int _cursorIndexOfDescription = l4.a_2.a(_cursor, "description");
					// Top-level column planId is distinct from plan_id, read next as
					// _cursorIndexOfPlanId_1. The first is the addon's own field and the second is
					// the embedded plan's id.
					final int _cursorIndexOfPlanId = l4.a_2.a(_cursor, "planId");
					final int _cursorIndexOfLogoColor = l4.a_2.a(_cursor, "logoColor");
					final int _cursorIndexOfOfferClaim = l4.a_2.a(_cursor, "offerClaim");
					final int _cursorIndexOfControlParental = l4.a_2.a(_cursor, "controlParental");
					final int _cursorIndexOfImagesBackground = l4.a_2.a(_cursor, "images_background");
					final int _cursorIndexOfImagesPoster = l4.a_2.a(_cursor, "images_poster");
					final int _cursorIndexOfImagesPhoto = l4.a_2.a(_cursor, "images_photo");
					final int _cursorIndexOfPlanId_1 = l4.a_2.a(_cursor, "plan_id");
					final int _cursorIndexOfPlanCode = l4.a_2.a(_cursor, "plan_code");
					final int _cursorIndexOfPlanName = l4.a_2.a(_cursor, "plan_name");
					final int _cursorIndexOfPlanAllowedDevices = l4.a_2.a(_cursor, "plan_allowedDevices");
					final int _cursorIndexOfPlanIsFree = l4.a_2.a(_cursor, "plan_isFree");
					final int _cursorIndexOfPlanPowerSaving = l4.a_2.a(_cursor, "plan_powerSaving");
					final int _cursorIndexOfPlanAnonymous = l4.a_2.a(_cursor, "plan_anonymous");
					final int _cursorIndexOfPlanOfferClaim = l4.a_2.a(_cursor, "plan_offerClaim");
					final int _cursorIndexOfPlanOfferSubClaim = l4.a_2.a(_cursor, "plan_offerSubClaim");
					final int _cursorIndexOfPlanUpgradeButtonText = l4.a_2.a(_cursor, "plan_upgradeButtonText");
					final int _cursorIndexOfPlanUpgradeLink = l4.a_2.a(_cursor, "plan_upgradeLink");
					final int _cursorIndexOfPlanOfferIcon = l4.a_2.a(_cursor, "plan_offerIcon");
					final int _cursorIndexOfPlanBadge = l4.a_2.a(_cursor, "plan_badge");
					final int _cursorIndexOfPlanColorHex = l4.a_2.a(_cursor, "plan_colorHex");
					final int _cursorIndexOfPlanDefaultChannel = l4.a_2.a(_cursor, "plan_defaultChannel");
					final int _cursorIndexOfPlanChannelCodes = l4.a_2.a(_cursor, "plan_channelCodes");
					final int _cursorIndexOfPlanIncremental = l4.a_2.a(_cursor, "plan_incremental");
					final int _cursorIndexOfPlanUpId = l4.a_2.a(_cursor, "plan_up_id");
					final int _cursorIndexOfPlanUpCode = l4.a_2.a(_cursor, "plan_up_code");
					final int _cursorIndexOfPlanUpName = l4.a_2.a(_cursor, "plan_up_name");
					final int _cursorIndexOfPlanUpCalviBex = l4.a_2.a(_cursor, "plan_up_calviBex");
					final int _cursorIndexOfPlanUpAllowRecord = l4.a_2.a(_cursor, "plan_up_allowRecord");
					final int _cursorIndexOfPlanUpTimeShift = l4.a_2.a(_cursor, "plan_up_timeShift");
					final int _cursorIndexOfPlanUpStartOver = l4.a_2.a(_cursor, "plan_up_startOver");
					final int _cursorIndexOfPlanUpChromecast = l4.a_2.a(_cursor, "plan_up_chromecast");
					final int _cursorIndexOfPlanUpChannelOrdering = l4.a_2.a(_cursor, "plan_up_channelOrdering");
					final int _cursorIndexOfPlanUpP2p = l4.a_2.a(_cursor, "plan_up_p2p");
					final int _cursorIndexOfPlanAdEnabled = l4.a_2.a(_cursor, "plan_ad_enabled");
					final int _cursorIndexOfPlanAdAdsProviderCode = l4.a_2.a(_cursor, "plan_ad_adsProvider_code");
					final int _cursorIndexOfPlanAdAdsProviderEndpoint = l4.a_2.a(_cursor, "plan_ad_adsProvider_endpoint");
					final int _cursorIndexOfPlanAdSectionsVastTagsList = l4.a_2.a(_cursor, "plan_ad_sections_vastTags_list");
					final int _cursorIndexOfPlanAdSectionsImpressionsPeriodicity = l4.a_2.a(_cursor, "plan_ad_sections_impressions_periodicity");
					final int _cursorIndexOfPlanAdSectionsImpressionsNumber = l4.a_2.a(_cursor, "plan_ad_sections_impressions_number");
					final int _cursorIndexOfPlanAdSectionsWindowMinDuration = l4.a_2.a(_cursor, "plan_ad_sections_window_minDuration");
					final int _cursorIndexOfPlanAdSectionsWindowMaxDuration = l4.a_2.a(_cursor, "plan_ad_sections_window_maxDuration");
					final int _cursorIndexOfPlanAdSectionsAdsNumPrerolsBvodU7d = l4.a_2.a(_cursor, "plan_ad_sections_adsNumPrerolsBvod_u7d");
					final int _cursorIndexOfPlanAdSectionsAdsNumPrerolsBvodNpvr = l4.a_2.a(_cursor, "plan_ad_sections_adsNumPrerolsBvod_npvr");
					final int _cursorIndexOfPlanAdSectionsAdsNumPrerolsBvodRestart = l4.a_2.a(_cursor, "plan_ad_sections_adsNumPrerolsBvod_restart");
					final int _cursorIndexOfPlanAdSectionsAdsNumPrerolsFvodVod = l4.a_2.a(_cursor, "plan_ad_sections_adsNumPrerolsFvod_vod");
					final int _cursorIndexOfPlanAdSectionChannelsImpressionsPeriodicity = l4.a_2.a(_cursor, "plan_ad_sectionChannels_impressions_periodicity");
					final int _cursorIndexOfPlanAdSectionChannelsImpressionsNumber = l4.a_2.a(_cursor, "plan_ad_sectionChannels_impressions_number");
					final int _cursorIndexOfPlanPlanExpires = l4.a_2.a(_cursor, "plan_subscription_planExpires");
					final int _cursorIndexOfPlanParentAmazonSku = l4.a_2.a(_cursor, "plan_subscription_parentAmazonSku");
					final int _cursorIndexOfPlanSubscriptionPeriodicity = l4.a_2.a(_cursor, "plan_subscription_subscriptionPeriodicity");
					final AddonDetailEntity _result;
					if (_cursor.moveToFirst()) {
						final EventEntity.EventImages _tmpImages;
						// Images are null only when all three image columns are NULL. An
						// EventImages whose three fields are all null was written as three NULLs,
						// so it reads back as null, not as an empty object.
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
						// Booleans are stored as integers: NULL maps to null and any non-zero
						// value maps to true. For example, a stored 2 reads as true and a stored 0
						// as false.
						final Boolean _tmpControlParental;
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
						// The converter receives null when the column is NULL. What it returns for
						// null decides whether the plan gets a null or an empty map.
						_tmpOfferClaim_1 = __converters.toStringMap(_tmp_4);
						final Map<String, String> _tmpOfferSubClaim;
						final String _tmp_5;
						if (_cursor.isNull(_cursorIndexOfPlanOfferSubClaim)) {
							_tmp_5 = null;
						} else {
							_tmp_5 = _cursor.getString(_cursorIndexOfPlanOfferSubClaim);
						}
						_tmpOfferSubClaim = __converters.toStringMap(_tmp_5);
						final Map<String, String> _tmpUpgradeButtonText;
						final String _tmp_6;
						if (_cursor.isNull(_cursorIndexOfPlanUpgradeButtonText)) {
							_tmp_6 = null;
						} else {
							_tmp_6 = _cursor.getString(_cursorIndexOfPlanUpgradeButtonText);
						}
						_tmpUpgradeButtonText = __converters.toStringMap(_tmp_6);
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
						_tmpChannelCodes = __converters.toStringList(_tmp_7);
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
						// The features object is built unconditionally, with no all-NULL check.
						// This matches the insert, which dereferences getUp() without a null
						// check.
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
						final UserPlanFeaturesEntity _tmpUp = new UserPlanFeaturesEntity(_tmpId_2,_tmpCode_2,_tmpName_2,_tmpCalviBex,_tmpAllowRecord,_tmpTimeShift,_tmpStartOver,_tmpChromecast,_tmpChannelOrdering,_tmpP2p);
						final AdvertisementEntity _tmpAd;
						// The advertisement is null only when all 14 plan_ad_ columns are NULL. An
						// AdvertisementEntity whose enabled, provider, sections and section
						// channels were all null therefore reads back as null.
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
							// Each nested ad object follows the same rule: it is built if any of
							// its own columns is non-NULL, with null for the rest.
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
							// When sections are present, the insert always binds the window's two
							// int columns, so a written sections object reads back as non-null
							// even if all its nullable parts were null.
							if (!_cursor.isNull(_cursorIndexOfPlanAdSectionsVastTagsList) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsImpressionsPeriodicity) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsImpressionsNumber) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsWindowMinDuration) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsWindowMaxDuration) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsAdsNumPrerolsBvodU7d) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsAdsNumPrerolsBvodNpvr) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsAdsNumPrerolsBvodRestart) || !_cursor.isNull(_cursorIndexOfPlanAdSectionsAdsNumPrerolsFvodVod)) {
								final AdvertisementEntity.VastTagListEntity _tmpVastTags;
								// vastTags_list is the only column of the tag list. A list the
								// converter wrote as NULL reads back as a null VastTagListEntity,
								// not a wrapper around an empty list.
								if (!_cursor.isNull(_cursorIndexOfPlanAdSectionsVastTagsList)) {
									final ArrayList<AdvertisementEntity.VastTagEntity> _tmpList;
									final String _tmp_17;
									if (_cursor.isNull(_cursorIndexOfPlanAdSectionsVastTagsList)) {
										_tmp_17 = null;
									} else {
										_tmp_17 = _cursor.getString(_cursorIndexOfPlanAdSectionsVastTagsList);
									}
									_tmpList = __converters.toVastTagList(_tmp_17);
									_tmpVastTags = new AdvertisementEntity.VastTagListEntity(_tmpList);
								} else {
									_tmpVastTags = null;
								}
								final AdvertisementEntity.ImpressionsEntity _tmpImpressions;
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
								// Window durations are read with getInt and no isNull check. A
								// window is built whenever sections exist.
								final int _tmpMinDuration;
								_tmpMinDuration = _cursor.getInt(_cursorIndexOfPlanAdSectionsWindowMinDuration);
								final int _tmpMaxDuration;
								_tmpMaxDuration = _cursor.getInt(_cursorIndexOfPlanAdSectionsWindowMaxDuration);
								final AdvertisementEntity.AdsWindowEntity _tmpWindow = new AdvertisementEntity.AdsWindowEntity(_tmpMinDuration,_tmpMaxDuration);
								final AdvertisementEntity.AdsNumPrerolsBvodEntity _tmpAdsNumPrerolsBvod;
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
							// Section channels hold only the impressions pair, so both checks test
							// the same two columns.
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
							_tmpAd = new AdvertisementEntity(_tmpEnabled,_tmpAdsProvider,_tmpSections,_tmpSectionChannels);
						} else {
							_tmpAd = null;
						}
						// The subscription is null only when its three columns are all NULL.
						final UserPlanEntity.PlanSubscriptionEntity _tmpPlanSubscription;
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
							_tmpSubscriptionPeriodicity = __converters.toPeriodicityMap(_tmp_18);
							_tmpPlanSubscription = new UserPlanEntity.PlanSubscriptionEntity(_tmpPlanExpires,_tmpParentAmazonSku,_tmpSubscriptionPeriodicity);
						} else {
							_tmpPlanSubscription = null;
						}
						// Argument order follows the UserPlanEntity constructor, not column order.
						// Note that _tmpUp comes fifth and _tmpAd eighth.
						final UserPlanEntity _tmpBillingPlan = new UserPlanEntity(_tmpId_1,_tmpCode_1,_tmpName_1,_tmpAllowedDevices,_tmpUp,_tmpIsFree,_tmpPowerSaving,_tmpAd,_tmpAnonymous,_tmpOfferClaim_1,_tmpOfferSubClaim,_tmpUpgradeButtonText,_tmpUpgradeLink,_tmpOfferIcon,_tmpBadge,_tmpColorHex,_tmpPlanSubscription,_tmpDefaultChannel,_tmpChannelCodes,_tmpIncremental);
						_result = new AddonDetailEntity(_tmpImages,_tmpId,_tmpCode,_tmpTitle,_tmpName,_tmpDescription,_tmpBillingPlan,_tmpPlanId,_tmpLogoColor,_tmpOfferClaim,_tmpControlParental);
					} else {
						_result = null;
					}
					// No row becomes an exception instead of a null result. The message carries
					// _statement.b().
					if(_result == null) {
						throw new EmptyResultSetException("Query returned empty result set: " + _statement.b());
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			@Override
			public void finalize() {
				_statement.release();
			}
		});
	}

	// Binds an addon with its plan; embedded objects are flattened into columns, absent ones bind nulls.
	private final class AddonDetailInsertAdapter extends i4.e {
		AddonDetailInsertAdapter(final j_2 __db) {
			super(__db, 1);
		}

		/**
		 * Binds indices 1 to 56 in the exact column order of the INSERT text returned by c().
		 * Adding, removing or reordering a column means renumbering every later index in both
		 * places.
		 */
		@Override
		public void e(final f_2 statement, final Object value) {
			final AddonDetailEntity entity = (AddonDetailEntity) value;
			// Nullable values bind through d0 when null, so every one of the 56 indices is set on
			// every call, whichever branch is taken.
			if (entity.getId() == null) {
				statement.d0(1);
			} else {
				statement.h(1, entity.getId());
			}
			if (entity.getCode() == null) {
				statement.d0(2);
			} else {
				statement.h(2, entity.getCode());
			}
			if (entity.getTitle() == null) {
				statement.d0(3);
			} else {
				statement.h(3, entity.getTitle());
			}
			if (entity.getName() == null) {
				statement.d0(4);
			} else {
				statement.h(4, entity.getName());
			}
			if (entity.getDescription() == null) {
				statement.d0(5);
			} else {
				statement.h(5, entity.getDescription());
			}
			if (entity.getPlanId() == null) {
				statement.d0(6);
			} else {
				statement.h(6, entity.getPlanId());
			}
			if (entity.getLogoColor() == null) {
				statement.d0(7);
			} else {
				statement.h(7, entity.getLogoColor());
			}
			if (entity.getOfferClaim() == null) {
				statement.d0(8);
			} else {
				statement.h(8, entity.getOfferClaim());
			}
			// Nullable booleans are stored as 1, 0 or NULL. For example, true binds 1, false binds
			// 0, and null goes through d0.
			final Integer _tmp;
			if (entity.getControlParental() == null) {
				_tmp = null;
			} else {
				_tmp = entity.getControlParental() ? 1 : 0;
			}
			if (_tmp == null) {
				statement.d0(9);
			} else {
				statement.H(9, _tmp);
			}
			final EventEntity.EventImages _tmpImages = entity.getImages();
			// A null images object binds the same as an images object whose three fields are all
			// null. The read side cannot tell them apart.
			if (_tmpImages != null) {
				if (_tmpImages.getBackground() == null) {
					statement.d0(10);
				} else {
					statement.h(10, _tmpImages.getBackground());
				}
				if (_tmpImages.getPoster() == null) {
					statement.d0(11);
				} else {
					statement.h(11, _tmpImages.getPoster());
				}
				if (_tmpImages.getPhoto() == null) {
					statement.d0(12);
				} else {
					statement.h(12, _tmpImages.getPhoto());
				}
			} else {
				statement.d0(10);
				statement.d0(11);
				statement.d0(12);
			}
			// The billing plan is dereferenced without a null check, so an entity passed to save
			// must carry a billing plan. The same holds for the plan's getUp() and for getWindow()
			// when sections exist.
			final UserPlanEntity _tmpBillingPlan = entity.getBillingPlan();
			if (_tmpBillingPlan.getId() == null) {
				statement.d0(13);
			} else {
				statement.h(13, _tmpBillingPlan.getId());
			}
			if (_tmpBillingPlan.getCode() == null) {
				statement.d0(14);
			} else {
				statement.h(14, _tmpBillingPlan.getCode());
			}
			if (_tmpBillingPlan.getName() == null) {
				statement.d0(15);
			} else {
				statement.h(15, _tmpBillingPlan.getName());
			}
			// allowedDevices and the primitive flags below are bound with no null branch. The read
			// side likewise reads them without isNull.
			statement.H(16, _tmpBillingPlan.getAllowedDevices());
			final Integer _tmp_1;
			if (_tmpBillingPlan.isFree() == null) {
				_tmp_1 = null;
			} else {
				_tmp_1 = _tmpBillingPlan.isFree() ? 1 : 0;
			}
			if (_tmp_1 == null) {
				statement.d0(17);
			} else {
				statement.H(17, _tmp_1);
			}
			final Integer _tmp_2;
			if (_tmpBillingPlan.getPowerSaving() == null) {
				_tmp_2 = null;
			} else {
				_tmp_2 = _tmpBillingPlan.getPowerSaving() ? 1 : 0;
			}
			if (_tmp_2 == null) {
				statement.d0(18);
			} else {
				statement.H(18, _tmp_2);
			}
			statement.H(19, (long) (_tmpBillingPlan.getAnonymous() ? 1 : 0));
			// Nullable maps and lists go through the converter first. Its output string, not the
			// original object, decides whether d0 is used.
			final String _tmp_3 = __converters.fromStringMap(_tmpBillingPlan.getOfferClaim());
			if (_tmp_3 == null) {
				statement.d0(20);
			} else {
				statement.h(20, _tmp_3);
			}
			final String _tmp_4 = __converters.fromStringMap(_tmpBillingPlan.getOfferSubClaim());
			if (_tmp_4 == null) {
				statement.d0(21);
			} else {
				statement.h(21, _tmp_4);
			}
			final String _tmp_5 = __converters.fromStringMap(_tmpBillingPlan.getUpgradeButtonText());
			if (_tmp_5 == null) {
				statement.d0(22);
			} else {
				statement.h(22, _tmp_5);
			}
			if (_tmpBillingPlan.getUpgradeLink() == null) {
				statement.d0(23);
			} else {
				statement.h(23, _tmpBillingPlan.getUpgradeLink());
			}
			if (_tmpBillingPlan.getOfferIcon() == null) {
				statement.d0(24);
			} else {
				statement.h(24, _tmpBillingPlan.getOfferIcon());
			}
			if (_tmpBillingPlan.getBadge() == null) {
				statement.d0(25);
			} else {
				statement.h(25, _tmpBillingPlan.getBadge());
			}
			if (_tmpBillingPlan.getColorHex() == null) {
				statement.d0(26);
			} else {
				statement.h(26, _tmpBillingPlan.getColorHex());
			}
			if (_tmpBillingPlan.getDefaultChannel() == null) {
				statement.d0(27);
			} else {
				statement.h(27, _tmpBillingPlan.getDefaultChannel());
			}
			final String _tmp_6 = __converters.fromStringList(_tmpBillingPlan.getChannelCodes());
			if (_tmp_6 == null) {
				statement.d0(28);
			} else {
				statement.h(28, _tmp_6);
			}
			final Integer _tmp_7;
			if (_tmpBillingPlan.getIncremental() == null) {
				_tmp_7 = null;
			} else {
				_tmp_7 = _tmpBillingPlan.getIncremental() ? 1 : 0;
			}
			if (_tmp_7 == null) {
				statement.d0(29);
			} else {
				statement.H(29, _tmp_7);
			}
			final UserPlanFeaturesEntity _tmpUp = _tmpBillingPlan.getUp();
			if (_tmpUp.getId() == null) {
				statement.d0(30);
			} else {
				statement.h(30, _tmpUp.getId());
			}
			if (_tmpUp.getCode() == null) {
				statement.d0(31);
			} else {
				statement.h(31, _tmpUp.getCode());
			}
			if (_tmpUp.getName() == null) {
				statement.d0(32);
			} else {
				statement.h(32, _tmpUp.getName());
			}
			// Primitive booleans cast to long: 1 for true, 0 for false, never NULL.
			statement.H(33, (long) (_tmpUp.getCalviBex() ? 1 : 0));
			statement.H(34, (long) (_tmpUp.getAllowRecord() ? 1 : 0));
			final Integer _tmp_8;
			if (_tmpUp.getTimeShift() == null) {
				_tmp_8 = null;
			} else {
				_tmp_8 = _tmpUp.getTimeShift() ? 1 : 0;
			}
			if (_tmp_8 == null) {
				statement.d0(35);
			} else {
				statement.H(35, _tmp_8);
			}
			statement.H(36, (long) (_tmpUp.getStartOver() ? 1 : 0));
			statement.H(37, (long) (_tmpUp.getChromecast() ? 1 : 0));
			statement.H(38, (long) (_tmpUp.getChannelOrdering() ? 1 : 0));
			final Integer _tmp_9;
			if (_tmpUp.getP2p() == null) {
				_tmp_9 = null;
			} else {
				_tmp_9 = _tmpUp.getP2p() ? 1 : 0;
			}
			if (_tmp_9 == null) {
				statement.d0(39);
			} else {
				statement.H(39, _tmp_9);
			}
			final AdvertisementEntity _tmpAd = _tmpBillingPlan.getAd();
			// When a nested object is null, every column it owns binds through d0. Ad owns indices
			// 40 to 53, sections own 43 to 51 and the provider owns 41 to 42.
			if (_tmpAd != null) {
				final Integer _tmp_10;
				if (_tmpAd.getEnabled() == null) {
					_tmp_10 = null;
				} else {
					_tmp_10 = _tmpAd.getEnabled() ? 1 : 0;
				}
				if (_tmp_10 == null) {
					statement.d0(40);
				} else {
					statement.H(40, _tmp_10);
				}
				final AdvertisementEntity.AdsProviderEntity _tmpAdsProvider = _tmpAd.getAdsProvider();
				if (_tmpAdsProvider != null) {
					if (_tmpAdsProvider.getCode() == null) {
						statement.d0(41);
					} else {
						statement.h(41, _tmpAdsProvider.getCode());
					}
					if (_tmpAdsProvider.getEndpoint() == null) {
						statement.d0(42);
					} else {
						statement.h(42, _tmpAdsProvider.getEndpoint());
					}
				} else {
					statement.d0(41);
					statement.d0(42);
				}
				final AdvertisementEntity.SponsoredSectionsEntity _tmpSections = _tmpAd.getSections();
				if (_tmpSections != null) {
					final AdvertisementEntity.VastTagListEntity _tmpVastTags = _tmpSections.getVastTags();
					if (_tmpVastTags != null) {
						final String _tmp_11 = __converters.fromVastTagList(_tmpVastTags.getList());
						if (_tmp_11 == null) {
							statement.d0(43);
						} else {
							statement.h(43, _tmp_11);
						}
					} else {
						statement.d0(43);
					}
					final AdvertisementEntity.ImpressionsEntity _tmpImpressions = _tmpSections.getImpressions();
					if (_tmpImpressions != null) {
						if (_tmpImpressions.getPeriodicity() == null) {
							statement.d0(44);
						} else {
							statement.h(44, _tmpImpressions.getPeriodicity());
						}
						if (_tmpImpressions.getNumber() == null) {
							statement.d0(45);
						} else {
							statement.H(45, _tmpImpressions.getNumber());
						}
					} else {
						statement.d0(44);
						statement.d0(45);
					}
					final AdvertisementEntity.AdsWindowEntity _tmpWindow = _tmpSections.getWindow();
					// Only here are the window columns bound with H. On the null-sections path at
					// 904 and the null-ad path at 937, indices 46 and 47 go through d0.
					statement.H(46, _tmpWindow.getMinDuration());
					statement.H(47, _tmpWindow.getMaxDuration());
					final AdvertisementEntity.AdsNumPrerolsBvodEntity _tmpAdsNumPrerolsBvod = _tmpSections.getAdsNumPrerolsBvod();
					if (_tmpAdsNumPrerolsBvod != null) {
						if (_tmpAdsNumPrerolsBvod.getU7d() == null) {
							statement.d0(48);
						} else {
							statement.H(48, _tmpAdsNumPrerolsBvod.getU7d());
						}
						if (_tmpAdsNumPrerolsBvod.getNpvr() == null) {
							statement.d0(49);
						} else {
							statement.H(49, _tmpAdsNumPrerolsBvod.getNpvr());
						}
						if (_tmpAdsNumPrerolsBvod.getRestart() == null) {
							statement.d0(50);
						} else {
							statement.H(50, _tmpAdsNumPrerolsBvod.getRestart());
						}
					} else {
						statement.d0(48);
						statement.d0(49);
						statement.d0(50);
					}
					final AdvertisementEntity.AdsNumPrerolsFvodEntity _tmpAdsNumPrerolsFvod = _tmpSections.getAdsNumPrerolsFvod();
					if (_tmpAdsNumPrerolsFvod != null) {
						if (_tmpAdsNumPrerolsFvod.getVod() == null) {
							statement.d0(51);
						} else {
							statement.H(51, _tmpAdsNumPrerolsFvod.getVod());
						}
					} else {
						statement.d0(51);
					}
				} else {
					statement.d0(43);
					statement.d0(44);
					statement.d0(45);
					statement.d0(46);
					statement.d0(47);
					statement.d0(48);
					statement.d0(49);
					statement.d0(50);
					statement.d0(51);
				}
				final AdvertisementEntity.SectionChannelsEntity _tmpSectionChannels = _tmpAd.getSectionChannels();
				if (_tmpSectionChannels != null) {
					final AdvertisementEntity.ImpressionsEntity _tmpImpressions_1 = _tmpSectionChannels.getImpressions();
					if (_tmpImpressions_1 != null) {
						if (_tmpImpressions_1.getPeriodicity() == null) {
							statement.d0(52);
						} else {
							statement.h(52, _tmpImpressions_1.getPeriodicity());
						}
						if (_tmpImpressions_1.getNumber() == null) {
							statement.d0(53);
						} else {
							statement.H(53, _tmpImpressions_1.getNumber());
						}
					} else {
						statement.d0(52);
						statement.d0(53);
					}
				} else {
					statement.d0(52);
					statement.d0(53);
				}
			} else {
				statement.d0(40);
				statement.d0(41);
				statement.d0(42);
				statement.d0(43);
				statement.d0(44);
				statement.d0(45);
				statement.d0(46);
				statement.d0(47);
				statement.d0(48);
				statement.d0(49);
				statement.d0(50);
				statement.d0(51);
				statement.d0(52);
				statement.d0(53);
			}
			final UserPlanEntity.PlanSubscriptionEntity _tmpPlanSubscription = _tmpBillingPlan.getSubscription();
			// Subscription owns indices 54 to 56. The periodicity map is stored as one converted
			// string column.
			if (_tmpPlanSubscription != null) {
				if (_tmpPlanSubscription.getPlanExpires() == null) {
					statement.d0(54);
				} else {
					statement.H(54, _tmpPlanSubscription.getPlanExpires());
				}
				if (_tmpPlanSubscription.getParentAmazonSku() == null) {
					statement.d0(55);
				} else {
					statement.h(55, _tmpPlanSubscription.getParentAmazonSku());
				}
				final String _tmp_12 = __converters.fromPeriodicityMap(_tmpPlanSubscription.getSubscriptionPeriodicity());
				if (_tmp_12 == null) {
					statement.d0(56);
				} else {
					statement.h(56, _tmp_12);
				}
			} else {
				statement.d0(54);
				statement.d0(55);
				statement.d0(56);
			}
		}

		@Override
		public String c() {
			// Fifty-six columns and fifty-six placeholders. Column position N pairs with bind
			// index N in e(). For example, `plan_id` is 13th and is bound at index 13.
			return "INSERT OR REPLACE INTO `addons` (`id`,`code`,`title`,`name`,`description`,`planId`,`logoColor`,`offerClaim`,`controlParental`,`images_background`,`images_poster`,`images_photo`,`plan_id`,`plan_code`,`plan_name`,`plan_allowedDevices`,`plan_isFree`,`plan_powerSaving`,`plan_anonymous`,`plan_offerClaim`,`plan_offerSubClaim`,`plan_upgradeButtonText`,`plan_upgradeLink`,`plan_offerIcon`,`plan_badge`,`plan_colorHex`,`plan_defaultChannel`,`plan_channelCodes`,`plan_incremental`,`plan_up_id`,`plan_up_code`,`plan_up_name`,`plan_up_calviBex`,`plan_up_allowRecord`,`plan_up_timeShift`,`plan_up_startOver`,`plan_up_chromecast`,`plan_up_channelOrdering`,`plan_up_p2p`,`plan_ad_enabled`,`plan_ad_adsProvider_code`,`plan_ad_adsProvider_endpoint`,`plan_ad_sections_vastTags_list`,`plan_ad_sections_impressions_periodicity`,`plan_ad_sections_impressions_number`,`plan_ad_sections_window_minDuration`,`plan_ad_sections_window_maxDuration`,`plan_ad_sections_adsNumPrerolsBvod_u7d`,`plan_ad_sections_adsNumPrerolsBvod_npvr`,`plan_ad_sections_adsNumPrerolsBvod_restart`,`plan_ad_sections_adsNumPrerolsFvod_vod`,`plan_ad_sectionChannels_impressions_periodicity`,`plan_ad_sectionChannels_impressions_number`,`plan_subscription_planExpires`,`plan_subscription_parentAmazonSku`,`plan_subscription_subscriptionPeriodicity`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		}
	}
}
