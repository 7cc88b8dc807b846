/*
 * Checks the app's server calls against the test back end: the ad check refused by the window or
 * daily limit, the gold update payload, and HttpManager's failure paths. Ad-shown events are
 * uploaded first so that the back end counts them against its limits. AdManager's listener records
 * what the app reports in heard. Answers arrive asynchronously, so each wait goes through await.
 */
package com.kh.chengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.kh.chengyu.http.EventBean;
import com.kh.chengyu.http.HttpCallBack;
import com.kh.chengyu.http.HttpManager;
import com.kh.chengyu.http.ResponseBean;
import com.kh.chengyu.manager.AdManager;
import com.kh.chengyu.manager.GoldManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The server check and the gold update, and HttpManager's error paths. */
public class ServerTest extends TestHost {
    /**
     * The listener is set before the check starts, so the outcome lands in heard. A plain Activity
     * is enough to host the check.
     */
    private Activity listenedActivity() {
        AdManager.getInstance().setLoadAdCallBack(listener);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * An event with load state 1 counts as a shown ad; in SettingsTest, states 1, 1 and 2 show as
     * two shows.
     */
    private static void showAd() {
        EventBean shown = new EventBean();
        shown.setAdLoadState(1);
        HttpManager.getInstance().toUploadEventInfo(shown);
    }

    @Test
    public void checkRefusesOnceTheShowsInTheWindowReachTheLimit() throws Exception {
        // A window limit of 1 with one shown ad already uploaded refuses the check. The back end
        // still holds one event, so the refused check adds none.
        restartServer(1, 100);
        Activity activity = listenedActivity();
        showAd();
        AdManager.getInstance().startCheckAd(activity, 1);
        await(() -> !heard.isEmpty());
        assertEquals(List.of("failed 广告太频繁，请稍后再试"), heard);
        assertEquals(1, server.events(DEVICE).size());
    }

    @Test
    public void dailyLimitToastsForARewardAndTellsTheListenerForABanner() throws Exception {
        // With a daily limit of 1 reached, check type 1 shows a toast and leaves the listener
        // silent, while type 3 with a null argument tells the listener instead.
        restartServer(100, 1);
        Activity activity = listenedActivity();
        showAd();
        AdManager.getInstance().startCheckAd(activity, 1);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("今日广告已达上限，明天再来吧", ShadowToast.getTextOfLatestToast());
        assertTrue(heard.isEmpty());

        AdManager.getInstance().startCheckAd(activity, 3, null);
        await(() -> !heard.isEmpty());
        assertEquals(List.of("failed 今日广告已达上限，明天再来吧"), heard);
    }

    @Test
    public void goldUpdateReachesTheServerWithTimeAndDevice() throws Exception {
        GoldManager.getInstance().updateGold();
        await(() -> server.golds(DEVICE).size() == 1);
        JsonObject gold = server.golds(DEVICE).get(0);
        assertEquals(DEVICE, gold.get("androidId").getAsString());
        assertTrue(gold.get("createTime").getAsLong() > 0);
    }

    private final List<String> answers = new ArrayList<>();

    /**
     * Records each HttpManager answer as "ok msg" or "code msg", so one list keeps both the order
     * and the path taken.
     */
    private final HttpCallBack recorder = new HttpCallBack() {
        @Override
        public void onSuccess(ResponseBean.DataBean result, String msg) {
            answers.add("ok " + msg);
        }

        @Override
        public void failed(int code, String msg) {
            answers.add(code + " " + msg);
        }
    };

    @Test
    public void nonZeroCodeAndNoServerGoToFailed() throws Exception {
        // A daily limit of 0 makes the check answer with the non-zero code 601, which HttpManager
        // routes to failed along with the server's message.
        restartServer(100, 0);
        HttpManager.getInstance().checkDevice(recorder);
        await(() -> answers.size() == 1);
        assertEquals("601 今日广告已达上限，明天再来吧", answers.get(0));

        // With the server stopped the request cannot connect, and failed receives
        // HttpManager.NETWORK_ERROR as its code.
        server.stop();
        HttpManager.getInstance().getConfigInfo(recorder);
        await(() -> answers.size() == 2);
        assertTrue(answers.get(1).startsWith(HttpManager.NETWORK_ERROR + " "));
    }
}
