/*
 * Implements Config by forwarding every getter to another Config, so a subclass can override only
 * the values it needs to change and inherit the rest. No value is cached: each call asks the
 * delegate again, so changes in the delegate show through at once. The class is abstract and is
 * used only through subclasses.
 */
package com.zalnenor.android.min;

import android.location.Location;

import com.zalnenor.proto.DeviceFormat;
import com.zalnenor.proto.DeviceOrientation;

public abstract class DelegatingDeviceInfo implements Config {

    /**
     * Public and not final, so replacing it redirects every forwarded getter at once; it is not
     * checked for null, and a null delegate fails on the first getter call.
     */
    public Config delegate;
    public DelegatingDeviceInfo(Config other) {
        this.delegate = other;
    }

    /**
     * Each override returns exactly what the delegate returns, including null for object values.
     */
    @Override
    public int getAppVersion() {
        return delegate.getAppVersion();
    }

    @Override
    public String getAppName() {
        return delegate.getAppName();
    }

    @Override
    public String getAppBundle() {
        return delegate.getAppBundle();
    }

    @Override
    public String getOsVersion() {
        return delegate.getOsVersion();
    }

    @Override
    public int getScreenWidth() {
        return delegate.getScreenWidth();
    }

    @Override
    public String getLocale() {
        return delegate.getLocale();
    }

    @Override
    public String getCarrier() {
        return delegate.getCarrier();
    }

    @Override
    public String getDeviceModel() {
        return delegate.getDeviceModel();
    }

    @Override
    public int getScreenHeight() {
        return delegate.getScreenHeight();
    }

    /**
     * This identifier, like getAndroidId and getDeviceId, is handed on unchanged; a subclass that
     * must hide or replace one overrides just that getter.
     */
    @Override
    public String getAdvertisingId() {
        return delegate.getAdvertisingId();
    }

    @Override
    public String getUserAgent() {
        return delegate.getUserAgent();
    }

    @Override
    public String getConnectionType() {
        return delegate.getConnectionType();
    }

    @Override
    public String getCountry() {
        return delegate.getCountry();
    }

    @Override
    public String getLanguage() {
        return delegate.getLanguage();
    }

    @Override
    public String getTimezone() {
        return delegate.getTimezone();
    }

    @Override
    public String getPackageName() {
        return delegate.getPackageName();
    }

    @Override
    public String getInstallerName() {
        return delegate.getInstallerName();
    }

    /**
     * Forwarded per call, so a location that changes in the delegate is seen by the next caller.
     */
    @Override
    public Location getLocation() {
        return delegate.getLocation();
    }

    /**
     * Passes the delegate's DeviceOrientation through unchanged; the return type follows the
     * Config interface.
     */
    @Override
    public DeviceOrientation getPrivacyInfo() {
        return delegate.getPrivacyInfo();
    }



    @Override
    public String getSessionId() {
        return delegate.getSessionId();
    }

    @Override
    public String getDeviceId() {
        return delegate.getDeviceId();
    }

    @Override
    public String getManufacturer() {
        return delegate.getManufacturer();
    }

    @Override
    public String getBrand() {
        return delegate.getBrand();
    }

    @Override
    public String getHardware() {
        return delegate.getHardware();
    }

    @Override
    public String getSerial() {
        return delegate.getSerial();
    }

    @Override
    public String getBuildId() {
        return delegate.getBuildId();
    }

    @Override
    public boolean isLimitAdTracking() {
        return delegate.isLimitAdTracking();
    }

    @Override
    public String getNetworkOperator() {
        return delegate.getNetworkOperator();
    }

    /**
     * Same pattern for DeviceFormat; getDeviceType below returns that type as well.
     */
    @Override
    public DeviceFormat getPlacementConfig() {
        return delegate.getPlacementConfig();
    }

    @Override
    public int getAge() {
        return delegate.getAge();
    }

    @Override
    public String getAndroidId() {
        return delegate.getAndroidId();
    }

    @Override
    public String getAppId() {
        return delegate.getAppId();
    }

    @Override
    public String getAppVersionName() {
        return delegate.getAppVersionName();
    }

    @Override
    public int getBatteryLevel() {
        return delegate.getBatteryLevel();
    }

    @Override
    public String getBuildFingerprint() {
        return delegate.getBuildFingerprint();
    }

    @Override
    public String getBundleId() {
        return delegate.getBundleId();
    }

    @Override
    public String getClientInfo() {
        return delegate.getClientInfo();
    }

    @Override
    public String getConsentString() {
        return delegate.getConsentString();
    }

    @Override
    public String getDeviceBrand() {
        return delegate.getDeviceBrand();
    }

    @Override
    public String getDeviceInfo() {
        return delegate.getDeviceInfo();
    }

    @Override
    public DeviceFormat getDeviceType() {
        return delegate.getDeviceType();
    }

    @Override
    public String getEphemeralId() {
        return delegate.getEphemeralId();
    }

    @Override
    public String getHardwareSerial() {
        return delegate.getHardwareSerial();
    }

    @Override
    public String getInstallationId() {
        return delegate.getInstallationId();
    }

    @Override
    public String getIpAddress() {
        return delegate.getIpAddress();
    }

    @Override
    public float getScreenDensity() {
        return delegate.getScreenDensity();
    }

    @Override
    public String getSdkVersion() {
        return delegate.getSdkVersion();
    }

    /**
     * This class makes no copy; callers get whatever iterable the delegate returns.
     */
    @Override
    public Iterable<String> getSupportedApiFrameworks() {
        return delegate.getSupportedApiFrameworks();
    }

    @Override
    public String getSystemUserAgent() {
        return delegate.getSystemUserAgent();
    }
}
