/*
 * Static facade over the AdManager singleton, which holds the shared state: listeners,
 * configuration, client token, session and consent holders, the bound FeedAdService, and queues
 * for work that arrives early. requestAd returns early unless adManager.isReady() holds. Requests
 * and custom events go straight to the service once it is running. Before that, requests are
 * parked as a pending request and events in a pending list, and a service that failed to bind
 * turns requests into errors delivered to the listeners. setConfig and init share one lazily
 * created UserInfoState, which the session manager receives.
 */
package com.zalnenor.android;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.zalnenor.android.core.AdManager;
import com.zalnenor.android.core.FeedAdService;
import com.zalnenor.android.min.ClientTokenHolder;
import com.zalnenor.android.min.DefaultConsentManager;
import com.zalnenor.android.min.EnumUtils;
import com.zalnenor.android.min.FailureError;
import com.zalnenor.android.min.FeedAdErrorImpl;
import com.zalnenor.android.min.FeedAdLogger;
import com.zalnenor.android.min.InvalidArgumentError;
import com.zalnenor.android.min.LoadState;
import com.zalnenor.android.min.Optionals;
import com.zalnenor.android.min.PreferenceStoreFactory;
import com.zalnenor.android.min.RequestDelegate;
import com.zalnenor.android.min.SessionManager;
import com.zalnenor.android.min.TcfConsentManager;
import com.zalnenor.android.min.UserInfoState;
import com.zalnenor.proto.UserGender;

import java.util.regex.Pattern;

public final class FeedAd {

  public static final String VERSION = "1.4.12";
  public static final String TAG = "FeedAd";

  private FeedAd() {
  }

  /**
   * Static synchronized, so this method and removeListener both lock on the FeedAd class and never
   * change the registered collection at the same time.
   */
  synchronized public static void addListener(FeedAdListener listener) {
    AdManager.getInstance().listeners.registered.add(listener);
  }

  /**
   * True when the request throttle does not currently hold back this placement; no other
   * condition, such as initialization, is checked.
   */
  public static boolean canRequestAd(String placementId) {
    return !AdManager.getInstance().requestThrottle.isThrottled(placementId);
  }

  public static CustomParameters customParameters() {
    return AdManager.getInstance().customParameters;
  }

  /**
   * Stores the user information of the given config; null restores the defaults.
   */
  public static void setConfig(FeedAdConfig config) {
    AdManager adManager = AdManager.getInstance();
    // A null config is replaced by the builder defaults, which have no user id, age 0 and gender
    // Unknown, so the user fields below are reset rather than left at earlier values.
    adManager.feedAdConfig = config == null ? FeedAdConfig.newBuilder().build() : config;

    // lazily create the shared user info
    UserInfoState userInfo;
    // The null check and the assignment happen under the UserInfoState class lock, so two callers
    // cannot each create an instance; init uses the same lock and pattern, so both share one
    // instance.
    synchronized (UserInfoState.class) {
      if (UserInfoState.instance == null) {
        UserInfoState.instance = new UserInfoState();
      }
      userInfo = UserInfoState.instance;
    }

    String userId = adManager.feedAdConfig.getUserId();
    userInfo.userId.set(userId);
    int userAge = adManager.feedAdConfig.getUserAge();
    userInfo.age.set(userAge);
    UserGender gender;
    // Maps the public FeedAdConfig.UserGender onto the protocol enum; each of the three constants
    // sets the gender, for example Female becomes UserGenderFemale.
    switch (adManager.feedAdConfig.getUserGender()) {
      case Male:
        gender = UserGender.UserGenderMale;
        userInfo.gender.set(gender);
        break;
      case Female:
        gender = UserGender.UserGenderFemale;
        userInfo.gender.set(gender);
        break;
      case Unknown:
        gender = UserGender.UserGenderUnknown;
        userInfo.gender.set(gender);
        break;
      default:
        break;
    }

    FeedAdService service = adManager.service;
    // The session store is wiped only when the service is running and a session manager exists;
    // every stored preference entry is cleared, not just the user fields.
    if (service != null && service.running) {
      SessionManager sessionManager = AdManager.getInstance().sessionHolder.sessionManager;
      if (sessionManager != null) {
        sessionManager.sessionStore.preferences.edit().clear().apply();
      }
    }
  }

