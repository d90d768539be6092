/*
 * Shows an expanded ad full screen. onCreate takes the VisxAdViewContainer registered under the
 * intent's key in VisxAdSDKManager.expandedAdContainers, detaches it from its parent while
 * remembering that parent, and places it in a new RelativeLayout with a close button. The back
 * key, the close button and the container's modal callback all lead to closeModal, which returns
 * the container to the remembered parent and finishes. The container must be in the map under the
 * key that createIntent carries before the activity starts.
 */
package com.zendelia.visx.sdk.adview.modal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zendelia.visx.sdk.R;
import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer;
import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView;

public class VisxExpandAdModalActivity extends Activity {

    public VisxAdViewContainer.ModalViewCallback modalCallback;
    public ViewGroup originalParent;
    public VisxContainerWrapperView wrapperView;

    public VisxAdViewContainer adContainer;
    public RelativeLayout modalLayout;
    public Button closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String key = intent.getExtras().getString("ad_unit_id_key");
        if (key == null){
            Log.d("VISX_SDK --->", "VisxExpandAdModalActivity onCreate failed. AdUnitId is null");
            // finish() does not return, so onCreate goes on; the map lookup then gives no
            // container, and nothing more is set up.
            finish();
        }
        // Below API 30 the title and fullscreen flags are set before setContentView, as Android
        // requires; from API 30 the insets controller hides the status bars afterwards.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        modalCallback = this::closeModal;
        // The entry is removed rather than read, so a second launch with the same key finds
        // nothing and finishes.
        adContainer = VisxAdSDKManager.expandedAdContainers.remove(key);
        if (adContainer != null) {
            adContainer.setModalViewCallback(modalCallback);

            modalLayout = new RelativeLayout(this);
            // A wrapper parent is restored through addContainer and any other parent through
            // addView; a container that had no parent is not put back anywhere on close.
            if (adContainer.getParent() != null) {
                if (adContainer.getParent() instanceof VisxContainerWrapperView)
                    wrapperView = (VisxContainerWrapperView) adContainer.getParent();
                else originalParent = (ViewGroup) adContainer.getParent();
                ((ViewGroup) adContainer.getParent()).removeView(adContainer);
            }
            setContentView(modalLayout);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                final WindowInsetsController insetsController = getWindow().getInsetsController();
                if (insetsController != null) {
                    insetsController.hide(WindowInsets.Type.statusBars());
                }
            }

            if (modalLayout != null && adContainer != null) {
                modalLayout.addView(adContainer);
                modalLayout.setBackgroundColor(Color.parseColor("#33000000"));
            }

            if (adContainer != null) {
                adContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            if (modalLayout != null) {
                modalLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            // The ad view's y is reset to 0 on every layout pass of the modal, cancelling offsets
            // such as the understitial ones; this listener is never removed.
            addLayoutListener(modalLayout);
            addCloseButton();
        } else finish();
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity; closeModal still restores the container.
        super.onBackPressed();
        closeModal();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing 0 for both animations turns off the transition.
        overridePendingTransition(0, 0);
    }

    private void onCloseClicked(View view) {
        closeModal();
    }

    public final void addCloseButton() {
        closeButton = new Button(this);
        closeButton.setText("");
        closeButton.setBackground(getDrawable(R.drawable.ic_grey_close));
        closeButton.setOnClickListener(this::onCloseClicked);
        adContainer.addView(closeButton);

        // 30 dp converted to pixels and truncated: at density 2.625 that is 78.75, so 78 px.
        final float scale = getResources().getDisplayMetrics().density;
        final int buttonSizeDp = 30;
        int px = (int) (buttonSizeDp * scale);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(px, px);
        // The button aligns to the first child's top-right corner only when that child exists;
        // otherwise it keeps the params given by addView.
        if (adContainer.getChildAt(0) != null) {
            final int id = adContainer.getChildAt(0).getId();
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, id);
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, id);
            closeButton.setLayoutParams(layoutParams);
        }
    }

    /**
     * runOnUiThread runs restoreContainer at once when already on the UI thread, and otherwise
     * posts it before finish is called.
     */
    public final void closeModal() {
        runOnUiThread(this::restoreContainer);
        finish();
    }

    /**
     * The modal is emptied first, and the close button is removed before the container goes back.
     * Any remaining parent is detached, because a view can have only one parent.
     */
    private void restoreContainer() {
        if (modalLayout != null) {
            modalLayout.removeAllViews();
        }
        if (adContainer != null) {
            adContainer.onCloseExpandedAd();
            if (closeButton != null) adContainer.removeView(closeButton);
            if (adContainer.getParent() != null) ((ViewGroup) adContainer.getParent()).removeView(adContainer);
            if (wrapperView != null) wrapperView.addContainer(adContainer);
            if (originalParent != null) originalParent.addView(adContainer);
        }
    }

    public final void addLayoutListener(RelativeLayout viewElement) {
        ViewTreeObserver vto = viewElement.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(this::resetAdPosition);
    }

    private void resetAdPosition() {
        if (adContainer.getChildAt(0) != null) {
            adContainer.getChildAt(0).setY(0);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity.
     */
    public static Intent createIntent(Context context, String key) {
        Intent intent = new Intent(context, VisxExpandAdModalActivity.class);
        intent.putExtra("ad_unit_id_key", key);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

}
