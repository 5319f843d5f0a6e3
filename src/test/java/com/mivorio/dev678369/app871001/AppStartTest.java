/*
 * Finds the launcher through the package manager, so the test follows whichever activity the
 * manifest marks, not a class named in the test. The recycler's children are read as the listed
 * entries and printed together with the title before the assertions. The screenshot is taken
 * before any check can fail, so it is written even when one does.
 */
package com.mivorio.dev678369.app871001;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: opens the manifest's launcher activity as the host does, prints what its screen
 * shows and writes a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void launcherOpensTheDashboardListingTheSections() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Flags 0: a plain resolution of the launcher intent against the app's own package.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // setup drives create, start and resume and makes the window visible, so the recycler's
        // rows exist and are laid out.
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();

        RecyclerView list = activity.findViewById(R.id.recycler);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row is android's simple_list_item_1, which is a TextView, as SectionAdapter
            // inflates it.
            entries.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        System.out.println("Screen: " + activity.getTitle() + " (" + activity.getClass().getSimpleName() + ")");
        System.out.println("Entries: " + entries);
        screenshot(activity, "target/start.png");

        assertEquals("Purple Wallpaper", activity.getTitle().toString());
        // Expects exactly one entry, shown by its title string rather than its class name.
        assertEquals(List.of("Photo Gallery"), entries);
    }

    static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Relies on the window having been laid out, since createBitmap rejects a width or height
        // of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + path);
    }
}
