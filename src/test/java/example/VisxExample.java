package example;

import android.content.Context;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.logger.LogType;
import com.zendelia.visx.sdk.logger.RemoteLoggingAPI;
import com.zendelia.visx.sdk.logger.VISXLog;
import com.zendelia.visx.sdk.logger.VisxLogLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import standin.VisxRemoteLogsServer;

/**
 * Starts VISX as its SDK manager does and prints what came back.
 * mvn test -Dtest=VisxExample -Dsurefire.failIfNoSpecifiedTests=false
 *   -Dvisx.adUnitId=... -Dvisx.message=...
 */
@RunWith(RobolectricTestRunner.class)
public class VisxExample {
    private final String adUnitId = System.getProperty("visx.adUnitId", "visx-example-unit");
    private final String message = System.getProperty("visx.message", "ad server’s answer timed out");

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (VisxRemoteLogsServer server = new VisxRemoteLogsServer()) {
            RemoteLoggingAPI.baseUrl = server.baseUrl();
            VisxAdSDKManager manager = new VisxAdSDKManager(app, adUnitId);

            System.out.println("== V5/V6: log \"" + message + "\" at each level (console + remote logging)");
            for (VisxLogLevel level : VisxLogLevel.values()) {
                VISXLog.log(LogType.CONSOLE_REMOTE_LOGGING, "VisxExample", message, level, "run", manager);
            }
            System.out.println("== V7: remote error report");
            VISXLog.log(LogType.REMOTE_ERROR, "VisxExample", message, VisxLogLevel.ERROR, "run", manager);

            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VISX_SDK --->")) {
                System.out.println("console " + "VDIWEA".charAt(item.type - 2) + ": " + item.msg);
            }
            File logFile = new File(app.getFilesDir(), "visx_logs.log");
            System.out.println("log file " + logFile.getName() + ": "
                    + new String(Files.readAllBytes(logFile.toPath()), "UTF-8").replace("\n", "\\n"));
            for (VisxRemoteLogsServer.Received received : server.await(3, 5000)) {
                System.out.println("stand-in got " + received);
            }
        }
    }
}
