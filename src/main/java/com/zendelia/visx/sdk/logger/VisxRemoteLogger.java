/*
 * Sends SDK log entries to a remote service and keeps a size-capped local log file. reportError
 * builds a JSON error report, posts it through HttpConnection to the remote-error path under
 * RemoteLoggingAPI.baseUrl, then hands the same message to logRemoteIfSevere at ERROR level.
 * logRemoteIfSevere passes only severities whose value exceeds 400 on to RemoteLoggingAPI.sendLog
 * and appends them to visx_logs.log in the app's private files directory through appendToLogFile.
 * The file grows by appends until its size reaches the cap, then is deleted and restarted with the
 * newest entry.
 */
package com.zendelia.visx.sdk.logger;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.connection.BaseNetworkManager;
import com.zendelia.visx.sdk.connection.HttpConnection;
import com.zendelia.visx.sdk.remote_config.model.ParametersItem;
import com.zendelia.visx.sdk.util.Util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remote logger
 */
public final class VisxRemoteLogger {
    public String baseUrl = "";
    public String apiKey = "";

    public VisxRemoteLogger(List<ParametersItem> remoteAdUnitParameters) {

        validateParameters(remoteAdUnitParameters);
    }

    /**
     * Sends the message to the remote error service and then passes it on as an error to
     * {@link #logRemoteIfSevere}
     *
     * @param sdkManager  SDK Manager instance
     * @param message     message to log
     * @param method      method in which the error message is logged
     * @param logLabels   labels attached to the log entry
     */
    public void reportError(final VisxAdSDKManager sdkManager, final String message, final String method,
            Map<String, String> logLabels) {
        // Setting the UTC zone makes the literal 'Z' in the pattern true; with the default zone
        // the timestamp would carry local time but still claim UTC.
        final String pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        String createdDate = simpleDateFormat.format(new Date());

        // Only the posted report gets the typographic right quote replaced by an ASCII apostrophe;
        // the call to logRemoteIfSevere below still receives the original message.
        String cleanedUpMessage = message.replaceAll("’", "'");

        final JSONObject mainParentJson = new JSONObject();
        final JSONObject childJsonService = new JSONObject();
        final JSONObject childJsonContext = new JSONObject();
        final JSONObject childJsonContextDetail = new JSONObject();

        // If building the JSON throws, json stays empty and the POST below is still sent with that
        // empty body.
        String json = "";
        try {

            mainParentJson.put("message", cleanedUpMessage);
            mainParentJson.put("eventTime", createdDate);

            childJsonService.put("service", "VISX SDK");
            childJsonService.put("version", "2.1.0");
            childJsonService.put("resourceType", "global");

            // The report location is fixed except for functionName, which falls back to "unknown"
            // when no method name is given.
            childJsonContextDetail.put("lineNumber", 0);
            childJsonContextDetail.put("filePath", "/com/zendelia/visx/sdk/android");
            childJsonContextDetail.put("functionName", method != null ? method : "unknown");

            childJsonContext.put("reportLocation", childJsonContextDetail);

            mainParentJson.put("serviceContext", childJsonService);
            mainParentJson.put("context", childJsonContext);

            json = mainParentJson.toString();
        } catch (JSONException e) {
            Log.w("VISX_SDK --->", e);
        }

        BaseNetworkManager.VISXAdUnitIDResponseHandler handler = new BaseNetworkManager.VISXAdUnitIDResponseHandler(sdkManager);

        new HttpConnection(handler)
                .execute(HttpConnection.HttpMethod.POST, RemoteLoggingAPI.baseUrl +
                        "/remote-logging/remote-error", json);


        // Runs after the POST is started, so every reported error is also offered to the
        // ERROR-level remote log and local file, subject to the value threshold there.
        logRemoteIfSevere(sdkManager, message, VisxLogLevel.ERROR, logLabels, method);
    }

    public final void validateParameters(final List<ParametersItem> remoteAdUnitParameters) {

        if (remoteAdUnitParameters != null && !remoteAdUnitParameters.isEmpty()) {

            for (ParametersItem parameterItem : remoteAdUnitParameters) {
                if (!TextUtils.isEmpty(null)) {
                    throw null;
                }
            }

        }
    }

    public void logRemoteIfSevere(VisxAdSDKManager sdkManager, String message, VisxLogLevel severity,
            Map<String, String> labels, String method) {


        // The comparison is strict, so a severity whose value is exactly 400 is dropped;
        // sdkManager must be non-null because its context is read below.
        if (severity.value > 400) {

            RemoteLoggingAPI.sendLog(sdkManager, message, severity, labels, method);

            // An empty size limit is passed, so the cap used depends on what Util.toInt returns
            // for an empty string.
            appendToLogFile(sdkManager.context, message, "");

        }

    }

    public final void appendToLogFile(final Context context, final String message, final String maxFileSizeKb) {
        //first append the console log to the log file with the new line
        final String newLinedString = "\n" + message;

        // Points at the same private files-directory file that openFileOutput creates below, so
        // the existence check and later appends see one file.
        File file = new File(context.getApplicationContext().getFilesDir(), "visx_logs.log");

        if (file.exists()) {
            // Size is truncated to whole KB: 460,000 bytes gives 449 and is appended to under the
            // 450 default, while 460,800 bytes gives 450 and resets the file.
            long csize = file.length() / 1024;

            // a max file size of 0 selects the default of 450 KB
            if (Util.toInt(maxFileSizeKb) > 0 && csize < Util.toInt(maxFileSizeKb)
                    || Util.toInt(maxFileSizeKb) == 0 && csize < 450L) {
                appendToFile(file, newLinedString);
            } else {
                // Past the limit the file starts anew with this entry.
                file.delete();
                appendToFile(file, newLinedString);
            }
        } else {
            try {
                // The first entry creates the file; since every entry starts with a newline, the
                // file begins with an empty line.
                FileOutputStream fos = context.openFileOutput("visx_logs.log", Context.MODE_PRIVATE);
                OutputStreamWriter osw = new OutputStreamWriter(fos);
                osw.write(newLinedString);
                osw.flush();
                osw.close();

            } catch (IOException e) {
                Log.w("VISX_SDK --->", e);
                e.printStackTrace();
            }
        }
    }

    public final void appendToFile(File logFile, String textToAppend) {

        try {
            // The true flag opens the writer in append mode, so existing entries are kept.
            FileWriter fileWritter = new FileWriter(logFile.getAbsoluteFile(), true);
            BufferedWriter bufferWritter = new BufferedWriter(fileWritter);
            bufferWritter.write(textToAppend);
            bufferWritter.close();

        } catch (IOException e) {

            e.printStackTrace();
        }

    }
}
