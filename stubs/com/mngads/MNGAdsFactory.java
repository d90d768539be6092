// Stand-in for the Bluestack (mngads) SDK (not served by any registry): only the members that AATKit calls; it
// serves the placements listed in MNGAdsFactory.PLACEMENTS and fails any other.
package com.mngads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.mngads.listener.MNGClickListener;
import com.mngads.listener.MNGNativeListener;
import com.mngads.util.MNGPreference;
import java.util.HashSet;
import java.util.Set;

public class MNGAdsFactory {
    /** The placement ids ("/appId/spotId") this stand-in serves; the example and the tests fill it. */
    public static final Set<String> PLACEMENTS = new HashSet<>();
    private static String initializedAppId;
    /** The preference of the last native request, kept so that a caller can see what was sent. */
    public static MNGPreference lastPreference;

    private String placementId;
    private MNGNativeListener nativeListener;
    private MNGClickListener clickListener;
    private boolean released;

    public MNGAdsFactory(Context context) {
    }

    public static boolean isInitialized() { return initializedAppId != null; }

    public static void initialize(Context context, String appId) {
        initializedAppId = appId;
    }

    public void setPlacementId(String placementId) { this.placementId = placementId; }

    public void setNativeListener(MNGNativeListener listener) { this.nativeListener = listener; }

    public void setClickListener(MNGClickListener listener) { this.clickListener = listener; }

    /** Answers on the main thread: an ad for a served placement of the initialized app, else a failure. */
    public boolean loadNative(MNGPreference preference) {
        lastPreference = preference;
        final String id = placementId;
        final boolean served = id != null && PLACEMENTS.contains(id) && id.startsWith("/" + initializedAppId + "/");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (released) return;
            if (served) {
                nativeListener.nativeObjectDidLoad(new MNGNativeObject(id, preference, clickListener));
            } else {
                nativeListener.nativeObjectDidFail(new Exception("No ad for placement " + id));
            }
        });
        return true;
    }

    public void releaseMemory() { released = true; }
}
