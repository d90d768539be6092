package example;

import android.app.Activity;
import android.preference.PreferenceManager;
import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AATKitConfiguration;
import com.taltator.addapptr.AdNetwork;
import com.taltator.addapptr.NonIABConsent;
import com.taltator.addapptr.internal.ConsentImplementation;
import java.util.EnumMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts AATKit as a host app does and prints what came back. Inputs (-D, with defaults):
 * aatkit.consentRequired, aatkit.tcString (the IAB TCF 2 string a consent tool stored; empty for none),
 * aatkit.networkConsent (NETWORK=OBTAINED|WITHHELD, comma separated), aatkit.adColonyIds (ad ids, comma separated).
 */
@RunWith(RobolectricTestRunner.class)
public class AatkitExample {
    private static String in(String name, String fallback) {
        return System.getProperty("aatkit." + name, fallback);
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void run() {
        // A9: consent as the app gives it, then AATKit's set-up, which configures AdColony with its rules' zones
        String tcString = in("tcString", "CQDemoTcfString.AAAA");
        if (!tcString.isEmpty()) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("IABTCF_TCString", tcString).commit();
        }
        Map<AdNetwork, NonIABConsent> networkConsent = new EnumMap<>(AdNetwork.class);
        for (String entry : in("networkConsent", "ADCOLONY=WITHHELD").split(",")) {
            if (entry.contains("=")) {
                networkConsent.put(AdNetwork.valueOf(entry.split("=")[0].trim()), NonIABConsent.valueOf(entry.split("=")[1].trim()));
            }
        }
        StringBuilder rules = new StringBuilder();
        for (String adId : in("adColonyIds", "app7:zone1,RewardedVideo:app7:zone2").split(",")) {
            rules.append("adcolony").append(rules.length()).append(",ADCOLONY,").append(adId).append(";");
        }
        AATKitConfiguration configuration = new AATKitConfiguration(activity.getApplication());
        configuration.setConsentRequired(Boolean.parseBoolean(in("consentRequired", "true")));
        configuration.setConsent(new ConsentImplementation(networkConsent));
        configuration.setInitialRules(rules.toString());
        AATKit.INSTANCE.init(configuration);
        AATKit.INSTANCE.onActivityResume(activity);
        AdColonyAppOptions options = AdColony.getAppOptions();
        System.out.println("A9 AdColony.configure: app id " + AdColony.getAppId() + ", zones " + AdColony.getZoneIds()
                + ", GDPR required " + (options == null ? "-" : options.getPrivacyFrameworkRequired(AdColonyAppOptions.GDPR))
                + ", consent string " + (options == null ? "-" : options.getPrivacyConsentString(AdColonyAppOptions.GDPR)));
    }
}
