/*
 * Supplies app-level device details by reading the application Context: the package name, the app
 * label, the version code and version name, and the stored consent string. The installation id
 * comes from an injected provider. It extends a config-backed delegate and overrides only these
 * values. Version code and name are read from the PackageManager through two LazyValue objects
 * built from readVersionCode and readVersionName. A package that cannot be found yields 0 or an
 * empty string rather than an exception.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Objects;

/**
 * Provides information about the app, overrides certain app related device capabilities through using {@link Context}.
 */
public class AppInfoProvider extends DelegatingDeviceInfo
{
    public final Context context;
    public final ValueProvider<String> customIdProvider;
    public final LazyValue<Integer> versionCodeCache;
    public final LazyValue<String> versionNameCache;

    public AppInfoProvider(
            final Config config,
            final Context context,
            final ValueProvider<String> customIdProvider
    )
    {
        super(config);
        // Stores the application context instead of the one passed in, so every later lookup runs
        // against the app-wide context.
        this.context = context.getApplicationContext();
        this.customIdProvider = customIdProvider;
        // The read methods are wrapped here as method references; getAppVersion and
        // getAppVersionName go through these wrappers rather than calling the read methods
        // directly.
        this.versionCodeCache = new LazyValue<>(this::readVersionCode);
        this.versionNameCache = new LazyValue<>(this::readVersionName);
    }

    @Override
    public String getInstallationId()
    {
        return customIdProvider.get();
    }

    @Override
    public String getSdkVersion()
    {
        return "1.4.12";
    }

    @Override
    public String getBundleId()
    {
        return context.getPackageName();
    }

    @Override
    public String getAppName()
    {
        final ApplicationInfo applicationInfo = context.getApplicationInfo();
        final int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means there is no string resource, so the plain nonLocalizedLabel is
        // used, with null kept as null by the default passed to Objects.toString. Otherwise the
        // resource is resolved. For example, labelRes 0 with no plain label gives null, which
        // falls back to the package name below.
        final String appName = stringId == 0 ? Objects.toString(applicationInfo.nonLocalizedLabel, null) : context.getString(stringId);
        if( appName == null || appName.length() == 0 )
        {
            return context.getPackageName();
        }
        return appName;
    }

    @Override
    public String getConsentString()
    {
        // the TC string, as the consent manager reads it
        final Describable consent = new PreferenceStoreFactory().create( context, false ).getConsentString();
        return consent == null ? null : consent.getLabel();
    }

    @Override
    public int getAppVersion()
    {
        return versionCodeCache.get();
    }

    @Override
    public String getAppVersionName()
    {
        return versionNameCache.get();
    }

    public final int readVersionCode()
    {
        try
        {
            return context.getPackageManager().getPackageInfo( context.getPackageName(), 0 ).versionCode;
        }
        catch( PackageManager.NameNotFoundException e )
        {
            // A package that cannot be found reports version code 0.
            return 0;
        }
    }

    public final String readVersionName()
    {
        try
        {
            final String name = context.getPackageManager().getPackageInfo( context.getPackageName(), 0 ).versionName;
            // The manifest may omit versionName, so null is turned into an empty string. Callers
            // therefore get null from neither path.
            return name == null ? "" : name;
        }
        catch( PackageManager.NameNotFoundException e )
        {
            return "";
        }
    }
}
