/*
 * Shows one image full screen and zoomable: newInstance stores the Uri in the fragment's
 * arguments, and onCreateView inflates the page layout and gives that Uri to the subsampling image
 * view as its source.
 */
package com.velnemex.editorfotos.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.velnemex.editorfotos.R;

/**
 * One full-screen page of SlideFullScreenPagerAdapter: shows the image of the Uri in its arguments.
 */
public class ImageViewerFragment extends Fragment {
    private static final String ARG_URI = "uri";

    /**
     * Use this rather than the constructor: the Uri travels in the arguments Bundle, which the
     * framework keeps and restores when it re-creates the fragment, so onCreateView can always
     * read it.
     */
    public static ImageViewerFragment newInstance(Uri uri) {
        ImageViewerFragment fragment = new ImageViewerFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_URI, uri);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_full_screen, container, false);
        SubsamplingScaleImageView image = view.findViewById(R.id.image_preview);
        image.setImage(ImageSource.uri((Uri) getArguments().getParcelable(ARG_URI)));
        return view;
    }
}
