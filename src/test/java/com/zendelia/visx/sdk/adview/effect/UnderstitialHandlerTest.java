/*
 * Puts a 300px ad container inside a ScrollView or a RecyclerView, attaches the understitial
 * handler in one of its modes and scrolls, checking the ad's y inside its container. In standard
 * mode the ad's y is the scroll offset minus the container's top, which keeps the ad still on
 * screen. Further tests cover detaching, two ads on one host, universal resizing and the hosts
 * that attach refuses.
 */
package com.zendelia.visx.sdk.adview.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer;
import com.zendelia.visx.sdk.adview.effect.UnderstitialHandler.UnderstitialType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** V3 the understitial effect on a ScrollView and a RecyclerView, in each mode. */
@RunWith(RobolectricTestRunner.class)
public class UnderstitialHandlerTest {
    private Activity activity;
    private VisxAdSDKManager manager;
    private VisxAdViewContainer container;
    private View ad;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new VisxAdSDKManager(activity, "unit-1");
        container = new VisxAdViewContainer(activity);
        ad = new View(activity);   // Robolectric's WebView has no size: a plain view plays the ad
        // With the ad at a fixed 300px, the wrap-content container measures 300 once laid out.
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, 300);
        manager.visxAdViewContainer = container;
        // The listener list is static, so entries left by earlier tests would otherwise still
        // react to scrolling here.
        UnderstitialHandler.scrollChangeListeners.clear();
    }

    /** A ScrollView of 1000px space, the container (300px ad), 1000px space. */
    private ScrollView scrollHost() {
        ScrollView scroll = new ScrollView(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(new View(activity), ViewGroup.LayoutParams.MATCH_PARENT, 1000);
        column.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        column.addView(new View(activity), ViewGroup.LayoutParams.MATCH_PARENT, 1000);
        scroll.addView(column);
        activity.setContentView(scroll);
        // Runs the pending layout so the container has its positions before the handler reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        // The handler reads its scrolling host from viewElement.
        manager.viewElement = scroll;
        return scroll;
    }

    @Test
    public void standardKeepsTheAdStillWhileTheScrollViewScrolls() {
        ScrollView scroll = scrollHost();
        UnderstitialHandler.attach(UnderstitialType.STANDARD, false, manager);
        scroll.scrollTo(0, 800);                   // container 200px below the top edge
        // 800 - 1000 = -200: the container sits 200px down the screen, and the ad moves up by that
        // amount to stay at the top.
        assertEquals(-200f, ad.getY(), 0f);
        scroll.scrollTo(0, 1100);                  // 100px above it
        // 1100 - 1000 = 100 keeps the ad at the top edge as the container moves past it.
        assertEquals(100f, ad.getY(), 0f);
    }

    @Test
    public void standardKeepsTheAdStillWhileTheRecyclerViewScrolls() {
        View[] rows = {new View(activity), container, new View(activity)};
        rows[0].setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000));
        rows[1].setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rows[2].setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Each row has its own view type, so each holder wraps its own fixed view, with the
            // container in row 1.
            @Override public int getItemViewType(int position) { return position; }
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) { return new RecyclerView.ViewHolder(rows[type]) { }; }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            @Override public int getItemCount() { return rows.length; }
        });
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        manager.viewElement = list;
        UnderstitialHandler.attach(UnderstitialType.STANDARD, false, manager);
        // The container's top at 1000 is now 100px below the top edge, so the ad's y is -100.
        list.scrollBy(0, 900);
        assertEquals(-100f, ad.getY(), 0f);

        // once detached, an ad attached later to the list does not bring its listener back
        UnderstitialHandler.detach(manager);
        VisxAdSDKManager other = new VisxAdSDKManager(activity, "unit-2");
        other.visxAdViewContainer = new VisxAdViewContainer(activity);
        other.viewElement = list;
        UnderstitialHandler.attach(UnderstitialType.STANDARD, false, other);
        // The ad keeps -100 after this scroll, so neither the old listener nor the new attach
        // moves it.
        list.scrollBy(0, 50);
        assertEquals(-100f, ad.getY(), 0f);
    }

    @Test
    public void detachingOneOfTwoAdsOnAScrollViewLeavesTheOtherMoving() {
        ScrollView scroll = scrollHost();
        UnderstitialHandler.attach(UnderstitialType.STANDARD, false, manager);
        VisxAdSDKManager other = new VisxAdSDKManager(activity, "unit-2");
        other.visxAdViewContainer = new VisxAdViewContainer(activity);
        View otherAd = new View(activity);
        // Added to the column after the bottom spacer, the other container's top is at 1000 + 300
        // + 1000 = 2300.
        other.visxAdViewContainer.addView(otherAd, ViewGroup.LayoutParams.MATCH_PARENT, 300);
        ((ViewGroup) container.getParent()).addView(other.visxAdViewContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        shadowOf(Looper.getMainLooper()).idle();
        other.viewElement = scroll;
        UnderstitialHandler.attach(UnderstitialType.STANDARD, false, other);

        UnderstitialHandler.detach(manager);
        scroll.scrollTo(0, 800);                   // the other container 1500px below the top edge
        // The detached ad stays at 0, while the other follows the scroll: 800 - 2300 = -1500.
        assertEquals(0f, ad.getY(), 0f);
        assertEquals(-1500f, otherAd.getY(), 0f);
    }

    @Test
    public void miniPinsTheAdToTheNearestEdgeUntilItIsWhollyVisible() {
        ScrollView scroll = scrollHost();
        UnderstitialHandler.attach(UnderstitialType.MINI, false, manager);
        UnderstitialHandler handler = container.getUnderstitialHandler();
        // The container's laid-out height, 300 with the ad, which makes the first scroll land at
        // 800.
        int height = handler.initialBottom - handler.initialTop;
        scroll.scrollTo(0, 1000 - height + 100);   // container 100px inside the bottom edge
        // The container is only partly shown, and the ad's y is 800 - 1000 = -200, as in standard
        // mode.
        assertEquals(-200f, ad.getY(), 0f);
        scroll.scrollTo(0, 1000);                  // container at the top edge, wholly visible
        // Once the container is wholly visible, the ad sits unshifted.
        assertEquals(0f, ad.getY(), 0f);
        scroll.scrollTo(0, 1100);                  // 100px above the top edge
        assertEquals(100f, ad.getY(), 0f);
    }

    @Test
    public void universalSizesTheContainerToTheVisibleAreaUntilDetached() {
        ScrollView scroll = scrollHost();
        UnderstitialHandler.attach(UnderstitialType.UNIVERSAL, false, manager);
        UnderstitialHandler handler = container.getUnderstitialHandler();
        scroll.scrollTo(0, 800);
        // While attached in universal mode, the container's layout height is set to its laid-out
        // height.
        assertEquals(handler.initialBottom - handler.initialTop, container.getLayoutParams().height);
        assertEquals(-200f, ad.getY(), 0f);

        UnderstitialHandler.detach(manager);
        // Detaching restores WRAP_CONTENT, and the ad no longer follows the scroll to 900.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, container.getLayoutParams().height);
        scroll.scrollTo(0, 900);
        assertEquals(-200f, ad.getY(), 0f);
    }

    @Test
    public void attachRefusesAMissingViewAnUnknownLayoutManagerAndOtherViews() {
        // No viewElement has been set on this manager yet.
        assertThrows(RuntimeException.class, () -> UnderstitialHandler.attach(UnderstitialType.STANDARD, false, manager));
        manager.viewElement = new RecyclerView(activity);
        // A RecyclerView without a layout manager.
        assertThrows(RuntimeException.class, () -> UnderstitialHandler.attach(UnderstitialType.STANDARD, false, manager));
        manager.viewElement = new FrameLayout(activity);
        // A view that is neither a ScrollView nor a RecyclerView.
        assertThrows(RuntimeException.class, () -> UnderstitialHandler.attach(UnderstitialType.STANDARD, false, manager));
    }
}
