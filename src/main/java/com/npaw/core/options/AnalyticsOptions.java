/*
 * Holds the analytics settings that the app sets. ParamsRepository finds the getters marked @Param
 * by reflection, reading each provider's annotated methods that take no arguments, and a null or
 * empty return leaves that key out of the request. The device getters without @Param give no param
 * on their own.
 */
package com.npaw.core.options;

import com.npaw.shared.core.params.Param;

/**
 * The app's analytics options: who the user is, the app and the device. Getters marked @Param
 * give the params of the same key to the analytics requests. A null device field is filled from
 * the device itself (see DeviceInfo).
 */
public class AnalyticsOptions {

    /**
     * The fast-data host that hands out the analytics host and session code.
     */
    private String host = "https://fastdata.example";
    /**
     * Read through CoreAnalytics.isEnabled, and on unless the app turns it off.
     */
    private boolean enabled = true;

    /**
     * Every field below starts null, so until the app sets one, its key is not sent.
     */
    private String userType;
    private String userAnonymousId;
    private String username;
    private String contentPackage;
    private String appReleaseVersion;
    private String deviceCode;
    private String deviceId;
    private String deviceBrand;
    private String deviceModel;
    private String deviceType;
    private String deviceOsName;
    private String deviceOsVersion;
    private String contentCustomDimension1;
    private String contentCustomDimension2;
    private String contentCustomDimension3;

    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    /**
     * Priority 5 outranks the priority 1 of CoreParams getters when keys match, but a value the
     * caller passes for the key still wins over any getter.
     */
    @Param(key = "userType", priority = 5)
    public String getUserType() { return userType; }
    public void setUserType(String userType) { this.userType = userType; }

    /**
     * The request key is anonymousUser, not the property name.
     */
    @Param(key = "anonymousUser", priority = 5)
    public String getUserAnonymousId() { return userAnonymousId; }
    public void setUserAnonymousId(String userAnonymousId) { this.userAnonymousId = userAnonymousId; }

    @Param(key = "username", priority = 5)
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }

    /**
     * Sent under the key package.
     */
    @Param(key = "package", priority = 5)
    public String getContentPackage() { return contentPackage; }
    public void setContentPackage(String contentPackage) { this.contentPackage = contentPackage; }

    @Param(key = "appReleaseVersion", priority = 5)
    public String getAppReleaseVersion() { return appReleaseVersion; }
    public void setAppReleaseVersion(String appReleaseVersion) { this.appReleaseVersion = appReleaseVersion; }

    public String getDeviceCode() { return deviceCode; }
    public void setDeviceCode(String deviceCode) { this.deviceCode = deviceCode; }

    /**
     * The device id goes out under deviceUUID.
     */
    @Param(key = "deviceUUID", priority = 5)
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

    public String getDeviceBrand() { return deviceBrand; }
    public void setDeviceBrand(String deviceBrand) { this.deviceBrand = deviceBrand; }
    public String getDeviceModel() { return deviceModel; }
    public void setDeviceModel(String deviceModel) { this.deviceModel = deviceModel; }
    public String getDeviceType() { return deviceType; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
    public String getDeviceOsName() { return deviceOsName; }
    public void setDeviceOsName(String deviceOsName) { this.deviceOsName = deviceOsName; }
    public String getDeviceOsVersion() { return deviceOsVersion; }
    public void setDeviceOsVersion(String deviceOsVersion) { this.deviceOsVersion = deviceOsVersion; }

    /**
     * The three custom dimensions map to param1, param2 and param3.
     */
    @Param(key = "param1", priority = 5)
    public String getContentCustomDimension1() { return contentCustomDimension1; }
    public void setContentCustomDimension1(String value) { this.contentCustomDimension1 = value; }

    @Param(key = "param2", priority = 5)
    public String getContentCustomDimension2() { return contentCustomDimension2; }
    public void setContentCustomDimension2(String value) { this.contentCustomDimension2 = value; }

    @Param(key = "param3", priority = 5)
    public String getContentCustomDimension3() { return contentCustomDimension3; }
    public void setContentCustomDimension3(String value) { this.contentCustomDimension3 = value; }
}
