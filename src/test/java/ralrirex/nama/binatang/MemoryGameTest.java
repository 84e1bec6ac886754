/*
 * Plays MemoryGame's twelve-card board. The dealt pictures are read from the activity's saved
 * state, so each test can find pairs whose faces are hidden. Cards are clicked through consecutive
 * view ids, and the sounds for a match, a miss, a finished board and a reset are checked through
 * played. Keeping the ActivityController lets a test save state and recreate the activity.
 */
package ralrirex.nama.binatang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.ImageButton;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.stream.IntStream;

import ralrirex.nama.binatang.activity.MemoryGame;
import ralrirex.nama.binatang.activity.Splash;

public class MemoryGameTest extends Host {

    /**
     * Kept so dealt can save state and a test can recreate the activity.
     */
    private ActivityController<MemoryGame> controller;

    private MemoryGame startGame() {
        Splash splash = startApp();
        splash.findViewById(R.id.logoMemoryGame).performClick();
        controller = started(splash, MemoryGame.class);
        return controller.get();
    }

    /** The dealt cards' pictures, as the game saves them. */
    private int[] dealt() {
        // A fresh save gives the resource ids of the pictures in card order, which the views hide
        // while cards are face down.
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        return state.getIntArray("ImageNums");
    }

    private static ImageButton card(MemoryGame game, int k) {
        // Card k is found as R.id.button0 + k, so the twelve button ids must be consecutive in
        // card order.
        return game.findViewById(R.id.button0 + k);
    }

    /**
     * Returns the first other index with the same picture. For cards {3, 5, 3} and k = 0 it
     * returns 2, and it throws when no partner exists.
     */
    private static int partner(int[] cards, int k) {
        for (int j = 0; j < cards.length; j++) {
            if (j != k && cards[j] == cards[k]) {
                return j;
            }
        }
        throw new AssertionError("card " + k + " has no pair");
    }

    @Test
    public void pairStaysUpWrongPairTurnsBackAndMatchesSurviveRecreation() {
        MemoryGame game = startGame();
        int[] cards = dealt();
        assertEquals(12, cards.length);
        int k = partner(cards, 0);
        card(game, 0).performClick();
        card(game, k).performClick();
        idle(10);
        // A matching pair plays quiz_benar.
        assertEquals(Arrays.asList("quiz_benar"), played);

        // a is the first card not showing card 0's picture, and b the first showing neither card
        // 0's nor a's, so a and b form a wrong pair.
        int a = IntStream.range(0, 12).filter(j -> cards[j] != cards[0]).findFirst().getAsInt();
        int b = IntStream.range(0, 12).filter(j -> cards[j] != cards[0] && cards[j] != cards[a]).findFirst().getAsInt();
        card(game, a).performClick();
        card(game, b).performClick();
        assertEquals(cards[a], shown(card(game, a)));
        idle(10);
        assertEquals("quiz_salah", played.get(1));
        // A third card turned before the wrong pair turns back stays up.
        int c = IntStream.range(1, 12).filter(j -> j != k && j != a && j != b).findFirst().getAsInt();
        card(game, c).performClick();
        // After 500 ms the wrong pair is face down and clickable again, card c stays up and
        // locked, and matched card 0 stays up.
        idle(500);
        assertEquals(cards[c], shown(card(game, c)));
        assertFalse(card(game, c).isClickable());
        assertEquals(R.drawable.defaultsmile, shown(card(game, a)));
        assertEquals(R.drawable.defaultsmile, shown(card(game, b)));
        assertTrue(card(game, a).isClickable());
        assertEquals(cards[0], shown(card(game, 0)));
        assertFalse(card(game, 0).isClickable());

        // The match and the face-down wrong pair must survive recreation, so both come back from
        // saved state.
        game = controller.recreate().get();
        assertEquals(cards[k], shown(card(game, k)));
        assertFalse(card(game, k).isClickable());
        assertEquals(R.drawable.defaultsmile, shown(card(game, a)));

        played.clear();
        // Reset plays quiz_yuhu and turns all twelve cards face down and clickable.
        game.findViewById(R.id.reset_button).performClick();
        idle(10);
        assertEquals(Arrays.asList("quiz_yuhu"), played);
        for (int j = 0; j < 12; j++) {
            assertEquals(R.drawable.defaultsmile, shown(card(game, j)));
            assertTrue(card(game, j).isClickable());
        }
    }

    @Test
    public void theSixthPairPlaysTheFinishingSound() {
        MemoryGame game = startGame();
        int[] cards = dealt();
        boolean[] done = new boolean[12];
        // Each unmatched card is paired with its partner, so six pairs are clicked: five give
        // quiz_benar and the sixth quiz_pintar.
        for (int k = 0; k < 12; k++) {
            if (!done[k]) {
                int j = partner(cards, k);
                done[k] = done[j] = true;
                card(game, k).performClick();
                card(game, j).performClick();
                idle(10);
            }
        }
        assertEquals(Arrays.asList("quiz_benar", "quiz_benar", "quiz_benar", "quiz_benar", "quiz_benar", "quiz_pintar"), played);
        // The last card stays face up after the board is finished.
        assertNotEquals(R.drawable.defaultsmile, shown(card(game, 11)));
    }

    private static int shown(ImageButton card) {
        // Reads the resource id the card's current drawable was created from.
        return shadowOf(card.getDrawable()).getCreatedFromResId();
    }
}
