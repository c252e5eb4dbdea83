/*
 * Runs MainActivity under Robolectric on real PNG files and checks the grid, the full-screen
 * pager, the slideshow, deleting and the back key. Each test calls launch first, which writes the
 * photos and starts the activity; the photo widths let pageWidths tell from the pager's views
 * which photo each page shows. Asynchronous image loading is waited out with await, which drives
 * the main looper until a condition holds or fails the test.
 */
package com.velnemex.editorfotos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.velnemex.editorfotos.adapter.ImagesRecyclerViewAdapter;
import com.velnemex.editorfotos.adapter.SlideShowAdapter;
import com.velnemex.editorfotos.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

/** Launches the app on photos written to its pictures folder; photo "a" is 10 pixels wide, "b" 11... */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private RecyclerView grid;
    private ViewPager pager;

    private File[] launch(String... names) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = new File(dir, names[i] + ".png");
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                Bitmap.createBitmap(10 + names[i].charAt(0) - 'a', 8, Bitmap.Config.ARGB_8888)
                        .compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = activity.findViewById(R.id.grid);
        pager = activity.findViewById(R.id.pager);
        // The condition is already true, so this only idles the main looper once for 50 ms,
        // letting the first layout and posted work run.
        await(() -> true);
        return files;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 50 ms of looper time plus 20 ms of real sleep; the sleep gives work
        // on other threads wall time to finish and post its results.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // One more idle after the loop, then the assert, so a condition still false after every
        // round fails the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(condition.getAsBoolean());
    }

    private View cell(int position, int id) {
        // Only positions the RecyclerView has laid out have a view holder.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void assertToldDeleteFailed() throws InterruptedException {
        await(() -> activity.getString(R.string.delete_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The widths of the photos on the pager's pages in page order; 0 for a blank page. */
    private String pageWidths() {
        // Keyed by left edge, so the values come out in screen order whatever the child order is.
        TreeMap<Integer, Integer> widths = new TreeMap<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            widths.put(page.getLeft(), ((SubsamplingScaleImageView) page.findViewById(R.id.image_preview)).getSWidth());
        }
        return widths.values().toString();
    }

    @Test
    public void startShowsPhotosInSquareCellsAndGridFollowsList() throws Exception {
        // Launched as b, a; the sort puts a first.
        File[] files = launch("b", "a");
        assertEquals(2, grid.getChildCount());
        View cell = grid.getChildAt(0);
        assertTrue(cell.getWidth() > 0);
        assertEquals(cell.getWidth(), cell.getHeight());
        await(() -> ((ImageView) cell(1, R.id.img_item)).getDrawable() != null);
        ImagesRecyclerViewAdapter adapter = (ImagesRecyclerViewAdapter) grid.getAdapter();
        // Emptying the list and adding one Uri back checks that the grid redraws after each
        // adapter change.
        adapter.update(new ArrayList<>());
        await(() -> grid.getChildCount() == 0);
        adapter.addListItem(Uri.fromFile(files[0]), 0);
        await(() -> grid.getChildCount() == 1);
    }

    @Test
    public void startWithEmptyFolderShowsEmptyGrid() throws Exception {
        launch();
        assertEquals(0, grid.getChildCount());
    }

    @Test
    public void tapOpensPhotoFullScreenAndSwipeMoves() throws Exception {
        launch("c", "a", "b");
        cell(1, R.id.img_item).performClick();
        // Tapping position 1 (b) leaves a, b and c all attached as pages, so three widths show.
        await(() -> pageWidths().equals("[10, 11, 12]"));
        pager.beginFakeDrag();
        // Drags three quarters of a page width toward the next page.
        pager.fakeDragBy(-pager.getWidth() * 0.75f);
        // DepthPageTransformer scales the incoming page at position 0.25 to 0.9375
        boolean depth = false;
        for (int i = 0; i < pager.getChildCount(); i++)
            depth |= pager.getChildAt(i).getScaleX() == 0.9375f;
        assertTrue(depth);
        pager.endFakeDrag();
        // Released past half a page, the pager settles on c at index 2.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void deleteInFullScreenDropsShownPhotoUnlessFileIsMissing() throws Exception {
        File[] files = launch("a", "b", "c");
        // c's file is gone, so its page loads blank and deleting it later fails.
        assertTrue(files[2].delete());
        cell(1, R.id.img_item).performClick();
        click(R.id.delete);
        assertFalse(files[1].exists());
        // b is removed; a and the blank c remain.
        await(() -> pageWidths().equals("[10, 0]"));
        assertEquals(2, grid.getChildCount());
        // The current page is now c, at index 1, whose file is missing.
        click(R.id.delete);
        assertToldDeleteFailed();
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void slideshowShowsPhotosFromFirstAndDeletesShownOne() throws Exception {
        File[] files = launch("a", "b", "c");
        // a's file is gone: its slide is blank and deleting it fails.
        assertTrue(files[0].delete());
        click(R.id.slideshow);
        assertTrue(pager.getAdapter() instanceof SlideShowAdapter);
        await(() -> pageWidths().equals("[0, 11]"));
        click(R.id.delete);
        assertToldDeleteFailed();
        pager.setCurrentItem(1, false);
        click(R.id.delete);
        assertFalse(files[1].exists());
        // After b goes, the pages are the blank a and c.
        await(() -> pageWidths().equals("[0, 12]"));
        assertEquals(2, grid.getChildCount());
    }

    @Test
    public void longPressAsksThenDeletesPhotoFromGrid() throws Exception {
        File[] files = launch("a", "b", "c");
        assertTrue(files[0].delete());
        // a's file is missing, so confirming its deletion shows the failure toast.
        cell(0, R.id.img_item).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertToldDeleteFailed();
        View overlay = cell(1, R.id.selected);
        assertTrue(cell(1, R.id.img_item).performLongClick());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming removes b from the grid, and dismissing the dialog hides the overlay again.
        await(() -> grid.getChildCount() == 2);
        assertFalse(files[1].exists());
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void backClosesPagerThenLeaves() throws Exception {
        launch("a");
        cell(0, R.id.img_item).performClick();
        // The first back only hides the viewer; the second finishes the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.viewer).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
