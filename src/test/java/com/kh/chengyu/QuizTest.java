/*
 * Drives MostActivity, a quiz with one right option per question, through clicks on its views and
 * checks the level counter, question text, option marks, toasts and dialogs. openQuiz builds a
 * fresh activity before each test. The helpers find an option row by its answer text and read
 * which mipmap resource its icon came from. The tip and answer steps run through the reward-ad
 * flow and a server round trip, so those steps wait on the main looper through await.
 */
package com.kh.chengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The world's-records quiz. */
public class QuizTest extends TestHost {
    private MostActivity quiz;
    private LinearLayout options;

    @Before
    public void openQuiz() {
        quiz = Robolectric.buildActivity(MostActivity.class).setup().get();
        options = quiz.findViewById(R.id.llSelect);
    }

    private String text(int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    /**
     * Each row is expected to hold the icon at child 0 and the answer text at child 1. A missing
     * answer fails the test with an AssertionError rather than returning null.
     */
    private LinearLayout option(String answer) {
        for (int i = 0; i < options.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) options.getChildAt(i);
            if (((TextView) row.getChildAt(1)).getText().toString().equals(answer)) {
                return row;
            }
        }
        throw new AssertionError("no option " + answer);
    }

    /**
     * Robolectric's drawable shadow records the resource id a drawable was created from, so marks
     * are compared as R.mipmap ids, not by pixels.
     */
    private int mark(LinearLayout row) {
        return shadowOf(((ImageView) row.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Only the most recently shown dialog is returned, so a read after a click sees whatever
     * dialog that click opened.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void wrongThenRightPickGatesNext() {
        assertEquals("1", text(R.id.tvGuanKa));
        assertEquals("世界上最高的山峰是？", text(R.id.tvTitle));
        LinearLayout wrong = option("乔戈里峰");
        LinearLayout right = option("珠穆朗玛峰");

        // A wrong pick gets the error icon but does not unlock the next step: clicking next only
        // shows a toast and leaves the level at 1.
        wrong.performClick();
        assertEquals(R.mipmap.error_icon, mark(wrong));
        quiz.findViewById(R.id.tvNextStep).performClick();
        assertEquals("请选择正确答案", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(R.id.tvGuanKa));

        // A right pick moves the mark: the right row shows the right icon and the earlier wrong
        // row goes back to the default icon.
        right.performClick();
        assertEquals(R.mipmap.right_icon, mark(right));
        assertEquals(R.mipmap.default_icon, mark(wrong));
        // Picking wrong and then right again shows that the latest pick decides whether next
        // advances.
        wrong.performClick();
        right.performClick();
        quiz.findViewById(R.id.tvNextStep).performClick();
        assertEquals("2", text(R.id.tvGuanKa));
        assertEquals("世界上面积最大的海洋是？", text(R.id.tvTitle));
        // Every row on the new question is back to the default icon, so no mark carries over.
        for (int i = 0; i < options.getChildCount(); i++) {
            assertEquals(R.mipmap.default_icon, mark((LinearLayout) options.getChildAt(i)));
        }
    }

    @Test
    public void lastQuestionShowsSuccessWhoseButtonCloses() {
        // One right answer per question, in order. After the fifth next-click the level stays at 5
        // and a success dialog opens instead of a sixth question.
        String[] answers = {"珠穆朗玛峰", "太平洋", "俄罗斯", "蓝鲸", "亚马孙雨林"};
        for (String answer : answers) {
            option(answer).performClick();
            quiz.findViewById(R.id.tvNextStep).performClick();
        }
        assertEquals("5", text(R.id.tvGuanKa));
        AlertDialog success = dialog();
        assertTrue(success.isShowing());
        success.findViewById(R.id.ivBackHome).performClick();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void backCloses() {
        quiz.findViewById(R.id.ivBack).performClick();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void tipAndAnswerShowAfterTheRewardAd() throws Exception {
        // The tip appears only after the reward-ad flow finishes, so the test waits until the
        // latest dialog is one that holds the tip text.
        quiz.findViewById(R.id.ivTipAnswer).performClick();
        await(() -> dialog() != null && dialog().findViewById(R.id.tvTipAnswer) != null);
        AlertDialog tip = dialog();
        assertEquals("它位于中国与尼泊尔的边境上。", ((TextView) tip.findViewById(R.id.tvTipAnswer)).getText().toString());
        tip.findViewById(R.id.ivKnow).performClick();
        assertFalse(tip.isShowing());
        // Closing the tip leaves the level unchanged, while closing the shown answer moves on to
        // level 2.
        assertEquals("1", text(R.id.tvGuanKa));

        quiz.findViewById(R.id.ivShowAnswer).performClick();
        // The tip dialog is kept so that the wait ends only when a new dialog replaces it.
        await(() -> dialog() != tip);
        AlertDialog answer = dialog();
        assertNotSame(tip, answer);
        assertEquals("珠穆朗玛峰", ((TextView) answer.findViewById(R.id.tvTipAnswer)).getText().toString());
        answer.findViewById(R.id.ivKnow).performClick();
        assertEquals("2", text(R.id.tvGuanKa));
    }
}
