/*
 * Robolectric tests for the picture quiz, which is started through its opening dialog. Each
 * question's text is read to find the named animal in AnimalData, and the matching picture or the
 * other one is then clicked. Host's played list records the clip names in order, and idle and
 * await move the clock forward so that posted and delayed steps run. The first test checks
 * questions, clips and answer sounds. The second checks the streak of five right answers that
 * brings up the smiley dialog.
 */
package ralrirex.nama.binatang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import ralrirex.nama.binatang.activity.QuizActivity;
import ralrirex.nama.binatang.data.AnimalData;

public class QuizTest extends Host {

    /**
     * Opens the quiz from the logotebakgambar button and checks that the start dialog is showing
     * before pressing btnMulai. idle(0) then runs the posted work, so the first question is on
     * screen when this returns.
     */
    private QuizActivity startQuiz() {
        QuizActivity quiz = open(startApp(), R.id.logotebakgambar, QuizActivity.class);
        Dialog start = ShadowDialog.getLatestDialog();
        assertTrue(start.isShowing());
        start.findViewById(R.id.btnMulai).performClick();
        idle(0);
        return quiz;
    }

    /** The index of the animal that the question names. */
    private static int asked(QuizActivity quiz) {
        String question = ((TextView) quiz.findViewById(R.id.textPertanyaan)).getText().toString();
        assertTrue(question, question.startsWith("Yang manakah gambar ") && question.endsWith(" ?"));
        // The prefix "Yang manakah gambar " is 20 characters long and the trailing " ?" is 2. So
        // "Yang manakah gambar X ?" gives "X". A name missing from animalNames gives -1, which
        // fails as soon as it is used as an index.
        return Arrays.asList(AnimalData.animalNames).indexOf(question.substring(20, question.length() - 2));
    }

    private void answer(QuizActivity quiz, boolean right) throws Exception {
        boolean first = picture(quiz.findViewById(R.id.option1)).equals(AnimalData.animalIds[asked(quiz)]);
        // first tells whether option1 shows the asked animal. Clicking option1 when first equals
        // right picks the wanted kind of answer. For example, with right false and option1
        // correct, first is true, so option2 is clicked.
        quiz.findViewById(first == right ? R.id.option1 : R.id.option2).performClick();
        idle(0);
    }

    @Test
    public void questionNamesOneOfTwoPicturesAndReplaysItsClip() throws Exception {
        QuizActivity quiz = startQuiz();
        int asked = asked(quiz);
        String left = picture(quiz.findViewById(R.id.option1));
        String right = picture(quiz.findViewById(R.id.option2));
        assertNotEquals(left, right);
        assertTrue(Arrays.asList(left, right).contains(AnimalData.animalIds[asked]));
        // After 1100 ms the question has played both of its clips: the "yangmana" intro, then the
        // animal's own clip.
        idle(1100);
        assertEquals(Arrays.asList("yangmana", AnimalData.animalImageNames[asked]), played);

        played.clear();
        quiz.findViewById(R.id.repeatQuestion).performClick();
        idle(10);
        // Both the repeat button and the question text replay only the animal's clip, never the
        // intro.
        quiz.findViewById(R.id.textPertanyaan).performClick();
        idle(10);
        assertEquals(Arrays.asList(AnimalData.animalImageNames[asked], AnimalData.animalImageNames[asked]), played);

        played.clear();
        answer(quiz, true);
        assertEquals("quiz_benar", played.get(0));
        answer(quiz, false);
        assertEquals("quiz_salah", played.get(played.size() - 1));
        // After a wrong answer the options are still enabled, so a wrong answer does not lock the
        // question.
        assertTrue(quiz.findViewById(R.id.option1).isEnabled());

        // The repeat button still works once a later question's clip has played to its end.
        String clip = AnimalData.animalImageNames[asked(quiz)];
        await(() -> played.get(played.size() - 1).equals(clip));
        idle(1100);
        played.clear();
        quiz.findViewById(R.id.repeatQuestion).performClick();
        idle(10);
        assertEquals(Arrays.asList(clip), played);
    }

    @Test
    public void fiveRightInARowShowTheSmileyAndAWrongAnswerStartsOver() throws Exception {
        QuizActivity quiz = startQuiz();
        for (int i = 0; i < 4; i++) {
            answer(quiz, true);
        }
        answer(quiz, false);
        for (int i = 0; i < 4; i++) {
            answer(quiz, true);
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The fifth answer comes before the question's clip, whose timer is still pending.
        played.clear();
        answer(quiz, true);
        idle(10);
        Dialog smiley = ShadowDialog.getLatestDialog();
        assertTrue(smiley.isShowing());
        assertEquals("defaultsmile", drawableName((ImageView) ((ViewGroup) smiley.findViewById(android.R.id.content)).getChildAt(0)));
        // The praise clip is one of two, and the app chooses which, so either one is accepted.
        assertTrue(played.equals(Arrays.asList("quiz_pintar")) || played.equals(Arrays.asList("quiz_yuhu")));
        await(() -> !smiley.isShowing());
        assertFalse(smiley.isShowing());
        // Its dismissal loads the next question, which starts over with the intro.
        idle(10);
        assertTrue(played.contains("yangmana"));
    }
}
