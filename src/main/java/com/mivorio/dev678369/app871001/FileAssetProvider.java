/*
 * Serves files from the app's assets through content URIs, where the URI path after its leading
 * slash names the asset. query returns one row with the display name, the size when known, a fixed
 * image/jpeg type and a data column. openAssetFile and openTypedAssetFile return the asset's
 * descriptor. Insert, update and delete change nothing, and openFile returns null. assetManager is
 * set in onCreate, which the platform runs before the other calls.
 */
package com.mivorio.dev678369.app871001;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        Context context = getContext();
        assetManager = context.getAssets();
        return true;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // Every URI is reported as image/jpeg, whatever file it names.
        return "image/jpeg";
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        // Strips the leading slash: a path of /images/a.jpg becomes the asset name images/a.jpg.
        String fileName = uri.getPath().substring(1);
        long assetSize = 0;
        if (fileName != null) {
            try {
                // openFd works only for assets stored uncompressed; compressed or missing assets
                // throw IOException, which leaves the size at 0.
                AssetFileDescriptor afd = assetManager.openFd(fileName);
                if (afd != null) {
                    assetSize = afd.getLength();
                    try {
                        afd.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (IOException ignored) {
            }
        }
        String[] columns;
        // A size of 0 counts as unknown, and the SIZE column is then left out entirely rather than
        // set to null.
        boolean haveAssetSize = assetSize != 0;
        if (haveAssetSize) {
            columns = new String[] {OpenableColumns.DISPLAY_NAME,
                                    OpenableColumns.SIZE,
                                    MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};

        } else {
            columns = new String[] {OpenableColumns.DISPLAY_NAME,
                                    MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        if (haveAssetSize) {
            // Values follow the column order; both the display name and the data column hold the
            // last path segment, for example a.jpg.
            cursor.addRow(new Object[] {uri.getLastPathSegment(), assetSize, "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[] {uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        }
        return cursor;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode)
      throws FileNotFoundException {

        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {

        String fileName = uri.getPath().substring(1);
        if (fileName == null) {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }

        try {
            // The caller owns the returned descriptor and must close it.
            return assetManager.openFd(fileName);
        } catch (IOException e) {
            // Any IOException becomes a FileNotFoundException, the only checked exception this
            // method declares.
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(@NonNull Uri uri, @NonNull String mimeTypeFilter,
                                                  Bundle opts) throws FileNotFoundException {
        // Same lookup as openAssetFile; mimeTypeFilter and opts are not used.
        String fileName = uri.getPath().substring(1);
        if (fileName == null) {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }

        try {
            return assetManager.openFd(fileName);
        } catch (IOException e) {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
    }

    private static String unableToOpenMessage(Uri uri) {
        // Reads the message through the application instance because this helper is static; the
        // URI is the format argument.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }
}
