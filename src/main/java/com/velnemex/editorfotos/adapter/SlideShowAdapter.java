/*
 * Pages through URIs in a ViewPager. Each page is a zoomable full-screen image view whose bitmap
 * is decoded off the main thread by an AsyncTask. instantiateItem adds the inflated view to the
 * container and returns that same view as the page key; isViewFromObject matches it by identity
 * and destroyItem removes it. removePhoto deletes the file, removes the entry and notifies.
 * Because getItemPosition always returns POSITION_NONE, every page is then rebuilt from the
 * shortened list.
 */
package com.velnemex.editorfotos.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.velnemex.editorfotos.R;
import com.velnemex.editorfotos.util.FileUtil;

import java.io.FileNotFoundException;
import java.util.List;

public class SlideShowAdapter extends PagerAdapter {
    private Context mContext;
    private List<Uri> mListUris;

    public SlideShowAdapter(Context context, List<Uri> list) {
        this.mContext = context;
        this.mListUris = list;
    }

    @Override
    public int getCount() {
        return mListUris.size();
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the view is added to the container explicitly once loading
        // has started.
        View view = inflater.inflate(R.layout.image_full_screen, container,
                false);
        SubsamplingScaleImageView imgDisplay = view.findViewById(R.id.image_preview);
        Uri item = mListUris.get(position);
        // The page view is returned right away, before decoding finishes, and the image appears
        // when the task completes.
        new LoadImageFromUriTask(imgDisplay).execute(item);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @Override
    public int getItemPosition(Object object) {
        // Rebuilds every page when the list changes, so that a removed photo leaves no stale page.
        return POSITION_NONE;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    /**
     * Wraps the decode so the inner task can call it with this adapter's context.
     */
    private Bitmap toBitmapFromUri(Uri uri) throws FileNotFoundException {
        return FileUtil.toBitmapFromUri(mContext, uri);
    }

    public boolean removePhoto(int position) {
        Uri uri = mListUris.get(position);
        boolean result = FileUtil.deleteFile(uri);
        // The list changes and the pager is notified only when the file deletion succeeded.
        if ( result ) {
            mListUris.remove(position);
            this.notifyDataSetChanged();
        }
        return result;
    }

    public class LoadImageFromUriTask extends AsyncTask<Uri, Void, Bitmap> {
        SubsamplingScaleImageView image;

        public LoadImageFromUriTask(SubsamplingScaleImageView image) {
            this.image = image;
        }

        /**
         * Only the first URI passed in is decoded. A missing file yields null instead of throwing
         * out of the task.
         */
        protected Bitmap doInBackground(Uri... params) {
            try {
                return toBitmapFromUri(params[0]);
            } catch (FileNotFoundException e) {
                return null;
            }
        }

        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A null bitmap leaves the page blank rather than setting an empty source.
            if ( bitmap != null )
                image.setImage(ImageSource.bitmap(bitmap));
        }

    }
}
