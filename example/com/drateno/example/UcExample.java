/*
 * Drives one channel adapter, one advert adapter and one mediation network adapter from a single
 * Robolectric activity, and prints every result with an "[example]" prefix. run builds the
 * activity, stores it in the Yodo1Builder singleton, then calls channel, advert and mediation in
 * that order. Each step passes the adapters small printing callbacks made by the factory helpers
 * at the bottom. idle() runs the tasks queued on Robolectric's main looper, so each channel call
 * is followed by it before the next step reads the result. The test has no assertions, so it
 * passes unless a call throws.
 */
package com.drateno.example;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.drateno.advert.Yodo1AdCallback;
import com.drateno.advert.Yodo1AdInitializeCallback;
import com.drateno.advert.Yodo1ReloadCallback;
import com.drateno.advert.adapter.AdvertAdapteruc;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdvertAdapterBase;
import com.drateno.mas.mediation.uc.Yodo1MasUcAdapter;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;
import com.drateno.mas.utils.Yodo1MasAdRequestTrackUtil.AdRequestResult;
import com.drateno.mas.utils.Yodo1MasUtils;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKPayCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.User;

import cn.sirius.nga.ad.NGSplashAd;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The game's part, run under Robolectric: it builds its activity, hands it to the SDK, and drives
 * the UC channel, the UC advert plug-in and the UC mediation plug-in, printing every result.
 * Run: mvn -B -q test -Dtest=UcExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class UcExample {

    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume, so it has a window and a
        // content view before any adapter touches it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This must come before the channel step, because the adapters whose SDK callbacks arrive
        // without an activity read it back from Yodo1Builder.
        Yodo1Builder.getInstance().setActivity(activity);
        channel(activity);
        advert(activity);
        mediation(activity);
    }

    private void channel(Activity activity) {
        // Each get*Adapter call below creates its adapter on first use and then returns that same
        // cached instance, so the lifecycle, login, pay and exit calls all reach one object per
        // role.
        ChannelAdapterBase channel = ChannelAdapterFactory.getInstance().getChannelAdapter("UC");
        print("channel " + channel.getChannelCode() + ", UC SDK " + channel.getSDKVersion());

        // The lifecycle start comes before any account call, and idle() runs whatever it queued on
        // the main looper before login begins.
        channel.getBasicAdapter().onActivityCreate(activity);
        idle();
        // The false flag and the empty string are passed as they stand; login reports through
        // exactly one of the two methods below, and either one prints a single line.
        channel.getAccountAdapter().login(activity, false, "", new ChannelSDKLoginCallback() {
            @Override
            public void onLogin(String uid, String token, String channelExtra) {
                print("login onLogin(" + uid + ", " + token + ", " + channelExtra + ")");
            }

            @Override
            public void onFailed(int resultCode, int errorCode, String errorMsg) {
                print("login onFailed(" + resultCode + ", " + errorCode + ", " + errorMsg + ")");
            }
        });
        idle();

        ChannelPayInfo order = new ChannelPayInfo("order-20261212-1", "60 gems", 6.0);
        // Only the order and the callback carry values here; the null, the empty string and the
        // blank User are passed as they stand.
        channel.getPayAdapter().pay(activity, order, null, "", new User(), result("pay"));
        idle();
        // needQueryOrder is read after idle(), so it sees any state that the queued pay work
        // changed.
        print("pay needQueryOrder " + channel.getPayAdapter().needQueryOrder(activity));

        channel.getAccountAdapter().logout(activity, result("logout"));
        idle();

        // exit is expected to show an AlertDialog, which this step then answers by pressing its
        // positive button.
        channel.getUIAdapter().exit(activity, result("exit"));
        idle();
        print("exit dialog shown, pressing its exit button");
        // getLatestAlertDialog returns the most recent dialog Robolectric recorded, or null if
        // none was shown, in which case this line throws a NullPointerException.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // This is the last channel call, made after exit, and it closes the lifecycle that
        // onActivityCreate opened.
        channel.getBasicAdapter().onActivityDestroy(activity);
        print("channel destroyed");
    }

    private void advert(Activity activity) {
        // The advert adapter is built directly, so it starts with fresh flags and callbacks as
        // kept by AdapterAdvertBase.
        AdvertAdapteruc advert = new AdvertAdapteruc();
        print("advert " + advert.getAdvertCode() + ", SDK " + advert.getSdkVersion() + ", adapter " + advert.getAdapterVersion());
        // No idle() separates the advert calls, so any callback they post to the main looper
        // arrives only when the timed idle in the splash step runs.
        advert.initSdk(activity, initialized("advert initSdk"));

        advert.initInterstitialAd(activity, initialized("advert interstitial init"));
        advert.reloadInterstitialAdvert(activity, reloaded("advert interstitial reload"));
        // The loaded state is printed before and after the show, so the two lines show whether
        // showing or closing cleared it.
        print("advert interstitial loaded " + advert.interstitialAdvertIsLoaded(activity));
        advert.showIntersititalAdvert(activity, shown("advert interstitial"));
        print("advert interstitial loaded after close " + advert.interstitialAdvertIsLoaded(activity));

        advert.initVideoAd(activity, initialized("advert video init"));
        advert.reloadVideoAdvert(activity, reloaded("advert video reload"));
        print("advert video loaded " + advert.videoAdvertIsLoaded(activity));
        advert.showVideoAdvert(activity, shown("advert video"));

        // android.R.id.content is the activity's root for added views; the splash view is then
        // looked up by its tag "UC".
        ViewGroup content = activity.findViewById(android.R.id.content);
        advert.showSplashAdvert(activity, shown("advert splash"));
        print("advert splash view in content " + (content.findViewWithTag("UC") != null));
        // With a duration, idleMainLooper advances Robolectric's clock by
        // NGSplashAd.COUNTDOWN_MILLIS and runs every task due by then, so anything the splash
        // scheduled for the end of its countdown runs before the second check.
        ShadowLooper.idleMainLooper(NGSplashAd.COUNTDOWN_MILLIS, TimeUnit.MILLISECONDS);
        print("advert splash view in content after countdown " + (content.findViewWithTag("UC") != null));

        advert.onDestroy(activity);
        print("advert destroyed");
    }

    private void mediation(Activity activity) throws Exception {
        // The network adapter is also built directly, and its Config carries only appId.
        Yodo1MasUcAdapter network = new Yodo1MasUcAdapter();
        Yodo1MasAdapterBase.Config config = new Yodo1MasAdapterBase.Config();
        config.appId = "2000001";
        // These lines print only if the network adapter calls back, since the base class's initSDK
        // reports nothing itself.
        network.initSDK(activity, config, new Yodo1MasAdapterBase.InitCallback() {
            @Override
            public void onAdapterInitSuccessful(String advertCode) {
                print("mediation network init success " + advertCode);
            }

            @Override
            public void onAdapterInitFailed(String advertCode, Yodo1MasError error) {
                print("mediation network init failed " + advertCode + " " + error);
            }
        });
        print("mediation " + network.getAdvertCode() + " " + network.getMediationVersion() + ", SDK " + network.getSDKVersion());

        // getConstructor finds only a public constructor that takes exactly one AdId; the AdId
        // ties unit "3000001" to this network, and the base constructor reads the advert code from
        // it.
        Yodo1MasInterstitialAdapterBase interstitial = network.interstitialAdapterClass()
                .getConstructor(Yodo1MasAdapterBase.AdId.class).newInstance(new Yodo1MasAdapterBase.AdId(network, "3000001"));
        // The listener is set before load because the base callback methods skip the listener
        // while it is null.
        interstitial.setListener(listener("mediation interstitial"));
        interstitial.loadInterstitialAdvert(activity);
        // show follows load with no idle in between, so it sees only the status that load set
        // synchronously.
        interstitial.showInterstitialAdvertFromActivity(activity);

        Yodo1MasRewardAdapterBase reward = network.rewardAdapterClass()
                .getConstructor(Yodo1MasAdapterBase.AdId.class).newInstance(new Yodo1MasAdapterBase.AdId(network, "3000002"));
        reward.setListener(listener("mediation reward"));
        reward.loadRewardAdvert(activity);
        reward.showRewardAdvertFromActivity(activity);

        // Both calls print the result as returned: the first passes inline JSON, both flags false
        // and no asset name; the second passes null JSON, both flags true and the name
        // "mas_init_data".
        print("utils init data from JSON " + Yodo1MasUtils.formatInitDataFromJson(activity, "{\"networks\":[]}", false, false, null));
        print("utils init data from assets/mas_init_data.json " + Yodo1MasUtils.formatInitDataFromJson(activity, null, true, true, "mas_init_data"));
        print("utils app " + Yodo1MasUtils.getAppName(activity) + " " + Yodo1MasUtils.getAppVersion(activity)
                + " (" + Yodo1MasUtils.getAppVersionCode(activity) + ") " + Yodo1MasUtils.getPackageName(activity));
        print("utils sdk type " + Yodo1MasUtils.getSdkType(activity) + " (" + Yodo1MasUtils.getSdkTypeDisplayName(activity)
                + "), family " + Yodo1MasUtils.isFamilySdk(activity) + ", main class " + Yodo1MasUtils.getMainClassName(activity)
                + ", admob id " + Yodo1MasUtils.getAdmobId(activity));
        // Both lookups take class names as strings: the adapter's fully qualified name and the
        // SDK's class name.
        print("utils UC network exists " + Yodo1MasUtils.isNetworkExist(Yodo1MasUcAdapter.class.getName())
                + ", SDK version " + Yodo1MasUtils.getNetworkSDKVersion("cn.sirius.nga.NGAdSdk"));
        print("utils 1 / 3 = " + Yodo1MasUtils.divisionForDouble(1, 3));
    }

    /**
     * Each factory takes a job label and returns a callback that prints that label with every
     * argument it gets, so one output line names both the step and the callback method.
     */
    private static ChannelSDKPayCallback result(String job) {
        return (resultCode, errorCode, msg) -> print(job + " onResult(" + resultCode + ", " + errorCode + ", " + msg + ")");
    }

    private static Yodo1AdInitializeCallback initialized(String job) {
        return new Yodo1AdInitializeCallback() {
            @Override
            public void onInitializeSuccess(String advertCode) {
                print(job + " success " + advertCode);
            }

            @Override
            public void onInitializeFailed(int resultCode, int errorCode, String errorMsg, String advertCode) {
                print(job + " failed " + resultCode + " " + errorCode + " " + errorMsg);
            }
        };
    }

    private static Yodo1ReloadCallback reloaded(String job) {
        return new Yodo1ReloadCallback() {
            @Override
            public void onReloadSuccess(String advertCode) {
                print(job + " success " + advertCode);
            }

            @Override
            public void onReloadFailed(int resultCode, int errorCode, String errorMsg, String advertCode) {
                print(job + " failed " + resultCode + " " + errorCode + " " + errorMsg);
            }
        };
    }

    /**
     * Interstitial, video and splash all share this shape; eventCode is printed as a bare number,
     * not mapped to a name.
     */
    private static Yodo1AdCallback shown(String job) {
        return new Yodo1AdCallback() {
            @Override
            public void onEvent(int eventCode, String advertCode) {
                print(job + " event " + eventCode);
            }

            @Override
            public void onAdError(int errorCode, String errorMsg, String advertCode) {
                print(job + " onAdError " + errorCode + " " + errorMsg);
            }
        };
    }

    /**
     * Every method prints, including onAdEarned, which among the shown bases is reached only
     * through the reward unit's callbackEarned.
     */
    private static Yodo1MasAdvertAdapterBase.Listener listener(String job) {
        return new Yodo1MasAdvertAdapterBase.Listener() {
            @Override
            public void onAdLoaded(AdRequestResult result) {
                print(job + " loaded " + result);
            }

            @Override
            public void onAdError(Yodo1MasError error, int networkCode, String networkMessage, AdRequestResult result) {
                print(job + " error " + error + " " + networkCode + " " + networkMessage);
            }

            @Override
            public void onAdOpened() {
                print(job + " opened");
            }

            @Override
            public void onAdClicked() {
                print(job + " clicked");
            }

            @Override
            public void onAdClosed() {
                print(job + " closed");
            }

            @Override
            public void onAdEarned() {
                print(job + " earned");
            }
        };
    }

    /**
     * Without a duration, this runs the tasks already due on the main looper without moving the
     * clock, unlike the timed call in the splash step.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Lines go to standard out, not the Android log, so they appear directly in the test output.
     */
    private static void print(String line) {
        System.out.println("[example] " + line);
    }
}
