/*
 * Supplies fallback device and app values for Config. Most getters return null, zero, false, an
 * Unknown enum constant or a fixed default. Eight getters throw RuntimeException instead of
 * returning a placeholder: bundle id, app name, app version name, OS version, SDK version,
 * installation id and both user-agent getters. Any code that reaches this fallback for one of
 * those values fails at once rather than carrying on with an invented value.
 */
package com.zalnenor.android.min;

import android.location.Location;

import com.zalnenor.proto.DeviceFormat;
import com.zalnenor.proto.DeviceOrientation;

import java.util.UUID;

public class DefaultDeviceInfo implements Config {

    @Override
    public String getEphemeralId() {
        // Returns the same UUID string on every call, built from two zero halves rather than
        // random bits, so it cannot tell devices or sessions apart.
        return new UUID(0L, 0L).toString();
    }

    @Override
    public String getBundleId() {
        // Throws rather than defaulting. The message names getPackageName, so search logs for that
        // text when this method is reached.
        throw new RuntimeException("getPackageName() must not use default fallback");
    }

    @Override
    public String getAppName() {
        throw new RuntimeException("getAppName() must not use default fallback");
    }

    @Override
    public String getAppVersionName() {
        throw new RuntimeException("getAppVersionName() must not use default fallback");
    }

    @Override
    public String getOsVersion() {
        throw new RuntimeException("getOSVersion() must not use default fallback");
    }

    @Override
    public DeviceFormat getDeviceType() {
        // An Unknown constant rather than null, so callers that switch on the enum still get a
        // value.
        return DeviceFormat.DeviceFormatUnknown;
    }

    @Override
    public int getScreenWidth() {
        // Zero means no known screen size, and getScreenHeight matches it; a ratio computed from
        // these divides by zero.
        return 0;
    }

    @Override
    public int getScreenHeight() {
        return 0;
    }

    @Override
    public String getAndroidId() {
        return null;
    }

    @Override
    public int getBatteryLevel() {
        return 0;
    }

    @Override
    public String getConnectionType() {
        return null;
    }

    @Override
    public String getCarrier() {
        return null;
    }

    @Override
    public String getSdkVersion() {
        // Like the other required getters, any call reaching this fallback ends in an exception.
        throw new RuntimeException("getSdkVersion() must not use default fallback");
    }

    @Override
    public String getDeviceId() {
        return null;
    }

    @Override
    public String getInstallationId() {
        throw new RuntimeException("getInstallUUID() must not use default fallback");
    }

    @Override
    public String getAdvertisingId() {
        return null;
    }

    @Override
    public boolean isLimitAdTracking() {
        return false;
    }

    @Override
    public String getIpAddress() {
        return null;
    }

    @Override
    public String getCountry() {
        return null;
    }

    @Override
    public String getLanguage() {
        // Unlike most string getters here, which return null, language falls back to "en".
        return "en";
    }

    @Override
    public String getBuildFingerprint() {
        return null;
    }

    @Override
    public Location getLocation() {
        return null;
    }

    @Override
    public String getSystemUserAgent() {
        // Both user-agent getters throw with identical text, so the message alone does not show
        // which one was reached; the stack trace does.
        throw new RuntimeException("getUserAgent() must not use default fallback");
    }

    @Override
    public String getUserAgent() {
        // Uses the same message as getSystemUserAgent.
        throw new RuntimeException("getUserAgent() must not use default fallback");
    }

    @Override
    public String getHardwareSerial() {
        return null;
    }

    @Override
    public DeviceOrientation getPrivacyInfo() {
        return DeviceOrientation.DeviceOrientationUnknown;
    }

    @Override
    public String getManufacturer() {
        return null;
    }

    @Override
    public String getDeviceModel() {
        return null;
    }

    @Override
    public String getDeviceBrand() {
        return null;
    }

    @Override
    public int getAge() {
        return 0;
    }

    @Override
    public String getAppBundle() {
        return null;
    }

    @Override
    public String getAppId() {
        return null;
    }

    @Override
    public int getAppVersion() {
        return 0;
    }

    @Override
    public String getBrand() {
        return null;
    }

    @Override
    public String getBuildId() {
        return null;
    }

    @Override
    public String getClientInfo() {
        // An empty string rather than null, unlike the neighbouring string getters.
        return "";
    }

    @Override
    public String getConsentString() {
        return null;
    }

    @Override
    public String getDeviceInfo() {
        return null;
    }

    @Override
    public String getHardware() {
        return null;
    }

    @Override
    public String getInstallerName() {
        return null;
    }

    @Override
    public String getLocale() {
        return null;
    }

    @Override
    public String getNetworkOperator() {
        return null;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public DeviceFormat getPlacementConfig() {
        return DeviceFormat.DeviceFormatUnknown;
    }

    @Override
    public float getScreenDensity() {
        // A density of 0f turns any dp-to-pixel product computed from it into 0.
        return 0f;
    }

    @Override
    public String getSerial() {
        return null;
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public Iterable<String> getSupportedApiFrameworks() {
        // Empty and non-null, so callers can iterate without a null check; the list is immutable,
        // and adding to it throws UnsupportedOperationException.
        return java.util.Collections.<String>emptyList();
    }

    @Override
    public String getTimezone() {
        return null;
    }
}
