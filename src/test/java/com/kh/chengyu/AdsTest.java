/*
 * Robolectric tests of the ad flows on both platforms: banners on the quiz and riddle screens,
 * reward videos followed by an interstitial, skipped rewards, a banner with no container, and the
 * two splash paths. Each test drives the screens or AdManager, then reads the events the server
 * received for the test device. Each event is squeezed into a short string, so one comparison
 * checks a whole upload. A test switches platforms with setAdPlatform(2), and the listener's
 * answers are read from heard.
 */
package com.kh.chengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.JsonObject;
import com.kh.chengyu.manager.AdManager;
import com.kh.chengyu.manager.GroMoreManager;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Banners, splashes and the upload of every ad result, on both platforms. */
public class AdsTest extends TestHost {
    /** Each uploaded event as "type platform code state position eCPM". */
    private List<String> events() {
        // The tests index this list, so its order is the order that server.events gives.
        List<String> events = new ArrayList<>();
        for (JsonObject e : server.events(DEVICE)) {
            events.add(e.get("adTypeValue").getAsInt() + " " + e.get("adPlatform").getAsString() + " "
                    + e.get("code").getAsInt() + " " + e.get("adLoadState").getAsInt() + " "
                    + e.get("adPosId").getAsString() + " " + e.get("eCpm").getAsFloat());
        }
        return events;
    }

    private static String toastText() {
        // The toast uses its own layout, so its text is read from the tvText view inside it.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvText)).getText().toString();
    }

    @Test
    public void quizBannerIsPlacedAndUploadedWithoutACheck() throws Exception {
        // Worked case: type 3 banner, code 0 success, load state 1 shown, eCPM 150000.0. The toast
        // then shows the estimated income as 1.50, and the banner is flBanner's only child.
        MostActivity quiz = Robolectric.buildActivity(MostActivity.class).setup().get();
        await(() -> events().size() == 1);
        assertEquals("3 穿山甲 0 1 YOUR_BANNER_CODE_ID 150000.0", events().get(0));
        assertEquals(1, ((FrameLayout) quiz.findViewById(R.id.flBanner)).getChildCount());
        assertEquals("预估收益：1.50", toastText());
    }

    @Test
    public void riddleBannerOnPlatform2LoadsPerLevelAndIsReleased() throws Exception {
        // For the rest of this test, AdManager loads from platform 2, whose banner is a
        // UnifiedBannerView at position 105381.
        AdManager.getInstance().setAdPlatform(2);
        DengMiActivity riddle = Robolectric.buildActivity(DengMiActivity.class).setup().get();
        FrameLayout flBanner = riddle.findViewById(R.id.flBanner);
        await(() -> events().size() == 1);
        assertEquals("3 优量汇 0 1 105381 150000.0", events().get(0));
        assertTrue(flBanner.getChildAt(0) instanceof UnifiedBannerView);

        ((TextView) riddle.findViewById(R.id.edtAnswer)).setText("花生");
        riddle.findViewById(R.id.ivAnswer).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ivNextStep).performClick();
        await(() -> events().size() == 2);

        // releaseAll must also detach the banner from its container.
        AdManager.getInstance().releaseAll();
        assertEquals(0, flBanner.getChildCount());
    }

    @Test
    public void rewardIsUploadedAndFollowedByAnInterstitialOnBothPlatforms() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().setLoadAdCallBack(listener);
        // Type 1 is a reward video. The listener hears one success, and the reward upload (type 1)
        // is followed by an interstitial upload (type 4).
        AdManager.getInstance().toStartLoadAd(activity, 1, null);
        await(() -> events().size() == 2);
        assertEquals(List.of("success"), heard);
        assertEquals("1 穿山甲 0 1 YOUR_REWARD_CODE_ID 150000.0", events().get(0));
        assertEquals("4 穿山甲 0 1 YOUR_INSERT_CODE_ID 150000.0", events().get(1));
        assertEquals("预估收益：1.50", toastText());

        AdManager.getInstance().setAdPlatform(2);
        AdManager.getInstance().toStartLoadAd(activity, 1, null);
        await(() -> events().size() == 4);
        assertEquals(List.of("success", "success"), heard);
        assertEquals("1 优量汇 0 1 105379 150000.0", events().get(2));
        assertEquals("4 优量汇 0 1 105380 150000.0", events().get(3));
        // The loading overlay, tagged as in ViewLoading, must be gone once both ads are done.
        assertNull(activity.findViewById(android.R.id.content).findViewWithTag("ViewLoading"));
    }

    @Test
    public void rewardSkippedBeforeItsRewardIsAFailureOnBothPlatforms() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().setLoadAdCallBack(listener);
        // Static switches make both reward classes report a skip; the finally clears them even
        // when an await fails, so the skip doesn't last past this test.
        TTRewardVideoAd.userSkips = true;
        RewardVideoAD.userSkips = true;
        try {
            AdManager.getInstance().toStartLoadAd(activity, 1, null);
            await(() -> heard.size() == 1);
            AdManager.getInstance().setAdPlatform(2);
            AdManager.getInstance().toStartLoadAd(activity, 1, null);
            await(() -> heard.size() == 2);
            settle();
        } finally {
            TTRewardVideoAd.userSkips = false;
            RewardVideoAD.userSkips = false;
        }
        // A skip reaches the listener as a failure with its message. It is uploaded with code 500
        // and load state 2 (failed), and the same text is sent as errorMsg.
        assertEquals(List.of("failed 未获得奖励", "failed 未获得奖励"), heard);
        List<String> uploaded = new ArrayList<>();
        for (JsonObject e : server.events(DEVICE)) {
            uploaded.add(e.get("adPlatform").getAsString() + " " + e.get("code").getAsInt() + " "
                    + e.get("adLoadState").getAsInt() + " " + e.get("errorMsg").getAsString());
        }
        assertEquals(List.of("穿山甲 500 2 未获得奖励", "优量汇 500 2 未获得奖励"), uploaded);
    }

    @Test
    public void platform1BannerWithoutContainerOnlyTellsTheListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().setLoadAdCallBack(listener);
        // Type 3 with a null container: the failure is heard at once, before any wait, and after
        // settle() the server still holds no event.
        AdManager.getInstance().toStartLoadAd(activity, 3, null);
        assertEquals(List.of("failed 广告请求失败"), heard);
        settle();
        assertTrue(events().isEmpty());
    }

    @Test
    public void splashLoadsThenShowsInSplashActivityAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The overlay appears at once. After later(Duration.ZERO) the overlay is gone and
        // SplashActivity has been started.
        GroMoreManager.getInstance().startSplashAd(activity);
        assertNotNull(activity.findViewById(android.R.id.content).findViewWithTag("ViewLoading"));
        later(Duration.ZERO);
        assertNull(activity.findViewById(android.R.id.content).findViewWithTag("ViewLoading"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());

        // The splash ad fills splash_container and closes the activity three seconds later, not
        // before.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
        later(Duration.ZERO);
        assertEquals(1, ((FrameLayout) splash.findViewById(R.id.splash_container)).getChildCount());
        assertFalse(splash.isFinishing());
        later(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gdtSplashCountsDownAndCloses() {
        // fromType 2 picks the other splash, which is still open after two seconds and closed by
        // the third.
        Intent intent = new Intent().putExtra("fromType", 2);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        later(Duration.ZERO);
        assertEquals(1, ((FrameLayout) splash.findViewById(R.id.splash_container)).getChildCount());
        later(Duration.ofSeconds(2));
        assertFalse(splash.isFinishing());
        later(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
    }
}
