/*
 * Robolectric tests of DetailActivity, the idiom fill-in, started fresh at level 1 before each
 * test. They read the four cells as one string with "?" at the blank and pick choices by their
 * text. They then check the colours, toasts and dialogs that follow right and wrong picks and the
 * next button.
 */
package com.kh.chengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The idiom fill-in, reached by an Intent. */
public class FillInTest extends TestHost {
    private DetailActivity fillIn;

    @Before
    public void openFillIn() {
        fillIn = Robolectric.buildActivity(DetailActivity.class).setup().get();
    }

    private TextView view(int id) {
        return fillIn.findViewById(id);
    }

    private String cells() {
        return "" + view(R.id.tvContent1).getText() + view(R.id.tvContent2).getText()
                + view(R.id.tvContent3).getText() + view(R.id.tvContent4).getText();
    }

    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void wrongShakesRightFillsTheBlankAndPasses() {
        // Level 1 is 画?添足 with 龙 as the first choice. Next is refused with a toast while the level
        // is unsolved.
        assertEquals("1", view(R.id.tvGuanKa).getText().toString());
        assertEquals("画?添足", cells());
        assertEquals("龙", view(R.id.tvSelectFirst).getText().toString());

        fillIn.findViewById(R.id.ivNext).performClick();
        assertEquals("您还未通过本关！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", view(R.id.tvGuanKa).getText().toString());

        // A wrong pick turns red, and the previous wrong pick goes back to black.
        view(R.id.tvSelectThird).performClick();
        view(R.id.tvSelectFirst).performClick();
        assertEquals(color(R.color.red), view(R.id.tvSelectFirst).getCurrentTextColor());
        assertEquals(color(R.color.black), view(R.id.tvSelectThird).getCurrentTextColor());

        // The hint flashes the right choice in one colour and, 600 ms later, shows it in teal_200.
        fillIn.findViewById(R.id.ivTipAnswer).performClick();
        assertEquals(color(R.color.color_84FE08), view(R.id.tvSelectSecond).getCurrentTextColor());
        later(Duration.ofMillis(600));
        assertEquals(color(R.color.teal_200), view(R.id.tvSelectSecond).getCurrentTextColor());

        // The right pick fills the blank to give 画蛇添足, and the earlier wrong pick takes
        // color_A57F07. The pass dialog's next step then moves to level 2.
        view(R.id.tvSelectSecond).performClick();
        assertEquals("画蛇添足", cells());
        assertEquals(color(R.color.color_A57F07), view(R.id.tvSelectFirst).getCurrentTextColor());
        dialog().findViewById(R.id.ivNextStep).performClick();
        assertEquals("2", view(R.id.tvGuanKa).getText().toString());
        assertEquals("守株?兔", cells());
    }

    @Test
    public void nextIsGatedOnEveryLevelUntilTheEnd() {
        // Each pair holds the answer to the current level and the cells of the next one; for
        // example, 蛇 solves level 1, and next then shows 守株?兔.
        String[][] levels = {{"蛇", "守株?兔"}, {"待", "?羊补牢"}, {"亡", "对牛弹?"}, {"琴", "井底之?"}};
        for (String[] level : levels) {
            pick(level[0]);
            fillIn.findViewById(R.id.ivNext).performClick();
            assertEquals(level[1], cells());
            // A second next on the new, unsolved level is refused and leaves its cells unchanged.
            fillIn.findViewById(R.id.ivNext).performClick();
            assertEquals("您还未通过本关！", ShadowToast.getTextOfLatestToast());
            assertEquals(level[1], cells());
        }
        // 蛙 solves level 5. Its pass dialog's next step opens a dialog with a back-home button
        // rather than a level 6, and the counter stays at 5.
        pick("蛙");
        AlertDialog passed = dialog();
        passed.findViewById(R.id.ivNextStep).performClick();
        assertNotNull(dialog().findViewById(R.id.ivBackHome));
        assertEquals("5", view(R.id.tvGuanKa).getText().toString());
    }

    private void pick(String choice) {
        for (int id : new int[]{R.id.tvSelectFirst, R.id.tvSelectSecond, R.id.tvSelectThird}) {
            if (view(id).getText().toString().equals(choice)) {
                view(id).performClick();
                return;
            }
        }
        // A missing choice fails the test with its text, instead of silently clicking nothing.
        throw new AssertionError("no choice " + choice);
    }
}
