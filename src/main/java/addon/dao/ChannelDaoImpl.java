/*
 * Stores and loads channel records in the SQLite table channels through Room, turning each
 * ChannelEntity into one flat row and back again. Nested values are spread over prefixed columns
 * (streaming_, ad_, cdn_), lists are kept as text made by the shared Converters or by Gson, and
 * booleans are kept as 0/1 integers. saveChannels runs the INSERT OR REPLACE adapter over a whole
 * list inside one transaction, and clearChannels runs a pooled prepared statement inside a
 * transaction. Each read method binds its argument into a pooled RoomSQLiteQuery when it is
 * called, then returns an RxJava Single whose callable runs the query on each subscription,
 * rebuilds entities from the cursor, and fails with EmptyResultSetException when a one-row lookup
 * matches nothing. The column list in the insert SQL, the bind indexes and the column names looked
 * up on read all describe the same layout, so they must be changed together.
 */
package addon.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import android.database.Cursor;

import androidx.room.rxjava3.EmptyResultSetException;

import com.google.gson.Gson;
import com.milevo.android.data.entity.channel.ChannelEntity;
import com.milevo.android.data.entity.channel.ChannelEntity.ChannelAdvertisementEntity;
import com.milevo.android.data.entity.channel.ChannelEntity.ChannelAdvertisementEntity.Services;
import com.milevo.android.data.entity.channel.ChannelEntity.ExportMetadataParty;
import com.milevo.android.data.entity.channel.StreamingEntity;
import com.milevo.android.data.entity.user.AdvertisementEntity.AdsNumPrerolsBvodEntity;
import com.milevo.android.data.entity.user.AdvertisementEntity.AdsNumPrerolsFvodEntity;
import com.milevo.android.data.entity.user.AdvertisementEntity.AdsProviderEntity;
import com.milevo.android.data.entity.user.AdvertisementEntity.AdsWindowEntity;
import com.milevo.android.data.entity.user.AdvertisementEntity.VastTagEntity;
import com.milevo.android.data.entity.user.AdvertisementEntity.VastTagListEntity;
import com.milevo.android.data.model.ChannelService;
import com.milevo.android.data.model.MinimalChannelInfo;
import com.milevo.android.data.model.UpgradablePlan;
import com.milevo.android.data.persistance.db.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the channels table that supplies the bodies of the abstract operations declared by
 * ChannelStore: two writes that return Completable and five reads that return Single. Besides the
 * database handle, it keeps only a Converters instance, the insertion adapter used for saves, and
 * the prepared statement used for clearing. The read methods build a fresh query object on every
 * call, so nothing from one lookup carries over into the next.
 */
@SuppressWarnings({
        "unchecked",
        "deprecation"
})
public final class ChannelDaoImpl extends ChannelStore {
    // Shared by the insert binder and every row reader. Text written for a list field by
    // listToString is parsed back by stringToList, and vastTagListToString on the write side pairs
    // with stringToRoomSerializableList on the read side. Changing one half of a pair without the
    // other breaks round trips for rows already stored. The field initializer runs before the
    // constructor body, so the anonymous adapter, which reaches this field as
    // ChannelDaoImpl.this.__converters, always finds it set.
    public final Converters __converters = new Converters();

    // Database handle used for every operation here: the transactions in the two write methods and
    // DBUtil.query in the readers. It is assigned once in the constructor and is final, so the DAO
    // stays tied to one RoomDatabase for its whole life.
    public final RoomDatabase __db;

    // Binder used by saveChannels. Its type parameter is Object, and it casts each element to
    // ChannelEntity inside bind, so the element type is only checked at run time, one element at a
    // time, while the batch is being written.
    public final EntityInsertionAdapter<Object> __insertOrReplaceAdapter;

    // Pooled statement used by clearChannels. Every acquire must be paired with a release, which
    // clearChannels does in its outer finally, so the statement is handed back even when the
    // execution or the transaction throws.
    public final ChannelDeleteAllStatement __preparedStmtOfDeleteAll;

