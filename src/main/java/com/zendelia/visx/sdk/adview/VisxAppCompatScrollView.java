package com.zendelia.visx.sdk.adview;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll changes to a listener below API 23, where
 * View.OnScrollChangeListener does not exist.
 */
public class VisxAppCompatScrollView extends ScrollView {

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * Public, so it can be set directly as well as through the setter.
     */
    public OnScrollChangeListener appCompatOnScrollChangeListener;

    public VisxAppCompatScrollView(Context context) {
        super(context);
    }

    /**
     * @param listener null removes the listener
     */
    public void setAppCompatOnScrollChangeListener(OnScrollChangeListener listener) {
        appCompatOnScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The superclass handling runs first. The listener then gets the same four values, with
        // this view as the source.
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (appCompatOnScrollChangeListener != null) {
            appCompatOnScrollChangeListener.onScrollChange(this, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }
}