  /**
   * Initializes the FeedAd SDK without debug messages.
   *
   * @param clientToken the client token
   */
  @Deprecated
  public static void init(Context context, String clientToken) {
    init(context, clientToken, false, false);
  }

  /**
   * Initializes the FeedAd SDK.
   *
   * @param clientToken the client token
   * @param enableDebugMessages whether debug messages are logged
   */
  @Deprecated
  public static void init(Context context, String clientToken, boolean enableDebugMessages) {
    init(context, clientToken, enableDebugMessages, false);
  }

  /**
   * Initializes the FeedAd SDK. Calls after a successful initialization have no effect.
   *
   * @param clientToken the client token
   * @param enableDebugMessages whether debug messages are logged
   * @param requestConsentOnFirstStart passed on to the consent manager
   */
  public static void init(Context context, String clientToken, boolean enableDebugMessages, boolean requestConsentOnFirstStart) {
    // Only the application context is used below, so the session and consent managers never
    // receive the passed context itself.
    final AdManager adManager = AdManager.getInstance();
    final Context applicationContext = context.getApplicationContext();

    // Locking the manager makes concurrent init calls run one after another, so the initialized
    // check and the setup below happen once.
    synchronized (adManager) {
      // Without a registered provider, init logs and returns before anything else, leaving
      // isInitialized false.
      if (!adManager.isProviderRegistered) {
        Log.w("FeedAdALC", "Illegal State: FeedAd provider was not registered before initialization. Did you remove the Content Provider?");
        return;
      }

      if (adManager.isInitialized) {
        return;
      }

      // Set before any setup, so the logger flag takes the caller's value even when token
      // validation fails.
      FeedAdLogger.enabled = enableDebugMessages;

      // An unsupported API level only logs a warning; initialization continues.
      if (!isSupported()) {
        FeedAdLogger.warn("FeedAdALC", "FeedAd can only play ads on Android API level 18+");
      }

      boolean ok = true;
      try {
        // An invalid token is reported to the listeners with a null placement id, and ok becomes
        // false. Nothing else is set up and isInitialized stays false, so a later init with a
        // valid token can still succeed.
        adManager.clientToken = new ClientTokenHolder(clientToken);
      } catch (InvalidArgumentError invalidArgumentError) {
        adManager.listeners.onError(null, new FeedAdErrorImpl(invalidArgumentError));
        ok = false;
      }

      if (ok) {
        // lazily create the shared user info
        UserInfoState userInfo;
        synchronized (UserInfoState.class) {
          if (UserInfoState.instance == null) {
            UserInfoState.instance = new UserInfoState();
          }
          userInfo = UserInfoState.instance;
        }
        // Uses the validated token holder, so it must come after the token step; it also gets the
        // application context, the manager's config and the shared user info.
        adManager.sessionHolder.sessionManager = new SessionManager(applicationContext, adManager.config, adManager.clientToken, userInfo);

        AdManager.ConsentHolder consentHolder = adManager.consentHolder;
        TcfConsentManager consentManager = consentHolder.consentManager = new PreferenceStoreFactory().create(applicationContext, requestConsentOnFirstStart);
        // hand over the tasks queued before initialization
        for (Runnable task : consentHolder.pendingTasks) {
          ((DefaultConsentManager) consentManager).runWhenReady(task);
        }
        // Emptied after every queued task has been passed to the new consent manager.
        consentHolder.pendingTasks.clear();

        // Set last, inside the lock, so an early return or an invalid token leaves the SDK
        // uninitialized and init can be called again.
        adManager.isInitialized = true;

        FeedAdLogger.debug(TAG, "FeedAd " + VERSION + " initialized");
      }
    }
  }

  /**
   * Checks whether the device runs API level 18 or higher.
   */
  public static boolean isSupported() {
    // JELLY_BEAN_MR2 is API level 18.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
  }

  public static boolean isActive(String placementId) {
    FeedAdService service = AdManager.getInstance().service;
    if (service != null && service.running) {
      RequestDelegate requestDelegate = service.requestDelegate;
      // True only when a running service has a request delegate, the delegate accepts this
      // placement id, a current ad exists and its load state is WAITING or PLAYING; any other
      // case, such as a service not yet running, yields false.
      return requestDelegate != null && requestDelegate.isPlacementValid(placementId) && service.currentAd.get() != null
          && EnumUtils.containsEnum(service.currentAd.get().getLoadState(), new LoadState[]{LoadState.WAITING, LoadState.PLAYING});
    }
    return false;
  }

