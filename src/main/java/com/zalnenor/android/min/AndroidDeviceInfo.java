/*
 * Supplies device facts from Android system services: screen size in density-independent units,
 * locale, model, OS version, orientation, Android ID, user agents and a recent location. The
 * constructor wraps each read* method and findBestLocation in a LazyValue or ExpiringValue, and
 * the matching getters return those wrappers' values rather than calling the readers directly.
 * Location comes from findBestLocation, which filters the GPS and network providers by permission,
 * enablement and age before picking the first fix.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zalnenor.android.R;
import com.zalnenor.proto.DeviceFormat;
import com.zalnenor.proto.DeviceOrientation;

import java.util.Arrays;
import java.util.Locale;

@SuppressWarnings("checkstyle:MagicNumber")
public class AndroidDeviceInfo extends DelegatingDeviceInfo {
    public final LazyValue<String> androidIdSource;
    public final Context context;
    public final ExpiringValue<Location> lastLocation;
    public final Mapper<Locale, String> localeNames;
    public final LazyValue<DeviceFormat> deviceFormat;
    public final LazyValue<String> systemUserAgent;
    public final LazyValue<String> webViewUserAgent;

    public AndroidDeviceInfo(Config config, Context context, Mapper<Locale, String> localeNames) {
        super(config);
        // Keeps the application context rather than the one passed in, so a short-lived context
        // such as an activity is not held by this object.
        this.context = context.getApplicationContext();
        this.localeNames = localeNames;

        deviceFormat = new LazyValue<>(this::readDeviceFormat);
        systemUserAgent = new LazyValue<>(this::readSystemUserAgent);
        webViewUserAgent = new LazyValue<>(this::readWebViewUserAgent);
        androidIdSource = new LazyValue<>(this::readAndroidId);
        lastLocation = new ExpiringValue<>(this::findBestLocation, 5000);
    }

    public final Location findBestLocation() {
        // Each pair holds a provider name at index 0 and the permission needed to read it at index
        // 1, which hasPermission checks. The array order gives GPS priority over network.
        String[][] requiredProviders = {{"gps", "android.permission.ACCESS_FINE_LOCATION"},
                                        {"network", "android.permission.ACCESS_COARSE_LOCATION"}};
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);

        // Go through the providers in the order above.
        // Keep the ones that are enabled and for which we have permission.
        // Then look up their last known location.
        // Additionally, impose the last-known-time to be no older than 5 minutes.
        // The first remaining location wins; if there is none, result is null.
        return Query.wrap(Arrays.asList(requiredProviders))
            .filter(this::hasPermission)
            .map(kv -> kv[0])
            .filter(locationManager::isProviderEnabled)
            .map(provider -> locationManager.getLastKnownLocation(provider))
            .filter(location -> location != null
                                && System.currentTimeMillis() - location.getTime() <= 300000L)
            .fold((result, location) -> result == null ? location : result, null);
    }

    @Override
    public String getUserAgent() {
        // The WebView user agent is reported here, while getSystemUserAgent reports the http.agent
        // property; both go through their wrappers.
        return this.webViewUserAgent.get();
    }

    public final DeviceFormat readDeviceFormat() {
        // Tablet versus phone comes from a boolean resource, so the answer follows whichever
        // resource qualifier set Android selects for the device configuration.
        return context.getResources().getBoolean(R.bool.feedad_tablet)
            ? DeviceFormat.DeviceFormatTablet
            : DeviceFormat.DeviceFormatPhone;
    }

    private boolean hasPermission(String[] entry) {
        // entry[1] is the permission half of a provider pair from findBestLocation.
        return ContextCompat.checkSelfPermission(context, entry[1]) == PackageManager.PERMISSION_GRANTED;
    }

    public final String readAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public final String readSystemUserAgent() {
        // Reading a system property can throw SecurityException, in which case an empty user agent
        // is returned; an unset property yields null instead.
        try {
            return System.getProperty("http.agent");
        } catch (SecurityException e) {// NOSONAR fallback
            return "";
        }
    }

    public final String readWebViewUserAgent() {
        String result;
        // WebSettings.getDefaultUserAgent exists only from API 17 (JELLY_BEAN_MR1), so older
        // devices report an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            result = WebSettings.getDefaultUserAgent(this.context);
        } else {
            result = "";
        }
        return result;
    }

    @Override
    public int getScreenWidth() {
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        // Converts physical pixels to density-independent pixels, rounding down: 1080 px at
        // density 2.625 gives 411.43, reported as 411.
        return (int)Math.floor(metrics.widthPixels / metrics.density);
    }

    @Override
    public int getScreenHeight() {
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        // Uses the same conversion as the width: 1920 px / 2.625 = 731.4, reported as 731.
        return (int)Math.floor(metrics.heightPixels / metrics.density);
    }

    @Override
    public String getDeviceInfo() {
        return Build.DEVICE;
    }

    @Override
    public String getLanguage() {
        // The format of the language string is decided entirely by the injected mapper.
        return localeNames.map(Locale.getDefault());
    }

    @Override
    public String getSystemUserAgent() {
        return this.systemUserAgent.get();
    }

    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    @Nullable
    public Location getLocation() {
        return lastLocation.get();
    }

    @Override
    public DeviceOrientation getPrivacyInfo() {
        // Reads the orientation from the current configuration; ORIENTATION_UNDEFINED and any
        // other value map to the unknown orientation.
        switch (this.context.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                return DeviceOrientation.DeviceOrientationLandscape;

            case Configuration.ORIENTATION_PORTRAIT:
                return DeviceOrientation.DeviceOrientationPortrait;

            default:
                return DeviceOrientation.DeviceOrientationUnknown;
        }
    }

    @Override
    public String getDeviceId() {
        return androidIdSource.get();
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public DeviceFormat getDeviceType() {
        return this.deviceFormat.get();
    }
}
