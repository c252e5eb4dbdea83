/*
 * Provides one ImageViewerFragment per URI for a state-saving fragment pager, sharing the caller's
 * URI list by reference. removePhoto deletes the file at a position and shrinks the list only if
 * that succeeds. getItemPosition decides whether the pager keeps or rebuilds a page after the data
 * changes.
 */
package com.velnemex.editorfotos.adapter;

import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velnemex.editorfotos.util.FileUtil;
import com.velnemex.editorfotos.view.ImageViewerFragment;

import java.util.List;

public class SlideFullScreenPagerAdapter extends FragmentStatePagerAdapter {
    private List<Uri> mUriList;

    public SlideFullScreenPagerAdapter(FragmentManager fm, List<Uri> data ) {
        super(fm);
        this.mUriList = data;
    }

    @Override
    public Fragment getItem(int i) {
        return ImageViewerFragment.newInstance(mUriList.get(i));
    }

    @Override
    public int getCount() {
        return mUriList.size();
    }

    public boolean removePhoto(int position) {
        Uri uri = mUriList.get(position);
        // If deletion fails, the list is left as it was and false is returned.
        boolean result = FileUtil.deleteFile(uri);
        if ( result )
            mUriList.remove(position);
        return result;
    }

    @Override
    public int getItemPosition(Object o) {
        // An object that is not in the list gives POSITION_NONE, which makes the pager destroy and
        // recreate that page. An object found in the list keeps its index.
        int index = mUriList.indexOf (o);
        if (index == -1)
            return POSITION_NONE;
        else
            return index;
    }
}
