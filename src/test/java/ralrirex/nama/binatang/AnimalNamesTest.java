/*
 * Drives the animal-names flow. MainActivity shows a three-column grid of 90 animals, and a tap
 * starts DetailActivity with the position and the whole AnimalItem list. The pager of detail pages
 * then plays each animal's clip followed by its voice clip. Clips are seen through Host's played
 * and playing lists, and time moves only through idle, so every delay asserted is main-looper time
 * measured from the previous step.
 */
package ralrirex.nama.binatang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ralrirex.nama.binatang.activity.DetailActivity;
import ralrirex.nama.binatang.activity.MainActivity;
import ralrirex.nama.binatang.activity.QuizActivity;
import ralrirex.nama.binatang.data.AnimalData;
import ralrirex.nama.binatang.data.AnimalItem;

public class AnimalNamesTest extends Host {

    @Test
    public void gridHoldsAllAnimalsAndATapOpensThatPage() throws Exception {
        MainActivity main = open(startApp(), R.id.logonamabinatang, MainActivity.class);
        RecyclerView list = main.findViewById(R.id.list);
        // The adapter order follows AnimalData, so position 0 is anakayam and position 7 is
        // babihutan.
        assertEquals(90, list.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("anakayam", picture(list.findViewHolderForAdapterPosition(0).itemView));
        assertEquals("babihutan", picture(list.findViewHolderForAdapterPosition(7).itemView));

        tap(list, 7);
        // Read straight from the shadow without Host's parcel round trip: the extras hold the int
        // pos and the AnimalItem list under data.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("pos", -1));
        List<String> titles = new ArrayList<>();
        List<String> images = new ArrayList<>();
        for (AnimalItem item : intent.<AnimalItem>getParcelableArrayListExtra("data")) {
            titles.add(item.getTitle());
            images.add(item.getImage());
        }
        // Titles and images must equal the AnimalData arrays in order, so the intent carries every
        // animal and not only the tapped one.
        assertEquals(Arrays.asList(AnimalData.animalNames), titles);
        assertEquals(Arrays.asList(AnimalData.animalImageNames), images);
    }

    @Test
    public void pageShowsTheAnimalPlaysItsClipsAndPages() throws Exception {
        MainActivity main = open(startApp(), R.id.logonamabinatang, MainActivity.class);
        tap((RecyclerView) main.findViewById(R.id.list), 65);
        // follow rebuilds the intent from a parcel, so AnimalItem's read and write code must agree
        // for the page to show the right animal.
        DetailActivity detail = follow(main, DetailActivity.class);
        ViewPager pager = detail.findViewById(R.id.container);
        assertEquals(65, pager.getCurrentItem());
        View page = page(detail, 65);
        assertEquals("Burung Merpati", ((TextView) page.findViewById(R.id.namahewan)).getText().toString());
        assertEquals("merpati", picture(page.findViewById(R.id.detail_image)));

        // Nothing plays at once. The picture clip merpati starts within 900 ms, and its 1000 ms
        // length from Host's media info must end before the voice clip, here kosong_s, follows.
        assertTrue(played.isEmpty());
        idle(900);
        assertEquals(Arrays.asList("merpati"), played);
        idle(1000);
        assertEquals(Arrays.asList("merpati", "kosong_s"), played);

        played.clear();
        // The sound button and then a tap on the picture each start the picture clip again, giving
        // two merpati starts and no voice clip within these waits.
        page.findViewById(R.id.btnSound).performClick();
        idle(900);
        page.findViewById(R.id.detail_image).performClick();
        idle(700);
        assertEquals(Arrays.asList("merpati", "merpati"), played);

        played.clear();
        // Jumping to page 66 without smooth scrolling restarts the same schedule for the new
        // animal: monyet within 900 ms, then monyet_s after it completes.
        pager.setCurrentItem(66, false);
        idle(900);
        idle(1000);
        assertEquals(Arrays.asList("monyet", "monyet_s"), played);
        // ZoomPageTransformer leaves the centred page at full scale and shrinks page 65 as it
        // leaves the centre.
        assertTrue(page(detail, 66).getScaleX() == 1f && page.getScaleX() < 1f);

        // maingame starts QuizActivity and also finishes the detail screen.
        page(detail, 66).findViewById(R.id.maingame).performClick();
        assertEquals(QuizActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aClipThatFailsToLoadPlaysNothingAndAPageChangeStopsTheFollowUpClip() {
        // Host's media info provider refuses anakayam, so neither the automatic play nor the sound
        // button may record a start.
        unplayable.add("anakayam");
        MainActivity main = open(startApp(), R.id.logonamabinatang, MainActivity.class);
        tap((RecyclerView) main.findViewById(R.id.list), 0);
        DetailActivity detail = follow(main, DetailActivity.class);
        idle(900);
        page(detail, 0).findViewById(R.id.btnSound).performClick();
        idle(900);
        assertTrue(played.isEmpty());

        ViewPager pager = detail.findViewById(R.id.container);
        // Page 2 runs its 1500 ms and page 3 then runs 850 ms. By the end, angsa, angsa_s and
        // anjing have all started, and only anjing is still playing, so the page change stopped
        // the earlier page's voice clip.
        pager.setCurrentItem(2, false);
        idle(1500);
        // The next page's clip comes while this page's voice clip is playing.
        pager.setCurrentItem(3, false);
        idle(850);
        assertEquals(Arrays.asList("angsa", "angsa_s", "anjing"), played);
        assertEquals(Arrays.asList("anjing"), playing());
    }

    private static View page(DetailActivity detail, int position) {
        // Pager fragments are found by the tag form FragmentPagerAdapter gives them, pager id plus
        // position. Only pages the pager currently holds are found, so a far position returns no
        // fragment.
        return detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + position).getView();
    }
}
