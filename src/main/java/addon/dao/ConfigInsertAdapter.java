package addon.dao;

import com.milevo.android.data.entity.user.ConfigEntity;
import com.milevo.android.data.entity.user.WidevineConfigEntity;

/**
 * The column list in c() and the indexes in e() must line up. Index 1 is id, 2 to 9 are URLs and
 * baseImgUrl, and 10 to 13 are the Widevine licences.
 */
public final class ConfigInsertAdapter extends i4.e {
    public ConfigInsertAdapter(i4.j_2 database) {
        super(database, 1);
    }

    @Override
    public String c() {
        final String query = "INSERT OR REPLACE INTO `user_config` (`id`,`urlRegister`,`urlAccount`,`urlHelp`,`urlPrivacy`,`urlControlParental`,`urlForgotPassword`,`urlFAQs`,`baseImgUrl`,`widevine_channelLicense`,`widevine_vodLicense`,`widevine_freeChannelLicense`,`widevine_freeVodLicense`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
        return query;
    }

    @Override
    public void e(n4.f_2 statementv, Object o) {
        ConfigEntity value = (ConfigEntity) o;
        // id is always bound as a number and has no null branch.
        statementv.H(1, value.getId());
        if (value.getUrlRegister() == null) {
            statementv.d0(2);
        } else {
            statementv.h(2, value.getUrlRegister());
        }
        if (value.getUrlAccount() == null) {
            statementv.d0(3);
        } else {
            statementv.h(3, value.getUrlAccount());
        }
        if (value.getUrlHelp() == null) {
            statementv.d0(4);
        } else {
            statementv.h(4, value.getUrlHelp());
        }
        if (value.getUrlPrivacy() == null) {
            statementv.d0(5);
        } else {
            statementv.h(5, value.getUrlPrivacy());
        }
        if (value.getUrlControlParental() == null) {
            statementv.d0(6);
        } else {
            statementv.h(6, value.getUrlControlParental());
        }
        if (value.getUrlForgotPassword() == null) {
            statementv.d0(7);
        } else {
            statementv.h(7, value.getUrlForgotPassword());
        }
        if (value.getUrlFAQs() == null) {
            statementv.d0(8);
        } else {
            statementv.h(8, value.getUrlFAQs());
        }
        if (value.getBaseImgUrl() == null) {
            statementv.d0(9);
        } else {
            statementv.h(9, value.getBaseImgUrl());
        }
        // getWidevine() must not be null, because its getters are called directly and a null
        // throws NullPointerException while binding. Entities read by getConfig always carry one.
        final WidevineConfigEntity _tmpWidevine = value.getWidevine();
        if (_tmpWidevine.getChannelLicense() == null) {
            statementv.d0(10);
        } else {
            statementv.h(10, _tmpWidevine.getChannelLicense());
        }
        if (_tmpWidevine.getVodLicense() == null) {
            statementv.d0(11);
        } else {
            statementv.h(11, _tmpWidevine.getVodLicense());
        }
        if (_tmpWidevine.getFreeChannelLicense() == null) {
            statementv.d0(12);
        } else {
            statementv.h(12, _tmpWidevine.getFreeChannelLicense());
        }
        if (_tmpWidevine.getFreeVodLicense() == null) {
            statementv.d0(13);
        } else {
            statementv.h(13, _tmpWidevine.getFreeVodLicense());
        }
    }
}
