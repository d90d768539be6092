/*
 * Drives the VISX SDK from a Robolectric test in the roles of host app and SDK manager, printing
 * what each step produced. The run method opens a VisxRemoteLogsServer, points RemoteLoggingAPI at
 * it, builds one VisxAdSDKManager and passes it to the logging, interstitial, understitial and
 * mediation checks; expand works without it. Inputs come from system properties read into fields
 * once per test instance. Ads reach the modal activities through the SDK's static container maps
 * keyed by id, so each entry is put before its activity starts.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.adview.tracker.ActionTracker;
import com.zendelia.visx.sdk.adview.tracker.InternalActionTrackerImpl;
import com.zendelia.visx.sdk.mediation.adapter.model.BackfillingResponse;
import com.zendelia.visx.sdk.mediation.adapter.model.Mediation;
import com.zendelia.visx.sdk.mediation.backfilling.BackfillingMediationHandler;
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer;
import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView;
import com.zendelia.visx.sdk.adview.effect.UnderstitialHandler;
import com.zendelia.visx.sdk.adview.modal.VisxExpandAdModalActivity;
import com.zendelia.visx.sdk.adview.modal.VisxInterstitialActivity;
import com.zendelia.visx.sdk.adview.webview.VisxAdView;
import com.zendelia.visx.sdk.logger.LogType;
import com.zendelia.visx.sdk.logger.RemoteLoggingAPI;
import com.zendelia.visx.sdk.logger.VISXLog;
import com.zendelia.visx.sdk.logger.VisxLogLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import standin.VisxRemoteLogsServer;
import standin.VisxStubMediationAdapter;

/**
 * Does the host app's and the SDK manager's part for VISX and prints what came back.
 * mvn test -Dtest=VisxExample -Dsurefire.failIfNoSpecifiedTests=false, with inputs
 * -Dvisx.adUnitId, -Dvisx.message (logged and reported), -Dvisx.color (interstitial backdrop),
 * -Dvisx.understitial (modes), -Dvisx.scrollY (scroll positions; the ad sits 1000px down),
 * -Dvisx.mediation (adapters to backfill with: class[:key=value&...];...).
 */
