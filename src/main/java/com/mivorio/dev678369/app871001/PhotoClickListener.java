package com.mivorio.dev678369.app871001;

/** Told which grid position was tapped. */
public interface PhotoClickListener {
    void openPhoto(int position);
}
