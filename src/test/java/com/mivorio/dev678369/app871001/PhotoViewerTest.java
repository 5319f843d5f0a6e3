/*
 * Drives the photo viewer activity under Robolectric, opened at position 2 through the
 * index_position extra. The tests check paging, the caption toggle across recreation, sharing,
 * setting a wallpaper with and without a chooser, the permission rationale dialog, the photo
 * context menu and the theme override. The helpers read the views of the page fragments that the
 * adapter keeps, and idle() advances the main looper so that scrolls and posted work finish before
 * asserting. TestHost supplies the asset bytes, the chosen intent and the exported wallpaper copy
 * that results are compared against.
 */
package com.mivorio.dev678369.app871001;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    /**
     * setup() takes the activity through create, start and resume, so the pager and its first
     * pages exist when each test begins.
     */
    private final ActivityController<Gallery186722_Content> controller = Robolectric.buildActivity(
            Gallery186722_Content.class, new Intent().putExtra("index_position", 2)).setup();
    private Gallery186722_Content viewer = controller.get();

    /**
     * Reads the view of the fragment that the adapter holds for that position, so that page must
     * already have been created by the pager.
     */
    private View page(int position) {
        return viewer.adapter.fragmentRefs.get(position).get().getView();
    }

    private String text(int position, int id) {
        return ((TextView) page(position).findViewById(id)).getText().toString();
    }

    private boolean captionsShown(int position) {
        return page(position).findViewById(R.id.captionPanel).getVisibility() == View.VISIBLE;
    }

    private void idle() {
        // Moves the main looper clock on by two seconds, running everything due by then, such as
        // the end of a pager scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void opensAtTheTappedPhotoAndSwipesToTheNext() throws Exception {
        ImageView photo = page(2).findViewById(R.id.photo);
        // Glide decodes off the main thread, so the drawable appears only after repeated looper
        // runs.
        TestHost.settleUntil(() -> photo.getDrawable() != null);
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals("Amber", text(2, R.id.title));
        assertEquals("A warm amber field.", text(2, R.id.caption));
        assertNotNull(photo.getDrawable());

        // A smooth scroll, which completes only when idle() advances the clock.
        viewer.pager.setCurrentItem(3);
        idle();
        assertEquals(3, viewer.pager.getCurrentItem());
        assertEquals("Crimson", text(3, R.id.title));
    }

    @Test
    public void captionsItemHidesCaptionsOnLivePagesAndTheStateSurvivesRecreation() {
        shadowOf(viewer).clickMenuItem(R.id.captions);
        idle();
        // Page 3 is already built beside the current page, so the toggle must reach every live
        // page, not just the visible one.
        assertFalse(captionsShown(2));
        assertFalse(captionsShown(3));

        viewer = controller.recreate().get();
        // Jumping without animation to 1 also builds page 0, which must pick up the hidden state
        // restored after recreation.
        viewer.pager.setCurrentItem(1, false);
        idle();
        assertFalse(captionsShown(0));

        shadowOf(viewer).clickMenuItem(R.id.captions);
        idle();
        // A second toggle shows the captions again.
        assertTrue(captionsShown(1));
    }

    @Test
    public void shareOffersACopyThroughTheFileProvider() throws Exception {
        shadowOf(viewer).clickMenuItem(R.id.share);

        Uri stream = TestHost.chosen(viewer).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mivorio.dev678369.app871001.provider", stream.getAuthority());
        // Position 2 is amber.jpg, so the shared stream must match that asset byte for byte.
        assertArrayEquals(TestHost.asset("amber.jpg"), TestHost.read(stream));
    }

    @Test
    public void setAsWallpaperExportsThePhotoAndOffersIt() throws Exception {
        // With the permission granted up front, the request flow is skipped and the photo is
        // exported straight away.
        shadowOf(viewer.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);

        assertArrayEquals(TestHost.asset("amber.jpg"), TestHost.wallpaperCopy());
        assertEquals(Intent.ACTION_ATTACH_DATA, TestHost.chosen(viewer).getAction());
    }

    @Test
    public void withoutAChooserTheWallpaperIsSetDirectlyAndItsChangeToasted() {
        shadowOf(viewer.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checking on, starting the chooser finds no handler, and the test expects
        // the viewer to set the wallpaper directly through WallpaperManager.
        shadowOf(viewer.getApplication()).checkActivities(true);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);

        assertNotNull(shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The toast is expected only once the wallpaper-changed broadcast arrives.
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rationaleDialogRequestsThePermissionOnOk() {
        // With the permission not granted and the rationale flag set, the menu item opens a dialog
        // before anything is requested.
        shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Pressing OK is expected to request the permission with request code 2.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
    }

    @Test
    public void contextMenuLeavesOutWallpaperWhereItIsRestricted() {
        ContextMenu menu = new ContextMenuBuilder(viewer);
        page(2).findViewById(R.id.photo).createContextMenu(menu);
        // The expected two items are share and set as wallpaper.
        assertEquals(2, menu.size());

        shadowOf(WallpaperManager.getInstance(viewer)).setIsSetWallpaperAllowed(false);
        // This activity has no index_position extra, so it opens at page 0, and page() now reads
        // from it.
        viewer = Robolectric.buildActivity(Gallery186722_Content.class).setup().get();
        menu = new ContextMenuBuilder(viewer);
        page(0).findViewById(R.id.photo).createContextMenu(menu);
        assertEquals(1, menu.size());
        assertEquals("Share", menu.getItem(0).getTitle().toString());
    }

    @Test
    public void detailThemeIsSwappedForThePinnedOne() {
        assertEquals(R.style.DetailOverrides_PinnedNoImage, viewer.getThemeOverride());
    }
}
