/*
 * Robolectric tests of Yodo1MasUcAdapter and its interstitial and reward adapters, with each event
 * recorded as a string in results and checked as one ordered list. setUp clears the NGAdSdk static
 * config and started flags and makes a new network adapter, so each test starts with the SDK
 * uninitialised. initNetwork passes an app id to initSDK through a Config. interstitial() and
 * reward() bind an adapter to that network with a fixed ad unit id and the shared listener, so a
 * load succeeds only after the network has been initialised.
 */
package com.drateno.mas.mediation.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.sirius.nga.NGAdSdk;

import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdvertAdapterBase;
import com.drateno.mas.utils.Yodo1MasAdRequestTrackUtil.AdRequestResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Yodo1MasUcAdapterTest {

    private final List<String> results = new ArrayList<>();
    private Activity activity;
    private Yodo1MasUcAdapter network;

    private final Yodo1MasAdapterBase.InitCallback init = new Yodo1MasAdapterBase.InitCallback() {
        @Override
        public void onAdapterInitSuccessful(String advertCode) {
            results.add("init " + advertCode);
        }

        @Override
        public void onAdapterInitFailed(String advertCode, Yodo1MasError error) {
            results.add("init failed " + error.getCode());
        }
    };

    private final Yodo1MasAdvertAdapterBase.Listener listener = new Yodo1MasAdvertAdapterBase.Listener() {
        @Override
        public void onAdLoaded(AdRequestResult result) {
            // Logging result.adUnitId lets a test check which unit loaded, for example "loaded
            // 3000001 true".
            results.add("loaded " + result.adUnitId + " " + result.success);
        }

        @Override
        public void onAdError(Yodo1MasError error, int networkCode, String networkMessage, AdRequestResult result) {
            // Records the adapter's error code followed by the network's own code, for example
            // "error -600202 0" for a load before init.
            results.add("error " + error.getCode() + " " + networkCode);
        }

        @Override
        public void onAdOpened() {
            results.add("opened");
        }

        @Override
        public void onAdClicked() {
            results.add("clicked");
        }

        @Override
        public void onAdClosed() {
            results.add("closed");
        }

        @Override
        public void onAdEarned() {
            results.add("earned");
        }
    };

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(NGAdSdk.class, "config", null);
        ReflectionHelpers.setStaticField(NGAdSdk.class, "started", false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        network = new Yodo1MasUcAdapter();
    }

    private void initNetwork(String appId) {
        Yodo1MasAdapterBase.Config config = new Yodo1MasAdapterBase.Config();
        config.appId = appId;
        network.initSDK(activity, config, init);
    }

    private Yodo1MasUcInterstitialAdapter interstitial() {
        Yodo1MasUcInterstitialAdapter adapter = new Yodo1MasUcInterstitialAdapter(new Yodo1MasAdapterBase.AdId(network, "3000001"));
        adapter.setListener(listener);
        return adapter;
    }

    private Yodo1MasUcRewardAdapter reward() {
        Yodo1MasUcRewardAdapter adapter = new Yodo1MasUcRewardAdapter(new Yodo1MasAdapterBase.AdId(network, "3000002"));
        adapter.setListener(listener);
        return adapter;
    }

    @Test
    public void initFailsOnAnEmptyAppIdThenInitsTheSdkOnceAndSucceedsAgainAtOnce() {
        // An empty app id fails with -600001 and leaves the network uninitialised.
        initNetwork("");
        assertFalse(network.isInitSDK());
        initNetwork("2000001");
        assertTrue(NGAdSdk.isSdkReady());
        // With the SDK marked as not started, a second init still reports init uc while isSdkReady
        // stays false. Once initialised, the adapter succeeds at once without starting the SDK
        // again.
        ReflectionHelpers.setStaticField(NGAdSdk.class, "started", false);
        initNetwork("2000001");
        assertFalse(NGAdSdk.isSdkReady());
        assertEquals(Arrays.asList("init failed -600001", "init uc", "init uc"), results);
        // getSDKVersion reports the NGAdSdk version constant.
        assertEquals(NGAdSdk.SDK_VERSION_NAME, network.getSDKVersion());
    }

    @Test
    public void interstitialLoadsOnceTheNetworkIsInitedAndShowsOnce() {
        Yodo1MasUcInterstitialAdapter adapter = interstitial();
        // Loading before the network is initialised fails with -600202 and network code 0.
        adapter.loadInterstitialAdvert(activity);
        initNetwork("2000001");
        adapter.loadInterstitialAdvert(activity);
        assertTrue(adapter.isInterstitialAdLoaded());
        // Show reports opened then closed and empties the slot, so the ad cannot be shown twice.
        adapter.showInterstitialAdvertFromActivity(activity);
        assertFalse(adapter.isInterstitialAdLoaded());
        assertEquals(Arrays.asList("error -600202 0", "init uc", "loaded 3000001 true", "opened", "closed"), results);
    }

    @Test
    public void interstitialLoadErrorFreesTheSlotForTheNextLoad() {
        Yodo1MasUcInterstitialAdapter adapter = interstitial();
        initNetwork("2000001");
        // A load while the SDK is not started fails with network code 2 and leaves the slot empty.
        // The next load, after started is set back to true, succeeds.
        ReflectionHelpers.setStaticField(NGAdSdk.class, "started", false);
        adapter.loadInterstitialAdvert(activity);
        assertFalse(adapter.isInterstitialAdLoaded());
        ReflectionHelpers.setStaticField(NGAdSdk.class, "started", true);
        adapter.loadInterstitialAdvert(activity);
        assertEquals(Arrays.asList("init uc", "error -600202 2", "loaded 3000001 true"), results);
    }

    @Test
    public void rewardLoadsShowsAndEarns() {
        Yodo1MasUcRewardAdapter adapter = reward();
        initNetwork("2000001");
        adapter.loadRewardAdvert(activity);
        assertTrue(adapter.isRewardAdLoaded());
        // A reward show reports opened, earned and closed, in that order.
        adapter.showRewardAdvertFromActivity(activity);
        assertFalse(adapter.isRewardAdLoaded());
        assertEquals(Arrays.asList("init uc", "loaded 3000002 true", "opened", "earned", "closed"), results);
    }

    @Test
    public void rewardNotValidEarnsNothingAndVideoErrorDropsTheAd() {
        Yodo1MasUcRewardAdapter adapter = reward();
        initNetwork("2000001");
        adapter.loadRewardAdvert(activity);
        // Calls the adapter's interaction listener directly. A reward that is not valid adds
        // nothing to the log, while a video error reports -600201 with network code -1 and drops
        // the loaded ad.
        adapter.rewardAdInteractionListener.onRewardArrived(false, 0, null);
        adapter.rewardAdInteractionListener.onVideoError();
        assertFalse(adapter.isRewardAdLoaded());
        assertEquals(Arrays.asList("init uc", "loaded 3000002 true", "error -600201 -1"), results);
    }
}
