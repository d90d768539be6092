/*
 * Starts the interstitial and expand-modal activities with Robolectric on containers put in the
 * SDK manager's static maps. Checks that each activity moves the container into its modal layout
 * and sets its background or close button. On close or back, the activity either destroys the ad
 * or hands the container back, and then finishes.
 */
package com.zendelia.visx.sdk.adview.modal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer;
import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView;
import com.zendelia.visx.sdk.adview.webview.VisxAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** V1 the interstitial activity, V2 the expand modal. */
@RunWith(RobolectricTestRunner.class)
public class VisxModalActivitiesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private VisxAdViewContainer container;
    private VisxAdView ad;

    @Before
    public void setUp() {
        new VisxAdSDKManager(app, "unit-1");
        container = new VisxAdViewContainer(app);
        ad = new VisxAdView(app);
        container.addView(ad);
    }

    private VisxInterstitialActivity interstitial(Intent intent) {
        // The activity removes this entry when it takes the container, so every call puts it back
        // first.
        VisxAdSDKManager.interstitialAdContainers.put("unit-1", container);
        return Robolectric.buildActivity(VisxInterstitialActivity.class, intent).setup().get();
    }

    @Test
    public void interstitialShowsTheContainerUntilTheAdClosesIt() {
        // An opaque ARGB colour passed through the intent.
        VisxInterstitialActivity activity = interstitial(VisxInterstitialActivity.createIntent(app, "unit-1", 0xFF112233));
        assertSame(activity.modalLayout, container.getParent());
        assertEquals(0xFF112233, ((ColorDrawable) activity.modalLayout.getBackground()).getColor());
        assertFalse(VisxAdSDKManager.interstitialAdContainers.containsKey("unit-1"));

        // Closing from the container finishes the activity and destroys the ad's web view.
        container.closeModal();
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(ad).wasDestroyCalled());
    }

    @Test
    public void interstitialColorIsAnArgbValueOrAResourceIdOrNone() {
        // A colour resource id rather than an ARGB value: white resolves to 0xFFFFFFFF.
        VisxInterstitialActivity activity = interstitial(VisxInterstitialActivity.createIntent(app, "unit-1", android.R.color.white));
        assertEquals(0xFFFFFFFF, ((ColorDrawable) activity.modalLayout.getBackground()).getColor());

        // A fresh container, because the helper registers whatever this field holds.
        container = new VisxAdViewContainer(app);
        container.addView(new VisxAdView(app));
        // This intent has only the unit id and no colour extra, which leaves the layout without a
        // background.
        activity = interstitial(new Intent(app, VisxInterstitialActivity.class).putExtra("ad_unit_id_key", "unit-1"));
        assertNull(activity.modalLayout.getBackground());
    }

    @Test
    public void backOnTheInterstitialTellsTheAd() {
        VisxInterstitialActivity activity = interstitial(VisxInterstitialActivity.createIntent(app, "unit-1", -1));
        activity.onBackPressed();
        // Back reaches the ad as this JavaScript call before the activity finishes.
        assertEquals("visxOnBackPressed()", shadowOf(ad).getLastEvaluatedJavascript());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void expandModalShowsTheContainerWithACloseButtonThenPutsItBack() {
        FrameLayout host = new FrameLayout(app);
        host.addView(container);
        // The container is registered under its own key, and the intent carries only that key.
        VisxAdSDKManager.expandedAdContainers.put("k", container);
        VisxExpandAdModalActivity activity = Robolectric.buildActivity(VisxExpandAdModalActivity.class,
                VisxExpandAdModalActivity.createIntent(app, "k")).setup().get();
        assertSame(activity.modalLayout, container.getParent());
        // The close button is added as the container's last child.
        assertSame(activity.closeButton, container.getChildAt(container.getChildCount() - 1));

        activity.closeButton.performClick();
        assertSame(host, container.getParent());
        // Only the ad remains, so the close button was removed when the container was handed back.
        assertEquals(1, container.getChildCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void expandModalReturnsTheContainerToItsWrapperOnBackAndFinishesWithoutOne() {
        VisxContainerWrapperView wrapper = new VisxContainerWrapperView(app);
        wrapper.addContainer(container);
        VisxAdSDKManager.expandedAdContainers.put("k", container);
        VisxExpandAdModalActivity activity = Robolectric.buildActivity(VisxExpandAdModalActivity.class,
                VisxExpandAdModalActivity.createIntent(app, "k")).setup().get();
        activity.onBackPressed();
        // Back returns the container to its wrapper view rather than leaving it in the modal.
        assertSame(wrapper, container.getParent());

        // No container is registered under this key, so the activity finishes straight away.
        activity = Robolectric.buildActivity(VisxExpandAdModalActivity.class,
                VisxExpandAdModalActivity.createIntent(app, "gone")).setup().get();
        assertTrue(activity.isFinishing());
    }
}
