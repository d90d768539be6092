package com.zalnenor.android.min;

import android.location.Location;

import com.zalnenor.proto.DeviceFormat;
import com.zalnenor.proto.DeviceOrientation;

import java.util.UUID;

/**
 * Fallback device info with neutral values; the getters that throw mark values that must never
 * come from this fallback.
 */
public class DefaultDeviceInfo implements Config {

    @Override
    public String getEphemeralId() {
        // The ephemeral id is always the all-zero UUID string.
        return new UUID(0L, 0L).toString();
    }

    @Override
    public String getPackageName2() {
        throw new RuntimeException("getPackageName() must not use default fallback");
    }

    @Override
    public String getAppName2() {
        throw new RuntimeException("getAppName() must not use default fallback");
    }

    @Override
    public String getAppVersionName2() {
        throw new RuntimeException("getAppVersionName() must not use default fallback");
    }

    @Override
    public String getOSVersion2() {
        throw new RuntimeException("getOSVersion() must not use default fallback");
    }

    @Override
    public DeviceFormat getDeviceFormat() {
        return DeviceFormat.DeviceFormatUnknown;
    }

    @Override
    public int getScreenWidth() {
        // Zero screen width and height mean the size is unknown, not an empty screen.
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
    public int getConnectionType() {
        return 0;
    }

    @Override
    public String getCarrierName() {
        return null;
    }

    @Override
    public String getSdkVersion2() {
        throw new RuntimeException("getSdkVersion() must not use default fallback");
    }

    @Override
    public String getDeviceId() {
        return null;
    }

    @Override
    public String getInstallUUID2() {
        throw new RuntimeException("getInstallUUID() must not use default fallback");
    }

    @Override
    public String getAdvertisingId() {
        return null;
    }

    @Override
    public boolean isTrackingLimited() {
        // Tracking is reported as not limited.
        return false;
    }

    @Override
    public String getIpAddress() {
        return null;
    }

    @Override
    public String getCountryCode() {
        return null;
    }

    @Override
    public String getLanguage() {
        // The language defaults to English.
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
    public String getUserAgent2() {
        throw new RuntimeException("getUserAgent() must not use default fallback");
    }

    @Override
    public String getWebViewUserAgent() {
        // Uses the same message as getUserAgent2.
        throw new RuntimeException("getUserAgent() must not use default fallback");
    }

    @Override
    public String getHardwareSerial() {
        return null;
    }

    @Override
    public DeviceOrientation getDeviceOrientation() {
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
}
