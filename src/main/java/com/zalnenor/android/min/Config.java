/*
 * Read-only view of device, app, user and network values that requests draw on. Every value comes
 * from a getter, so a wrapping link can replace any one of them and hand the rest to the config it
 * wraps. DeviceNetworkInfo is such a link.
 */
package com.zalnenor.android.min;

import android.location.Location;

import com.zalnenor.proto.DeviceFormat;
import com.zalnenor.proto.DeviceOrientation;

/**
 * Device and app information that goes into session, tag and event requests. The chain built by
 * AdComponentFactory answers it: each link wraps the one before and overrides what it knows.
 */
public interface Config {
    String getAdvertisingId();
    int getAge();
    String getAndroidId();
    String getAppBundle();
    String getAppId();
    String getAppName();
    int getAppVersion();
    String getAppVersionName();
    int getBatteryLevel();
    String getBrand();
    String getBuildFingerprint();
    String getBuildId();
    String getBundleId();
    /**
     * DeviceNetworkInfo answers this with the network operator name, and falls back to the wrapped
     * config when that name is null or empty.
     */
    String getCarrier();
    String getClientInfo();
    /**
     * DeviceNetworkInfo answers this with the active network's type name in lower case, and falls
     * back to the wrapped config when there is no active network.
     */
    String getConnectionType();
    String getConsentString();
    String getCountry();
    String getDeviceBrand();
    String getDeviceId();
    String getDeviceInfo();
    String getDeviceModel();
    DeviceFormat getDeviceType();
    String getEphemeralId();
    String getHardware();
    String getHardwareSerial();
    String getInstallationId();
    String getInstallerName();
    String getIpAddress();
    String getLanguage();
    String getLocale();
    Location getLocation();
    String getManufacturer();
    String getNetworkOperator();
    String getOsVersion();
    String getPackageName();
    DeviceFormat getPlacementConfig();
    DeviceOrientation getPrivacyInfo();
    float getScreenDensity();
    int getScreenHeight();
    int getScreenWidth();
    String getSdkVersion();
    String getSerial();
    String getSessionId();
    Iterable<String> getSupportedApiFrameworks();
    String getSystemUserAgent();
    String getTimezone();
    String getUserAgent();
    boolean isLimitAdTracking();
}
