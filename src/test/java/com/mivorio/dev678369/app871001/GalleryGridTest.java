/*
 * Drives the Gallery186722 grid of four photos: thumbnails loading, a tap opening the viewer, and
 * the long-press menu's wallpaper and share actions. The photos at positions 1, 2 and 3 are
 * teal.jpg, amber.jpg and crimson.jpg, so each action is checked against the asset at the row it
 * used. The wallpaper tests cover both a permission granted up front and one granted only after a
 * denial.
 */
package com.mivorio.dev678369.app871001;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryGridTest {
    private final Gallery186722 grid = Robolectric.buildActivity(Gallery186722.class).setup().get();
    private final RecyclerView recycler = grid.findViewById(R.id.recycler);

    /**
     * The menu is built from the row view itself, so it holds the same items a real long-press on
     * that row would.
     */
    private ContextMenu longPress(int position) {
        ContextMenuBuilder menu = new ContextMenuBuilder(grid);
        recycler.getChildAt(position).createContextMenu(menu);
        return menu;
    }

    private ImageView thumbnail(int position) {
        return recycler.getChildAt(position).findViewById(R.id.thumbnail);
    }

    @Test
    public void showsOneLoadedThumbnailPerPhoto() throws Exception {
        // Thumbnails arrive after a background load, so the test waits until the last of the four
        // rows has one.
        TestHost.settleUntil(() -> thumbnail(3).getDrawable() != null);

        assertEquals(4, recycler.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertNotNull(thumbnail(i).getDrawable());
        }
    }

    @Test
    public void tapOpensTheViewerAtThatPhoto() {
        recycler.getChildAt(2).performClick();

        Intent viewer = shadowOf(grid).getNextStartedActivity();
        assertEquals(Gallery186722_Content.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the tapped position in the index_position extra.
        assertEquals(2, viewer.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressOffersWallpaperAndShare() {
        ContextMenu menu = longPress(1);

        assertEquals(2, menu.size());
        assertEquals("Set as wallpaper", menu.getItem(0).getTitle().toString());
        // The test also fixes the wallpaper item's id, 1.
        assertEquals(1, menu.getItem(0).getItemId());
        assertEquals("Share", menu.getItem(1).getTitle().toString());
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAndOffersIt() throws Exception {
        // With the permission granted beforehand, choosing the item goes straight to copying, with
        // no request.
        shadowOf(grid.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        grid.onContextItemSelected(longPress(1).getItem(0));

        // Row 1 is teal.jpg, so the copy must match that asset byte for byte.
        assertArrayEquals(TestHost.asset("teal.jpg"), TestHost.wallpaperCopy());
        Intent attach = TestHost.chosen(grid);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // "media" is MediaStore's authority, so the photo is offered as a media entry rather than
        // as an asset URI.
        assertEquals("media", attach.getData().getAuthority());
    }

    @Test
    public void setAsWallpaperWithoutPermissionAsksThenGoesOnOnlyWhenGranted() throws Exception {
        // No grant this time: choosing the item only asks for the permission, here for row 2,
        // amber.jpg.
        grid.onContextItemSelected(longPress(2).getItem(0));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(grid).getLastRequestedPermission().requestedPermissions[0]);
        // Taking the dialog's intent off the queue means the null check after the denial sees only
        // what the denial itself started.
        shadowOf(grid).getNextStartedActivity(); // the host's permission dialog

        // Request code 2 is the one the wallpaper request uses; a denial starts nothing.
        grid.onRequestPermissionsResult(2, new String[0], new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(grid).getNextStartedActivity());
        grid.onRequestPermissionsResult(2, new String[0], new int[] {PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(TestHost.asset("amber.jpg"), TestHost.wallpaperCopy());
        assertEquals(Intent.ACTION_ATTACH_DATA, TestHost.chosen(grid).getAction());
    }

    @Test
    public void shareOffersTheAssetThroughFileAssetProvider() throws Exception {
        // Item 1 is Share, and row 3 is crimson.jpg.
        grid.onContextItemSelected(longPress(3).getItem(1));

        Intent send = TestHost.chosen(grid);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is the provider's base URI followed by the asset path.
        assertEquals("content://com.mivorio.dev678369.app871001.provider.FileAssetProvider/Gallery186722/gallery_0/crimson.jpg",
                stream.toString());
        assertArrayEquals(TestHost.asset("crimson.jpg"), TestHost.read(stream));
    }

    @Test
    public void thumbnailForAViewReboundToAnotherPathIsDropped() {
        ImageView view = new ImageView(grid);
        view.setTag("Gallery186722/gallery_0/thumb_teal.jpg");
        // The view now waits for teal, so a drawable that arrives for purple is dropped.
        new ImageViewTarget(view, "Gallery186722/gallery_0/thumb_purple.jpg").onResourceReady(new ColorDrawable());
        assertNull(view.getDrawable());

        new ImageViewTarget(view, "Gallery186722/gallery_0/thumb_teal.jpg").onResourceReady(new ColorDrawable());
        assertNotNull(view.getDrawable());
        // The tag is cleared once the drawable is set, so any later delivery, even for the same
        // path, is dropped.
        assertNull(view.getTag());
    }
}
