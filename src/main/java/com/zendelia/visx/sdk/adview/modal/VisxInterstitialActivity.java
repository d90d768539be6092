/*
 * Shows an interstitial ad full screen. onCreate takes the container registered under the intent's
 * key in VisxAdSDKManager.interstitialAdContainers, moves it into a new RelativeLayout and records
 * this activity in VisxAdSDKManager.contextMap. The colour from the intent is used only when the
 * remote config has no placement parameters for the key. closeActivity is also the container's
 * modal callback; it destroys the container and finishes. Back presses are passed on to the ad's
 * JavaScript.
 */
package com.zendelia.visx.sdk.adview.modal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer;
import com.zendelia.visx.sdk.adview.webview.VisxAdView;
import com.zendelia.visx.sdk.logger.LogType;
import com.zendelia.visx.sdk.logger.VISXLog;
import com.zendelia.visx.sdk.logger.VisxLogLevel;
import com.zendelia.visx.sdk.remote_config.RemoteConfigHandler;
import com.zendelia.visx.sdk.remote_config.model.ParametersItem;

import java.util.List;

public class VisxInterstitialActivity extends Activity {

	public static final String logTag = VisxInterstitialActivity.class.getSimpleName();

	public VisxAdViewContainer adContainer;
	public VisxAdViewContainer.ModalViewCallback modalCallback;
	public RelativeLayout modalLayout = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String key = intent.getExtras().getString("ad_unit_id_key");
		// getInt gives 0 when the extra is absent.
		int color = intent.getExtras().getInt("color_key");
		if(key == null) {
			Log.d("VISX_SDK --->", "VisxInterstitialActivity onCreate failed. AdUnitId is null");
			finish();
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		modalCallback = this::closeActivity;
		// Removed rather than read, so each registered container is shown by one activity only.
		adContainer = VisxAdSDKManager.interstitialAdContainers.remove(key);
		if(adContainer != null) {

			// Stored under one fixed key, so each interstitial overwrites the activity stored
			// there before.
			VisxAdSDKManager.contextMap.put("context.key", this);
			// A container with no ad view ends the activity at once and is then reported to the
			// container as consumed.
			if (adContainer.getChildAt(0) != null){

				adContainer.setModalViewCallback(modalCallback);


				modalLayout = new RelativeLayout(this);

				if (adContainer.getParent() != null) {
					((ViewGroup) adContainer.getParent()).removeView(adContainer);
				}

				modalLayout.addView(adContainer);

				modalLayout.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

				setContentView(modalLayout);
				// The colour is applied only when RemoteConfigHandler.instance exists and returns
				// no placement parameters for the key; with no instance, no background is set.
				RemoteConfigHandler handler = RemoteConfigHandler.instance;
				if (handler != null) {
					List<ParametersItem> parameters = handler.getParameters(key, "placement");
					if (!parameters.isEmpty()) {
						for (ParametersItem item : parameters) {
							// placement parameters are currently not applied
						}
					} else applyBackgroundColor(color);
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					final WindowInsetsController insetsController = getWindow().getInsetsController();
					if (insetsController != null) {
						insetsController.hide(WindowInsets.Type.statusBars());
					}
				}
			} else {
				closeActivity();
				adContainer.interstitialConsumed();
			}
		} else {
			Log.d("VISX_SDK --->", "Visx AdViewContainer in Interstitial is null. Closing Interstitial Modal");
			closeActivity();
		}
	}

	/**
	 * -1 means no colour. Other negative values are used directly as colour ints, and non-negative
	 * values are looked up as colour resource ids; a failed lookup is only logged.
	 */
	public final void applyBackgroundColor(int color) {
		if (modalLayout != null && color != -1) {
			try {
				if (color < 0) modalLayout.setBackgroundColor(color);
				else modalLayout.setBackgroundColor(ContextCompat.getColor(this, color));
			} catch (Exception exception) {
				Log.e("VISX_SDK --->", "Color int resource for Interstitial Ad cannot be applied");
			}
		}
	}

	/**
	 * The container is destroyed before the layout is cleared and the activity finishes.
	 */
	public final void closeActivity() {
		if(adContainer != null) adContainer.onDestroy();

		if(modalLayout != null) runOnUiThread(this::clearLayout);

		finish();
	}

	private void clearLayout() {
		modalLayout.removeAllViews();
	}

	@Override
	public void onBackPressed() {
		// super finishes the activity; the ad is still told through its visxOnBackPressed
		// JavaScript function.
		super.onBackPressed();
		if (adContainer.getChildAt(0) instanceof VisxAdView) {
			((VisxAdView) adContainer.getChildAt(0)).callJavascriptFunction("visxOnBackPressed");
		}
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity; the colour is
	 * carried as an int extra.
	 */
	public static Intent createIntent(Context context, String key, int color) {
		Intent intent = new Intent(context, VisxInterstitialActivity.class);
		intent.putExtra("ad_unit_id_key", key);
		intent.putExtra("color_key", color);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * Static, so a failed start can be reported before any activity exists; logged as a remote
	 * error with the category "start".
	 */
	public static void reportFailure(String description, VisxAdSDKManager adSDKManager) {
		VISXLog.log(LogType.REMOTE_ERROR, logTag,"InterstitialFailed : " + description, VisxLogLevel.ERROR, "start", adSDKManager);
	}
}
