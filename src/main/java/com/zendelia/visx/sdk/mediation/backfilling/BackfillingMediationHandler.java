/*
 * Runs a waterfall of mediation adapters for a backfilling response. The constructor resets the
 * shared index, reads remote mediation parameters, keeps only the entries of
 * response.mediationList whose class can be instantiated by reflection, and starts the first one.
 * initNextMediation creates the adapter at the current index, merges wrapper parameters into its
 * parameters and calls loadAd with the event listener, which holds a reference back to this
 * handler. When the list runs out or an adapter cannot be created, the tracker receives a load
 * failure and a warning is logged.
 */
package com.zendelia.visx.sdk.mediation.backfilling;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.adview.tracker.ActionTracker;
import com.zendelia.visx.sdk.adview.tracker.InternalActionTrackerImpl;
import com.zendelia.visx.sdk.logger.LogType;
import com.zendelia.visx.sdk.logger.VISXLog;
import com.zendelia.visx.sdk.logger.VisxLogLevel;
import com.zendelia.visx.sdk.mediation.VISXMediationEventListener;
import com.zendelia.visx.sdk.mediation.adapter.VisxMediationAdapter;
import com.zendelia.visx.sdk.mediation.adapter.model.BackfillingResponse;
import com.zendelia.visx.sdk.mediation.adapter.model.Mediation;
import com.zendelia.visx.sdk.remote_config.RemoteConfigHandler;
import com.zendelia.visx.sdk.remote_config.model.ParametersItem;
import com.zendelia.visx.sdk.util.targeting.VISXAdTargeting;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BackfillingMediationHandler {

    public final BackfillingResponse response;
    public final VisxAdSDKManager manager;
    public final InternalActionTrackerImpl tracker;
    public final List<Mediation> mediations = new ArrayList<>();
    public final VISXMediationEventListener eventListener;
    public VisxMediationAdapter currentAdapter = null;
    /**
     * Static, so it is shared by all handler instances; constructing a new handler resets the
     * position of any handler still running.
     */
    public static int currentMediationIndex = 0;
    public BackfillingMediationHandler(final BackfillingResponse response, final VisxAdSDKManager manager, final InternalActionTrackerImpl tracker, final ActionTracker actionTracker) {
        this.response = response;
        this.manager = manager;
        this.tracker = tracker;
        eventListener = new VISXMediationEventListener(tracker, actionTracker, manager);
        // A failing adapter makes the listener try the next one; each handler starts at the first.
        eventListener.mediationHandler = this;
        currentMediationIndex = 0;
        // Its result is ignored; the returned value is false on every path.
        fetchMediationParameters();
        loadMediations(manager.getContext());
    }

    public final void loadMediations(Context context) {
        try {
            // Any exception while registering is caught and logged, and initNextMediation still
            // runs, so an empty mediations list ends in reportClassNotFound.
            if (response.mediationList != null) {
                registerAvailableAdapters(response.mediationList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("VISX_SDK --->", "BackfillingResponse parsing issue: ", e);
        }
        initNextMediation(context);
    }

    public final boolean fetchMediationParameters() {
        RemoteConfigHandler remoteConfigHandler = RemoteConfigHandler.instance;
        if (remoteConfigHandler != null) {
            // The returned list is used without a null check, so getParameters must return a
            // non-null list whenever an instance exists.
            List<ParametersItem> remoteAdUnitParameters = remoteConfigHandler.getParameters(manager.adUnitId, "mediation");
            if (!remoteAdUnitParameters.isEmpty()) {
                for (ParametersItem param : remoteAdUnitParameters) {
                    // mediation parameters are not evaluated
                }
            }
        }
        return false;
    }

    public final void registerAvailableAdapters(final List<Mediation> mediationList) {

        // Null entries and entries whose class cannot be created are logged and skipped, so for
        // [A, null, B] with B missing, mediations holds only [A].
        for (int m = 0; m < mediationList.size(); m++) {


            if (mediationList.get(m) != null) {
                if (isClassFound(buildClassName(mediationList.get(m).classPackage, mediationList.get(m).className))) {
                    this.mediations.add(mediationList.get(m));

                } else {
                    Log.w("VISX_SDK --->", "Class for package: " + mediationList.get(m).classPackage + " with className " + mediationList.get(m).className + " not found");
                }
            } else {
                Log.w("VISX_SDK --->", "Mediation Adapter in Mediation List on position " + m + " is NULL");
            }
        }
    }

    private boolean isClassFound(final String className) {
        try {
            // The class is instantiated, not only loaded, so its constructor runs here and again
            // in initNextMediation; each failure also reports a load failure to the tracker
            // through logMediationError, even if a later adapter succeeds.
            Class.forName(className).newInstance();
        } catch (InstantiationException e) {
            logMediationError(" InstantiationException: " + e, "isClassFound()");
            return false;
        } catch (IllegalAccessException e) {
            logMediationError(" IllegalAccessException: " + e, "isClassFound()");
            return false;
        } catch (ClassNotFoundException e) {
            logMediationError(" ClassNotFoundException: " + e, "isClassFound()");
            return false;
        }
        return true;
    }

    public final String buildClassName(final String classPackage, final String className) {

        StringBuilder classBuilder = new StringBuilder();

        // Both parts must be non-empty: "a.b" and "C" give "a.b.C"; otherwise the empty result
        // makes Class.forName throw ClassNotFoundException, which the callers catch.
        if (!TextUtils.isEmpty(classPackage) && !TextUtils.isEmpty(className)) {

            classBuilder.append(classPackage);
            classBuilder.append(".");
            classBuilder.append(className);

        } else {
            Log.w("VISX_SDK --->", "Class package and/or className null or empty | classPackage value: " + classPackage + " className value: " + className);
            return "";
        }

        return classBuilder.toString();

    }

    public final void initNextMediation(Context context) {
        Mediation mediation = null;
        if (mediations.size() > currentMediationIndex) {
            // The post-increment leaves the index on the next entry, so a following call from the
            // listener tries the next adapter; with two entries the calls load 0, then 1, and the
            // third resets to 0 and reports failure.
            mediation = mediations.get(currentMediationIndex++);
        } else {
            currentMediationIndex = 0;
        }

        if (mediation != null) {
            try {

                if (mediation.className != null) {
                    // Sent at DEBUG level, so it only reaches the remote log if DEBUG's value
                    // passes the remote logger's threshold above 400.
                    VISXLog.log(LogType.REMOTE_LOGGING, "BackfillingMediationHandler", mediation.className, VisxLogLevel.DEBUG, "initMediation()", manager);
                }

                Object object = Class.forName(buildClassName(mediation.classPackage, mediation.className)).newInstance();
                // A class that exists but is not a VisxMediationAdapter is reported the same way
                // as a missing class.
                if (object instanceof VisxMediationAdapter) {
                    addWrapperParams(mediation);
                    currentAdapter = (VisxMediationAdapter) object;
                    currentAdapter.loadAd(mediation.parameters, context, eventListener);
                } else {
                    reportClassNotFound();
                }

            } catch (InstantiationException e) {
                logMediationError(" InstantiationException: " + e, "initMediation()");
            } catch (IllegalAccessException e) {
                logMediationError(" IllegalAccessException: " + e, "initMediation()");
            } catch (ClassNotFoundException e) {
                logMediationError(" ClassNotFoundException: " + e, "initMediation()");
            }
        } else {
            reportClassNotFound();
        }
    }

    public final void addWrapperParams(Mediation mediation) {
        if (mediation.parameters != null) {
            // The wrapper keys are written into the manager's shared map first, then copied into
            // the adapter's parameters, overwriting any same-named keys; nothing is added when
            // either map is null.
            HashMap<String, String> params = manager.mediationParameters;
            if (params != null) {
                params.put("wrapperType", "visx_sdk_android");
                params.put("wrapperVersion", "2.1.0");
                params.put("auid", manager.adUnitId);
                try {
                    // A failed lookup of the app version or package name is only logged, and the
                    // remaining keys are still merged.
                    PackageInfo packageInfo = manager.context.getPackageManager().getPackageInfo(manager.context.getPackageName(), 0);
                    params.put("app_ver", packageInfo.versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("VISX-SDK", "App version cannot be obtained for mediation parameter -> " + e.getMessage());
                }
                try {
                    params.put("bi", VISXAdTargeting.getAppPackageName(manager.context));
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("VISX-SDK", "App package cannot be obtained for mediation parameter -> " + e.getMessage());
                }
                mediation.parameters.putAll(params);
            }
        }
    }

    public final void reportClassNotFound() {
        final String message = "VIS.X: Mediation object received, but the class is not found in your project. Please get in touch with Example Media for additional support.";
        // Reports HTTP_MOVED_TEMP (302) as the failure code with the flag set to true, the same
        // values logMediationError uses.
        tracker.onAdLoadingFailed(message, HttpURLConnection.HTTP_MOVED_TEMP, true);
        VISXLog.log(LogType.CONSOLE_REMOTE_LOGGING, "BackfillingMediationHandler", message, VisxLogLevel.WARNING, "initMediation()", manager);
    }

    public final void logMediationError(final String error, final String function) {
        // Sends the tracker the same fixed message as reportClassNotFound, while the warning
        // logged below carries the exception text and the calling function's name.
        tracker.onAdLoadingFailed("VIS.X: Mediation object received, but the class is not found in your project. Please get in touch with Example Media for additional support.", HttpURLConnection.HTTP_MOVED_TEMP, true);
        VISXLog.log(LogType.CONSOLE_REMOTE_LOGGING, "BackfillingMediationHandler", error, VisxLogLevel.WARNING, function, manager);
    }


}
