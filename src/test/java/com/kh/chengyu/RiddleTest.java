/*
 * Drives DengMiActivity, where the player types an answer to a riddle. A wrong or empty answer
 * flashes the field red for a moment. A right one opens a dialog whose button moves to the next
 * level, and the reached level is saved in MmKvManager so that a newly built activity resumes
 * there. Tests call open() again to check what was saved. Tip and answer pass through the server's
 * ad check; tipThenAnswer runs them both with a permitted check and with a refused one.
 */
package com.kh.chengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.kh.chengyu.utils.MmKvManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The riddles, reached by an Intent. */
public class RiddleTest extends TestHost {
    private DengMiActivity riddle;

    /**
     * Each call builds a new activity and replaces riddle, so text and answerField then read the
     * new one.
     */
    private DengMiActivity open() {
        riddle = Robolectric.buildActivity(DengMiActivity.class).setup().get();
        return riddle;
    }

    private String text(int id) {
        return ((TextView) riddle.findViewById(id)).getText().toString();
    }

    private EditText answerField() {
        return riddle.findViewById(R.id.edtAnswer);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    /** Types the answer, submits it with the given button and passes the level in the dialog. */
    private void pass(String answer, int button) {
        // Works only for a right answer, since it clicks the next button in the latest dialog,
        // which the submit is expected to open.
        answerField().setText(answer);
        riddle.findViewById(button).performClick();
        dialog().findViewById(R.id.ivNextStep).performClick();
    }

    @Test
    public void answersAreCheckedAndTheLevelIsSaved() {
        open();
        assertEquals("1", text(R.id.tvGuanKa));
        assertEquals("麻屋子，红帐子，里面住着白胖子。（打一食物）", text(R.id.tvMiTi));

        // An empty submit shows a toast and turns the text red. The colour returns to color_333333
        // only after the looper's clock runs on, here by 600 ms.
        riddle.findViewById(R.id.ivAnswer).performClick();
        assertEquals("请输入您的答案", ShadowToast.getTextOfLatestToast());
        assertEquals(color(R.color.red), answerField().getCurrentTextColor());
        later(Duration.ofMillis(600));
        assertEquals(color(R.color.color_333333), answerField().getCurrentTextColor());

        // A wrong answer sent with the other button gets the same red flash and keeps level 1, so
        // both ivAnswer and ivNext check the typed text.
        answerField().setText("西瓜");
        riddle.findViewById(R.id.ivNext).performClick();
        assertEquals(color(R.color.red), answerField().getCurrentTextColor());
        assertEquals("1", text(R.id.tvGuanKa));
        later(Duration.ofMillis(600));
        assertEquals(color(R.color.color_333333), answerField().getCurrentTextColor());

        // Surrounding spaces are expected to be trimmed before comparing, so "  花生 " passes level
        // 1. The field is then emptied and the saved level becomes 2.
        pass("  花生 ", R.id.ivAnswer);
        assertEquals("2", text(R.id.tvGuanKa));
        assertEquals("千条线，万条线，掉到水里看不见。（打一自然现象）", text(R.id.tvMiTi));
        assertEquals("", answerField().getText().toString());
        assertEquals(2, MmKvManager.getInstance().getGmCount());

        // A new activity starts from the saved level, not from 1.
        open();
        assertEquals("2", text(R.id.tvGuanKa));
    }

    @Test
    public void lastLevelShowsSuccessAndASavedLastLevelResumes() {
        // Seeding the saved level at 4 makes the activity open there, leaving two levels to pass.
        MmKvManager.getInstance().setGmCount(4);
        open();
        assertEquals("4", text(R.id.tvGuanKa));
        pass("青蛙", R.id.ivNext);
        assertEquals("5", text(R.id.tvGuanKa));
        answerField().setText("桌子");
        riddle.findViewById(R.id.ivAnswer).performClick();
        // On the last level the pass dialog's next button opens a second, success dialog with a
        // home button, and the level stays at 5 instead of reaching 6.
        AlertDialog passed = dialog();
        passed.findViewById(R.id.ivNextStep).performClick();
        AlertDialog success = dialog();
        assertTrue(success != passed && success.findViewById(R.id.ivBackHome) != null);
        assertEquals("5", text(R.id.tvGuanKa));

        // Reopening after the end resumes at 5 and keeps the saved count at 5.
        open();
        assertEquals("5", text(R.id.tvGuanKa));
        assertEquals(5, MmKvManager.getInstance().getGmCount());
    }

    /** The tip's text, then the shown answer's text and what the answer field then holds. */
    private List<String> tipThenAnswer() throws Exception {
        open();
        riddle.findViewById(R.id.ivTipAnswer).performClick();
        // Each step waits on the reward-ad flow. The second wait keys on the latest dialog
        // changing away from the tip's.
        await(() -> dialog() != null && dialog().findViewById(R.id.tvTipAnswer) != null);
        AlertDialog tip = dialog();
        String tipText = ((TextView) tip.findViewById(R.id.tvTipAnswer)).getText().toString();
        tip.findViewById(R.id.ivKnow).performClick();
        riddle.findViewById(R.id.ivShowAnswer).performClick();
        await(() -> dialog() != tip);
        return List.of(tipText, ((TextView) dialog().findViewById(R.id.tvTipAnswer)).getText().toString(),
                answerField().getText().toString());
    }

    @Test
    public void tipAndAnswerAfterTheRewardAdFillTheField() throws Exception {
        assertEquals(List.of("一种可以榨油的果实，长在地下。", "花生", "花生"), tipThenAnswer());
    }

    @Test
    public void refusedCheckStillShowsTipAndAnswerButFillsNothing() throws Exception {
        // With no shows allowed in the window the server refuses the check. Both dialogs still
        // appear, and only the answer field stays empty.
        restartServer(0, 100);
        assertEquals(List.of("一种可以榨油的果实，长在地下。", "花生", ""), tipThenAnswer());
    }
}
