/*
 * Binds a ConfigEntity, including its nested WidevineConfigEntity, into a thirteen-column INSERT
 * OR REPLACE on user_config, so that ConfigDaoImpl.saveConfig can write the whole entity as one
 * row.
 */
package addon.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.milevo.android.data.entity.user.ConfigEntity;
import com.milevo.android.data.entity.user.WidevineConfigEntity;

/**
 * The adapter is typed over Object, so bind casts its argument. Passing anything other than a
 * ConfigEntity throws ClassCastException.
 */
public final class ConfigInsertAdapter extends EntityInsertionAdapter<Object> {
    public ConfigInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // The column order here fixes the parameter indexes in bind: id is 1, baseImgUrl is 9, and
        // the four widevine_ columns are 10 to 13.
        final String query = "INSERT OR REPLACE INTO `user_config` (`id`,`urlRegister`,`urlAccount`,`urlHelp`,`urlPrivacy`,`urlControlParental`,`urlForgotPassword`,`urlFAQs`,`baseImgUrl`,`widevine_channelLicense`,`widevine_vodLicense`,`widevine_freeChannelLicense`,`widevine_freeVodLicense`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
        return query;
    }

    @Override
    public void bind(SupportSQLiteStatement statementv, Object o) {
        ConfigEntity value = (ConfigEntity) o;
        // id is a primitive long, bound directly with no null branch.
        statementv.bindLong(1, value.getId());
        // Each nullable text value binds SQL NULL explicitly, because bindString must not be given
        // null.
        if (value.getUrlRegister() == null) {
            statementv.bindNull(2);
        } else {
            statementv.bindString(2, value.getUrlRegister());
        }
        if (value.getUrlAccount() == null) {
            statementv.bindNull(3);
        } else {
            statementv.bindString(3, value.getUrlAccount());
        }
        if (value.getUrlHelp() == null) {
            statementv.bindNull(4);
        } else {
            statementv.bindString(4, value.getUrlHelp());
        }
        if (value.getUrlPrivacy() == null) {
            statementv.bindNull(5);
        } else {
            statementv.bindString(5, value.getUrlPrivacy());
        }
        if (value.getUrlControlParental() == null) {
            statementv.bindNull(6);
        } else {
            statementv.bindString(6, value.getUrlControlParental());
        }
        if (value.getUrlForgotPassword() == null) {
            statementv.bindNull(7);
        } else {
            statementv.bindString(7, value.getUrlForgotPassword());
        }
        if (value.getUrlFAQs() == null) {
            statementv.bindNull(8);
        } else {
            statementv.bindString(8, value.getUrlFAQs());
        }
        // baseImgUrl is bound at 9, before the widevine fields. This matches its place in the
        // column list, not its place in the ConfigEntity constructor.
        if (value.getBaseImgUrl() == null) {
            statementv.bindNull(9);
        } else {
            statementv.bindString(9, value.getBaseImgUrl());
        }
        // getWidevine must return non-null. Otherwise the first getter call below throws
        // NullPointerException before the statement executes.
        final WidevineConfigEntity _tmpWidevine = value.getWidevine();
        if (_tmpWidevine.getChannelLicense() == null) {
            statementv.bindNull(10);
        } else {
            statementv.bindString(10, _tmpWidevine.getChannelLicense());
        }
        if (_tmpWidevine.getVodLicense() == null) {
            statementv.bindNull(11);
        } else {
            statementv.bindString(11, _tmpWidevine.getVodLicense());
        }
        if (_tmpWidevine.getFreeChannelLicense() == null) {
            statementv.bindNull(12);
        } else {
            statementv.bindString(12, _tmpWidevine.getFreeChannelLicense());
        }
        if (_tmpWidevine.getFreeVodLicense() == null) {
            statementv.bindNull(13);
        } else {
            statementv.bindString(13, _tmpWidevine.getFreeVodLicense());
        }
    }
}
