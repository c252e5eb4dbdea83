/*
 * Lists the files in the app's external pictures folder, sorted by path, as Uris in one list,
 * shows them in a three-column grid, and opens a full-screen pager over the same list, either at a
 * tapped photo or, for the slideshow, at the first one. The delete button removes the photo on the
 * pager's current page through whichever adapter is attached, and a long press asks before
 * removing a photo through the grid adapter; after a successful removal the grid adapter is
 * notified. Back hides the pager before it leaves the activity.
 */
package com.velnemex.editorfotos.view;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velnemex.editorfotos.R;
import com.velnemex.editorfotos.adapter.ImagesRecyclerViewAdapter;
import com.velnemex.editorfotos.adapter.SlideFullScreenPagerAdapter;
import com.velnemex.editorfotos.adapter.SlideShowAdapter;
import com.velnemex.editorfotos.custom.DepthPageTransformer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's start: a grid of the photos in the app's pictures folder, and a full-screen pager over
 * it for one photo or the slideshow. All adapters share one list of file Uris.
 */
public class MainActivity extends FragmentActivity implements ImagesRecyclerViewAdapter.ImagesOnClickListener {
    /**
     * The same list instance is handed to every adapter built here, so the grid and any pager work
     * from one set of photos.
     */
    private final List<Uri> mListUris = new ArrayList<>();
    private ImagesRecyclerViewAdapter mGridAdapter;
    private View mViewer;
    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        File[] files = getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // File compares by path name, so the order is by file name: files c, a, b load as a, b, c.
        Arrays.sort(files);
        for (File file : files)
            mListUris.add(Uri.fromFile(file));
        RecyclerView grid = findViewById(R.id.grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        mGridAdapter = new ImagesRecyclerViewAdapter(this, mListUris, this);
        grid.setAdapter(mGridAdapter);
        mViewer = findViewById(R.id.viewer);
        mPager = findViewById(R.id.pager);
        mPager.setPageTransformer(true, new DepthPageTransformer());
        findViewById(R.id.slideshow).setOnClickListener(view -> showPager(new SlideShowAdapter(this, mListUris), 0));
        findViewById(R.id.delete).setOnClickListener(view -> deleteShownPhoto());
    }

    private void showPager(PagerAdapter adapter, int position) {
        mPager.setAdapter(adapter);
        // Jumps straight to the page, with no scroll animation.
        mPager.setCurrentItem(position, false);
        mViewer.setVisibility(View.VISIBLE);
    }

    private void deleteShownPhoto() {
        if (mListUris.isEmpty())
            return;
        PagerAdapter adapter = mPager.getAdapter();
        int position = mPager.getCurrentItem();
        // Only showPager attaches adapters, so an adapter that is not the slideshow one is the
        // full-screen one, and the cast below holds.
        boolean slideshow = adapter instanceof SlideShowAdapter;
        boolean deleted = slideshow
                ? ((SlideShowAdapter) adapter).removePhoto(position)
                : ((SlideFullScreenPagerAdapter) adapter).removePhoto(position);
        if (deleted) {
            // SlideShowAdapter.removePhoto refreshes its own pages.
            if (!slideshow)
                adapter.notifyDataSetChanged();
            // The removed photo is gone from the list the grid shows, so the grid also redraws
            // after a deletion made in the pager.
            mGridAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, R.string.delete_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClickImage(View selectedView, int position) {
        showPager(new SlideFullScreenPagerAdapter(getSupportFragmentManager(), mListUris), position);
    }

    @Override
    public void onLongClickImage(View selectedView, int position) {
        // The Uri is read now, so the dialog's button removes the photo that was pressed even if
        // positions shift before it is confirmed.
        Uri uri = mListUris.get(position);
        // The cell's selection overlay stays visible while the dialog is up; the dismiss listener
        // hides it after delete and after cancel alike.
        selectedView.setVisibility(View.VISIBLE);
        new AlertDialog.Builder(this)
                .setMessage(R.string.delete_question)
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    if (mGridAdapter.removePhoto(uri))
                        mGridAdapter.notifyDataSetChanged();
                    else
                        Toast.makeText(this, R.string.delete_failed, Toast.LENGTH_SHORT).show();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> selectedView.setVisibility(View.GONE))
                .show();
    }

    @Override
    public void onBackPressed() {
        if (mViewer.getVisibility() == View.VISIBLE) {
            mViewer.setVisibility(View.GONE);
            // Detaching the adapter drops the pages; the next tap or slideshow sets a new adapter
            // anyway.
            mPager.setAdapter(null);
        } else {
            super.onBackPressed();
        }
    }
}
