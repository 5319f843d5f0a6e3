/*
 * Builds one viewer page from the arguments packed by newInstance. Glide loads the photo from the
 * app's assets, the title and caption are set as text, and captions visibility is stored back into
 * the arguments so a recreated view gets the last choice. setCaptionsVisible may be called before
 * the view exists or after it is gone; it always records the choice but touches the panel only
 * while captionPanel is set, between onCreateView and onDestroyView.
 */
package com.mivorio.dev678369.app871001;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the viewer: the photo, fitted to the page by AspectRatioImageView, with its title
 * and caption over it. A long-press on the photo opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    private View captionPanel;

    /** The ad controller is accepted for the page's ads; the ad stand-in serves none. */
    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, AdController adController) {
        // Everything the page needs goes into the arguments bundle, which the system keeps when it
        // recreates the fragment through its no-argument constructor.
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_page, container, false);
        Bundle args = getArguments();
        ImageView photo = view.findViewById(R.id.photo);
        Glide.with(this).load(Uri.parse("file:///android_asset/" + args.getString(ARG_ASSET_PATH))).into(photo);
        // Registered on the hosting activity, so a long-press builds the activity's own context
        // menu.
        getActivity().registerForContextMenu(photo);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.captionPanel);
        // No animation here: a new page shows the panel in its final state at once.
        setCaptionsVisible(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference stops setCaptionsVisible from working on a panel that belongs to
        // a discarded view.
        captionPanel = null;
    }

    /** Shows or hides the title and caption, fading them when animate is true. */
    public void setCaptionsVisible(final boolean visible, boolean animate) {
        // Written first, so the choice holds even when there is no view to change yet.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (captionPanel == null) {
            return;
        }
        final View panel = captionPanel;
        // Cancelling a running hide also drops its end action, which would otherwise set GONE
        // after a later show.
        panel.animate().cancel();
        if (!animate) {
            // An interrupted fade can leave the alpha partway, so it is reset before the
            // visibility is set.
            panel.setAlpha(1f);
            panel.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else if (visible) {
            // Starting from 0 makes the panel fade in rather than appear at full opacity.
            panel.setAlpha(0f);
            panel.setVisibility(View.VISIBLE);
            panel.animate().alpha(1f);
        } else {
            panel.animate().alpha(0f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    panel.setVisibility(View.GONE);
                }
            });
        }
    }
}
