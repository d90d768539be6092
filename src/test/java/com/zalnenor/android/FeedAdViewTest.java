/*
 * Builds a FeedAdView from an attribute set inside a Robolectric activity and checks what the
 * attributes configure: the placement id, a color drawable on the shutter and a hidden loading
 * indicator. It also reads the visible-area percentage once the main looper has run, and expects a
 * placement id with a space and capitals to make the constructor throw.
 */
package com.zalnenor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A FeedAdView in a host layout: placement, shutter and loading indicator from its attributes, its visible area. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdViewTest {
    @Test
    public void readsItsAttributes() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FeedAdView view = new FeedAdView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.feedadPlacementId, "news-feed")
                .addAttribute(R.attr.feedadShutterDrawable, "#FF1565C0")
                .addAttribute(R.attr.feedadShowLoadingIndicator, "false").build());
        activity.setContentView(view, new android.view.ViewGroup.LayoutParams(640, 360));
        // Idling the main looper runs the queued attach and layout work before anything is read,
        // so the view has its 640 by 360 size when its visible area is taken.
        shadowOf(getMainLooper()).idle();
        assertEquals("news-feed", view.getPlacementId());
        // half of it fits the screen's 320 px width
        assertEquals(50f, view.getVisibleAreaPercentage(), 0.1f);
        assertTrue(view.getShutter().getDrawable() instanceof ColorDrawable);
        // no ad yet: the shutter shows, the loading indicator is off
        assertEquals(View.VISIBLE, view.getShutter().getVisibility());
        assertEquals(View.GONE, view.getProgressBar().getVisibility());
        assertFalse(view.isShowLoadingIndicator());
        // The id is checked in the constructor itself, so the bad view fails before it is ever
        // attached.
        assertThrows(IllegalArgumentException.class, () -> new FeedAdView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.feedadPlacementId, "Bad Id").build()));
    }
}
