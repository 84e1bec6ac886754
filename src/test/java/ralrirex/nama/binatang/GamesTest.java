/*
 * Exercises the picture games: the cartoon and cute grids that pop up the tapped picture with its
 * sound, the flip grid, the explosion grid and the single explosion screen. Tiles may be dealt in
 * any order, so each expected sound is derived from the shown drawable's index in the data arrays
 * and taken from the sound array at that index. Players freed between taps are checked through
 * Host's players list and the shadow state END, the state a MediaPlayer reaches once released.
 * Screens that act on timer threads are waited for with await rather than idle alone.
 */
package ralrirex.nama.binatang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.List;

import ralrirex.nama.binatang.activity.CartoonAnimal;
import ralrirex.nama.binatang.activity.ExplosionGame;
import ralrirex.nama.binatang.activity.ExplosionSingle;
import ralrirex.nama.binatang.activity.GridAnimal;
import ralrirex.nama.binatang.activity.Splash;
import ralrirex.nama.binatang.data.AnimalData;
import ralrirex.nama.binatang.data.CartoonData;
import ralrirex.nama.binatang.data.GridData;

public class GamesTest extends Host {

    @Test
    public void cartoonAndCuteGridsShowTheTappedPictureAndPlayItsSound() throws Exception {
        Splash splash = startApp();
        // type 0 opens the cartoon grid and type 1 the cute grid. Both are CartoonAnimal, with 3
        // and 4 columns (3 + type) and item counts taken from the CartoonData arrays.
        int[] buttons = {R.id.logoanimal, R.id.cuteanimals};
        String[][] images = {CartoonData.cartoonImages, CartoonData.cuteAnimalImages};
        String[][] sounds = {CartoonData.cartoonSounds, CartoonData.cuteAnimalSounds};
        for (int type = 0; type < 2; type++) {
            CartoonAnimal grid = open(splash, buttons[type], CartoonAnimal.class);
            RecyclerView list = grid.findViewById(R.id.list);
            assertEquals(images[type].length, list.getAdapter().getItemCount());
            assertEquals(3 + type, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
            // The popup must show the same drawable as the tapped tile. If that drawable is at
            // index i of cartoonImages, the expected sound is cartoonSounds[i].
            String tile = picture(tap(list, 5));
            Dialog popup = ShadowDialog.getLatestDialog();
            assertTrue(popup.isShowing());
            assertEquals(tile, picture(popup.findViewById(R.id.animpopup)));
            // Ten milliseconds pass the 1 ms start event that Host schedules, so the clip is
            // recorded in played before the check.
            idle(10);
            List<String> names = Arrays.asList(images[type]);
            assertEquals(Arrays.asList(sounds[type][names.indexOf(tile)]), played);
            // The next tap's sound frees the player of the one before.
            tap(list, 6);
            idle(10);
            // The newest player is last in players, so size - 2 is the previous tap's player,
            // which must be released by the new tap.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(players.size() - 2)).getState());
            played.clear();
        }
    }

    @Test
    public void flipGridTurnsATileIntoAnAnimalWithItsSound() throws Exception {
        GridAnimal grid = open(startApp(), R.id.gridanimal, GridAnimal.class);
        RecyclerView list = grid.findViewById(R.id.list);
        // All 48 tiles start face down as flipimg.
        assertEquals(48, list.getAdapter().getItemCount());
        assertEquals("flipimg", picture(list.findViewHolderForAdapterPosition(4).itemView));
        View tile = tap(list, 4);
        // After 1400 ms the tapped tile has turned to 630 degrees and shows an animal, while
        // neighbour 5 is still flipimg, so only the tapped tile turns.
        idle(1400);
        assertEquals(630f, tile.getRotationY(), 0f);
        String animal = picture(list.findViewHolderForAdapterPosition(4).itemView);
        idle(10);
        // The expected sound is gridSounds at the index of the animal now drawn at position 4.
        assertEquals(Arrays.asList(GridData.gridSounds[Arrays.asList(GridData.gridImages).indexOf(animal)]), played);
        assertEquals("flipimg", picture(list.findViewHolderForAdapterPosition(5).itemView));
    }

    @Test
    public void explodedTilePlaysItsSoundAndIsBackASecondLater() throws Exception {
        ExplosionGame game = open(startApp(), R.id.logoExplosionGame, ExplosionGame.class);
        RecyclerView list = game.findViewById(R.id.list);
        assertEquals(GridData.gridImages.length, list.getAdapter().getItemCount());
        View tile = tap(list, 2);
        // 300 ms after the tap the tile is shrunk and faded to zero, and its sound has started.
        idle(300);
        assertEquals(0f, tile.getScaleX(), 0f);
        assertEquals(0f, tile.getAlpha(), 0f);
        assertEquals(Arrays.asList(GridData.gridSounds[Arrays.asList(GridData.gridImages).indexOf(picture(tile))]), played);
        // A second tile within the second; its sound frees the first tile's player.
        View other = tap(list, 3);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        idle(300);
        // Tiles come back from a timer thread, so the test polls with real sleeps as well as
        // looper time until both are fully visible again.
        await(() -> tile.getAlpha() == 1f && other.getAlpha() == 1f);
        for (View each : new View[] {tile, other}) {
            assertEquals(1f, each.getScaleX(), 0f);
            assertEquals(1f, each.getScaleY(), 0f);
            assertEquals(1f, each.getAlpha(), 0f);
        }
    }

    @Test
    public void singleExplosionShowsTheNextAnimalAtOnceAndPlaysItASecondLater() throws Exception {
        ExplosionSingle game = open(startApp(), R.id.logoSingleExplosionGame, ExplosionSingle.class);
        View picture = game.findViewById(R.id.detail_image);
        TextView name = game.findViewById(R.id.namahewan);
        // The sound button switches to the next animal at once: picture, name and the button's own
        // text all change before any time passes.
        game.findViewById(R.id.btnSound).performClick();
        // next is the shown picture's index in animalIds, which also indexes the name, image-name
        // and sound-name arrays.
        int next = Arrays.asList(AnimalData.animalIds).indexOf(picture(picture));
        assertEquals(AnimalData.animalNames[next], name.getText().toString());
        assertEquals(AnimalData.animalNames[next], ((TextView) game.findViewById(R.id.btnSound)).getText().toString());
        idle(300);
        assertEquals(0f, picture.getScaleX(), 0f);
        // A tap before the second is over is ignored.
        picture.performClick();
        assertEquals(AnimalData.animalIds[next], picture(picture));
        assertTrue(played.isEmpty());

        // About a second later the picture is back at full scale and its first clip starts. The
        // voice clip starts only after that clip completes.
        await(() -> played.size() == 1);
        assertEquals(1f, picture.getScaleX(), 0f);
        // The voice clip follows the first one's completion, whose listener the timer thread sets.
        await(() -> played.size() == 2);
        assertEquals(Arrays.asList(AnimalData.animalImageNames[next], AnimalData.animalSoundNames[next]), played);
    }
}