@RunWith(RobolectricTestRunner.class)
public class VisxExample {
    private final String adUnitId = System.getProperty("visx.adUnitId", "visx-example-unit");
    private final String message = System.getProperty("visx.message", "ad server’s answer timed out");
    private final String color = System.getProperty("visx.color", "#FF203040");
    /**
     * Entries are trimmed only in run, where valueOf throws IllegalArgumentException for any name
     * that is not an UnderstitialType constant.
     */
    private final String[] modes = System.getProperty("visx.understitial", "STANDARD,MINI,UNIVERSAL").split(",");
    /**
     * Each entry is trimmed and parsed with Integer.parseInt, so a non-number fails the test with
     * NumberFormatException.
     */
    private final String[] scrollYs = System.getProperty("visx.scrollY", "700,1000,1100").split(",");
    /**
     * Entries are separated by semicolons; each is a fully qualified class name, optionally
     * followed by a colon and key=value pairs joined by ampersands.
     */
    private final String[] adapters = System.getProperty("visx.mediation",
            "com.example.ads.MissingAdapter;standin.VisxStubMediationAdapter;standin.VisxStubMediationAdapter:placementId=p-42").split(";");
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        // try-with-resources closes the server after all checks, even when one of them throws.
        try (VisxRemoteLogsServer server = new VisxRemoteLogsServer()) {
            // Set before any logging so the remote log requests made below go to this server.
            RemoteLoggingAPI.baseUrl = server.baseUrl();
            VisxAdSDKManager manager = new VisxAdSDKManager(app, adUnitId);
            logging(manager, server);
            interstitial(manager);
            expand();
            // Each configured mode is tried on a ScrollView, then STANDARD alone is repeated on a
            // RecyclerView.
            for (String mode : modes) understitial(manager, UnderstitialHandler.UnderstitialType.valueOf(mode.trim()), false);
            understitial(manager, UnderstitialHandler.UnderstitialType.STANDARD, true);
            mediation(manager);
        }
    }

    private void logging(VisxAdSDKManager manager, VisxRemoteLogsServer server) throws Exception {
        System.out.println("== V5/V6: log \"" + message + "\" at each level (console + remote logging)");
        // One call per VisxLogLevel value, each sent both to the console and to remote logging.
        for (VisxLogLevel level : VisxLogLevel.values()) {
            VISXLog.log(LogType.CONSOLE_REMOTE_LOGGING, "VisxExample", message, level, "run", manager);
        }
        // ShadowLog keeps what android.util.Log printed; item.type is an Android priority from
        // VERBOSE (2) to ASSERT (7), so subtracting 2 indexes the letters, e.g. WARN 5 gives index
        // 3, 'W'.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VISX_SDK --->")) {
            System.out.println("console " + "VDIWEA".charAt(item.type - 2) + ": " + item.msg);
        }
        System.out.println("== V7: VisxInterstitialActivity.reportFailure(\"" + message + "\")");
        VisxInterstitialActivity.reportFailure(message, manager);
        // Files.readAllBytes throws if visx_logs.log is missing from the app's files directory;
        // newlines are escaped so the content prints on one line.
        File logFile = new File(app.getFilesDir(), "visx_logs.log");
        System.out.println("log file " + logFile.getName() + ": "
                + new String(Files.readAllBytes(logFile.toPath()), "UTF-8").replace("\n", "\\n"));
        for (VisxRemoteLogsServer.Received received : server.await(3, 5000)) {
            System.out.println("stand-in got " + received);
        }
    }

    private void mediation(VisxAdSDKManager manager) {
        System.out.println("== V4: backfill through " + String.join(" ; ", adapters));
        BackfillingResponse response = new BackfillingResponse();
        response.mediationList = new ArrayList<>();
        for (String adapter : adapters) {
            // Limit 2 keeps any later colons inside the parameter string; an entry without a colon
            // yields one element and an empty parameter map.
            String[] nameAndParameters = adapter.trim().split(":", 2);
            Mediation mediation = new Mediation();
            // The package is everything before the last dot, e.g. standin.VisxStubMediationAdapter
            // gives standin and VisxStubMediationAdapter; for a name without a dot lastIndexOf
            // returns -1, Math.max makes it 0, the package is empty and the class name is the
            // whole string.
            mediation.classPackage = nameAndParameters[0].substring(0, Math.max(0, nameAndParameters[0].lastIndexOf('.')));
            mediation.className = nameAndParameters[0].substring(nameAndParameters[0].lastIndexOf('.') + 1);
            mediation.parameters = new HashMap<>();
            if (nameAndParameters.length > 1) {
                // Each pair is split at its first equals sign, so values may contain '='; a pair
                // without '=' throws ArrayIndexOutOfBoundsException and a repeated key keeps its
                // last value, e.g. placementId=p-42 maps placementId to p-42.
                for (String pair : nameAndParameters[1].split("&")) mediation.parameters.put(pair.split("=", 2)[0], pair.split("=", 2)[1]);
            }
            response.mediationList.add(mediation);
        }
        // Prints the load success and failure callbacks the handler reports to the host.
        ActionTracker host = new ActionTracker() {
            @Override public void onAdLoadingFinished() { System.out.println("host app heard: ad loaded"); }
            @Override public void onAdLoadingFailed(String message, int errorCode, boolean isMediation) {
                System.out.println("host app heard: failed, code " + errorCode + ": " + message);
            }
        };
        // Only the constructor is called; what gets printed afterwards comes from the host
        // callbacks and the static list VisxStubMediationAdapter.tries.
        new BackfillingMediationHandler(response, manager, new InternalActionTrackerImpl(host), host);
        // The list is read by index so each try is numbered from 1 in list order.
        for (int i = 0; i < VisxStubMediationAdapter.tries.size(); i++) {
            System.out.println("try " + (i + 1) + ": VisxStubMediationAdapter.loadAd " + VisxStubMediationAdapter.tries.get(i));
        }
    }

    /**
     * A fresh container with one VisxAdView as child 0, which the interstitial check casts back to
     * read its shadow state.
     */
    private VisxAdViewContainer containerWithAd() {
        VisxAdViewContainer container = new VisxAdViewContainer(app);
        container.addView(new VisxAdView(app));
        return container;
    }

    /** The activity that the SDK started with context.startActivity, as Android creates it. */
    private <T extends Activity> T started(Class<T> type) {
        // getNextStartedActivity removes and returns the oldest intent recorded by startActivity,
        // so each call here must follow exactly one startActivity; setup takes the activity
        // through create, start and resume.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void interstitial(VisxAdSDKManager manager) {
        System.out.println("== V1: interstitial for " + adUnitId + ", color " + color);
        // The same show sequence runs twice, closing once through the container's closeModal and
        // once through the back button.
        for (String close : new String[]{"the ad", "back"}) {
            VisxAdViewContainer container = containerWithAd();
            // The intent holds only the ad unit id and the color, so the container must be in the
            // static map under that id before the activity starts.
            VisxAdSDKManager.interstitialAdContainers.put(adUnitId, container);
            // Color.parseColor accepts #RRGGBB or #AARRGGBB; an unparsable value throws
            // IllegalArgumentException.
            app.startActivity(VisxInterstitialActivity.createIntent(app, adUnitId, Color.parseColor(color)));
            VisxInterstitialActivity activity = started(VisxInterstitialActivity.class);
            // %08X prints the backdrop's ARGB int as eight hex digits, e.g. FF203040 for the
            // default color; the last flag shows whether the map entry is still there after
            // showing.
            System.out.printf("shown: container in modal=%b, backdrop=#%08X, still in the map=%b%n",
                    container.getParent() == activity.modalLayout,
                    ((ColorDrawable) activity.modalLayout.getBackground()).getColor(),
                    VisxAdSDKManager.interstitialAdContainers.containsKey(adUnitId));
            // Kept in a local so its shadow can still be read after closing, whatever the close
            // does to the container.
            VisxAdView ad = (VisxAdView) container.getChildAt(0);
            if (close.equals("the ad")) container.closeModal();
            else activity.onBackPressed();
            System.out.printf("closed by %s: interstitial finishing=%b, ad destroyed=%b, javascript called=%s%n",
                    close, activity.isFinishing(), shadowOf(ad).wasDestroyCalled(), shadowOf(ad).getLastEvaluatedJavascript());
        }
    }

    private void expand() {
        System.out.println("== V2: expand modal");
        // A resumed plain Activity holds the wrapper, giving the container a parent outside the
        // modal to be compared against after closing.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VisxContainerWrapperView wrapper = new VisxContainerWrapperView(host);
        VisxAdViewContainer container = containerWithAd();
        wrapper.addContainer(container);
        host.setContentView(wrapper);
        // Uses a key with an expand- prefix, separate from the interstitial key, and is put before
        // startActivity for the modal to find.
        VisxAdSDKManager.expandedAdContainers.put("expand-" + adUnitId, container);
        app.startActivity(VisxExpandAdModalActivity.createIntent(app, "expand-" + adUnitId));
        VisxExpandAdModalActivity activity = started(VisxExpandAdModalActivity.class);
        // The close button is expected as the container's last child; its layout width and height
        // are printed in pixels.
        View last = container.getChildAt(container.getChildCount() - 1);
        System.out.printf("expanded: container in modal=%b, backdrop=#%08X, close button last child=%b (%dx%dpx)%n",
                container.getParent() == activity.modalLayout,
                ((ColorDrawable) activity.modalLayout.getBackground()).getColor(),
                last == activity.closeButton, last.getLayoutParams().width, last.getLayoutParams().height);
        container.closeModal();
        System.out.printf("closed by the ad: container back in its wrapper=%b, close button gone=%b, modal finishing=%b%n",
                container.getParent() == wrapper, container.indexOfChild(activity.closeButton) < 0, activity.isFinishing());
    }

    private void understitial(VisxAdSDKManager manager, UnderstitialHandler.UnderstitialType type, boolean recycler) {
        System.out.println("== V3: understitial " + type + " on a " + (recycler ? "RecyclerView" : "ScrollView"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VisxAdViewContainer container = new VisxAdViewContainer(host);
        View ad = new View(host);   // Robolectric's WebView has no size: a plain 300px view plays the ad
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, 300);
        // The container is the middle of three rows whose outer rows are 1000px tall, so in the
        // scrolling content the ad spans y 1000 to 1300.
        View[] rows = {new View(host), container, new View(host)};
        ViewGroup element;
        if (recycler) {
            // RecyclerView needs its own LayoutParams on each view, since the adapter hands over
            // these prebuilt views instead of inflating new ones.
            for (View row : rows) row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, row == container ? ViewGroup.LayoutParams.WRAP_CONTENT : 1000));
            RecyclerView list = new RecyclerView(host);
            list.setLayoutManager(new LinearLayoutManager(host));
            list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                // Using the position as view type gives each row its own type, so
                // onCreateViewHolder can pick rows[type] and each prebuilt view is wrapped once.
                @Override public int getItemViewType(int position) { return position; }
                @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) { return new RecyclerView.ViewHolder(rows[type]) { }; }
                // Nothing to bind, because every holder already wraps its final view.
                @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
                @Override public int getItemCount() { return rows.length; }
            });
            element = list;
        } else {
            LinearLayout column = new LinearLayout(host);
            column.setOrientation(LinearLayout.VERTICAL);
            for (View row : rows) column.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, row == container ? ViewGroup.LayoutParams.WRAP_CONTENT : 1000);
            element = new ScrollView(host);
            element.addView(column);
        }
        host.setContentView(element);
        // Idling the main looper runs the pending layout so the views have sizes before the
        // handler reads positions.
        shadowOf(Looper.getMainLooper()).idle();
        // These manager fields are set before attach, which receives only the type, a flag and the
        // manager.
        manager.viewElement = element;
        manager.visxAdViewContainer = container;
        UnderstitialHandler.attach(type, false, manager);
        UnderstitialHandler handler = container.getUnderstitialHandler();
        System.out.printf("visible area of the %s: y %d..%d%n", element.getClass().getSimpleName(), handler.initialTop, handler.initialBottom);
        // Tracks the current offset because RecyclerView.scrollBy is relative while
        // ScrollView.scrollTo is absolute; with the defaults 700,1000,1100 the recycler is moved
        // by 700, 300 and 100.
        int scrolled = 0;
        for (String scrollY : scrollYs) {
            int y = Integer.parseInt(scrollY.trim());
            if (recycler) element.scrollBy(0, y - scrolled);
            else element.scrollTo(0, y);
            scrolled = y;
            int[] location = new int[2];
            // The container's window top plus the ad's y inside the container gives the ad's top
            // on screen.
            container.getLocationInWindow(location);
            System.out.printf("scrollY %d: container top y=%d, height=%d; ad y in container=%.0f, ad top on screen=%.0f%n",
                    y, location[1], container.getLayoutParams().height, ad.getY(), location[1] + ad.getY());
        }
        // Called after all scroll positions, so the height printed next is read once cleanup is
        // registered.
        UnderstitialHandler.registerCleanup(manager);
        System.out.println("detached: container height=" + container.getLayoutParams().height + " (WRAP_CONTENT=-2)");
    }
}