  public static boolean isRequesting(String placementId) {
    return AdManager.getInstance().isRequesting(placementId);
  }

  public static void requestAd(final String placementId) {
    requestAd(placementId, null);
  }

  public static void requestAd(final String placementId, final RequestOptions requestOptions) {
    FeedAdLogger.verbose(TAG, "manual ad request: " + placementId);

    AdManager adManager = AdManager.getInstance();
    // Before the manager is ready, the request is dropped without an error or a pending entry.
    if (!adManager.isReady()) {
      return;
    }

    AdManager.LoadResult loadResult = adManager.getLoadResult();
    final FeedAdOptions config = loadResult == null ? null : loadResult.options;
    FeedAdService service = adManager.service;
    // A missing load result counts as playback allowed. When preventPlayback is true, the request
    // skips the service and falls through to the failure check or the pending request.
    if (service != null && service.running && (config == null || !config.preventPlayback())) {
      // If the service is ready and playback is not prevented, redirect to service
      adManager.service.requestAd(placementId, requestOptions);
    } else if (adManager.serviceFailed) {
      // A failed service binding is reported to the listeners for this placement instead of the
      // request being stored as pending.
      adManager.listeners.onError(placementId, new FeedAdErrorImpl(new FailureError("could not bind FeedAd service", null, placementId, "")));
    } else {
      // Otherwise store as pending request
      adManager.pendingRequest.set(new AdManager.PendingRequest(placementId, requestOptions));
    }
  }

  public static InterstitialAd requestInterstitialAd(Context context, String placementId, InterstitialAdRequestListener interstitialRequestListener) {
    return requestInterstitialAd(context, placementId, interstitialRequestListener, null);
  }

  public static InterstitialAd requestInterstitialAd(Context context, String placementId, InterstitialAdRequestListener interstitialRequestListener, RequestOptions requestOptions) {
    // Creation is left entirely to AdManager; the overload without options passes null.
    return AdManager.getInstance().createInterstitialAd(context, placementId, interstitialRequestListener, requestOptions);
  }

  public static StandaloneAd requestStandaloneAd(Context context, String placementId, StandaloneAdRequestListener standaloneRequestListener) {
    return requestStandaloneAd(context, placementId, standaloneRequestListener, null);
  }

  public static StandaloneAd requestStandaloneAd(Context context, String placementId, StandaloneAdRequestListener standaloneRequestListener, RequestOptions requestOptions) {
    return AdManager.getInstance().createStandaloneAd(context, placementId, standaloneRequestListener, requestOptions);
  }

  public static void sendCustomEvent(CustomEvent event) {
    AdManager adManager = AdManager.getInstance();
    // Null is checked before the service state, so a null event is never queued.
    CustomEvent checkedEvent = Optionals.checkNotNull(event, "argument is null");
    FeedAdService service = adManager.service;
    if (service != null && service.running) {
      service.sendCustomEvent(checkedEvent);
    } else {
      // keep the event until the service is running
      adManager.pendingEvents.add(checkedEvent);
    }
  }

  public static boolean validatePlacementId(String placementId) {
    // Check the placement id against the placement pattern.
    return placementId != null && !placementId.isEmpty() && placementId.length() <= 256 && PLACEMENT_ID_PATTERN.matcher(placementId).matches();
  }

  /**
   * Matches one or more groups of lowercase letters or digits, each optionally followed by one
   * hyphen or underscore. Possessive quantifiers stop backtracking, and a trailing separator, as
   * in "feed-", is allowed.
   */
  private static final Pattern PLACEMENT_ID_PATTERN = Pattern.compile("^([a-z0-9]++[-_]?)++$");

  synchronized public static void removeListener(FeedAdListener listener) {
    AdManager.getInstance().listeners.registered.remove(listener);
  }

  public static void stop() {
    FeedAdService service = AdManager.getInstance().service;
    // Without a running service, stop does nothing.
    if (service != null && service.running) {
      service.stop();
    }
  }
}
