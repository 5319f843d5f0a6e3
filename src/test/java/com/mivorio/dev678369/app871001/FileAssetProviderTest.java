/*
 * Reads gallery assets through FileAssetProvider's content URI, using the app's real
 * ContentResolver. For a present asset it compares the query columns, size, type and bytes with
 * the packaged file; for a missing one it checks that the size column is dropped and that opening
 * fails.
 */
package com.mivorio.dev678369.app871001;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * Every test URI is this authority followed by an asset path.
     */
    private static final String BASE = "content://com.mivorio.dev678369.app871001.provider.FileAssetProvider/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void queryReportsNameSizeTypeAndDataOfAnAsset() throws Exception {
        Uri uri = Uri.parse(BASE + "Gallery186722/gallery_0/purple.jpg");
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // The column order is fixed: name, size, type, then data.
            assertArrayEquals(new String[] {"_display_name", "_size", "mime_type", "_data"}, cursor.getColumnNames());
            cursor.moveToFirst();
            assertEquals("purple.jpg", cursor.getString(0));
            // The reported size must equal the byte length of the packaged asset.
            assertEquals(TestHost.asset("purple.jpg").length, cursor.getLong(1));
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        assertArrayEquals(TestHost.asset("purple.jpg"), TestHost.read(uri));
    }

    @Test
    public void missingAssetHasNoSizeAndCannotBeOpened() {
        Uri uri = Uri.parse(BASE + "Gallery186722/gallery_0/missing.jpg");
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // A missing asset drops the _size column entirely instead of reporting 0.
            assertArrayEquals(new String[] {"_display_name", "mime_type", "_data"}, cursor.getColumnNames());
        }
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message carries the full URI that was asked for.
            assertEquals("Unable to open file: " + uri, e.getMessage());
        }
    }
}
