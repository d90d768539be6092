package com.zendelia.visx.sdk.adview.container;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A host layout's frame around an ad container.
 */
public class VisxContainerWrapperView extends FrameLayout {

    public VisxContainerWrapperView(Context context) {
        super(context);
    }

    /**
     * Puts the container in this frame at full width.
     */
    public void addContainer(VisxAdViewContainer container) {
        // The height follows the container's content, so the frame grows and shrinks with the ad.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
