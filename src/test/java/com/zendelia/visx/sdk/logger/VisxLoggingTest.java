/*
 * Tests the SDK's logger against VisxRemoteLogsServer, whose base URL replaces the remote logging
 * API's for each test. Covers console lines read through ShadowLog, remote log and error posts
 * received by the server, and the local log file in the app's files directory.
 */
package com.zendelia.visx.sdk.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.adview.modal.VisxInterstitialActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.VisxRemoteLogsServer;

/** V5 console logging, V6 remote logging with its log file, V7 remote error reports. */
@RunWith(RobolectricTestRunner.class)
public class VisxLoggingTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final File logFile = new File(app.getFilesDir(), "visx_logs.log");
    private VisxRemoteLogsServer server;
    private VisxAdSDKManager manager;

    @Before
    public void setUp() throws Exception {
        server = new VisxRemoteLogsServer();
        // A static field, set again before each test so that posts reach this test's server.
        RemoteLoggingAPI.baseUrl = server.baseUrl();
        manager = new VisxAdSDKManager(app, "unit-1");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The console lines of this message (a late HTTP answer of another test may log too). */
    private static List<ShadowLog.LogItem> console(String message) {
        // Keeps only this tag's lines that start with the message.
        List<ShadowLog.LogItem> lines = new ArrayList<>(ShadowLog.getLogsForTag("VISX_SDK --->"));
        lines.removeIf(line -> !line.msg.startsWith(message));
        return lines;
    }

    private String logFileText() throws Exception {
        return new String(Files.readAllBytes(logFile.toPath()), "UTF-8");
    }

    @Test
    public void consoleLogPrintsAtTheSeverityLevelThenAtInfo() {
        VISXLog.log(LogType.CONSOLE, "T", "hello", VisxLogLevel.WARNING, "f", null);
        List<ShadowLog.LogItem> logs = console("hello");
        // One call gives two lines: first at the given severity with the level appended, then the
        // bare message at INFO.
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals("hello Level: WARNING", logs.get(0).msg);
        assertEquals(Log.INFO, logs.get(1).type);
        assertEquals("hello", logs.get(1).msg);
    }

    @Test
    public void severeRemoteLogGoesToTheServiceAndTheLogFile() throws Exception {
        VISXLog.log(LogType.REMOTE_LOGGING, "T", "boom", VisxLogLevel.ERROR, "f", manager);
        // Waits up to 5,000 ms for one request.
        VisxRemoteLogsServer.Received log = server.await(1, 5000).get(0);
        assertEquals("/remote-logging/remote-log", log.path);
        assertEquals("ERROR", log.body.getString("severity"));
        assertEquals("unit-1", log.body.getJSONObject("labels").getString("adUnitId"));
        // Each file entry is the message after a newline.
        assertEquals("\nboom", logFileText());
    }

    @Test
    public void warningAndBelowStayLocal() throws Exception {
        VISXLog.log(LogType.CONSOLE_REMOTE_LOGGING, "T", "careful", VisxLogLevel.WARNING, "f", manager);
        assertEquals("careful Level: WARNING", console("careful").get(0).msg);
        assertFalse(logFile.exists());
        // Waits 300 ms and expects no request.
        assertTrue(server.await(1, 300).isEmpty());
    }

    @Test
    public void logFileAppendsUntilItsLimitThenStartsAnew() throws Exception {
        manager.remoteLogger.appendToLogFile(app, "a", "");
        manager.remoteLogger.appendToLogFile(app, "b", "");
        assertEquals("\na\nb", logFileText());
        // Fills the file with 450 KiB of zero bytes, so the next append starts the file anew.
        Files.write(logFile.toPath(), new byte[450 * 1024]);
        manager.remoteLogger.appendToLogFile(app, "c", "");
        assertEquals("\nc", logFileText());
    }

    @Test
    public void errorReportIsPostedAsJsonThenLoggedAsError() throws Exception {
        // The message uses a typographic apostrophe, so the report's text and the file's text can
        // be told apart.
        VisxInterstitialActivity.reportFailure("it’s down", manager);
        List<VisxRemoteLogsServer.Received> got = server.await(2, 5000);
        assertEquals(2, got.size());
        // The two posts may arrive in either order, so the error report is picked by its path.
        JSONObject report = (got.get(0).path.endsWith("remote-error") ? got.get(0) : got.get(1)).body;
        // The report's message carries a plain apostrophe, while the log file keeps the
        // typographic one.
        assertEquals("InterstitialFailed : it's down", report.getString("message"));
        assertEquals("VISX SDK", report.getJSONObject("serviceContext").getString("service"));
        assertEquals("start", report.getJSONObject("context").getJSONObject("reportLocation").getString("functionName"));
        assertEquals("\nInterstitialFailed : it’s down", logFileText());
    }
}
