/*
 * Robolectric tests of AdvertAdapteruc that check each call by the ordered strings its callbacks
 * append to results. Before each test the NGAdSdk static config and started flags are cleared, so
 * the SDK begins uninitialised. The YPropertiesUtils properties, reached by reflection, are cloned
 * so removeSettings can delete keys and tearDown can put them back. Codes seen here: a missing id
 * setting gives 5, a reload before initSdk has succeeded fails with 6, and showing with nothing
 * loaded gives error 2.
 */
package com.drateno.advert.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.sirius.nga.NGAdSdk;
import cn.sirius.nga.ad.NGSplashAd;

import com.drateno.advert.Yodo1AdCallback;
import com.drateno.advert.Yodo1AdInitializeCallback;
import com.drateno.advert.Yodo1ReloadCallback;
import com.drateno.android.sdk.kit.YPropertiesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdvertAdapterucTest {

    /**
     * Callback log. Each test asserts the whole list, so both the order and the count of calls
     * matter.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * This is the live Properties object held by the YPropertiesUtils singleton, so keys removed
     * here are seen by the adapter under test.
     */
    private final Properties settings = ReflectionHelpers.getField(YPropertiesUtils.getInstance(), "properties");
    private Properties savedSettings;
    private Activity activity;
    private AdvertAdapteruc advert;

    private final Yodo1AdInitializeCallback init = new Yodo1AdInitializeCallback() {
        @Override
        public void onInitializeSuccess(String advertCode) {
            results.add("init " + advertCode);
        }

        @Override
        public void onInitializeFailed(int resultCode, int errorCode, String errorMsg, String advertCode) {
            results.add("init failed " + resultCode);
        }
    };

    private final Yodo1ReloadCallback reload = new Yodo1ReloadCallback() {
        @Override
        public void onReloadSuccess(String advertCode) {
            results.add("reload " + advertCode);
        }

        @Override
        public void onReloadFailed(int resultCode, int errorCode, String errorMsg, String advertCode) {
            results.add("reload failed " + resultCode);
        }
    };

    private final Yodo1AdCallback ad = new Yodo1AdCallback() {
        @Override
        public void onEvent(int eventCode, String advertCode) {
            results.add("event " + eventCode);
        }

        @Override
        public void onAdError(int errorCode, String errorMsg, String advertCode) {
            results.add("error " + errorCode);
        }
    };

    @Before
    public void setUp() {
        // Snapshot taken before the test changes anything. tearDown clears the live settings and
        // copies this back, so removed keys return for the next test.
        savedSettings = (Properties) settings.clone();
        // Static SDK state outlives a test instance, so it is reset here to keep earlier tests
        // from leaving the SDK started.
        ReflectionHelpers.setStaticField(NGAdSdk.class, "config", null);
        ReflectionHelpers.setStaticField(NGAdSdk.class, "started", false);
        // setup() takes the activity through create, start and resume, giving it the content view
        // that the splash test searches.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        advert = new AdvertAdapteruc();
    }

    @After
    public void tearDown() {
        settings.clear();
        settings.putAll(savedSettings);
    }

    private void removeSettings(String... keys) {
        for (String key : keys) {
            settings.remove(key);
        }
    }

    @Test
    public void initSdkFindsTheAppIdUnderTheSplashConfigThenSucceedsAtOnce() {
        // The second initSdk runs with the app id removed and still reports init UC: once this
        // instance has initialised, it succeeds without reading the id again.
        advert.initSdk(activity, init);
        assertTrue(NGAdSdk.isSdkReady());
        removeSettings("Platform_SplashAd.UC.ad_uc_appid");
        advert.initSdk(activity, init);
        assertEquals(Arrays.asList("init UC", "init UC"), results);
        assertTrue(advert.isInitialized());
    }

    @Test
    public void missingIdsFailWithCode5() {
        // Expected log: the first adapter initialises, then showing the splash without its id
        // gives error 5. The fresh adapter, with the app, interstitial and video ids gone, fails
        // all three inits with 5 and its splash with error 5.
        advert.initSdk(activity, init);
        removeSettings("Platform_SplashAd.UC.ad_uc_splash_id");
        advert.showSplashAdvert(activity, ad);
        removeSettings("Platform_SplashAd.UC.ad_uc_appid", "Platform_InterstitialAd.UC.ad_uc_interstitial_id",
                "Platform_VideoAd.UC.ad_uc_video_id");
        // A new instance is needed because the first one is already initialised and would succeed
        // without the app id.
        AdvertAdapteruc fresh = new AdvertAdapteruc();
        fresh.initSdk(activity, init);
        fresh.initInterstitialAd(activity, init);
        fresh.initVideoAd(activity, init);
        fresh.showSplashAdvert(activity, ad);
        assertEquals(Arrays.asList("init UC", "error 5", "init failed 5", "init failed 5", "init failed 5", "error 5"), results);
    }

    @Test
    public void interstitialLoadsShowsOnceAndIsReleasedOnClose() {
        // Before any init, show reports error 2 and reload fails with 6.
        advert.showIntersititalAdvert(activity, ad);
        advert.reloadInterstitialAdvert(activity, reload);
        advert.initSdk(activity, init);
        advert.initInterstitialAd(activity, init);
        // After both inits, the reload logs event 3 before its reload success callback.
        advert.reloadInterstitialAdvert(activity, reload);
        assertTrue(advert.interstitialAdvertIsLoaded(activity));
        // Showing emits events 4, 5 and 0 and leaves nothing loaded, so the same ad cannot be
        // shown twice.
        advert.showIntersititalAdvert(activity, ad);
        assertFalse(advert.interstitialAdvertIsLoaded(activity));
        assertEquals(Arrays.asList("error 2", "reload failed 6", "init UC", "init UC", "event 3", "reload UC",
                "event 4", "event 5", "event 0"), results);
    }

    @Test
    public void interstitialLoadErrorReports2AndDropsTheHeldAd() {
        advert.initSdk(activity, init);
        advert.initInterstitialAd(activity, init);
        advert.reloadInterstitialAdvert(activity, reload);
        // With the SDK marked as not started, the next reload fails with 2, and the ad held from
        // the first load is dropped, so isLoaded turns false.
        ReflectionHelpers.setStaticField(NGAdSdk.class, "started", false);
        advert.reloadInterstitialAdvert(activity, reload);
        assertFalse(advert.interstitialAdvertIsLoaded(activity));
        assertEquals(Arrays.asList("init UC", "init UC", "reload UC", "reload failed 2"), results);
    }

    @Test
    public void videoReloadFails6WithoutNativeOrOnLoadErrorThenLoadsAndShows() {
        advert.reloadVideoAdvert(activity, reload);
        // initVideoAd alone reports init UC, but the reload after it still fails with 6 until
        // initSdk has succeeded.
        advert.initVideoAd(activity, init);
        advert.reloadVideoAdvert(activity, reload);
        advert.initSdk(activity, init);
        advert.reloadVideoAdvert(activity, reload);
        assertTrue(advert.videoAdvertIsLoaded(activity));
        advert.showVideoAdvert(activity, ad);
        assertFalse(advert.videoAdvertIsLoaded(activity));
        // A second show with nothing loaded reports error 2.
        advert.showVideoAdvert(activity, ad);
        assertEquals(Arrays.asList("reload failed 6", "init UC", "reload failed 6", "init UC", "reload UC",
                "event 4", "event 5", "event 0", "error 2"), results);
    }

    @Test
    public void splashShowsInTheContentReportsClickAndIsRemovedOnClose() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        advert.showSplashAdvert(activity, ad);
        View splash = content.findViewWithTag("UC");
        splash.performClick();
        // Runs the main looper forward by NGSplashAd.COUNTDOWN_MILLIS so the delayed close runs.
        // After that, no view with the tag is left in the content.
        ShadowLooper.idleMainLooper(NGSplashAd.COUNTDOWN_MILLIS, TimeUnit.MILLISECONDS);
        assertNull(content.findViewWithTag("UC"));
        // The full log for show, click and countdown, with initSdk never called, is errors 3 and
        // 4, then events 6, 2 and 0.
        assertEquals(Arrays.asList("error 3", "error 4", "event 6", "event 2", "event 0"), results);
    }

    @Test
    public void destroyReleasesHeldAdsButKeepsTheNatives() {
        advert.initSdk(activity, init);
        advert.initInterstitialAd(activity, init);
        advert.initVideoAd(activity, init);
        advert.reloadInterstitialAdvert(activity, reload);
        advert.reloadVideoAdvert(activity, reload);
        // onDestroy drops both the loaded interstitial and the loaded video.
        advert.onDestroy(activity);
        assertFalse(advert.interstitialAdvertIsLoaded(activity));
        assertFalse(advert.videoAdvertIsLoaded(activity));
        // The reload works again without a new initSdk or initVideoAd call, so the natives set up
        // by init survive destroy.
        advert.reloadVideoAdvert(activity, reload);
        assertTrue(advert.videoAdvertIsLoaded(activity));
    }
}
