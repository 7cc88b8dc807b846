/*
 * Checks SettingsActivity in three ways: the figures it shows for this device and from the server,
 * the ad-platform switch and its saved choice, and the two policy pages it opens. Three events are
 * uploaded before the screen opens, so the server has counts and income to report. The platform is
 * read from AdManager's private adPlatform field through reflection, because the switch applies it
 * there as well as saving it under "ad_type".
 */
package com.kh.chengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.kh.chengyu.http.EventBean;
import com.kh.chengyu.http.HttpManager;
import com.kh.chengyu.manager.AdManager;
import com.kh.chengyu.utils.MmKvManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The settings, the privacy policy and the user agreement. */
public class SettingsTest extends TestHost {

    private static String text(SettingsActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    /**
     * Reads the field by name, so renaming adPlatform in AdManager breaks this helper at run time,
     * not at compile time.
     */
    private static int platform() {
        return ReflectionHelpers.<Integer>getField(AdManager.getInstance(), "adPlatform");
    }

    @Test
    public void showsTheDeviceAndTheServersFigures() throws Exception {
        // Two events with load state 1 and one with state 2, each at eCpm 75000. The screen is
        // expected to show two shows and 1.50 元 for both today and in total.
        for (int state : new int[]{1, 1, 2}) {
            EventBean event = new EventBean();
            event.setAdLoadState(state);
            event.seteCpm(75000);
            HttpManager.getInstance().toUploadEventInfo(event);
        }
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("v2.0", text(settings, R.id.tvVersion));
        assertEquals(DEVICE, text(settings, R.id.tvDeviceId));
        // The server's figures fill in after the screen opens. The wait ends only when both
        // awaited texts carry their unit suffix, and the other fields are then read once.
        await(() -> text(settings, R.id.tvAllIncome).endsWith("元") && text(settings, R.id.ipDeviceCount).endsWith("个"));
        assertEquals("2条", text(settings, R.id.tvTodayShowCount));
        assertEquals("2条", text(settings, R.id.tvAllShowCount));
        assertEquals("1.50元", text(settings, R.id.tvTodayIncome));
        assertEquals("1.50元", text(settings, R.id.tvAllIncome));
        // Each of the five device and IP figures matches, in order, one argument of the back end
        // TestHost starts: 60, 100, 100, 3 and 10.
        assertEquals("60秒", text(settings, R.id.deviceTimeCount));
        assertEquals("100条", text(settings, R.id.deviceAdCount));
        assertEquals("100天", text(settings, R.id.deviceDayCount));
        assertEquals("3个", text(settings, R.id.deviceIpCount));
        assertEquals("10个", text(settings, R.id.ipDeviceCount));
    }

    @Test
    public void platformSwitchIsSavedAppliedAndShownAgain() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The first platform is selected on a fresh start because TestHost sets the platform to 1
        // before each test.
        assertTrue(settings.findViewById(R.id.tvCsj).isSelected());

        // Switching saves "gdt" under "ad_type" and sets the platform to 2. A newly built screen
        // reads the saved choice and selects the matching tab.
        settings.findViewById(R.id.tvGdt).performClick();
        assertEquals("切换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("gdt", MmKvManager.getInstance().getStringData("ad_type"));
        assertEquals(2, platform());
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(reopened.findViewById(R.id.tvGdt).isSelected());
        assertFalse(reopened.findViewById(R.id.tvCsj).isSelected());

        // Switching back on the same screen updates both tabs' selection in place, not only after
        // a rebuild.
        reopened.findViewById(R.id.tvCsj).performClick();
        assertEquals("csj", MmKvManager.getInstance().getStringData("ad_type"));
        assertEquals(1, platform());
        assertTrue(reopened.findViewById(R.id.tvCsj).isSelected());
        assertFalse(reopened.findViewById(R.id.tvGdt).isSelected());
    }

    @Test
    public void privacyAndUserAgreementOpenAndLoadTheirPages() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Each click only starts an activity. getNextStartedActivity takes the started intents in
        // order, so the first read is the privacy page.
        settings.findViewById(R.id.rlPrivate).performClick();
        assertEquals(PrivacyActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.rlUser).performClick();
        assertEquals(ProtocolActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // Each page is then built on its own to check the URL its WebView loaded and that
        // JavaScript is on. The WebView shadow records the last URL without fetching it.
        WebView privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get().findViewById(R.id.protocol);
        assertEquals("https://www.app-policy.example/nwwd.html", shadowOf(privacy).getLastLoadedUrl());
        assertTrue(privacy.getSettings().getJavaScriptEnabled());
        WebView agreement = Robolectric.buildActivity(ProtocolActivity.class).setup().get().findViewById(R.id.protocol);
        assertEquals("https://www.app-policy.example/nwwd_user.html", shadowOf(agreement).getLastLoadedUrl());
        assertTrue(agreement.getSettings().getJavaScriptEnabled());
    }
}
