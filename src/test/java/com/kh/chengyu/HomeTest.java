/*
 * Robolectric tests of MainActivity. The consent dialog shows on a fresh or declined launch and is
 * skipped once FIRST_START in the NB_FIRST_START preferences is false. The tests also follow the
 * red packet's two dialogs, the age tip, the links to the quiz and settings, and the background
 * music through the home screen's lifecycle. MusicManager's private player and asset fields are
 * read by reflection.
 */
package com.kh.chengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.kh.chengyu.manager.GroMoreManager;
import com.kh.chengyu.utils.MusicManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.util.ReflectionHelpers;

/** The home screen's consent, red packet, age tip, navigation and music. */
public class HomeTest extends TestHost {

    private static SharedPreferences firstStart() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("NB_FIRST_START", Context.MODE_PRIVATE);
    }

    /** The home screen of a user who agreed on an earlier launch. */
    private static MainActivity agreedHome() {
        // commit writes synchronously, so the flag is in place before the activity is built.
        firstStart().edit().putBoolean("FIRST_START", false).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static MediaPlayer player() {
        return ReflectionHelpers.getField(MusicManager.getInstance(RuntimeEnvironment.getApplication()), "player");
    }

    private static String track() {
        return ReflectionHelpers.getField(MusicManager.getInstance(RuntimeEnvironment.getApplication()), "asset");
    }

    @Test
    public void consentAgreedStartsTheServicesAndIsNotAskedAgain() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog consent = dialog();
        assertTrue(consent.isShowing());
        // Back can't dismiss the consent; only its buttons close it.
        assertFalse(shadowOf(consent).isCancelable());

        // The user-agreement and privacy links open their screens and leave the dialog up.
        consent.findViewById(R.id.YongHu).performClick();
        assertEquals(ProtocolActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        consent.findViewById(R.id.YinSi).performClick();
        assertEquals(PrivacyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(consent.isShowing());

        // Agreeing closes the dialog, stores FIRST_START as false and sets GroMoreManager's
        // private sInit flag.
        consent.findViewById(R.id.but_ok).performClick();
        assertFalse(consent.isShowing());
        assertFalse(firstStart().getBoolean("FIRST_START", true));
        assertTrue(ReflectionHelpers.<Boolean>getField(GroMoreManager.getInstance(), "sInit"));

        // A second launch shows no new dialog: the latest one is still the old consent.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(consent, dialog());
    }

    @Test
    public void consentDeclinedClosesHomeAndAsksAgain() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog consent = dialog();
        // Declining finishes home without storing the flag, so the next launch asks again with a
        // new dialog.
        consent.findViewById(R.id.but_return).performClick();
        assertTrue(home.isFinishing());
        assertFalse(firstStart().contains("FIRST_START"));

        Robolectric.buildActivity(MainActivity.class).setup();
        assertNotSame(consent, dialog());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void redPacketOpenedAndAcceptedShows123() {
        MainActivity home = agreedHome();
        TextView tvTxBtn = home.findViewById(R.id.tvTxBtn);
        home.findViewById(R.id.ivTodayHb).performClick();
        AlertDialog redPacket = dialog();
        // Opening the packet swaps its dialog for an accept dialog showing 123 gold; accepting
        // copies 123 to tvTxBtn.
        redPacket.findViewById(R.id.ivOpenAd).performClick();
        assertFalse(redPacket.isShowing());
        AlertDialog accept = dialog();
        assertEquals("123", ((TextView) accept.findViewById(R.id.tvGoldCount)).getText().toString());
        accept.findViewById(R.id.ivAcceptBtn).performClick();
        assertFalse(accept.isShowing());
        assertEquals("123", tvTxBtn.getText().toString());

        home.findViewById(R.id.ivTodayHb).performClick();
        AlertDialog declined = dialog();
        // tvTxBtn is reset to 0 first so that any write by the decline path would show. Declining
        // closes the dialog, opens no other and leaves 0.
        tvTxBtn.setText("0");
        declined.findViewById(R.id.tvNoShowAd).performClick();
        assertFalse(declined.isShowing());
        assertSame(declined, dialog());
        assertEquals("0", tvTxBtn.getText().toString());
    }

    @Test
    public void ageTipShowsItsTextAndEitherButtonCloses() {
        MainActivity home = agreedHome();
        // Runs once per button: each opening shows the tip text, and either button dismisses it.
        for (int button : new int[]{R.id.positive_button, R.id.negative_button}) {
            home.findViewById(R.id.ivShowAge).performClick();
            AlertDialog tip = dialog();
            String text = ((TextView) tip.findViewById(R.id.message)).getText().toString();
            assertTrue(text.startsWith("(1)你问我答游戏是一款益智类休闲小游戏"));
            tip.findViewById(button).performClick();
            assertFalse(tip.isShowing());
        }
    }

    @Test
    public void homeOpensQuizAndSettings() {
        MainActivity home = agreedHome();
        home.findViewById(R.id.ivDmBtn).performClick();
        assertEquals(MostActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.llSettings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeMusicPlaysWhileInFrontAndStopsOnDestroy() {
        firstStart().edit().putBoolean("FIRST_START", false).commit();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // The home screen plays main_bg.mp3 in a loop. Pause pauses it, and resume restarts the
        // same player rather than a new one.
        MediaPlayer player = player();
        assertEquals("main_bg.mp3", track());
        assertEquals(State.STARTED, shadowOf(player).getState());
        assertTrue(player.isLooping());

        home.pause();
        assertEquals(State.PAUSED, shadowOf(player).getState());
        home.resume();
        assertSame(player, player());
        assertEquals(State.STARTED, shadowOf(player).getState());

        // Opening the quiz switches to detail_bg.mp3, which releases the home player (state END).
        Robolectric.buildActivity(MostActivity.class).setup();
        assertEquals("detail_bg.mp3", track());
        assertEquals(State.END, shadowOf(player).getState());

        // Destroying home stops the music and clears the player field.
        home.pause().stop().destroy();
        assertNull(player());
    }
}
