package com.mivorio.dev678369.app871001;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Receives a loaded thumbnail for one asset path. The view's tag names the path it now waits for,
 * so a drawable that arrives after the view was rebound to another path is dropped.
 */
public final class ImageViewTarget {
    private final ImageView imageView;
    private final String assetPath;

    public ImageViewTarget(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
    }

    public void onResourceReady(Drawable drawable) {
        if (assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