    // Receives the Room database and builds the statement helpers; no SQL runs here. Room asks for
    // the insert SQL through createQuery only when it first needs a compiled statement, so a
    // mistake in that string shows up on the first save rather than at construction.
    public ChannelDaoImpl(final RoomDatabase __db) {
        // The helpers created below receive the constructor argument directly. This field is what
        // the write and read methods use later for transactions and queries.
        this.__db = __db;

        new EntityInsertionAdapter<Object>(__db) {
            @Override
            public final void bind(final SupportSQLiteStatement statement, final Object o) {
                final ChannelEntity entity = (ChannelEntity) o;
                if(entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if(entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if(entity.getLogoGris() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getLogoGris());
                }
                if(entity.getLogoBlanco() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getLogoBlanco());
                }
                if(entity.getLogoColor() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getLogoColor());
                }
                if(entity.getTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getTitle());
                }
                final int _tmp = entity.getFavourite() ? 1 : 0;
                statement.bindLong(7, _tmp);
                final String _tmp_1 = ChannelDaoImpl.this.__converters.listToString(entity.getTransport());
                if(_tmp_1 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_1);
                }
                if(entity.getType() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getType());
                }
                statement.bindLong(10, entity.getDial());
                statement.bindLong(11, entity.getOrder());
                if(entity.getQuality() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getQuality());
                }
                final ArrayList<ChannelService> _tmpServices = entity.getServices();
                final String _tmp_2;
                if(_tmpServices != null) {
                    _tmp_2 = new Gson().toJson(_tmpServices);
                } else {
                    _tmp_2 = null;
                }
                if(_tmp_2 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, _tmp_2);
                }
                final int _tmp_3 = entity.getPlayableOutOfHome() ? 1 : 0;
                statement.bindLong(14, _tmp_3);
                if(entity.getGenericEventName() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getGenericEventName());
                }
                if(entity.getGenericBackgroundImage() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getGenericBackgroundImage());
                }
                if(entity.getGenericPosterImage() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getGenericPosterImage());
                }
                if(entity.getGenericCardImage() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getGenericCardImage());
                }
                final int _tmp_4 = entity.getParentalControl() ? 1 : 0;
                statement.bindLong(19, _tmp_4);
                if(entity.getCategoryId() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getCategoryId());
                }
                if(entity.getShortDescription() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getShortDescription());
                }
                if(entity.getLongDescription() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getLongDescription());
                }
                if(entity.getP2p() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getP2p());
                }
                final String _tmp_5 = ChannelDaoImpl.this.__converters.listToString(entity.getPostalProvincia());
                if(_tmp_5 == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, _tmp_5);
                }
                final int _tmp_6 = entity.getHidden() ? 1 : 0;
                statement.bindLong(25, _tmp_6);
                final Integer _tmp_7;
                if(entity.getEnableZappingPlanUpgrade() == null) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = entity.getEnableZappingPlanUpgrade() ? 1 : 0;
                }
                if(_tmp_7 == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, _tmp_7);
                }
                if(entity.getProvider() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getProvider());
                }
                final Integer _tmp_8;
                if(entity.isFast() == null) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = entity.isFast() ? 1 : 0;
                }
                if(_tmp_8 == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindLong(28, _tmp_8);
                }
                if(entity.getScope() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.getScope());
                }
                final Integer _tmp_9;
                if(entity.getEnabled() == null) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = entity.getEnabled() ? 1 : 0;
                }
                if(_tmp_9 == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindLong(30, _tmp_9);
                }
                final Integer _tmp_10;
                if(entity.getFavorite() == null) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = entity.getFavorite() ? 1 : 0;
                }
                if(_tmp_10 == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindLong(31, _tmp_10);
                }
                final Integer _tmp_11;
                if(entity.getDeadman() == null) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = entity.getDeadman() ? 1 : 0;
                }
                if(_tmp_11 == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindLong(32, _tmp_11);
                }
                final ArrayList<ExportMetadataParty> _tmpExportMetadataParties = entity.getExportMetadataParties();
                final String _tmp_12;
                if(_tmpExportMetadataParties != null) {
                    _tmp_12 = new Gson().toJson(_tmpExportMetadataParties);
                } else {
                    _tmp_12 = null;
                }
                if(_tmp_12 == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, _tmp_12);
                }
                final String _tmp_13 = ChannelDaoImpl.this.__converters.listToString(entity.getPlans());
                if(_tmp_13 == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, _tmp_13);
                }
                final String _tmp_14 = ChannelDaoImpl.this.__converters.listToString(entity.getExtraPlans());
                if(_tmp_14 == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, _tmp_14);
                }
                final ArrayList<UpgradablePlan> _tmpUpgradablePlans = entity.getUpgradablePlans();
                final String _tmp_15;
                if(_tmpUpgradablePlans != null) {
                    _tmp_15 = new Gson().toJson(_tmpUpgradablePlans);
                } else {
                    _tmp_15 = null;
                }
                if(_tmp_15 == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, _tmp_15);
                }
                final StreamingEntity _tmp_16 = entity.getStreaming();
                if(_tmp_16.getHls() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, _tmp_16.getHls());
                }
                if(_tmp_16.getDash() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, _tmp_16.getDash());
                }
                if(_tmp_16.getFree() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, _tmp_16.getFree());
                }
                if(_tmp_16.getSubs() == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindString(40, _tmp_16.getSubs());
                }
                final ChannelAdvertisementEntity _tmp_17 = entity.getAdvertisement();
                if(_tmp_17 != null) {
                    final int _tmp_18 = _tmp_17.getEnabled() ? 1 : 0;
                    statement.bindLong(41, _tmp_18);
                    final AdsProviderEntity _tmp_19 = _tmp_17.getAdsProvider();
                    if(_tmp_19 != null) {
                        if(_tmp_19.getCode() == null) {
                            statement.bindNull(42);
                        } else {
                            statement.bindString(42, _tmp_19.getCode());
                        }
                        if(_tmp_19.getEndpoint() == null) {
                            statement.bindNull(43);
                        } else {
                            statement.bindString(43, _tmp_19.getEndpoint());
                        }
                    } else {
                        statement.bindNull(42);
                        statement.bindNull(43);
                    }
                    final Services _tmp_20 = _tmp_17.getServices();
                    if(_tmp_20 != null) {
                        final VastTagListEntity _tmp_21 = _tmp_20.getVastTags();
                        final String _tmp_22 = ChannelDaoImpl.this.__converters.vastTagListToString(_tmp_21.getList());
                        if(_tmp_22 == null) {
                            statement.bindNull(44);
                        } else {
                            statement.bindString(44, _tmp_22);
                        }
                    } else {
                        statement.bindNull(44);
                    }
                    final AdsWindowEntity _tmp_23 = _tmp_17.getAdsWindow();
                    if(_tmp_23 != null) {
                        statement.bindLong(45, _tmp_23.getMinDuration());
                        statement.bindLong(46, _tmp_23.getMaxDuration());
                    } else {
                        statement.bindNull(45);
                        statement.bindNull(46);
                    }
                    final AdsNumPrerolsBvodEntity _tmp_24 = _tmp_17.getAdsNumPrerolsBvod();
                    if(_tmp_24 != null) {
                        if(_tmp_24.getU7d() == null) {
                            statement.bindNull(47);
                        } else {
                            statement.bindLong(47, _tmp_24.getU7d());
                        }
                        if(_tmp_24.getNpvr() == null) {
                            statement.bindNull(48);
                        } else {
                            statement.bindLong(48, _tmp_24.getNpvr());
                        }
                        if(_tmp_24.getRestart() == null) {
                            statement.bindNull(49);
                        } else {
                            statement.bindLong(49, _tmp_24.getRestart());
                        }
                    } else {
                        statement.bindNull(47);
                        statement.bindNull(48);
                        statement.bindNull(49);
                    }
                    final AdsNumPrerolsFvodEntity _tmp_25 = _tmp_17.getAdsNumPrerolsFvod();
                    if(_tmp_25 != null) {
                        if(_tmp_25.getVod() == null) {
                            statement.bindNull(50);
                        } else {
                            statement.bindLong(50, _tmp_25.getVod());
                        }
                    } else {
                        statement.bindNull(50);
                    }
                } else {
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
                }
                final ChannelEntity.CdnBalancerEntity _tmpCdnBalancerEntity_cdnBalancerEntity = entity.getCdnBalancerEntity();
                if(_tmpCdnBalancerEntity_cdnBalancerEntity != null) {
                    final ChannelEntity.CdnBalancerItemEntity _tmpCdnBalancerEntity_cdnBalancerEntity_live = _tmpCdnBalancerEntity_cdnBalancerEntity.getLive();
                    if(_tmpCdnBalancerEntity_cdnBalancerEntity_live != null) {
                        final Integer _tmp_26;
                        if(_tmpCdnBalancerEntity_cdnBalancerEntity_live.getActive() == null) {
                            _tmp_26 = null;
                        } else {
                            _tmp_26 = _tmpCdnBalancerEntity_cdnBalancerEntity_live.getActive() ? 1 : 0;
                        }
                        if(_tmp_26 == null) {
                            statement.bindNull(51);
                        } else {
                            statement.bindLong(51, _tmp_26);
                        }
                        if(_tmpCdnBalancerEntity_cdnBalancerEntity_live.getProfile() == null) {
                            statement.bindNull(52);
                        } else {
                            statement.bindString(52, _tmpCdnBalancerEntity_cdnBalancerEntity_live.getProfile());
                        }
                    } else {
                        statement.bindNull(51);
                        statement.bindNull(52);
                    }
                    final ChannelEntity.CdnBalancerItemEntity _tmpCdnBalancerEntity_cdnBalancerEntity_vod = _tmpCdnBalancerEntity_cdnBalancerEntity.getVod();
                    if(_tmpCdnBalancerEntity_cdnBalancerEntity_vod != null) {
                        final Integer _tmp_27;
                        if(_tmpCdnBalancerEntity_cdnBalancerEntity_vod.getActive() == null) {
                            _tmp_27 = null;
                        } else {
                            _tmp_27 = _tmpCdnBalancerEntity_cdnBalancerEntity_vod.getActive() ? 1 : 0;
                        }
                        if(_tmp_27 == null) {
                            statement.bindNull(53);
                        } else {
                            statement.bindLong(53, _tmp_27);
                        }
                        if(_tmpCdnBalancerEntity_cdnBalancerEntity_vod.getProfile() == null) {
                            statement.bindNull(54);
                        } else {
                            statement.bindString(54, _tmpCdnBalancerEntity_cdnBalancerEntity_vod.getProfile());
                        }
                    } else {
                        statement.bindNull(53);
                        statement.bindNull(54);
                    }
                } else {
                    statement.bindNull(51);
                    statement.bindNull(52);
                    statement.bindNull(53);
                    statement.bindNull(54);
                }
            }

            @Override
            public final String createQuery() {
                return "INSERT OR ABORT INTO `channels` (`id`,`name`,`logoGris`,`logoBlanco`,`logoColor`,`title`,`favourite`,`transport`,`type`,`default_dial`,`order`,`quality`,`services`,`playableOutOfHome`,`genericEventName`,`genericBackgroundImage`,`genericPosterImage`,`genericCardImage`,`parentalControl`,`categoryId`,`shortDescription`,`longDescription`,`p2p`,`postalProvincia`,`hidden`,`enableZappingPlanUpgrade`,`provider`,`isFast`,`scope`,`enabled`,`favorite`,`deadman`,`exportMetadataParties`,`plans`,`extraPlans`,`upgradablePlans`,`streaming_hls`,`streaming_dash`,`streaming_free`,`streaming_subs`,`ad_enabled`,`ad_adsProvider_code`,`ad_adsProvider_endpoint`,`ad_services_vastTags_list`,`ad_window_minDuration`,`ad_window_maxDuration`,`ad_adsNumPrerolsBvod_u7d`,`ad_adsNumPrerolsBvod_npvr`,`ad_adsNumPrerolsBvod_restart`,`ad_adsNumPrerolsFvod_vod`,`cdn_live_active`,`cdn_live_profile`,`cdn_vod_active`,`cdn_vod_profile`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Binder kept for saveChannels. Its bind fills placeholders 1 to 54 in exactly the order
        // of the column list returned by createQuery: 1–36 hold top-level fields, 37–40 the
        // streaming_ columns, 41–50 the ad_ columns and 51–54 the cdn_ columns. Inserting,
        // removing or reordering a column means shifting every index after it, in both bind and
        // the SQL string, and updating the readers' column names.
        this.__insertOrReplaceAdapter = new EntityInsertionAdapter<Object>(__db) {
            // Called once per entity with the adapter's compiled statement. The same statement
            // serves every entity of a batch, and SQLite keeps bindings from one execution to the
            // next. So every one of the 54 placeholders is bound on every call, with explicit
            // NULLs in the absent branches. Skipping one would silently reuse the previous
            // entity's value for that column.
            @Override
            public final void bind(final SupportSQLiteStatement statement, final Object o) {
                // The cast is where a wrong element type would surface, as a ClassCastException.
                // saveChannels passes a List<ChannelEntity>, which satisfies it.
                final ChannelEntity entity = (ChannelEntity) o;
                // Nullable text fields all follow one pattern: null is never handed to bindString;
                // it goes through bindNull and reads back as Java null. Column 1 is id, which
                // getChannelByUid and getMinimalChannelInfo match with =. A channel saved with a
                // null id can never be found by those two methods, because id = NULL is never true
                // in SQL.
                if(entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                // Column 2 is name, the column getChannel matches with LIKE. A channel saved with
                // a null name is never returned by that lookup, because NULL LIKE anything is not
                // true.
                if(entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if(entity.getLogoGris() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getLogoGris());
                }
                if(entity.getLogoBlanco() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getLogoBlanco());
                }
                if(entity.getLogoColor() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getLogoColor());
                }
                // Column 6 is title, the column getChannelByNumber matches with LIKE, so the same
                // null rule applies there.
                if(entity.getTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getTitle());
                }
                // favourite is a primitive boolean stored as 1 or 0, with no NULL case. The
                // readers turn it back with != 0, so true→1→true and false→0→false round-trip
                // exactly.
                final int _tmp = entity.getFavourite() ? 1 : 0;
                statement.bindLong(7, _tmp);
                // Converted to text by the shared Converters; when the converter returns null, the
                // column gets NULL. The readers pass that null straight back into stringToList, so
                // the round trip for a null result depends only on how that converter pair handles
                // null.
                final String _tmp_1 = ChannelDaoImpl.this.__converters.listToString(entity.getTransport());
                if(_tmp_1 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_1);
                }
                if(entity.getType() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getType());
                }
                // dial goes into the column default_dial, which getChannels sorts on. It and order
                // (column 11) are bound as plain numbers with no NULL branch, so every saved row
                // has both set.
                statement.bindLong(10, entity.getDial());
                // order is written into a column whose name is also an SQL keyword. That is why
                // the INSERT column list quotes every column name in backticks.
                statement.bindLong(11, entity.getOrder());
                if(entity.getQuality() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getQuality());
                }
                // services is turned into JSON with a fresh Gson instance, unlike the list fields
                // that go through Converters. A null list binds NULL, and an empty list becomes
                // the JSON text [] rather than NULL. The readers decode this column with
                // stringToChannelServiceList, which therefore has to accept Gson's output for
                // ArrayList<ChannelService>.
                final ArrayList<ChannelService> _tmpServices = entity.getServices();
                final String _tmp_2;
                if(_tmpServices != null) {
                    _tmp_2 = new Gson().toJson(_tmpServices);
                } else {
                    _tmp_2 = null;
                }
                if(_tmp_2 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, _tmp_2);
                }
                // Columns 14, 19 and 25 (playableOutOfHome, parentalControl and hidden) are
                // primitive booleans handled like favourite: always 1 or 0, never NULL.
                final int _tmp_3 = entity.getPlayableOutOfHome() ? 1 : 0;
                statement.bindLong(14, _tmp_3);
                if(entity.getGenericEventName() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getGenericEventName());
                }
                if(entity.getGenericBackgroundImage() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getGenericBackgroundImage());
                }
                if(entity.getGenericPosterImage() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getGenericPosterImage());
                }
                if(entity.getGenericCardImage() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getGenericCardImage());
                }
                final int _tmp_4 = entity.getParentalControl() ? 1 : 0;
                statement.bindLong(19, _tmp_4);
                if(entity.getCategoryId() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getCategoryId());
                }
                if(entity.getShortDescription() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getShortDescription());
                }
                if(entity.getLongDescription() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getLongDescription());
                }
                if(entity.getP2p() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getP2p());
                }
                // postalProvincia uses the same listToString conversion as transport, plans and
                // extraPlans. All four list columns share one text format and one reader,
                // stringToList.
                final String _tmp_5 = ChannelDaoImpl.this.__converters.listToString(entity.getPostalProvincia());
                if(_tmp_5 == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, _tmp_5);
                }
                final int _tmp_6 = entity.getHidden() ? 1 : 0;
                statement.bindLong(25, _tmp_6);
                // Nullable Boolean fields are flattened to three states: null binds NULL, true
                // binds 1 and false binds 0. Example: enableZappingPlanUpgrade = false stores 0,
                // which the readers turn back into Boolean.FALSE rather than null. The same
                // two-step pattern is used for isFast, enabled, favorite, deadman and the two cdn
                // active flags.
                final Integer _tmp_7;
                if(entity.getEnableZappingPlanUpgrade() == null) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = entity.getEnableZappingPlanUpgrade() ? 1 : 0;
                }
                if(_tmp_7 == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, _tmp_7);
                }
                if(entity.getProvider() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getProvider());
                }
                final Integer _tmp_8;
                if(entity.isFast() == null) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = entity.isFast() ? 1 : 0;
                }
                if(_tmp_8 == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindLong(28, _tmp_8);
                }
                if(entity.getScope() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.getScope());
                }
                // This is the channel-level enabled column (30); the advertisement's own flag goes
                // to ad_enabled (41). The readers keep the two apart through the index names
                // _cursorIndexOfEnabled and _cursorIndexOfEnabled_1.
                final Integer _tmp_9;
                if(entity.getEnabled() == null) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = entity.getEnabled() ? 1 : 0;
                }
                if(_tmp_9 == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindLong(30, _tmp_9);
                }
                // favorite (column 31, nullable) is a separate column from favourite (column 7,
                // always 0 or 1). Both are written and read independently, so setting one never
                // changes the other.
                final Integer _tmp_10;
                if(entity.getFavorite() == null) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = entity.getFavorite() ? 1 : 0;
                }
                if(_tmp_10 == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindLong(31, _tmp_10);
                }
                final Integer _tmp_11;
                if(entity.getDeadman() == null) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = entity.getDeadman() ? 1 : 0;
                }
                if(_tmp_11 == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindLong(32, _tmp_11);
                }
                // Serialized with Gson like services and upgradablePlans. The readers decode it
                // with stringToExportMetadataPartyArrayList, so that method and this Gson call
                // must agree on the JSON shape of an ArrayList<ExportMetadataParty>.
                final ArrayList<ExportMetadataParty> _tmpExportMetadataParties = entity.getExportMetadataParties();
                final String _tmp_12;
                if(_tmpExportMetadataParties != null) {
                    _tmp_12 = new Gson().toJson(_tmpExportMetadataParties);
                } else {
                    _tmp_12 = null;
                }
                if(_tmp_12 == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, _tmp_12);
                }
                // plans and extraPlans use the list converter rather than Gson, so their stored
                // text is whatever listToString produces, the same format as transport.
                final String _tmp_13 = ChannelDaoImpl.this.__converters.listToString(entity.getPlans());
                if(_tmp_13 == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, _tmp_13);
                }
                final String _tmp_14 = ChannelDaoImpl.this.__converters.listToString(entity.getExtraPlans());
                if(_tmp_14 == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, _tmp_14);
                }
                // upgradablePlans is the third Gson-written column; the readers decode it with
                // stringToUpgradablePlansList.
                final ArrayList<UpgradablePlan> _tmpUpgradablePlans = entity.getUpgradablePlans();
                final String _tmp_15;
                if(_tmpUpgradablePlans != null) {
                    _tmp_15 = new Gson().toJson(_tmpUpgradablePlans);
                } else {
                    _tmp_15 = null;
                }
                if(_tmp_15 == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, _tmp_15);
                }
                // The streaming value is used without a null check, so every ChannelEntity passed
                // to saveChannels must carry a non-null StreamingEntity. Its four strings fill
                // streaming_hls, streaming_dash, streaming_free and streaming_subs (columns
                // 37–40), and any of them may itself be NULL.
                final StreamingEntity _tmp_16 = entity.getStreaming();
                if(_tmp_16.getHls() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, _tmp_16.getHls());
                }
                if(_tmp_16.getDash() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, _tmp_16.getDash());
                }
                if(_tmp_16.getFree() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, _tmp_16.getFree());
                }
                if(_tmp_16.getSubs() == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindString(40, _tmp_16.getSubs());
                }
                // The advertisement block owns placeholders 41–50. When an advertisement is
                // present, its enabled flag always binds 0 or 1, so a saved advertisement leaves
                // ad_enabled non-NULL. The readers treat a row whose ten ad_ columns are all NULL
                // as having no advertisement, and any other row as having one.
                final ChannelAdvertisementEntity _tmp_17 = entity.getAdvertisement();
                if(_tmp_17 != null) {
                    // Worked case: an advertisement with enabled = false and every sub-object null
                    // stores 0 in column 41 and NULL in columns 42–50. On read, ad_enabled is not
                    // NULL, so the reader rebuilds ChannelAdvertisementEntity(false, null, null,
                    // null, null, null) instead of returning null.
                    final int _tmp_18 = _tmp_17.getEnabled() ? 1 : 0;
                    statement.bindLong(41, _tmp_18);
                    // Provider code and endpoint go into columns 42 and 43. The reader rebuilds
                    // the provider when either column is non-NULL. A provider whose code and
                    // endpoint are both null is therefore stored as two NULLs and comes back as a
                    // null provider, not an empty one.
                    final AdsProviderEntity _tmp_19 = _tmp_17.getAdsProvider();
                    if(_tmp_19 != null) {
                        if(_tmp_19.getCode() == null) {
                            statement.bindNull(42);
                        } else {
                            statement.bindString(42, _tmp_19.getCode());
                        }
                        if(_tmp_19.getEndpoint() == null) {
                            statement.bindNull(43);
                        } else {
                            statement.bindString(43, _tmp_19.getEndpoint());
                        }
                    } else {
                        statement.bindNull(42);
                        statement.bindNull(43);
                    }
                    // Only the vast tag list of Services is stored, in column 44. A non-null
                    // Services must return a non-null vast tag holder, because getVastTags() is
                    // dereferenced directly. If vastTagListToString yields null, column 44 is
                    // NULL, and the reader gives back a null Services, since it only rebuilds
                    // Services when that column holds text.
                    final Services _tmp_20 = _tmp_17.getServices();
                    if(_tmp_20 != null) {
                        final VastTagListEntity _tmp_21 = _tmp_20.getVastTags();
                        final String _tmp_22 = ChannelDaoImpl.this.__converters.vastTagListToString(_tmp_21.getList());
                        if(_tmp_22 == null) {
                            statement.bindNull(44);
                        } else {
                            statement.bindString(44, _tmp_22);
                        }
                    } else {
                        statement.bindNull(44);
                    }
                    // The window's minimum and maximum durations are bound as plain numbers into
                    // columns 45 and 46; only a missing window produces NULLs there. Example: a
                    // window of (5, 30) stores 5 and 30 and reads back as AdsWindowEntity(5, 30).
                    final AdsWindowEntity _tmp_23 = _tmp_17.getAdsWindow();
                    if(_tmp_23 != null) {
                        statement.bindLong(45, _tmp_23.getMinDuration());
                        statement.bindLong(46, _tmp_23.getMaxDuration());
                    } else {
                        statement.bindNull(45);
                        statement.bindNull(46);
                    }
                    // The BVOD preroll counts are nullable integers in columns 47–49. Example:
                    // counts (2, null, 1) store 2, NULL and 1; the reader sees a non-NULL column,
                    // rebuilds the object and restores the middle count as null. Counts (null,
                    // null, null) store three NULLs and come back as a null object.
                    final AdsNumPrerolsBvodEntity _tmp_24 = _tmp_17.getAdsNumPrerolsBvod();
                    if(_tmp_24 != null) {
                        if(_tmp_24.getU7d() == null) {
                            statement.bindNull(47);
                        } else {
                            statement.bindLong(47, _tmp_24.getU7d());
                        }
                        if(_tmp_24.getNpvr() == null) {
                            statement.bindNull(48);
                        } else {
                            statement.bindLong(48, _tmp_24.getNpvr());
                        }
                        if(_tmp_24.getRestart() == null) {
                            statement.bindNull(49);
                        } else {
                            statement.bindLong(49, _tmp_24.getRestart());
                        }
                    } else {
                        statement.bindNull(47);
                        statement.bindNull(48);
                        statement.bindNull(49);
                    }
                    // The FVOD object has a single nullable count in column 50. An object whose
                    // count is null is stored as NULL and reads back as a null object, not as an
                    // object holding null.
                    final AdsNumPrerolsFvodEntity _tmp_25 = _tmp_17.getAdsNumPrerolsFvod();
                    if(_tmp_25 != null) {
                        if(_tmp_25.getVod() == null) {
                            statement.bindNull(50);
                        } else {
                            statement.bindLong(50, _tmp_25.getVod());
                        }
                    } else {
                        statement.bindNull(50);
                    }
                } else {
                    // No advertisement: all ten ad_ columns are set to NULL. This clears any
                    // values left bound by a previous entity in the batch, and ten NULLs is
                    // exactly the pattern the readers map back to a null advertisement.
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
                }
                // The CDN balancer owns columns 51–54, split into a live pair (active, profile)
                // and a vod pair. Each pair, and the whole balancer, may be absent, and each
                // absence binds NULLs so that no earlier binding survives.
                final ChannelEntity.CdnBalancerEntity _tmpCdnBalancerEntity_cdnBalancerEntity = entity.getCdnBalancerEntity();
                if(_tmpCdnBalancerEntity_cdnBalancerEntity != null) {
                    final ChannelEntity.CdnBalancerItemEntity _tmpCdnBalancerEntity_cdnBalancerEntity_live = _tmpCdnBalancerEntity_cdnBalancerEntity.getLive();
                    // Live item: active is a nullable Boolean with the three-state mapping, and
                    // profile is nullable text. Example: live (true, null) stores 1 and NULL; the
                    // reader sees column 51 is non-NULL and rebuilds CdnBalancerItemEntity(true,
                    // null).
                    if(_tmpCdnBalancerEntity_cdnBalancerEntity_live != null) {
                        final Integer _tmp_26;
                        if(_tmpCdnBalancerEntity_cdnBalancerEntity_live.getActive() == null) {
                            _tmp_26 = null;
                        } else {
                            _tmp_26 = _tmpCdnBalancerEntity_cdnBalancerEntity_live.getActive() ? 1 : 0;
                        }
                        if(_tmp_26 == null) {
                            statement.bindNull(51);
                        } else {
                            statement.bindLong(51, _tmp_26);
                        }
                        if(_tmpCdnBalancerEntity_cdnBalancerEntity_live.getProfile() == null) {
                            statement.bindNull(52);
                        } else {
                            statement.bindString(52, _tmpCdnBalancerEntity_cdnBalancerEntity_live.getProfile());
                        }
                    } else {
                        statement.bindNull(51);
                        statement.bindNull(52);
                    }
                    final ChannelEntity.CdnBalancerItemEntity _tmpCdnBalancerEntity_cdnBalancerEntity_vod = _tmpCdnBalancerEntity_cdnBalancerEntity.getVod();
                    // The vod item mirrors the live one in columns 53 and 54. A vod item whose
                    // active and profile are both null stores two NULLs and reads back as a null
                    // vod item.
                    if(_tmpCdnBalancerEntity_cdnBalancerEntity_vod != null) {
                        final Integer _tmp_27;
                        if(_tmpCdnBalancerEntity_cdnBalancerEntity_vod.getActive() == null) {
                            _tmp_27 = null;
                        } else {
                            _tmp_27 = _tmpCdnBalancerEntity_cdnBalancerEntity_vod.getActive() ? 1 : 0;
                        }
                        if(_tmp_27 == null) {
                            statement.bindNull(53);
                        } else {
                            statement.bindLong(53, _tmp_27);
                        }
                        if(_tmpCdnBalancerEntity_cdnBalancerEntity_vod.getProfile() == null) {
                            statement.bindNull(54);
                        } else {
                            statement.bindString(54, _tmpCdnBalancerEntity_cdnBalancerEntity_vod.getProfile());
                        }
                    } else {
                        statement.bindNull(53);
                        statement.bindNull(54);
                    }
                } else {
                    // No balancer: four NULLs. A balancer whose live and vod items are both null
                    // also ends up as four NULLs, so the reader cannot tell the two cases apart
                    // and returns a null balancer for both.
                    statement.bindNull(51);
                    statement.bindNull(52);
                    statement.bindNull(53);
                    statement.bindNull(54);
                }
            }

            // Supplies the SQL that Room compiles for this adapter. With INSERT OR REPLACE, a new
            // row that would break a uniqueness constraint of the table deletes the stored row and
            // takes its place. The replacement is a full 54-column write, so no value of the old
            // row survives.
            @Override
            public final String createQuery() {
                // The 54 placeholders match the 54 listed columns one to one. The names carry the
                // prefixes the readers look up (streaming_, ad_, cdn_), and default_dial is the
                // column that holds the entity's dial.
                return "INSERT OR REPLACE INTO `channels` (`id`,`name`,`logoGris`,`logoBlanco`,`logoColor`,`title`,`favourite`,`transport`,`type`,`default_dial`,`order`,`quality`,`services`,`playableOutOfHome`,`genericEventName`,`genericBackgroundImage`,`genericPosterImage`,`genericCardImage`,`parentalControl`,`categoryId`,`shortDescription`,`longDescription`,`p2p`,`postalProvincia`,`hidden`,`enableZappingPlanUpgrade`,`provider`,`isFast`,`scope`,`enabled`,`favorite`,`deadman`,`exportMetadataParties`,`plans`,`extraPlans`,`upgradablePlans`,`streaming_hls`,`streaming_dash`,`streaming_free`,`streaming_subs`,`ad_enabled`,`ad_adsProvider_code`,`ad_adsProvider_endpoint`,`ad_services_vastTags_list`,`ad_window_minDuration`,`ad_window_maxDuration`,`ad_adsNumPrerolsBvod_u7d`,`ad_adsNumPrerolsBvod_npvr`,`ad_adsNumPrerolsBvod_restart`,`ad_adsNumPrerolsFvod_vod`,`cdn_live_active`,`cdn_live_profile`,`cdn_vod_active`,`cdn_vod_profile`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // The only statement helper kept in a field; clearChannels acquires and releases it on
        // every call.
        this.__preparedStmtOfDeleteAll = new ChannelDeleteAllStatement(__db);
        new ChannelDeleteByIdStatement(__db);
        new ChannelDeleteByDefaultDialStatement(__db);
    }

    // Writes a list of channels as one all-or-nothing unit and reports only completion or failure.
    @Override
    public Completable saveChannels(final List<ChannelEntity> channel) {
        // Completable.fromCallable defers the work: nothing touches the database until the
        // Completable is subscribed, and each subscription runs the whole save again. Because the
        // adapter replaces rows on a key conflict, running the same save twice replaces the rows
        // that clash instead of adding copies.
        return Completable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() {
                // The transaction makes the batch atomic. Example: if the insert of the third of
                // five entities throws, the first two are rolled back with it, and the table stays
                // as it was before the call.
                __db.beginTransaction();
                try {
                    // Binds and executes once per list element with the adapter's compiled
                    // statement. An empty list executes nothing, and the transaction then commits
                    // with no change.
                    __insertOrReplaceAdapter.insert(channel);
                    // Reached only after every insert has returned. If any insert throws, this
                    // line is skipped and endTransaction below rolls the batch back.
                    __db.setTransactionSuccessful();
                    // Completable ignores the callable's value; null is returned only to satisfy
                    // Callable<Object>.
                    return null;
                } finally {
                    // Always runs, so the transaction is closed even when an insert fails. It
                    // commits if setTransactionSuccessful was called and rolls back otherwise. Any
                    // exception then leaves call and reaches the subscriber as an error.
                    __db.endTransaction();
                }
            }
        });
    }

    // Runs the statement held by __preparedStmtOfDeleteAll inside a transaction and completes
    // without a result.
    @Override
    public Completable clearChannels() {
        // Deferred like saveChannels: the statement runs once per subscription, not when this
        // method is called.
        return Completable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() {
                // Acquired before the transaction opens and released in the outer finally, so the
                // order is acquire, begin, execute, end, release. Releasing inside the inner block
                // would hand the statement back while the transaction could still be open.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        // executeUpdateDelete returns the number of affected rows, which is
                        // dropped here. A run that affects zero rows still completes normally.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return null;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    // Returns the statement to its holder so the next clearChannels call can reuse
                    // it rather than compile a new one. It runs even if the execution or the
                    // commit threw.
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        });
    }

    // Looks up one channel by matching the name column with LIKE and emits it, or fails with
    // EmptyResultSetException when nothing matches.
    @Override
    public Single<ChannelEntity> getChannel(final String name) {
        // By default, SQLite's LIKE compares ASCII letters case-insensitively and treats % and _
        // in the argument as wildcards. Example: "news" matches a stored "News", and "n_ws"
        // matches both "news" and "nows". With no ORDER BY, LIMIT 1 returns whichever matching row
        // SQLite reads first.
        final String _sql = "SELECT * FROM channels WHERE name LIKE ? LIMIT 1";
        // Takes a query object from Room's pool, sized for one argument. The object is bound once
        // here and is released only by the callable's finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The name is bound now, when getChannel is called, not when the Single is subscribed. A
        // caller wanting a substring match has to put the % signs into name itself, for example
        // "%sport%".
        _statement.bindString(_argIndex, name);
        // RxRoom.createSingle runs the callable on each subscription and delivers its return
        // value, or the exception it throws, to the subscriber. Every subscription reuses the
        // query bound above.
        return RxRoom.createSingle(new Callable<ChannelEntity>() {
            @Override
            public ChannelEntity call() {
                // DBUtil.query runs the bound query on the Room database. Passing false means no
                // copy of the cursor is made, and null passes no cancellation signal.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are resolved by name once per query rather than once per
                    // row. getColumnIndexOrThrow fails with IllegalArgumentException if a name is
                    // missing, which is how a mismatch between these names and the stored table
                    // shows up.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfLogoGris = CursorUtil.getColumnIndexOrThrow(_cursor, "logoGris");
                    final int _cursorIndexOfLogoBlanco = CursorUtil.getColumnIndexOrThrow(_cursor, "logoBlanco");
                    final int _cursorIndexOfLogoColor = CursorUtil.getColumnIndexOrThrow(_cursor, "logoColor");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
                    final int _cursorIndexOfTransport = CursorUtil.getColumnIndexOrThrow(_cursor, "transport");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfDial = CursorUtil.getColumnIndexOrThrow(_cursor, "default_dial");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
                    final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
                    final int _cursorIndexOfPlayableOutOfHome = CursorUtil.getColumnIndexOrThrow(_cursor, "playableOutOfHome");
                    final int _cursorIndexOfGenericEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "genericEventName");
                    final int _cursorIndexOfGenericBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "genericBackgroundImage");
                    final int _cursorIndexOfGenericPosterImage = CursorUtil.getColumnIndexOrThrow(_cursor, "genericPosterImage");
                    final int _cursorIndexOfGenericCardImage = CursorUtil.getColumnIndexOrThrow(_cursor, "genericCardImage");
                    final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalControl");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
                    final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
                    final int _cursorIndexOfP2p = CursorUtil.getColumnIndexOrThrow(_cursor, "p2p");
                    final int _cursorIndexOfPostalProvincia = CursorUtil.getColumnIndexOrThrow(_cursor, "postalProvincia");
                    final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
                    final int _cursorIndexOfEnableZappingPlanUpgrade = CursorUtil.getColumnIndexOrThrow(_cursor, "enableZappingPlanUpgrade");
                    final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
                    final int _cursorIndexOfIsFast = CursorUtil.getColumnIndexOrThrow(_cursor, "isFast");
                    final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
                    final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
                    final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                    final int _cursorIndexOfDeadman = CursorUtil.getColumnIndexOrThrow(_cursor, "deadman");
                    final int _cursorIndexOfExportMetadataParties = CursorUtil.getColumnIndexOrThrow(_cursor, "exportMetadataParties");
                    final int _cursorIndexOfPlans = CursorUtil.getColumnIndexOrThrow(_cursor, "plans");
                    final int _cursorIndexOfExtraPlans = CursorUtil.getColumnIndexOrThrow(_cursor, "extraPlans");
                    final int _cursorIndexOfUpgradablePlans = CursorUtil.getColumnIndexOrThrow(_cursor, "upgradablePlans");
                    // The embedded values come back from the prefixed columns that bind writes.
                    // These names must match the INSERT column list character for character.
                    final int _cursorIndexOfHls = CursorUtil.getColumnIndexOrThrow(_cursor, "streaming_hls");
                    final int _cursorIndexOfDash = CursorUtil.getColumnIndexOrThrow(_cursor, "streaming_dash");
                    final int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "streaming_free");
                    final int _cursorIndexOfSubs = CursorUtil.getColumnIndexOrThrow(_cursor, "streaming_subs");
                    // ad_enabled gets the index name _cursorIndexOfEnabled_1 because
                    // _cursorIndexOfEnabled already holds the channel-level enabled column. Mixing
                    // the two up would read the wrong flag.
                    final int _cursorIndexOfEnabled_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_enabled");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_adsProvider_code");
                    final int _cursorIndexOfEndpoint = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_adsProvider_endpoint");
                    final int _cursorIndexOfList = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_services_vastTags_list");
                    final int _cursorIndexOfMinDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_window_minDuration");
                    final int _cursorIndexOfMaxDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_window_maxDuration");
                    final int _cursorIndexOfU7d = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_adsNumPrerolsBvod_u7d");
                    final int _cursorIndexOfNpvr = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_adsNumPrerolsBvod_npvr");
                    final int _cursorIndexOfRestart = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_adsNumPrerolsBvod_restart");
                    final int _cursorIndexOfVod = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_adsNumPrerolsFvod_vod");
                    // The cdn live pair uses the unsuffixed index names Active and Profile, and
                    // the vod pair uses the _1 versions.
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn_live_active");
                    final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn_live_profile");
                    final int _cursorIndexOfActive_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn_vod_active");
                    final int _cursorIndexOfProfile_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn_vod_profile");
                    final ChannelEntity _result;
                    // moveToFirst returns false on an empty result, leaving _result null so the
                    // check below turns the miss into an error. When several rows match, only the
                    // first is read.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        // Each nullable text column is tested with isNull before getString, so a
                        // stored NULL becomes Java null without relying on what getString returns
                        // for NULL.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpLogoGris;
                        if (_cursor.isNull(_cursorIndexOfLogoGris)) {
                            _tmpLogoGris = null;
                        } else {
                            _tmpLogoGris = _cursor.getString(_cursorIndexOfLogoGris);
                        }
                        final String _tmpLogoBlanco;
                        if (_cursor.isNull(_cursorIndexOfLogoBlanco)) {
                            _tmpLogoBlanco = null;
                        } else {
                            _tmpLogoBlanco = _cursor.getString(_cursorIndexOfLogoBlanco);
                        }
                        final String _tmpLogoColor;
                        if (_cursor.isNull(_cursorIndexOfLogoColor)) {
                            _tmpLogoColor = null;
                        } else {
                            _tmpLogoColor = _cursor.getString(_cursorIndexOfLogoColor);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        // Primitive booleans are read with getInt and compared with 0, with no
                        // isNull check. 1 gives true, 0 gives false, and any other non-zero
                        // number, such as 2, also gives true.
                        final boolean _tmpFavourite;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFavourite);
                        _tmpFavourite = _tmp != 0;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfTransport)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfTransport);
                        }
                        final List<String> _tmpTransport;
                        // The raw transport text, or null when the column is NULL, goes to
                        // stringToList. Its List<String> result must match what listToString
                        // accepted on the write side.
                        _tmpTransport = __converters.stringToList(_tmp_1);
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final int _tmpDial;
                        // dial and order are read with getInt and no NULL check, which matches
                        // bind always writing both.
                        _tmpDial = _cursor.getInt(_cursorIndexOfDial);
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final String _tmpQuality;
                        if (_cursor.isNull(_cursorIndexOfQuality)) {
                            _tmpQuality = null;
                        } else {
                            _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
                        }
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfServices)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfServices);
                        }
                        final ArrayList<ChannelService> _tmpServices;
                        // Decodes the Gson text written by bind into an ArrayList<ChannelService>.
                        // A NULL column reaches the converter as null.
                        _tmpServices = __converters.stringToChannelServiceList(_tmp_2);
                        final boolean _tmpPlayableOutOfHome;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfPlayableOutOfHome);
                        _tmpPlayableOutOfHome = _tmp_3 != 0;
                        final String _tmpGenericEventName;
                        if (_cursor.isNull(_cursorIndexOfGenericEventName)) {
                            _tmpGenericEventName = null;
                        } else {
                            _tmpGenericEventName = _cursor.getString(_cursorIndexOfGenericEventName);
                        }
                        final String _tmpGenericBackgroundImage;
                        if (_cursor.isNull(_cursorIndexOfGenericBackgroundImage)) {
                            _tmpGenericBackgroundImage = null;
                        } else {
                            _tmpGenericBackgroundImage = _cursor.getString(_cursorIndexOfGenericBackgroundImage);
                        }
                        final String _tmpGenericPosterImage;
                        if (_cursor.isNull(_cursorIndexOfGenericPosterImage)) {
                            _tmpGenericPosterImage = null;
                        } else {
                            _tmpGenericPosterImage = _cursor.getString(_cursorIndexOfGenericPosterImage);
                        }
                        final String _tmpGenericCardImage;
                        if (_cursor.isNull(_cursorIndexOfGenericCardImage)) {
                            _tmpGenericCardImage = null;
                        } else {
                            _tmpGenericCardImage = _cursor.getString(_cursorIndexOfGenericCardImage);
                        }
                        final boolean _tmpParentalControl;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfParentalControl);
                        _tmpParentalControl = _tmp_4 != 0;
                        final String _tmpCategoryId;
                        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                            _tmpCategoryId = null;
                        } else {
                            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        }
                        final String _tmpShortDescription;
                        if (_cursor.isNull(_cursorIndexOfShortDescription)) {
                            _tmpShortDescription = null;
                        } else {
                            _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
                        }
                        final String _tmpLongDescription;
                        if (_cursor.isNull(_cursorIndexOfLongDescription)) {
                            _tmpLongDescription = null;
                        } else {
                            _tmpLongDescription = _cursor.getString(_cursorIndexOfLongDescription);
                        }
                        final String _tmpP2p;
                        if (_cursor.isNull(_cursorIndexOfP2p)) {
                            _tmpP2p = null;
                        } else {
                            _tmpP2p = _cursor.getString(_cursorIndexOfP2p);
                        }
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfPostalProvincia)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfPostalProvincia);
                        }
                        final List<String> _tmpPostalProvincia;
                        _tmpPostalProvincia = __converters.stringToList(_tmp_5);
                        final boolean _tmpHidden;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfHidden);
                        _tmpHidden = _tmp_6 != 0;
                        // Nullable Booleans are read in two steps: a NULL column becomes a null
                        // Integer and then a null Boolean; otherwise the integer is compared with
                        // 0. Example: a stored 0 becomes Integer 0 and then Boolean.FALSE, while a
                        // stored NULL stays null, preserving the three states written by bind.
                        final Boolean _tmpEnableZappingPlanUpgrade;
                        final Integer _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfEnableZappingPlanUpgrade)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getInt(_cursorIndexOfEnableZappingPlanUpgrade);
                        }
                        if (_tmp_7 == null) {
                            _tmpEnableZappingPlanUpgrade = null;
                        } else {
                            _tmpEnableZappingPlanUpgrade = _tmp_7 != 0;
                        }
                        final String _tmpProvider;
                        if (_cursor.isNull(_cursorIndexOfProvider)) {
                            _tmpProvider = null;
                        } else {
                            _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                        }
                        final Boolean _tmpIsFast;
                        final Integer _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfIsFast)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getInt(_cursorIndexOfIsFast);
                        }
                        if (_tmp_8 == null) {
                            _tmpIsFast = null;
                        } else {
                            _tmpIsFast = _tmp_8 != 0;
                        }
                        final String _tmpScope;
                        if (_cursor.isNull(_cursorIndexOfScope)) {
                            _tmpScope = null;
                        } else {
                            _tmpScope = _cursor.getString(_cursorIndexOfScope);
                        }
                        final Boolean _tmpEnabled;
                        final Integer _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfEnabled)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getInt(_cursorIndexOfEnabled);
                        }
                        if (_tmp_9 == null) {
                            _tmpEnabled = null;
                        } else {
                            _tmpEnabled = _tmp_9 != 0;
                        }
                        final Boolean _tmpFavorite;
                        final Integer _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfFavorite)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getInt(_cursorIndexOfFavorite);
                        }
                        if (_tmp_10 == null) {
                            _tmpFavorite = null;
                        } else {
                            _tmpFavorite = _tmp_10 != 0;
                        }
                        final Boolean _tmpDeadman;
                        final Integer _tmp_11;
                        if (_cursor.isNull(_cursorIndexOfDeadman)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getInt(_cursorIndexOfDeadman);
                        }
                        if (_tmp_11 == null) {
                            _tmpDeadman = null;
                        } else {
                            _tmpDeadman = _tmp_11 != 0;
                        }
                        final String _tmp_12;
                        if (_cursor.isNull(_cursorIndexOfExportMetadataParties)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = _cursor.getString(_cursorIndexOfExportMetadataParties);
                        }
                        final ArrayList<ExportMetadataParty> _tmpExportMetadataParties;
                        _tmpExportMetadataParties = __converters.stringToExportMetadataPartyArrayList(_tmp_12);
                        final String _tmp_13;
                        if (_cursor.isNull(_cursorIndexOfPlans)) {
                            _tmp_13 = null;
                        } else {
                            _tmp_13 = _cursor.getString(_cursorIndexOfPlans);
                        }
                        final List<String> _tmpPlans;
                        _tmpPlans = __converters.stringToList(_tmp_13);
                        final String _tmp_14;
                        if (_cursor.isNull(_cursorIndexOfExtraPlans)) {
                            _tmp_14 = null;
                        } else {
                            _tmp_14 = _cursor.getString(_cursorIndexOfExtraPlans);
                        }
                        final List<String> _tmpExtraPlans;
                        _tmpExtraPlans = __converters.stringToList(_tmp_14);
                        final String _tmp_15;
                        if (_cursor.isNull(_cursorIndexOfUpgradablePlans)) {
                            _tmp_15 = null;
                        } else {
                            _tmp_15 = _cursor.getString(_cursorIndexOfUpgradablePlans);
                        }
                        final ArrayList<UpgradablePlan> _tmpUpgradablePlans;
                        _tmpUpgradablePlans = __converters.stringToUpgradablePlansList(_tmp_15);
                        final String _tmpHls;
                        if (_cursor.isNull(_cursorIndexOfHls)) {
                            _tmpHls = null;
                        } else {
                            _tmpHls = _cursor.getString(_cursorIndexOfHls);
                        }
                        final String _tmpDash;
                        if (_cursor.isNull(_cursorIndexOfDash)) {
                            _tmpDash = null;
                        } else {
                            _tmpDash = _cursor.getString(_cursorIndexOfDash);
                        }
                        final String _tmpFree;
                        if (_cursor.isNull(_cursorIndexOfFree)) {
                            _tmpFree = null;
                        } else {
                            _tmpFree = _cursor.getString(_cursorIndexOfFree);
                        }
                        final String _tmpSubs;
                        if (_cursor.isNull(_cursorIndexOfSubs)) {
                            _tmpSubs = null;
                        } else {
                            _tmpSubs = _cursor.getString(_cursorIndexOfSubs);
                        }
                        final StreamingEntity _tmpStreaming;
                        // A StreamingEntity is built for every row, even when all four streaming
                        // columns are NULL, so loaded channels never have a null streaming value.
                        // This also meets bind's need for a non-null streaming object when a
                        // loaded entity is saved again.
                        _tmpStreaming = new StreamingEntity(_tmpHls,_tmpDash,_tmpFree,_tmpSubs);
                        final ChannelEntity.ChannelAdvertisementEntity _tmpAdvertisement;
                        // Advertisement presence test: only a row with all ten ad_ columns NULL
                        // yields a null advertisement. Because bind writes ad_enabled as 0 or 1
                        // whenever an advertisement exists, a row saved with an advertisement
                        // always takes the else branch.
                        if ((_cursor.isNull(_cursorIndexOfEnabled_1)) && (_cursor.isNull(_cursorIndexOfCode)) && (_cursor.isNull(_cursorIndexOfEndpoint)) && (_cursor.isNull(_cursorIndexOfList)) && (_cursor.isNull(_cursorIndexOfMinDuration)) && (_cursor.isNull(_cursorIndexOfMaxDuration)) && (_cursor.isNull(_cursorIndexOfU7d)) && (_cursor.isNull(_cursorIndexOfNpvr)) && (_cursor.isNull(_cursorIndexOfRestart)) && (_cursor.isNull(_cursorIndexOfVod))) {
                            _tmpAdvertisement = null;
                        } else {
                            final boolean _tmpEnabled_1;
                            final int _tmp_16;
                            // Inside this branch, ad_enabled is read with getInt and no NULL
                            // check. For rows written by bind, it holds 0 or 1 whenever this
                            // branch is reached.
                            _tmp_16 = _cursor.getInt(_cursorIndexOfEnabled_1);
                            _tmpEnabled_1 = _tmp_16 != 0;
                            final AdsProviderEntity _tmpAdsProvider;
                            // The provider is rebuilt when either code or endpoint is non-NULL.
                            // Example: code NULL with an endpoint present yields an
                            // AdsProviderEntity whose code is null.
                            if ((_cursor.isNull(_cursorIndexOfCode)) && (_cursor.isNull(_cursorIndexOfEndpoint))) {
                                _tmpAdsProvider = null;
                            } else {
                                final String _tmpCode;
                                if (_cursor.isNull(_cursorIndexOfCode)) {
                                    _tmpCode = null;
                                } else {
                                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                                }
                                final String _tmpEndpoint;
                                if (_cursor.isNull(_cursorIndexOfEndpoint)) {
                                    _tmpEndpoint = null;
                                } else {
                                    _tmpEndpoint = _cursor.getString(_cursorIndexOfEndpoint);
                                }
                                _tmpAdsProvider = new AdsProviderEntity(_tmpCode,_tmpEndpoint);
                            }
                            final ChannelEntity.ChannelAdvertisementEntity.Services _tmpServices_1;
                            // Services is rebuilt only when the vast tag list column holds text.
                            // The text goes through stringToRoomSerializableList, the counterpart
                            // of vastTagListToString on the write side, and is wrapped in a
                            // VastTagListEntity and then a Services.
                            if (!_cursor.isNull(_cursorIndexOfList)) {
                                final String _tmp_17;
                                if (_cursor.isNull(_cursorIndexOfList)) {
                                    _tmp_17 = null;
                                } else {
                                    _tmp_17 = _cursor.getString(_cursorIndexOfList);
                                }
                                final ArrayList<VastTagEntity> _tmpList;
                                _tmpList = __converters.stringToRoomSerializableList(_tmp_17);
                                final VastTagListEntity _tmpVastTagListEntity;
                                _tmpVastTagListEntity = new VastTagListEntity(_tmpList);
                                _tmpServices_1 = new ChannelEntity.ChannelAdvertisementEntity.Services(_tmpVastTagListEntity);
                            } else {
                                _tmpServices_1 = null;
                            }
                            final AdsWindowEntity _tmpAdsWindow;
                            // The window is rebuilt if either duration column is non-NULL, and
                            // both are then read with getInt. Rows written by bind hold both
                            // durations or neither, because a present window always binds both
                            // numbers.
                            if ((_cursor.isNull(_cursorIndexOfMinDuration)) && (_cursor.isNull(_cursorIndexOfMaxDuration))) {
                                _tmpAdsWindow = null;
                            } else {
                                final int _tmpMinDuration;
                                _tmpMinDuration = _cursor.getInt(_cursorIndexOfMinDuration);
                                final int _tmpMaxDuration;
                                _tmpMaxDuration = _cursor.getInt(_cursorIndexOfMaxDuration);
                                _tmpAdsWindow = new AdsWindowEntity(_tmpMinDuration,_tmpMaxDuration);
                            }
                            final AdsNumPrerolsBvodEntity _tmpAdsNumPrerolsBvod;
                            // The BVOD object is rebuilt if any of its three counts is non-NULL,
                            // and each count keeps its own null. Example: a stored (NULL, 3, NULL)
                            // becomes AdsNumPrerolsBvodEntity(null, 3, null).
                            if ((_cursor.isNull(_cursorIndexOfU7d)) && (_cursor.isNull(_cursorIndexOfNpvr)) && (_cursor.isNull(_cursorIndexOfRestart))) {
                                _tmpAdsNumPrerolsBvod = null;
                            } else {
                                final Integer _tmpU7d;
                                if (_cursor.isNull(_cursorIndexOfU7d)) {
                                    _tmpU7d = null;
                                } else {
                                    _tmpU7d = _cursor.getInt(_cursorIndexOfU7d);
                                }
                                final Integer _tmpNpvr;
                                if (_cursor.isNull(_cursorIndexOfNpvr)) {
                                    _tmpNpvr = null;
                                } else {
                                    _tmpNpvr = _cursor.getInt(_cursorIndexOfNpvr);
                                }
                                final Integer _tmpRestart;
                                if (_cursor.isNull(_cursorIndexOfRestart)) {
                                    _tmpRestart = null;
                                } else {
                                    _tmpRestart = _cursor.getInt(_cursorIndexOfRestart);
                                }
                                _tmpAdsNumPrerolsBvod = new AdsNumPrerolsBvodEntity(_tmpU7d,_tmpNpvr,_tmpRestart);
                            }
                            final AdsNumPrerolsFvodEntity _tmpAdsNumPrerolsFvod;
                            // The FVOD object exists only when its single count column is
                            // non-NULL, so the Integer passed to its constructor on this path is
                            // never null.
                            if (!_cursor.isNull(_cursorIndexOfVod)) {
                                final Integer _tmpVod;
                                if (_cursor.isNull(_cursorIndexOfVod)) {
                                    _tmpVod = null;
                                } else {
                                    _tmpVod = _cursor.getInt(_cursorIndexOfVod);
                                }
                                _tmpAdsNumPrerolsFvod = new AdsNumPrerolsFvodEntity(_tmpVod);
                            } else {
                                _tmpAdsNumPrerolsFvod = null;
                            }
                            // Constructor order for the advertisement: enabled, provider,
                            // services, window, BVOD counts, then FVOD counts.
                            _tmpAdvertisement = new ChannelEntity.ChannelAdvertisementEntity(_tmpEnabled_1,_tmpAdsProvider,_tmpServices_1,_tmpAdsWindow,_tmpAdsNumPrerolsBvod,_tmpAdsNumPrerolsFvod);
                        }
                        final ChannelEntity.CdnBalancerEntity _tmpCdnBalancerEntity;
                        // The balancer is null only when all four cdn_ columns are NULL.
                        // Otherwise, each of its live and vod items is rebuilt or left null based
                        // on its own pair of columns.
                        if ((_cursor.isNull(_cursorIndexOfActive)) && (_cursor.isNull(_cursorIndexOfProfile)) && (_cursor.isNull(_cursorIndexOfActive_1)) && (_cursor.isNull(_cursorIndexOfProfile_1))) {
                            _tmpCdnBalancerEntity = null;
                        } else {
                            final ChannelEntity.CdnBalancerItemEntity _tmpLive;
                            // The live item exists when either cdn_live_active or cdn_live_profile
                            // is non-NULL, and its active flag keeps the null, true and false
                            // states apart.
                            if ((_cursor.isNull(_cursorIndexOfActive)) && (_cursor.isNull(_cursorIndexOfProfile))) {
                                _tmpLive = null;
                            } else {
                                final Boolean _tmpActive;
                                final Integer _tmp_18;
                                if (_cursor.isNull(_cursorIndexOfActive)) {
                                    _tmp_18 = null;
                                } else {
                                    _tmp_18 = _cursor.getInt(_cursorIndexOfActive);
                                }
                                if (_tmp_18 == null) {
                                    _tmpActive = null;
                                } else {
                                    _tmpActive = _tmp_18 != 0;
                                }
                                final String _tmpProfile;
                                if (_cursor.isNull(_cursorIndexOfProfile)) {
                                    _tmpProfile = null;
                                } else {
                                    _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
                                }
                                _tmpLive = new ChannelEntity.CdnBalancerItemEntity(_tmpActive,_tmpProfile);
                            }
                            final ChannelEntity.CdnBalancerItemEntity _tmpVod;
                            if ((_cursor.isNull(_cursorIndexOfActive_1)) && (_cursor.isNull(_cursorIndexOfProfile_1))) {
                                _tmpVod = null;
                            } else {
                                final Boolean _tmpActive_1;
                                final Integer _tmp_19;
                                if (_cursor.isNull(_cursorIndexOfActive_1)) {
                                    _tmp_19 = null;
                                } else {
                                    _tmp_19 = _cursor.getInt(_cursorIndexOfActive_1);
                                }
                                if (_tmp_19 == null) {
                                    _tmpActive_1 = null;
                                } else {
                                    _tmpActive_1 = _tmp_19 != 0;
                                }
                                final String _tmpProfile_1;
                                if (_cursor.isNull(_cursorIndexOfProfile_1)) {
                                    _tmpProfile_1 = null;
                                } else {
                                    _tmpProfile_1 = _cursor.getString(_cursorIndexOfProfile_1);
                                }
                                _tmpVod = new ChannelEntity.CdnBalancerItemEntity(_tmpActive_1,_tmpProfile_1);
                            }
                            _tmpCdnBalancerEntity = new ChannelEntity.CdnBalancerEntity(_tmpLive,_tmpVod);
                        }
                        // ChannelEntity's constructor takes its arguments in its own order, not in
                        // column order. Streaming comes right after order, advertisement after
                        // hidden, the CDN balancer after exportMetadataParties, and plans,
                        // extraPlans and upgradablePlans come last. Adding a field means updating
                        // this call in all four full-row readers.
                        _result = new ChannelEntity(_tmpId,_tmpName,_tmpLogoGris,_tmpLogoBlanco,_tmpLogoColor,_tmpTitle,_tmpFavourite,_tmpTransport,_tmpType,_tmpDial,_tmpOrder,_tmpStreaming,_tmpQuality,_tmpServices,_tmpPlayableOutOfHome,_tmpGenericEventName,_tmpGenericBackgroundImage,_tmpGenericPosterImage,_tmpGenericCardImage,_tmpParentalControl,_tmpCategoryId,_tmpShortDescription,_tmpLongDescription,_tmpP2p,_tmpPostalProvincia,_tmpHidden,_tmpAdvertisement,_tmpEnableZappingPlanUpgrade,_tmpProvider,_tmpIsFast,_tmpScope,_tmpEnabled,_tmpFavorite,_tmpDeadman,_tmpExportMetadataParties,_tmpCdnBalancerEntity,_tmpPlans,_tmpExtraPlans,_tmpUpgradablePlans);
                    } else {
                        _result = null;
                    }
                    // A Single cannot emit null, so a miss is thrown as EmptyResultSetException,
                    // with the SQL text in its message. Subscribers receive it as an error, not as
                    // a value.
                    if(_result == null) {
                        throw new EmptyResultSetException(
                                "Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every path, including when the exception just above
                    // is thrown.
                    _cursor.close();
                }
            }

            // Releases the pooled query only when the garbage collector finalizes the callable,
            // not at the end of call. Every subscription of the Single runs call again with the
            // same bound query.
            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    // Looks up one channel by exact id and emits it, or fails with EmptyResultSetException when no
    // row has that id.
    @Override
    public Single<ChannelEntity> getChannelByUid(final String id) {
        // An equality match with no wildcards: % or _ inside the id are matched literally, unlike
        // in the LIKE lookups. LIMIT 1 keeps the cursor to at most one row.
        final String _sql = "SELECT * FROM channels WHERE id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id is bound as NULL. Since id = NULL is never true in SQL, that lookup always
        // ends in EmptyResultSetException, even when a row was saved with a null id.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        return RxRoom.createSingle(new Callable<ChannelEntity>() {
            @Override
            public ChannelEntity call() {
                // The query runs when the Single is subscribed. Subscribing twice runs it twice,
                // and the second run can see different rows if saveChannels or clearChannels ran
                // in between.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfLogoGris = CursorUtil.getColumnIndexOrThrow(_cursor, "logoGris");
                    final int _cursorIndexOfLogoBlanco = CursorUtil.getColumnIndexOrThrow(_cursor, "logoBlanco");
                    final int _cursorIndexOfLogoColor = CursorUtil.getColumnIndexOrThrow(_cursor, "logoColor");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
                    final int _cursorIndexOfTransport = CursorUtil.getColumnIndexOrThrow(_cursor, "transport");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfDial = CursorUtil.getColumnIndexOrThrow(_cursor, "default_dial");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
                    final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
                    final int _cursorIndexOfPlayableOutOfHome = CursorUtil.getColumnIndexOrThrow(_cursor, "playableOutOfHome");
                    final int _cursorIndexOfGenericEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "genericEventName");
                    final int _cursorIndexOfGenericBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "genericBackgroundImage");
                    final int _cursorIndexOfGenericPosterImage = CursorUtil.getColumnIndexOrThrow(_cursor, "genericPosterImage");
                    final int _cursorIndexOfGenericCardImage = CursorUtil.getColumnIndexOrThrow(_cursor, "genericCardImage");
                    final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalControl");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
                    final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
                    final int _cursorIndexOfP2p = CursorUtil.getColumnIndexOrThrow(_cursor, "p2p");
                    final int _cursorIndexOfPostalProvincia = CursorUtil.getColumnIndexOrThrow(_cursor, "postalProvincia");
                    final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
                    final int _cursorIndexOfEnableZappingPlanUpgrade = CursorUtil.getColumnIndexOrThrow(_cursor, "enableZappingPlanUpgrade");
                    final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
                    final int _cursorIndexOfIsFast = CursorUtil.getColumnIndexOrThrow(_cursor, "isFast");
                    final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
                    final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
                    final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                    final int _cursorIndexOfDeadman = CursorUtil.getColumnIndexOrThrow(_cursor, "deadman");
                    final int _cursorIndexOfExportMetadataParties = CursorUtil.getColumnIndexOrThrow(_cursor, "exportMetadataParties");
                    final int _cursorIndexOfPlans = CursorUtil.getColumnIndexOrThrow(_cursor, "plans");
                    final int _cursorIndexOfExtraPlans = CursorUtil.getColumnIndexOrThrow(_cursor, "extraPlans");
                    final int _cursorIndexOfUpgradablePlans = CursorUtil.getColumnIndexOrThrow(_cursor, "upgradablePlans");
                    final int _cursorIndexOfHls = CursorUtil.getColumnIndexOrThrow(_cursor, "streaming_hls");
                    final int _cursorIndexOfDash = CursorUtil.getColumnIndexOrThrow(_cursor, "streaming_dash");
                    final int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "streaming_free");
                    final int _cursorIndexOfSubs = CursorUtil.getColumnIndexOrThrow(_cursor, "streaming_subs");
                    // Each ad_ column name spells the path through the nested objects. For
                    // example, ad_adsProvider_code is advertisement, then adsProvider, then code,
                    // which is how the names line up with the branches in bind.
                    final int _cursorIndexOfEnabled_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_enabled");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_adsProvider_code");
                    final int _cursorIndexOfEndpoint = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_adsProvider_endpoint");
                    final int _cursorIndexOfList = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_services_vastTags_list");
                    final int _cursorIndexOfMinDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_window_minDuration");
                    final int _cursorIndexOfMaxDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_window_maxDuration");
                    final int _cursorIndexOfU7d = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_adsNumPrerolsBvod_u7d");
                    final int _cursorIndexOfNpvr = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_adsNumPrerolsBvod_npvr");
                    final int _cursorIndexOfRestart = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_adsNumPrerolsBvod_restart");
                    final int _cursorIndexOfVod = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_adsNumPrerolsFvod_vod");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn_live_active");
                    final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn_live_profile");
                    final int _cursorIndexOfActive_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn_vod_active");
                    final int _cursorIndexOfProfile_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn_vod_profile");
                    final ChannelEntity _result;
                    // With LIMIT 1 on an equality match, the cursor holds zero or one row, so
                    // moveToFirst alone decides between building the entity and raising the miss.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpLogoGris;
                        if (_cursor.isNull(_cursorIndexOfLogoGris)) {
                            _tmpLogoGris = null;
                        } else {
                            _tmpLogoGris = _cursor.getString(_cursorIndexOfLogoGris);
                        }
                        final String _tmpLogoBlanco;
                        if (_cursor.isNull(_cursorIndexOfLogoBlanco)) {
                            _tmpLogoBlanco = null;
                        } else {
                            _tmpLogoBlanco = _cursor.getString(_cursorIndexOfLogoBlanco);
                        }
                        final String _tmpLogoColor;
                        if (_cursor.isNull(_cursorIndexOfLogoColor)) {
                            _tmpLogoColor = null;
                        } else {
                            _tmpLogoColor = _cursor.getString(_cursorIndexOfLogoColor);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final boolean _tmpFavourite;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFavourite);
                        _tmpFavourite = _tmp != 0;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfTransport)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfTransport);
                        }
                        final List<String> _tmpTransport;
                        _tmpTransport = __converters.stringToList(_tmp_1);
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final int _tmpDial;
                        _tmpDial = _cursor.getInt(_cursorIndexOfDial);
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final String _tmpQuality;
                        if (_cursor.isNull(_cursorIndexOfQuality)) {
                            _tmpQuality = null;
                        } else {
                            _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
                        }
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfServices)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfServices);
                        }
                        final ArrayList<ChannelService> _tmpServices;
                        _tmpServices = __converters.stringToChannelServiceList(_tmp_2);
                        final boolean _tmpPlayableOutOfHome;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfPlayableOutOfHome);
                        _tmpPlayableOutOfHome = _tmp_3 != 0;
                        final String _tmpGenericEventName;
                        if (_cursor.isNull(_cursorIndexOfGenericEventName)) {
                            _tmpGenericEventName = null;
                        } else {
                            _tmpGenericEventName = _cursor.getString(_cursorIndexOfGenericEventName);
                        }
                        final String _tmpGenericBackgroundImage;
                        if (_cursor.isNull(_cursorIndexOfGenericBackgroundImage)) {
                            _tmpGenericBackgroundImage = null;
                        } else {
                            _tmpGenericBackgroundImage = _cursor.getString(_cursorIndexOfGenericBackgroundImage);
                        }
                        final String _tmpGenericPosterImage;
                        if (_cursor.isNull(_cursorIndexOfGenericPosterImage)) {
                            _tmpGenericPosterImage = null;
                        } else {
                            _tmpGenericPosterImage = _cursor.getString(_cursorIndexOfGenericPosterImage);
                        }
                        final String _tmpGenericCardImage;
                        if (_cursor.isNull(_cursorIndexOfGenericCardImage)) {
                            _tmpGenericCardImage = null;
                        } else {
                            _tmpGenericCardImage = _cursor.getString(_cursorIndexOfGenericCardImage);
                        }
                        final boolean _tmpParentalControl;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfParentalControl);
                        _tmpParentalControl = _tmp_4 != 0;
                        final String _tmpCategoryId;
                        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                            _tmpCategoryId = null;
                        } else {
                            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        }
                        final String _tmpShortDescription;
                        if (_cursor.isNull(_cursorIndexOfShortDescription)) {
                            _tmpShortDescription = null;
                        } else {
                            _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
                        }
                        final String _tmpLongDescription;
                        if (_cursor.isNull(_cursorIndexOfLongDescription)) {
                            _tmpLongDescription = null;
                        } else {
                            _tmpLongDescription = _cursor.getString(_cursorIndexOfLongDescription);
                        }
                        final String _tmpP2p;
                        if (_cursor.isNull(_cursorIndexOfP2p)) {
                            _tmpP2p = null;
                        } else {
                            _tmpP2p = _cursor.getString(_cursorIndexOfP2p);
                        }
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfPostalProvincia)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfPostalProvincia);
                        }
                        final List<String> _tmpPostalProvincia;
                        _tmpPostalProvincia = __converters.stringToList(_tmp_5);
                        final boolean _tmpHidden;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfHidden);
                        _tmpHidden = _tmp_6 != 0;
                        final Boolean _tmpEnableZappingPlanUpgrade;
                        final Integer _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfEnableZappingPlanUpgrade)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getInt(_cursorIndexOfEnableZappingPlanUpgrade);
                        }
                        if (_tmp_7 == null) {
                            _tmpEnableZappingPlanUpgrade = null;
                        } else {
                            _tmpEnableZappingPlanUpgrade = _tmp_7 != 0;
                        }
                        final String _tmpProvider;
                        if (_cursor.isNull(_cursorIndexOfProvider)) {
                            _tmpProvider = null;
                        } else {
                            _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                        }
                        final Boolean _tmpIsFast;
                        final Integer _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfIsFast)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getInt(_cursorIndexOfIsFast);
                        }
                        if (_tmp_8 == null) {
                            _tmpIsFast = null;
                        } else {
                            _tmpIsFast = _tmp_8 != 0;
                        }
                        final String _tmpScope;
                        if (_cursor.isNull(_cursorIndexOfScope)) {
                            _tmpScope = null;
                        } else {
                            _tmpScope = _cursor.getString(_cursorIndexOfScope);
                        }
                        final Boolean _tmpEnabled;
                        final Integer _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfEnabled)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getInt(_cursorIndexOfEnabled);
                        }
                        if (_tmp_9 == null) {
                            _tmpEnabled = null;
                        } else {
                            _tmpEnabled = _tmp_9 != 0;
                        }
                        final Boolean _tmpFavorite;
                        final Integer _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfFavorite)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getInt(_cursorIndexOfFavorite);
                        }
                        if (_tmp_10 == null) {
                            _tmpFavorite = null;
                        } else {
                            _tmpFavorite = _tmp_10 != 0;
                        }
                        final Boolean _tmpDeadman;
                        final Integer _tmp_11;
                        if (_cursor.isNull(_cursorIndexOfDeadman)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getInt(_cursorIndexOfDeadman);
                        }
                        if (_tmp_11 == null) {
                            _tmpDeadman = null;
                        } else {
                            _tmpDeadman = _tmp_11 != 0;
                        }
                        final String _tmp_12;
                        if (_cursor.isNull(_cursorIndexOfExportMetadataParties)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = _cursor.getString(_cursorIndexOfExportMetadataParties);
                        }
                        final ArrayList<ExportMetadataParty> _tmpExportMetadataParties;
                        _tmpExportMetadataParties = __converters.stringToExportMetadataPartyArrayList(_tmp_12);
                        final String _tmp_13;
                        if (_cursor.isNull(_cursorIndexOfPlans)) {
                            _tmp_13 = null;
                        } else {
                            _tmp_13 = _cursor.getString(_cursorIndexOfPlans);
                        }
                        final List<String> _tmpPlans;
                        _tmpPlans = __converters.stringToList(_tmp_13);
                        final String _tmp_14;
                        if (_cursor.isNull(_cursorIndexOfExtraPlans)) {
                            _tmp_14 = null;
                        } else {
                            _tmp_14 = _cursor.getString(_cursorIndexOfExtraPlans);
                        }
                        final List<String> _tmpExtraPlans;
                        _tmpExtraPlans = __converters.stringToList(_tmp_14);
                        final String _tmp_15;
                        if (_cursor.isNull(_cursorIndexOfUpgradablePlans)) {
                            _tmp_15 = null;
                        } else {
                            _tmp_15 = _cursor.getString(_cursorIndexOfUpgradablePlans);
                        }
                        final ArrayList<UpgradablePlan> _tmpUpgradablePlans;
                        _tmpUpgradablePlans = __converters.stringToUpgradablePlansList(_tmp_15);
                        final String _tmpHls;
                        if (_cursor.isNull(_cursorIndexOfHls)) {
                            _tmpHls = null;
                        } else {
                            _tmpHls = _cursor.getString(_cursorIndexOfHls);
                        }
                        final String _tmpDash;
                        if (_cursor.isNull(_cursorIndexOfDash)) {
                            _tmpDash = null;
                        } else {
                            _tmpDash = _cursor.getString(_cursorIndexOfDash);
                        }
                        final String _tmpFree;
                        if (_cursor.isNull(_cursorIndexOfFree)) {
                            _tmpFree = null;
                        } else {
                            _tmpFree = _cursor.getString(_cursorIndexOfFree);
                        }
                        final String _tmpSubs;
                        if (_cursor.isNull(_cursorIndexOfSubs)) {
                            _tmpSubs = null;
                        } else {
                            _tmpSubs = _cursor.getString(_cursorIndexOfSubs);
                        }
                        final StreamingEntity _tmpStreaming;
                        _tmpStreaming = new StreamingEntity(_tmpHls,_tmpDash,_tmpFree,_tmpSubs);
                        final ChannelAdvertisementEntity _tmpAdvertisement;
                        // The same ten-column presence test as in getChannel. Here the type is
                        // written through its imported short name, ChannelAdvertisementEntity,
                        // which is the same class as ChannelEntity.ChannelAdvertisementEntity.
                        if ((_cursor.isNull(_cursorIndexOfEnabled_1)) && (_cursor.isNull(_cursorIndexOfCode)) && (_cursor.isNull(_cursorIndexOfEndpoint)) && (_cursor.isNull(_cursorIndexOfList)) && (_cursor.isNull(_cursorIndexOfMinDuration)) && (_cursor.isNull(_cursorIndexOfMaxDuration)) && (_cursor.isNull(_cursorIndexOfU7d)) && (_cursor.isNull(_cursorIndexOfNpvr)) && (_cursor.isNull(_cursorIndexOfRestart)) && (_cursor.isNull(_cursorIndexOfVod))) {
                            _tmpAdvertisement = null;
                        } else {
                            final boolean _tmpEnabled_1;
                            final int _tmp_16;
                            _tmp_16 = _cursor.getInt(_cursorIndexOfEnabled_1);
                            _tmpEnabled_1 = _tmp_16 != 0;
                            final AdsProviderEntity _tmpAdsProvider;
                            if ((_cursor.isNull(_cursorIndexOfCode)) && (_cursor.isNull(_cursorIndexOfEndpoint))) {
                                _tmpAdsProvider = null;
                            } else {
                                final String _tmpCode;
                                if (_cursor.isNull(_cursorIndexOfCode)) {
                                    _tmpCode = null;
                                } else {
                                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                                }
                                final String _tmpEndpoint;
                                if (_cursor.isNull(_cursorIndexOfEndpoint)) {
                                    _tmpEndpoint = null;
                                } else {
                                    _tmpEndpoint = _cursor.getString(_cursorIndexOfEndpoint);
                                }
                                _tmpAdsProvider = new AdsProviderEntity(_tmpCode,_tmpEndpoint);
                            }
                            final ChannelAdvertisementEntity.Services _tmpServices_1;
                            if (!_cursor.isNull(_cursorIndexOfList)) {
                                final String _tmp_17;
                                if (_cursor.isNull(_cursorIndexOfList)) {
                                    _tmp_17 = null;
                                } else {
                                    _tmp_17 = _cursor.getString(_cursorIndexOfList);
                                }
                                final ArrayList<VastTagEntity> _tmpList;
                                _tmpList = __converters.stringToRoomSerializableList(_tmp_17);
                                final VastTagListEntity _tmpVastTagListEntity;
                                _tmpVastTagListEntity = new VastTagListEntity(_tmpList);
                                _tmpServices_1 = new ChannelAdvertisementEntity.Services(_tmpVastTagListEntity);
                            } else {
                                _tmpServices_1 = null;
                            }
                            final AdsWindowEntity _tmpAdsWindow;
                            if ((_cursor.isNull(_cursorIndexOfMinDuration)) && (_cursor.isNull(_cursorIndexOfMaxDuration))) {
                                _tmpAdsWindow = null;
                            } else {
                                final int _tmpMinDuration;
                                _tmpMinDuration = _cursor.getInt(_cursorIndexOfMinDuration);
                                final int _tmpMaxDuration;
                                _tmpMaxDuration = _cursor.getInt(_cursorIndexOfMaxDuration);
                                _tmpAdsWindow = new AdsWindowEntity(_tmpMinDuration,_tmpMaxDuration);
                            }
                            final AdsNumPrerolsBvodEntity _tmpAdsNumPrerolsBvod;
                            if ((_cursor.isNull(_cursorIndexOfU7d)) && (_cursor.isNull(_cursorIndexOfNpvr)) && (_cursor.isNull(_cursorIndexOfRestart))) {
                                _tmpAdsNumPrerolsBvod = null;
                            } else {
                                final Integer _tmpU7d;
                                if (_cursor.isNull(_cursorIndexOfU7d)) {
                                    _tmpU7d = null;
                                } else {
                                    _tmpU7d = _cursor.getInt(_cursorIndexOfU7d);
                                }
                                final Integer _tmpNpvr;
                                if (_cursor.isNull(_cursorIndexOfNpvr)) {
                                    _tmpNpvr = null;
                                } else {
                                    _tmpNpvr = _cursor.getInt(_cursorIndexOfNpvr);
                                }
                                final Integer _tmpRestart;
                                if (_cursor.isNull(_cursorIndexOfRestart)) {
                                    _tmpRestart = null;
                                } else {
                                    _tmpRestart = _cursor.getInt(_cursorIndexOfRestart);
                                }
                                _tmpAdsNumPrerolsBvod = new AdsNumPrerolsBvodEntity(_tmpU7d,_tmpNpvr,_tmpRestart);
                            }
                            final AdsNumPrerolsFvodEntity _tmpAdsNumPrerolsFvod;
                            if (!_cursor.isNull(_cursorIndexOfVod)) {
                                final Integer _tmpVod;
                                if (_cursor.isNull(_cursorIndexOfVod)) {
                                    _tmpVod = null;
                                } else {
                                    _tmpVod = _cursor.getInt(_cursorIndexOfVod);
                                }
                                _tmpAdsNumPrerolsFvod = new AdsNumPrerolsFvodEntity(_tmpVod);
                            } else {
                                _tmpAdsNumPrerolsFvod = null;
                            }
                            _tmpAdvertisement = new ChannelAdvertisementEntity(_tmpEnabled_1,_tmpAdsProvider,_tmpServices_1,_tmpAdsWindow,_tmpAdsNumPrerolsBvod,_tmpAdsNumPrerolsFvod);
                        }
                        final ChannelEntity.CdnBalancerEntity _tmpCdnBalancerEntity;
                        // Example: cdn_live_active = 0 with the other three cdn_ columns NULL
                        // gives a balancer whose live item is (false, null) and whose vod item is
                        // null.
                        if ((_cursor.isNull(_cursorIndexOfActive)) && (_cursor.isNull(_cursorIndexOfProfile)) && (_cursor.isNull(_cursorIndexOfActive_1)) && (_cursor.isNull(_cursorIndexOfProfile_1))) {
                            _tmpCdnBalancerEntity = null;
                        } else {
                            final ChannelEntity.CdnBalancerItemEntity _tmpLive;
                            if ((_cursor.isNull(_cursorIndexOfActive)) && (_cursor.isNull(_cursorIndexOfProfile))) {
                                _tmpLive = null;
                            } else {
                                final Boolean _tmpActive;
                                final Integer _tmp_18;
                                if (_cursor.isNull(_cursorIndexOfActive)) {
                                    _tmp_18 = null;
                                } else {
                                    _tmp_18 = _cursor.getInt(_cursorIndexOfActive);
                                }
                                if (_tmp_18 == null) {
                                    _tmpActive = null;
                                } else {
                                    _tmpActive = _tmp_18 != 0;
                                }
                                final String _tmpProfile;
                                if (_cursor.isNull(_cursorIndexOfProfile)) {
                                    _tmpProfile = null;
                                } else {
                                    _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
                                }
                                _tmpLive = new ChannelEntity.CdnBalancerItemEntity(_tmpActive,_tmpProfile);
                            }
                            final ChannelEntity.CdnBalancerItemEntity _tmpVod;
                            if ((_cursor.isNull(_cursorIndexOfActive_1)) && (_cursor.isNull(_cursorIndexOfProfile_1))) {
                                _tmpVod = null;
                            } else {
                                final Boolean _tmpActive_1;
                                final Integer _tmp_19;
                                if (_cursor.isNull(_cursorIndexOfActive_1)) {
                                    _tmp_19 = null;
                                } else {
                                    _tmp_19 = _cursor.getInt(_cursorIndexOfActive_1);
                                }
                                if (_tmp_19 == null) {
                                    _tmpActive_1 = null;
                                } else {
                                    _tmpActive_1 = _tmp_19 != 0;
                                }
                                final String _tmpProfile_1;
                                if (_cursor.isNull(_cursorIndexOfProfile_1)) {
                                    _tmpProfile_1 = null;
                                } else {
                                    _tmpProfile_1 = _cursor.getString(_cursorIndexOfProfile_1);
                                }
                                _tmpVod = new ChannelEntity.CdnBalancerItemEntity(_tmpActive_1,_tmpProfile_1);
                            }
                            _tmpCdnBalancerEntity = new ChannelEntity.CdnBalancerEntity(_tmpLive,_tmpVod);
                        }
                        // The entity has the same shape as getChannel's result: streaming is
                        // always present, and any Services carries a vast tag holder. This meets
                        // what bind expects when the entity is saved again.
                        _result = new ChannelEntity(_tmpId,_tmpName,_tmpLogoGris,_tmpLogoBlanco,_tmpLogoColor,_tmpTitle,_tmpFavourite,_tmpTransport,_tmpType,_tmpDial,_tmpOrder,_tmpStreaming,_tmpQuality,_tmpServices,_tmpPlayableOutOfHome,_tmpGenericEventName,_tmpGenericBackgroundImage,_tmpGenericPosterImage,_tmpGenericCardImage,_tmpParentalControl,_tmpCategoryId,_tmpShortDescription,_tmpLongDescription,_tmpP2p,_tmpPostalProvincia,_tmpHidden,_tmpAdvertisement,_tmpEnableZappingPlanUpgrade,_tmpProvider,_tmpIsFast,_tmpScope,_tmpEnabled,_tmpFavorite,_tmpDeadman,_tmpExportMetadataParties,_tmpCdnBalancerEntity,_tmpPlans,_tmpExtraPlans,_tmpUpgradablePlans);
                    } else {
                        _result = null;
                    }
                    // The message holds the SQL text with the ? placeholder, not the bound value,
                    // so the requested id does not appear in the error.
                    if(_result == null) {
                        throw new EmptyResultSetException(
                                "Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // If the Single is never subscribed, the callable is still collected eventually, and
            // this then returns the query object to Room's pool.
            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    // Looks up one channel by matching the title column with LIKE and emits it, or fails with
    // EmptyResultSetException when nothing matches.
    @Override
    public Single<ChannelEntity> getChannelByNumber(final String title) {
        // Without % in the argument, LIKE compares the whole value. Example: "7" matches a title
        // equal to "7" but not "17", while "%7" matches both.
        final String _sql = "SELECT * FROM channels WHERE title LIKE ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds NULL. title LIKE NULL is never true, so the Single then fails with
        // EmptyResultSetException.
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        return RxRoom.createSingle(new Callable<ChannelEntity>() {
            @Override
            public ChannelEntity call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfLogoGris = CursorUtil.getColumnIndexOrThrow(_cursor, "logoGris");
                    final int _cursorIndexOfLogoBlanco = CursorUtil.getColumnIndexOrThrow(_cursor, "logoBlanco");
                    final int _cursorIndexOfLogoColor = CursorUtil.getColumnIndexOrThrow(_cursor, "logoColor");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
                    final int _cursorIndexOfTransport = CursorUtil.getColumnIndexOrThrow(_cursor, "transport");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfDial = CursorUtil.getColumnIndexOrThrow(_cursor, "default_dial");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
                    final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
                    final int _cursorIndexOfPlayableOutOfHome = CursorUtil.getColumnIndexOrThrow(_cursor, "playableOutOfHome");
                    final int _cursorIndexOfGenericEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "genericEventName");
                    final int _cursorIndexOfGenericBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "genericBackgroundImage");
                    final int _cursorIndexOfGenericPosterImage = CursorUtil.getColumnIndexOrThrow(_cursor, "genericPosterImage");
                    final int _cursorIndexOfGenericCardImage = CursorUtil.getColumnIndexOrThrow(_cursor, "genericCardImage");
                    final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalControl");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
                    final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
                    final int _cursorIndexOfP2p = CursorUtil.getColumnIndexOrThrow(_cursor, "p2p");
                    final int _cursorIndexOfPostalProvincia = CursorUtil.getColumnIndexOrThrow(_cursor, "postalProvincia");
                    final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
                    final int _cursorIndexOfEnableZappingPlanUpgrade = CursorUtil.getColumnIndexOrThrow(_cursor, "enableZappingPlanUpgrade");
                    final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
                    final int _cursorIndexOfIsFast = CursorUtil.getColumnIndexOrThrow(_cursor, "isFast");
                    final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
                    final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
                    final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                    final int _cursorIndexOfDeadman = CursorUtil.getColumnIndexOrThrow(_cursor, "deadman");
                    final int _cursorIndexOfExportMetadataParties = CursorUtil.getColumnIndexOrThrow(_cursor, "exportMetadataParties");
                    final int _cursorIndexOfPlans = CursorUtil.getColumnIndexOrThrow(_cursor, "plans");
                    final int _cursorIndexOfExtraPlans = CursorUtil.getColumnIndexOrThrow(_cursor, "extraPlans");
                    final int _cursorIndexOfUpgradablePlans = CursorUtil.getColumnIndexOrThrow(_cursor, "upgradablePlans");
                    final int _cursorIndexOfHls = CursorUtil.getColumnIndexOrThrow(_cursor, "streaming_hls");
                    final int _cursorIndexOfDash = CursorUtil.getColumnIndexOrThrow(_cursor, "streaming_dash");
                    final int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "streaming_free");
                    final int _cursorIndexOfSubs = CursorUtil.getColumnIndexOrThrow(_cursor, "streaming_subs");
                    final int _cursorIndexOfEnabled_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_enabled");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_adsProvider_code");
                    final int _cursorIndexOfEndpoint = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_adsProvider_endpoint");
                    final int _cursorIndexOfList = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_services_vastTags_list");
                    final int _cursorIndexOfMinDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_window_minDuration");
                    final int _cursorIndexOfMaxDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_window_maxDuration");
                    final int _cursorIndexOfU7d = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_adsNumPrerolsBvod_u7d");
                    final int _cursorIndexOfNpvr = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_adsNumPrerolsBvod_npvr");
                    final int _cursorIndexOfRestart = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_adsNumPrerolsBvod_restart");
                    final int _cursorIndexOfVod = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_adsNumPrerolsFvod_vod");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn_live_active");
                    final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn_live_profile");
                    final int _cursorIndexOfActive_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn_vod_active");
                    final int _cursorIndexOfProfile_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn_vod_profile");
                    final ChannelEntity _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpLogoGris;
                        if (_cursor.isNull(_cursorIndexOfLogoGris)) {
                            _tmpLogoGris = null;
                        } else {
                            _tmpLogoGris = _cursor.getString(_cursorIndexOfLogoGris);
                        }
                        final String _tmpLogoBlanco;
                        if (_cursor.isNull(_cursorIndexOfLogoBlanco)) {
                            _tmpLogoBlanco = null;
                        } else {
                            _tmpLogoBlanco = _cursor.getString(_cursorIndexOfLogoBlanco);
                        }
                        final String _tmpLogoColor;
                        if (_cursor.isNull(_cursorIndexOfLogoColor)) {
                            _tmpLogoColor = null;
                        } else {
                            _tmpLogoColor = _cursor.getString(_cursorIndexOfLogoColor);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final boolean _tmpFavourite;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFavourite);
                        _tmpFavourite = _tmp != 0;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfTransport)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfTransport);
                        }
                        final List<String> _tmpTransport;
                        _tmpTransport = __converters.stringToList(_tmp_1);
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final int _tmpDial;
                        _tmpDial = _cursor.getInt(_cursorIndexOfDial);
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final String _tmpQuality;
                        if (_cursor.isNull(_cursorIndexOfQuality)) {
                            _tmpQuality = null;
                        } else {
                            _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
                        }
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfServices)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfServices);
                        }
                        final ArrayList<ChannelService> _tmpServices;
                        _tmpServices = __converters.stringToChannelServiceList(_tmp_2);
                        final boolean _tmpPlayableOutOfHome;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfPlayableOutOfHome);
                        _tmpPlayableOutOfHome = _tmp_3 != 0;
                        final String _tmpGenericEventName;
                        if (_cursor.isNull(_cursorIndexOfGenericEventName)) {
                            _tmpGenericEventName = null;
                        } else {
                            _tmpGenericEventName = _cursor.getString(_cursorIndexOfGenericEventName);
                        }
                        final String _tmpGenericBackgroundImage;
                        if (_cursor.isNull(_cursorIndexOfGenericBackgroundImage)) {
                            _tmpGenericBackgroundImage = null;
                        } else {
                            _tmpGenericBackgroundImage = _cursor.getString(_cursorIndexOfGenericBackgroundImage);
                        }
                        final String _tmpGenericPosterImage;
                        if (_cursor.isNull(_cursorIndexOfGenericPosterImage)) {
                            _tmpGenericPosterImage = null;
                        } else {
                            _tmpGenericPosterImage = _cursor.getString(_cursorIndexOfGenericPosterImage);
                        }
                        final String _tmpGenericCardImage;
                        if (_cursor.isNull(_cursorIndexOfGenericCardImage)) {
                            _tmpGenericCardImage = null;
                        } else {
                            _tmpGenericCardImage = _cursor.getString(_cursorIndexOfGenericCardImage);
                        }
                        final boolean _tmpParentalControl;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfParentalControl);
                        _tmpParentalControl = _tmp_4 != 0;
                        final String _tmpCategoryId;
                        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                            _tmpCategoryId = null;
                        } else {
                            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        }
                        final String _tmpShortDescription;
                        if (_cursor.isNull(_cursorIndexOfShortDescription)) {
                            _tmpShortDescription = null;
                        } else {
                            _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
                        }
                        final String _tmpLongDescription;
                        if (_cursor.isNull(_cursorIndexOfLongDescription)) {
                            _tmpLongDescription = null;
                        } else {
                            _tmpLongDescription = _cursor.getString(_cursorIndexOfLongDescription);
                        }
                        final String _tmpP2p;
                        if (_cursor.isNull(_cursorIndexOfP2p)) {
                            _tmpP2p = null;
                        } else {
                            _tmpP2p = _cursor.getString(_cursorIndexOfP2p);
                        }
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfPostalProvincia)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfPostalProvincia);
                        }
                        final List<String> _tmpPostalProvincia;
                        _tmpPostalProvincia = __converters.stringToList(_tmp_5);
                        final boolean _tmpHidden;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfHidden);
                        _tmpHidden = _tmp_6 != 0;
                        final Boolean _tmpEnableZappingPlanUpgrade;
                        final Integer _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfEnableZappingPlanUpgrade)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getInt(_cursorIndexOfEnableZappingPlanUpgrade);
                        }
                        if (_tmp_7 == null) {
                            _tmpEnableZappingPlanUpgrade = null;
                        } else {
                            _tmpEnableZappingPlanUpgrade = _tmp_7 != 0;
                        }
                        final String _tmpProvider;
                        if (_cursor.isNull(_cursorIndexOfProvider)) {
                            _tmpProvider = null;
                        } else {
                            _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                        }
                        final Boolean _tmpIsFast;
                        final Integer _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfIsFast)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getInt(_cursorIndexOfIsFast);
                        }
                        if (_tmp_8 == null) {
                            _tmpIsFast = null;
                        } else {
                            _tmpIsFast = _tmp_8 != 0;
                        }
                        final String _tmpScope;
                        if (_cursor.isNull(_cursorIndexOfScope)) {
                            _tmpScope = null;
                        } else {
                            _tmpScope = _cursor.getString(_cursorIndexOfScope);
                        }
                        final Boolean _tmpEnabled;
                        final Integer _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfEnabled)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getInt(_cursorIndexOfEnabled);
                        }
                        if (_tmp_9 == null) {
                            _tmpEnabled = null;
                        } else {
                            _tmpEnabled = _tmp_9 != 0;
                        }
                        final Boolean _tmpFavorite;
                        final Integer _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfFavorite)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getInt(_cursorIndexOfFavorite);
                        }
                        if (_tmp_10 == null) {
                            _tmpFavorite = null;
                        } else {
                            _tmpFavorite = _tmp_10 != 0;
                        }
                        final Boolean _tmpDeadman;
                        final Integer _tmp_11;
                        if (_cursor.isNull(_cursorIndexOfDeadman)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getInt(_cursorIndexOfDeadman);
                        }
                        if (_tmp_11 == null) {
                            _tmpDeadman = null;
                        } else {
                            _tmpDeadman = _tmp_11 != 0;
                        }
                        final String _tmp_12;
                        if (_cursor.isNull(_cursorIndexOfExportMetadataParties)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = _cursor.getString(_cursorIndexOfExportMetadataParties);
                        }
                        final ArrayList<ExportMetadataParty> _tmpExportMetadataParties;
                        _tmpExportMetadataParties = __converters.stringToExportMetadataPartyArrayList(_tmp_12);
                        final String _tmp_13;
                        if (_cursor.isNull(_cursorIndexOfPlans)) {
                            _tmp_13 = null;
                        } else {
                            _tmp_13 = _cursor.getString(_cursorIndexOfPlans);
                        }
                        final List<String> _tmpPlans;
                        _tmpPlans = __converters.stringToList(_tmp_13);
                        final String _tmp_14;
                        if (_cursor.isNull(_cursorIndexOfExtraPlans)) {
                            _tmp_14 = null;
                        } else {
                            _tmp_14 = _cursor.getString(_cursorIndexOfExtraPlans);
                        }
                        final List<String> _tmpExtraPlans;
                        _tmpExtraPlans = __converters.stringToList(_tmp_14);
                        final String _tmp_15;
                        if (_cursor.isNull(_cursorIndexOfUpgradablePlans)) {
                            _tmp_15 = null;
                        } else {
                            _tmp_15 = _cursor.getString(_cursorIndexOfUpgradablePlans);
                        }
                        final ArrayList<UpgradablePlan> _tmpUpgradablePlans;
                        _tmpUpgradablePlans = __converters.stringToUpgradablePlansList(_tmp_15);
                        final String _tmpHls;
                        if (_cursor.isNull(_cursorIndexOfHls)) {
                            _tmpHls = null;
                        } else {
                            _tmpHls = _cursor.getString(_cursorIndexOfHls);
                        }
                        final String _tmpDash;
                        if (_cursor.isNull(_cursorIndexOfDash)) {
                            _tmpDash = null;
                        } else {
                            _tmpDash = _cursor.getString(_cursorIndexOfDash);
                        }
                        final String _tmpFree;
                        if (_cursor.isNull(_cursorIndexOfFree)) {
                            _tmpFree = null;
                        } else {
                            _tmpFree = _cursor.getString(_cursorIndexOfFree);
                        }
                        final String _tmpSubs;
                        if (_cursor.isNull(_cursorIndexOfSubs)) {
                            _tmpSubs = null;
                        } else {
                            _tmpSubs = _cursor.getString(_cursorIndexOfSubs);
                        }
                        final StreamingEntity _tmpStreaming;
                        _tmpStreaming = new StreamingEntity(_tmpHls,_tmpDash,_tmpFree,_tmpSubs);
                        final ChannelAdvertisementEntity _tmpAdvertisement;
                        if ((_cursor.isNull(_cursorIndexOfEnabled_1)) && (_cursor.isNull(_cursorIndexOfCode)) && (_cursor.isNull(_cursorIndexOfEndpoint)) && (_cursor.isNull(_cursorIndexOfList)) && (_cursor.isNull(_cursorIndexOfMinDuration)) && (_cursor.isNull(_cursorIndexOfMaxDuration)) && (_cursor.isNull(_cursorIndexOfU7d)) && (_cursor.isNull(_cursorIndexOfNpvr)) && (_cursor.isNull(_cursorIndexOfRestart)) && (_cursor.isNull(_cursorIndexOfVod))) {
                            _tmpAdvertisement = null;
                        } else {
                            final boolean _tmpEnabled_1;
                            final int _tmp_16;
                            _tmp_16 = _cursor.getInt(_cursorIndexOfEnabled_1);
                            _tmpEnabled_1 = _tmp_16 != 0;
                            final AdsProviderEntity _tmpAdsProvider;
                            if ((_cursor.isNull(_cursorIndexOfCode)) && (_cursor.isNull(_cursorIndexOfEndpoint))) {
                                _tmpAdsProvider = null;
                            } else {
                                final String _tmpCode;
                                if (_cursor.isNull(_cursorIndexOfCode)) {
                                    _tmpCode = null;
                                } else {
                                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                                }
                                final String _tmpEndpoint;
                                if (_cursor.isNull(_cursorIndexOfEndpoint)) {
                                    _tmpEndpoint = null;
                                } else {
                                    _tmpEndpoint = _cursor.getString(_cursorIndexOfEndpoint);
                                }
                                _tmpAdsProvider = new AdsProviderEntity(_tmpCode,_tmpEndpoint);
                            }
                            final ChannelAdvertisementEntity.Services _tmpServices_1;
                            if (!_cursor.isNull(_cursorIndexOfList)) {
                                final String _tmp_17;
                                if (_cursor.isNull(_cursorIndexOfList)) {
                                    _tmp_17 = null;
                                } else {
                                    _tmp_17 = _cursor.getString(_cursorIndexOfList);
                                }
                                final ArrayList<VastTagEntity> _tmpList;
                                _tmpList = __converters.stringToRoomSerializableList(_tmp_17);
                                final VastTagListEntity _tmpVastTagListEntity;
                                _tmpVastTagListEntity = new VastTagListEntity(_tmpList);
                                _tmpServices_1 = new ChannelAdvertisementEntity.Services(_tmpVastTagListEntity);
                            } else {
                                _tmpServices_1 = null;
                            }
                            final AdsWindowEntity _tmpAdsWindow;
                            if ((_cursor.isNull(_cursorIndexOfMinDuration)) && (_cursor.isNull(_cursorIndexOfMaxDuration))) {
                                _tmpAdsWindow = null;
                            } else {
                                final int _tmpMinDuration;
                                _tmpMinDuration = _cursor.getInt(_cursorIndexOfMinDuration);
                                final int _tmpMaxDuration;
                                _tmpMaxDuration = _cursor.getInt(_cursorIndexOfMaxDuration);
                                _tmpAdsWindow = new AdsWindowEntity(_tmpMinDuration,_tmpMaxDuration);
                            }
                            final AdsNumPrerolsBvodEntity _tmpAdsNumPrerolsBvod;
                            if ((_cursor.isNull(_cursorIndexOfU7d)) && (_cursor.isNull(_cursorIndexOfNpvr)) && (_cursor.isNull(_cursorIndexOfRestart))) {
                                _tmpAdsNumPrerolsBvod = null;
                            } else {
                                final Integer _tmpU7d;
                                if (_cursor.isNull(_cursorIndexOfU7d)) {
                                    _tmpU7d = null;
                                } else {
                                    _tmpU7d = _cursor.getInt(_cursorIndexOfU7d);
                                }
                                final Integer _tmpNpvr;
                                if (_cursor.isNull(_cursorIndexOfNpvr)) {
                                    _tmpNpvr = null;
                                } else {
                                    _tmpNpvr = _cursor.getInt(_cursorIndexOfNpvr);
                                }
                                final Integer _tmpRestart;
                                if (_cursor.isNull(_cursorIndexOfRestart)) {
                                    _tmpRestart = null;
                                } else {
                                    _tmpRestart = _cursor.getInt(_cursorIndexOfRestart);
                                }
                                _tmpAdsNumPrerolsBvod = new AdsNumPrerolsBvodEntity(_tmpU7d,_tmpNpvr,_tmpRestart);
                            }
                            final AdsNumPrerolsFvodEntity _tmpAdsNumPrerolsFvod;
                            if (!_cursor.isNull(_cursorIndexOfVod)) {
                                final Integer _tmpVod;
                                if (_cursor.isNull(_cursorIndexOfVod)) {
                                    _tmpVod = null;
                                } else {
                                    _tmpVod = _cursor.getInt(_cursorIndexOfVod);
                                }
                                _tmpAdsNumPrerolsFvod = new AdsNumPrerolsFvodEntity(_tmpVod);
                            } else {
                                _tmpAdsNumPrerolsFvod = null;
                            }
                            _tmpAdvertisement = new ChannelAdvertisementEntity(_tmpEnabled_1,_tmpAdsProvider,_tmpServices_1,_tmpAdsWindow,_tmpAdsNumPrerolsBvod,_tmpAdsNumPrerolsFvod);
                        }
                        final ChannelEntity.CdnBalancerEntity _tmpCdnBalancerEntity;
                        if ((_cursor.isNull(_cursorIndexOfActive)) && (_cursor.isNull(_cursorIndexOfProfile)) && (_cursor.isNull(_cursorIndexOfActive_1)) && (_cursor.isNull(_cursorIndexOfProfile_1))) {
                            _tmpCdnBalancerEntity = null;
                        } else {
                            final ChannelEntity.CdnBalancerItemEntity _tmpLive;
                            if ((_cursor.isNull(_cursorIndexOfActive)) && (_cursor.isNull(_cursorIndexOfProfile))) {
                                _tmpLive = null;
                            } else {
                                final Boolean _tmpActive;
                                final Integer _tmp_18;
                                if (_cursor.isNull(_cursorIndexOfActive)) {
                                    _tmp_18 = null;
                                } else {
                                    _tmp_18 = _cursor.getInt(_cursorIndexOfActive);
                                }
                                if (_tmp_18 == null) {
                                    _tmpActive = null;
                                } else {
                                    _tmpActive = _tmp_18 != 0;
                                }
                                final String _tmpProfile;
                                if (_cursor.isNull(_cursorIndexOfProfile)) {
                                    _tmpProfile = null;
                                } else {
                                    _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
                                }
                                _tmpLive = new ChannelEntity.CdnBalancerItemEntity(_tmpActive,_tmpProfile);
                            }
                            final ChannelEntity.CdnBalancerItemEntity _tmpVod;
                            if ((_cursor.isNull(_cursorIndexOfActive_1)) && (_cursor.isNull(_cursorIndexOfProfile_1))) {
                                _tmpVod = null;
                            } else {
                                final Boolean _tmpActive_1;
                                final Integer _tmp_19;
                                if (_cursor.isNull(_cursorIndexOfActive_1)) {
                                    _tmp_19 = null;
                                } else {
                                    _tmp_19 = _cursor.getInt(_cursorIndexOfActive_1);
                                }
                                if (_tmp_19 == null) {
                                    _tmpActive_1 = null;
                                } else {
                                    _tmpActive_1 = _tmp_19 != 0;
                                }
                                final String _tmpProfile_1;
                                if (_cursor.isNull(_cursorIndexOfProfile_1)) {
                                    _tmpProfile_1 = null;
                                } else {
                                    _tmpProfile_1 = _cursor.getString(_cursorIndexOfProfile_1);
                                }
                                _tmpVod = new ChannelEntity.CdnBalancerItemEntity(_tmpActive_1,_tmpProfile_1);
                            }
                            _tmpCdnBalancerEntity = new ChannelEntity.CdnBalancerEntity(_tmpLive,_tmpVod);
                        }
                        _result = new ChannelEntity(_tmpId,_tmpName,_tmpLogoGris,_tmpLogoBlanco,_tmpLogoColor,_tmpTitle,_tmpFavourite,_tmpTransport,_tmpType,_tmpDial,_tmpOrder,_tmpStreaming,_tmpQuality,_tmpServices,_tmpPlayableOutOfHome,_tmpGenericEventName,_tmpGenericBackgroundImage,_tmpGenericPosterImage,_tmpGenericCardImage,_tmpParentalControl,_tmpCategoryId,_tmpShortDescription,_tmpLongDescription,_tmpP2p,_tmpPostalProvincia,_tmpHidden,_tmpAdvertisement,_tmpEnableZappingPlanUpgrade,_tmpProvider,_tmpIsFast,_tmpScope,_tmpEnabled,_tmpFavorite,_tmpDeadman,_tmpExportMetadataParties,_tmpCdnBalancerEntity,_tmpPlans,_tmpExtraPlans,_tmpUpgradablePlans);
                    } else {
                        _result = null;
                    }
                    if(_result == null) {
                        throw new EmptyResultSetException(
                                "Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    // Loads six fields of one channel by exact id into a MinimalChannelInfo without touching the
    // list, JSON or nested columns. It fails with EmptyResultSetException when the id is not
    // found.
    @Override
    public Single<MinimalChannelInfo> getMinimalChannelInfo(final String id) {
        // The SELECT order fixes the cursor positions the reader uses: 0 is title, 1 name, 2
        // logoBlanco, 3 quality, 4 id and 5 parentalControl. Reordering this list without changing
        // the indexes below would put values into the wrong constructor arguments.
        final String _sql = "SELECT title, name, logoBlanco, quality, id, parentalControl FROM channels WHERE id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        return RxRoom.createSingle(new Callable<MinimalChannelInfo>() {
            @Override
            public MinimalChannelInfo call() {
                // Only six columns are fetched, so no Gson or list converter runs for this lookup,
                // and no column index is resolved by name.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final MinimalChannelInfo _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpChannelTitle;
                        // Columns are read by fixed position rather than looked up by name. This
                        // works because the projection above is explicit and fixes their order.
                        if (_cursor.isNull(0)) {
                            _tmpChannelTitle = null;
                        } else {
                            _tmpChannelTitle = _cursor.getString(0);
                        }
                        final String _tmpChannelName;
                        if (_cursor.isNull(1)) {
                            _tmpChannelName = null;
                        } else {
                            _tmpChannelName = _cursor.getString(1);
                        }
                        final String _tmpChannelLogoWhite;
                        if (_cursor.isNull(2)) {
                            _tmpChannelLogoWhite = null;
                        } else {
                            _tmpChannelLogoWhite = _cursor.getString(2);
                        }
                        final String _tmpChannelQuality;
                        if (_cursor.isNull(3)) {
                            _tmpChannelQuality = null;
                        } else {
                            _tmpChannelQuality = _cursor.getString(3);
                        }
                        final String _tmpChannelId;
                        if (_cursor.isNull(4)) {
                            _tmpChannelId = null;
                        } else {
                            _tmpChannelId = _cursor.getString(4);
                        }
                        // parentalControl is read here as a nullable Boolean: NULL gives null, 0
                        // gives false, and 1 gives true. Rows written by saveChannels always store
                        // 0 or 1 in this column, so for those rows the value is never null.
                        final Boolean _tmpChannelParentalControl;
                        final Integer _tmp;
                        if (_cursor.isNull(5)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(5);
                        }
                        if (_tmp == null) {
                            _tmpChannelParentalControl = null;
                        } else {
                            _tmpChannelParentalControl = _tmp != 0;
                        }
                        // Constructor order: title, name, white logo, quality, id, then parental
                        // control, the same order as the SELECT list.
                        _result = new MinimalChannelInfo(_tmpChannelTitle,_tmpChannelName,_tmpChannelLogoWhite,_tmpChannelQuality,_tmpChannelId,_tmpChannelParentalControl);
                    } else {
                        _result = null;
                    }
                    // A missing row is an error here, as in the other single-row lookups; only
                    // getChannels treats no rows as a normal result.
                    if(_result == null) {
                        throw new EmptyResultSetException(
                                "Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    // Loads every channel as a list ordered by dial. An empty table gives an empty list, never
    // EmptyResultSetException.
    @Override
    public Single<List<ChannelEntity>> getChannels() {
        // Rows come back in ascending default_dial, the column that holds each entity's dial;
        // channels sharing a dial have no defined order among themselves. Example: dials 5, 1 and
        // 3 are emitted as 1, 3, 5.
        final String _sql = "SELECT * FROM channels ORDER BY default_dial ASC";
        // Zero argument slots, because the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<List<ChannelEntity>>() {
            @Override
            public List<ChannelEntity> call() {
                // The whole table is read through one cursor, and every row is fully decoded,
                // including Gson and converter work for each list column, before the list is
                // emitted.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfLogoGris = CursorUtil.getColumnIndexOrThrow(_cursor, "logoGris");
                    final int _cursorIndexOfLogoBlanco = CursorUtil.getColumnIndexOrThrow(_cursor, "logoBlanco");
                    final int _cursorIndexOfLogoColor = CursorUtil.getColumnIndexOrThrow(_cursor, "logoColor");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
                    final int _cursorIndexOfTransport = CursorUtil.getColumnIndexOrThrow(_cursor, "transport");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfDial = CursorUtil.getColumnIndexOrThrow(_cursor, "default_dial");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
                    final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
                    final int _cursorIndexOfPlayableOutOfHome = CursorUtil.getColumnIndexOrThrow(_cursor, "playableOutOfHome");
                    final int _cursorIndexOfGenericEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "genericEventName");
                    final int _cursorIndexOfGenericBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "genericBackgroundImage");
                    final int _cursorIndexOfGenericPosterImage = CursorUtil.getColumnIndexOrThrow(_cursor, "genericPosterImage");
                    final int _cursorIndexOfGenericCardImage = CursorUtil.getColumnIndexOrThrow(_cursor, "genericCardImage");
                    final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalControl");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
                    final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
                    final int _cursorIndexOfP2p = CursorUtil.getColumnIndexOrThrow(_cursor, "p2p");
                    final int _cursorIndexOfPostalProvincia = CursorUtil.getColumnIndexOrThrow(_cursor, "postalProvincia");
                    final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
                    final int _cursorIndexOfEnableZappingPlanUpgrade = CursorUtil.getColumnIndexOrThrow(_cursor, "enableZappingPlanUpgrade");
                    final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
                    final int _cursorIndexOfIsFast = CursorUtil.getColumnIndexOrThrow(_cursor, "isFast");
                    final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
                    final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
                    final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                    final int _cursorIndexOfDeadman = CursorUtil.getColumnIndexOrThrow(_cursor, "deadman");
                    final int _cursorIndexOfExportMetadataParties = CursorUtil.getColumnIndexOrThrow(_cursor, "exportMetadataParties");
                    final int _cursorIndexOfPlans = CursorUtil.getColumnIndexOrThrow(_cursor, "plans");
                    final int _cursorIndexOfExtraPlans = CursorUtil.getColumnIndexOrThrow(_cursor, "extraPlans");
                    final int _cursorIndexOfUpgradablePlans = CursorUtil.getColumnIndexOrThrow(_cursor, "upgradablePlans");
                    final int _cursorIndexOfHls = CursorUtil.getColumnIndexOrThrow(_cursor, "streaming_hls");
                    final int _cursorIndexOfDash = CursorUtil.getColumnIndexOrThrow(_cursor, "streaming_dash");
                    final int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "streaming_free");
                    final int _cursorIndexOfSubs = CursorUtil.getColumnIndexOrThrow(_cursor, "streaming_subs");
                    final int _cursorIndexOfEnabled_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_enabled");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_adsProvider_code");
                    final int _cursorIndexOfEndpoint = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_adsProvider_endpoint");
                    final int _cursorIndexOfList = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_services_vastTags_list");
                    final int _cursorIndexOfMinDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_window_minDuration");
                    final int _cursorIndexOfMaxDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_window_maxDuration");
                    final int _cursorIndexOfU7d = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_adsNumPrerolsBvod_u7d");
                    final int _cursorIndexOfNpvr = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_adsNumPrerolsBvod_npvr");
                    final int _cursorIndexOfRestart = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_adsNumPrerolsBvod_restart");
                    final int _cursorIndexOfVod = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_adsNumPrerolsFvod_vod");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn_live_active");
                    final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn_live_profile");
                    final int _cursorIndexOfActive_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn_vod_active");
                    final int _cursorIndexOfProfile_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn_vod_profile");
                    // Pre-sized to the cursor's row count, so adding the rows never makes the list
                    // grow.
                    final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext both advances and
                    // tests. With no rows, the loop body never runs and the empty list is
                    // returned.
                    while(_cursor.moveToNext()) {
                        final ChannelEntity _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpLogoGris;
                        if (_cursor.isNull(_cursorIndexOfLogoGris)) {
                            _tmpLogoGris = null;
                        } else {
                            _tmpLogoGris = _cursor.getString(_cursorIndexOfLogoGris);
                        }
                        final String _tmpLogoBlanco;
                        if (_cursor.isNull(_cursorIndexOfLogoBlanco)) {
                            _tmpLogoBlanco = null;
                        } else {
                            _tmpLogoBlanco = _cursor.getString(_cursorIndexOfLogoBlanco);
                        }
                        final String _tmpLogoColor;
                        if (_cursor.isNull(_cursorIndexOfLogoColor)) {
                            _tmpLogoColor = null;
                        } else {
                            _tmpLogoColor = _cursor.getString(_cursorIndexOfLogoColor);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final boolean _tmpFavourite;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFavourite);
                        _tmpFavourite = _tmp != 0;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfTransport)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfTransport);
                        }
                        final List<String> _tmpTransport;
                        _tmpTransport = __converters.stringToList(_tmp_1);
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final int _tmpDial;
                        _tmpDial = _cursor.getInt(_cursorIndexOfDial);
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final String _tmpQuality;
                        if (_cursor.isNull(_cursorIndexOfQuality)) {
                            _tmpQuality = null;
                        } else {
                            _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
                        }
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfServices)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfServices);
                        }
                        final ArrayList<ChannelService> _tmpServices;
                        _tmpServices = __converters.stringToChannelServiceList(_tmp_2);
                        final boolean _tmpPlayableOutOfHome;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfPlayableOutOfHome);
                        _tmpPlayableOutOfHome = _tmp_3 != 0;
                        final String _tmpGenericEventName;
                        if (_cursor.isNull(_cursorIndexOfGenericEventName)) {
                            _tmpGenericEventName = null;
                        } else {
                            _tmpGenericEventName = _cursor.getString(_cursorIndexOfGenericEventName);
                        }
                        final String _tmpGenericBackgroundImage;
                        if (_cursor.isNull(_cursorIndexOfGenericBackgroundImage)) {
                            _tmpGenericBackgroundImage = null;
                        } else {
                            _tmpGenericBackgroundImage = _cursor.getString(_cursorIndexOfGenericBackgroundImage);
                        }
                        final String _tmpGenericPosterImage;
                        if (_cursor.isNull(_cursorIndexOfGenericPosterImage)) {
                            _tmpGenericPosterImage = null;
                        } else {
                            _tmpGenericPosterImage = _cursor.getString(_cursorIndexOfGenericPosterImage);
                        }
                        final String _tmpGenericCardImage;
                        if (_cursor.isNull(_cursorIndexOfGenericCardImage)) {
                            _tmpGenericCardImage = null;
                        } else {
                            _tmpGenericCardImage = _cursor.getString(_cursorIndexOfGenericCardImage);
                        }
                        final boolean _tmpParentalControl;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfParentalControl);
                        _tmpParentalControl = _tmp_4 != 0;
                        final String _tmpCategoryId;
                        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                            _tmpCategoryId = null;
                        } else {
                            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        }
                        final String _tmpShortDescription;
                        if (_cursor.isNull(_cursorIndexOfShortDescription)) {
                            _tmpShortDescription = null;
                        } else {
                            _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
                        }
                        final String _tmpLongDescription;
                        if (_cursor.isNull(_cursorIndexOfLongDescription)) {
                            _tmpLongDescription = null;
                        } else {
                            _tmpLongDescription = _cursor.getString(_cursorIndexOfLongDescription);
                        }
                        final String _tmpP2p;
                        if (_cursor.isNull(_cursorIndexOfP2p)) {
                            _tmpP2p = null;
                        } else {
                            _tmpP2p = _cursor.getString(_cursorIndexOfP2p);
                        }
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfPostalProvincia)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfPostalProvincia);
                        }
                        final List<String> _tmpPostalProvincia;
                        _tmpPostalProvincia = __converters.stringToList(_tmp_5);
                        final boolean _tmpHidden;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfHidden);
                        _tmpHidden = _tmp_6 != 0;
                        final Boolean _tmpEnableZappingPlanUpgrade;
                        final Integer _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfEnableZappingPlanUpgrade)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getInt(_cursorIndexOfEnableZappingPlanUpgrade);
                        }
                        if (_tmp_7 == null) {
                            _tmpEnableZappingPlanUpgrade = null;
                        } else {
                            _tmpEnableZappingPlanUpgrade = _tmp_7 != 0;
                        }
                        final String _tmpProvider;
                        if (_cursor.isNull(_cursorIndexOfProvider)) {
                            _tmpProvider = null;
                        } else {
                            _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                        }
                        final Boolean _tmpIsFast;
                        final Integer _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfIsFast)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getInt(_cursorIndexOfIsFast);
                        }
                        if (_tmp_8 == null) {
                            _tmpIsFast = null;
                        } else {
                            _tmpIsFast = _tmp_8 != 0;
                        }
                        final String _tmpScope;
                        if (_cursor.isNull(_cursorIndexOfScope)) {
                            _tmpScope = null;
                        } else {
                            _tmpScope = _cursor.getString(_cursorIndexOfScope);
                        }
                        final Boolean _tmpEnabled;
                        final Integer _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfEnabled)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getInt(_cursorIndexOfEnabled);
                        }
                        if (_tmp_9 == null) {
                            _tmpEnabled = null;
                        } else {
                            _tmpEnabled = _tmp_9 != 0;
                        }
                        final Boolean _tmpFavorite;
                        final Integer _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfFavorite)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getInt(_cursorIndexOfFavorite);
                        }
                        if (_tmp_10 == null) {
                            _tmpFavorite = null;
                        } else {
                            _tmpFavorite = _tmp_10 != 0;
                        }
                        final Boolean _tmpDeadman;
                        final Integer _tmp_11;
                        if (_cursor.isNull(_cursorIndexOfDeadman)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getInt(_cursorIndexOfDeadman);
                        }
                        if (_tmp_11 == null) {
                            _tmpDeadman = null;
                        } else {
                            _tmpDeadman = _tmp_11 != 0;
                        }
                        final String _tmp_12;
                        if (_cursor.isNull(_cursorIndexOfExportMetadataParties)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = _cursor.getString(_cursorIndexOfExportMetadataParties);
                        }
                        final ArrayList<ExportMetadataParty> _tmpExportMetadataParties;
                        _tmpExportMetadataParties = __converters.stringToExportMetadataPartyArrayList(_tmp_12);
                        final String _tmp_13;
                        if (_cursor.isNull(_cursorIndexOfPlans)) {
                            _tmp_13 = null;
                        } else {
                            _tmp_13 = _cursor.getString(_cursorIndexOfPlans);
                        }
                        final List<String> _tmpPlans;
                        _tmpPlans = __converters.stringToList(_tmp_13);
                        final String _tmp_14;
                        if (_cursor.isNull(_cursorIndexOfExtraPlans)) {
                            _tmp_14 = null;
                        } else {
                            _tmp_14 = _cursor.getString(_cursorIndexOfExtraPlans);
                        }
                        final List<String> _tmpExtraPlans;
                        _tmpExtraPlans = __converters.stringToList(_tmp_14);
                        final String _tmp_15;
                        if (_cursor.isNull(_cursorIndexOfUpgradablePlans)) {
                            _tmp_15 = null;
                        } else {
                            _tmp_15 = _cursor.getString(_cursorIndexOfUpgradablePlans);
                        }
                        final ArrayList<UpgradablePlan> _tmpUpgradablePlans;
                        _tmpUpgradablePlans = __converters.stringToUpgradablePlansList(_tmp_15);
                        final String _tmpHls;
                        if (_cursor.isNull(_cursorIndexOfHls)) {
                            _tmpHls = null;
                        } else {
                            _tmpHls = _cursor.getString(_cursorIndexOfHls);
                        }
                        final String _tmpDash;
                        if (_cursor.isNull(_cursorIndexOfDash)) {
                            _tmpDash = null;
                        } else {
                            _tmpDash = _cursor.getString(_cursorIndexOfDash);
                        }
                        final String _tmpFree;
                        if (_cursor.isNull(_cursorIndexOfFree)) {
                            _tmpFree = null;
                        } else {
                            _tmpFree = _cursor.getString(_cursorIndexOfFree);
                        }
                        final String _tmpSubs;
                        if (_cursor.isNull(_cursorIndexOfSubs)) {
                            _tmpSubs = null;
                        } else {
                            _tmpSubs = _cursor.getString(_cursorIndexOfSubs);
                        }
                        final StreamingEntity _tmpStreaming;
                        _tmpStreaming = new StreamingEntity(_tmpHls,_tmpDash,_tmpFree,_tmpSubs);
                        final ChannelAdvertisementEntity _tmpAdvertisement;
                        if ((_cursor.isNull(_cursorIndexOfEnabled_1)) && (_cursor.isNull(_cursorIndexOfCode)) && (_cursor.isNull(_cursorIndexOfEndpoint)) && (_cursor.isNull(_cursorIndexOfList)) && (_cursor.isNull(_cursorIndexOfMinDuration)) && (_cursor.isNull(_cursorIndexOfMaxDuration)) && (_cursor.isNull(_cursorIndexOfU7d)) && (_cursor.isNull(_cursorIndexOfNpvr)) && (_cursor.isNull(_cursorIndexOfRestart)) && (_cursor.isNull(_cursorIndexOfVod))) {
                            _tmpAdvertisement = null;
                        } else {
                            final boolean _tmpEnabled_1;
                            final int _tmp_16;
                            _tmp_16 = _cursor.getInt(_cursorIndexOfEnabled_1);
                            _tmpEnabled_1 = _tmp_16 != 0;
                            final AdsProviderEntity _tmpAdsProvider;
                            if ((_cursor.isNull(_cursorIndexOfCode)) && (_cursor.isNull(_cursorIndexOfEndpoint))) {
                                _tmpAdsProvider = null;
                            } else {
                                final String _tmpCode;
                                if (_cursor.isNull(_cursorIndexOfCode)) {
                                    _tmpCode = null;
                                } else {
                                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                                }
                                final String _tmpEndpoint;
                                if (_cursor.isNull(_cursorIndexOfEndpoint)) {
                                    _tmpEndpoint = null;
                                } else {
                                    _tmpEndpoint = _cursor.getString(_cursorIndexOfEndpoint);
                                }
                                _tmpAdsProvider = new AdsProviderEntity(_tmpCode,_tmpEndpoint);
                            }
                            final ChannelAdvertisementEntity.Services _tmpServices_1;
                            if (!_cursor.isNull(_cursorIndexOfList)) {
                                final String _tmp_17;
                                if (_cursor.isNull(_cursorIndexOfList)) {
                                    _tmp_17 = null;
                                } else {
                                    _tmp_17 = _cursor.getString(_cursorIndexOfList);
                                }
                                final ArrayList<VastTagEntity> _tmpList;
                                _tmpList = __converters.stringToRoomSerializableList(_tmp_17);
                                final VastTagListEntity _tmpVastTagListEntity;
                                _tmpVastTagListEntity = new VastTagListEntity(_tmpList);
                                _tmpServices_1 = new ChannelAdvertisementEntity.Services(_tmpVastTagListEntity);
                            } else {
                                _tmpServices_1 = null;
                            }
                            final AdsWindowEntity _tmpAdsWindow;
                            if ((_cursor.isNull(_cursorIndexOfMinDuration)) && (_cursor.isNull(_cursorIndexOfMaxDuration))) {
                                _tmpAdsWindow = null;
                            } else {
                                final int _tmpMinDuration;
                                _tmpMinDuration = _cursor.getInt(_cursorIndexOfMinDuration);
                                final int _tmpMaxDuration;
                                _tmpMaxDuration = _cursor.getInt(_cursorIndexOfMaxDuration);
                                _tmpAdsWindow = new AdsWindowEntity(_tmpMinDuration,_tmpMaxDuration);
                            }
                            final AdsNumPrerolsBvodEntity _tmpAdsNumPrerolsBvod;
                            if ((_cursor.isNull(_cursorIndexOfU7d)) && (_cursor.isNull(_cursorIndexOfNpvr)) && (_cursor.isNull(_cursorIndexOfRestart))) {
                                _tmpAdsNumPrerolsBvod = null;
                            } else {
                                final Integer _tmpU7d;
                                if (_cursor.isNull(_cursorIndexOfU7d)) {
                                    _tmpU7d = null;
                                } else {
                                    _tmpU7d = _cursor.getInt(_cursorIndexOfU7d);
                                }
                                final Integer _tmpNpvr;
                                if (_cursor.isNull(_cursorIndexOfNpvr)) {
                                    _tmpNpvr = null;
                                } else {
                                    _tmpNpvr = _cursor.getInt(_cursorIndexOfNpvr);
                                }
                                final Integer _tmpRestart;
                                if (_cursor.isNull(_cursorIndexOfRestart)) {
                                    _tmpRestart = null;
                                } else {
                                    _tmpRestart = _cursor.getInt(_cursorIndexOfRestart);
                                }
                                _tmpAdsNumPrerolsBvod = new AdsNumPrerolsBvodEntity(_tmpU7d,_tmpNpvr,_tmpRestart);
                            }
                            final AdsNumPrerolsFvodEntity _tmpAdsNumPrerolsFvod;
                            if (!_cursor.isNull(_cursorIndexOfVod)) {
                                final Integer _tmpVod;
                                if (_cursor.isNull(_cursorIndexOfVod)) {
                                    _tmpVod = null;
                                } else {
                                    _tmpVod = _cursor.getInt(_cursorIndexOfVod);
                                }
                                _tmpAdsNumPrerolsFvod = new AdsNumPrerolsFvodEntity(_tmpVod);
                            } else {
                                _tmpAdsNumPrerolsFvod = null;
                            }
                            _tmpAdvertisement = new ChannelAdvertisementEntity(_tmpEnabled_1,_tmpAdsProvider,_tmpServices_1,_tmpAdsWindow,_tmpAdsNumPrerolsBvod,_tmpAdsNumPrerolsFvod);
                        }
                        final ChannelEntity.CdnBalancerEntity _tmpCdnBalancerEntity;
                        if ((_cursor.isNull(_cursorIndexOfActive)) && (_cursor.isNull(_cursorIndexOfProfile)) && (_cursor.isNull(_cursorIndexOfActive_1)) && (_cursor.isNull(_cursorIndexOfProfile_1))) {
                            _tmpCdnBalancerEntity = null;
                        } else {
                            final ChannelEntity.CdnBalancerItemEntity _tmpLive;
                            if ((_cursor.isNull(_cursorIndexOfActive)) && (_cursor.isNull(_cursorIndexOfProfile))) {
                                _tmpLive = null;
                            } else {
                                final Boolean _tmpActive;
                                final Integer _tmp_18;
                                if (_cursor.isNull(_cursorIndexOfActive)) {
                                    _tmp_18 = null;
                                } else {
                                    _tmp_18 = _cursor.getInt(_cursorIndexOfActive);
                                }
                                if (_tmp_18 == null) {
                                    _tmpActive = null;
                                } else {
                                    _tmpActive = _tmp_18 != 0;
                                }
                                final String _tmpProfile;
                                if (_cursor.isNull(_cursorIndexOfProfile)) {
                                    _tmpProfile = null;
                                } else {
                                    _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
                                }
                                _tmpLive = new ChannelEntity.CdnBalancerItemEntity(_tmpActive,_tmpProfile);
                            }
                            final ChannelEntity.CdnBalancerItemEntity _tmpVod;
                            if ((_cursor.isNull(_cursorIndexOfActive_1)) && (_cursor.isNull(_cursorIndexOfProfile_1))) {
                                _tmpVod = null;
                            } else {
                                final Boolean _tmpActive_1;
                                final Integer _tmp_19;
                                if (_cursor.isNull(_cursorIndexOfActive_1)) {
                                    _tmp_19 = null;
                                } else {
                                    _tmp_19 = _cursor.getInt(_cursorIndexOfActive_1);
                                }
                                if (_tmp_19 == null) {
                                    _tmpActive_1 = null;
                                } else {
                                    _tmpActive_1 = _tmp_19 != 0;
                                }
                                final String _tmpProfile_1;
                                if (_cursor.isNull(_cursorIndexOfProfile_1)) {
                                    _tmpProfile_1 = null;
                                } else {
                                    _tmpProfile_1 = _cursor.getString(_cursorIndexOfProfile_1);
                                }
                                _tmpVod = new ChannelEntity.CdnBalancerItemEntity(_tmpActive_1,_tmpProfile_1);
                            }
                            _tmpCdnBalancerEntity = new ChannelEntity.CdnBalancerEntity(_tmpLive,_tmpVod);
                        }
                        // Each row gets its own ChannelEntity and nested objects; nothing built
                        // for one row is shared with the next.
                        _item = new ChannelEntity(_tmpId,_tmpName,_tmpLogoGris,_tmpLogoBlanco,_tmpLogoColor,_tmpTitle,_tmpFavourite,_tmpTransport,_tmpType,_tmpDial,_tmpOrder,_tmpStreaming,_tmpQuality,_tmpServices,_tmpPlayableOutOfHome,_tmpGenericEventName,_tmpGenericBackgroundImage,_tmpGenericPosterImage,_tmpGenericCardImage,_tmpParentalControl,_tmpCategoryId,_tmpShortDescription,_tmpLongDescription,_tmpP2p,_tmpPostalProvincia,_tmpHidden,_tmpAdvertisement,_tmpEnableZappingPlanUpgrade,_tmpProvider,_tmpIsFast,_tmpScope,_tmpEnabled,_tmpFavorite,_tmpDeadman,_tmpExportMetadataParties,_tmpCdnBalancerEntity,_tmpPlans,_tmpExtraPlans,_tmpUpgradablePlans);
                        _result.add(_item);
                    }
                    // The list keeps the ORDER BY order, because rows are appended in the order
                    // they are read.
                    return _result;
                } finally {
                    // Closed after the last row, or on any exception raised while decoding.
                    _cursor.close();
                }
            }

            // The zero-argument query is still a pooled object, so it too goes back to the pool
            // only when this callable is finalized.
            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }
}
