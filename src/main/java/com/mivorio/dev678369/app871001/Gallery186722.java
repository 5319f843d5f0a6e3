/*
 * Shows a grid of photo thumbnails; tapping one opens a viewer, and a long press offers a context
 * menu to set the photo as wallpaper or share it. onCreate sizes the thumbnails from the display
 * and wires a RecyclerView to PhotoAdapter, whose holders send taps to openPhoto and add menu
 * items whose item id is the adapter position and whose group id picks the action.
 * onContextItemSelected reads those ids back. The wallpaper action first secures the storage
 * permission, keeping the position in pendingPosition until onRequestPermissionsResult, then
 * either copies the asset to a public pictures folder and offers it through a "set as" chooser or
 * streams it into WallpaperManager. wallpaperPending links a direct set to WallpaperSetReceiver,
 * which shows a success toast when the system reports the change.
 */
package com.mivorio.dev678369.app871001;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Displays a grid of photos that the user can tap to open a viewer with the
 * selected photo. Long press displays a context menu that can be used to set
 * the item as wallpaper or to share it.
 */
public class Gallery186722 extends MivorioActivity implements PhotoClickListener {

    /**
     * Sub-folder of the public Pictures directory where createWallpaperUri writes copies of assets
     * for the "set as" chooser.
     */
    private static final String PURPLE_WALLPAPER_FOLDER = "Purple Wallpaper";

    /**
     * Request code used by the rationale dialog's positive button; onContextItemSelected sets it
     * before the dialog can be shown.
     */
    int permissionRequestCode;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * -1 means not yet resolved, so onCreate asks MenuActionHandler only when no value is set.
     */
    int indexId = -1;
    /**
     * Static, so it is computed once when the class loads; it decides whether holders register a
     * context menu, whether the wallpaper item is added and whether the wallpaper methods do
     * anything.
     */
    private static boolean allowWallpaper = !FeatureFlags.isWallpaperRestricted();
    private static boolean allowShare = true;
    private int lastIndex = -1;
    /**
     * True from the start of a direct WallpaperManager.setStream until the change broadcast
     * arrives, so the receiver only reports changes that follow a set started here; it is reset on
     * IOException.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    private static MivorioActivity.AdController adController = new MivorioActivity.AdController();
    PhotoAdapter adapter;
    /**
     * Both thumbSize and spanCount stay 0 until onCreate derives them from the display.
     */
    private int thumbSize = 0;
    private int spanCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value selects a vertical linear
     * list.
     */
    private int layoutType = 1;

    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Wallpaper changes made by other apps also send this broadcast, so the toast is shown
            // only while a set started here is pending.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                // Cleared so a later, unrelated wallpaper change does not repeat the toast.
                wallpaperPending = false;
            }
        }
    }

    @Override
    protected final boolean isAdsEnabled() {
        return adController.isEnabled(this, "none");
    }

    @Override
    protected final boolean isTabbed() {
        return false;
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.Gallery186722_activity_title);
    }

    @Override
    protected final void applyLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final IntentFilter filter =
                new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // The receiver is unregistered in onDestroy.
        registerReceiver(wallpaperReceiver, filter);
        // Keeps a value already set and resolves the index id only when it is still at its -1
        // default.
        if (indexId == -1) {
            indexId = MenuActionHandler.getIndexId(this);
        }

        initializeActivity();

        // RecyclerView

        recyclerView =
                findViewById(R.id.recycler);
        // The layout may lack the recycler view; then no adapter is created and only the ad banner
        // is loaded.
        if (recyclerView != null) {
            final Display display =
                    ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                            .getDefaultDisplay();
            // The thumbnail starts as a third of the smaller display side. For a 1000x1920
            // display: min(333, 640) = 333, and spanCount = 1000 / 333 = 3.
            thumbSize = Math.min(display.getWidth() / 3,
                    display.getHeight() / 3);
            spanCount = display.getWidth() / thumbSize;
            // Add a column when the width is not an exact multiple of the thumbnail size
            if (spanCount < (double) display.getWidth()
                    / thumbSize)
                spanCount++;
            // Recomputed so the columns fill the width: 1000 / 4 = 250 pixels in the example,
            // never larger than the first estimate.
            thumbSize = display.getWidth() / spanCount;
            recyclerView.setHasFixedSize(true);

            // The grid uses spanCount; the linear cases ignore it, although thumbSize is still
            // passed to the adapter.
            switch (layoutType) {
                case 0:
                    layoutManager =
                            new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager =
                            new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // The activity itself is the click listener, so taps reach openPhoto.
            adapter = new PhotoAdapter(this, thumbSize, this);
            // Spacing decoration is added only for the grid layout.
            if(layoutType == 1)
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            recyclerView.setAdapter(adapter);
        }

        final LinearLayout container =
                findViewById(R.id.
                        contentAdLayout);
        // refreshAds repeats this banner load.
        AdBannerLoader.loadBanner(this, container);
    }

    /**
     * Adapter over the thumbnail file names in a string array resource. Each bound row joins a
     * name to the asset folder and asks ThumbnailCache for a drawable, showing it at once when one
     * is returned.
     */
    public static final class PhotoAdapter
            extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        Resources resources;
        /**
         * Shared cache obtained once in the constructor from the given context.
         */
        private ThumbnailCache imageCache = null;
        private int thumbSize;
        /**
         * Thumbnail file names. getPhotoPath reads a different array,
         * R.array.Gallery186722_photo_files, with the same position, so the two arrays are indexed
         * in parallel.
         */
        int fileArrayId = R.array.Gallery186722_photo_index_files;
        private PhotoClickListener clickListener;

        String[] photoFiles;

        /**
         * Holds one thumbnail view. It forwards clicks to the listener and builds the context menu
         * for its own item.
         */
        public static final class ThumbnailHolder
                extends RecyclerView.ViewHolder
                implements View.OnClickListener,
                View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public ThumbnailHolder(final View itemView, final int thumbSize, final PhotoClickListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                // With both actions disabled no context menu listener is set, so a long press
                // shows no menu.
                if (allowWallpaper || allowShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail =
                        itemView.findViewById(R.id.thumbnail);
                // Gives every thumbnail a square of thumbSize by thumbSize pixels, which makes the
                // grid cells uniform.
                if (thumbnail != null) {
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(thumbSize, thumbSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public final void onClick(final View v) {
                if (clickListener != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION when the holder is not
                    // bound, and that value is passed on to openPhoto unchanged.
                    final int pos = getAdapterPosition();
                    clickListener.openPhoto(pos);
                }
            }

            @Override
            public final void onCreateContextMenu(
                    final ContextMenu menu, final View v,
                    final ContextMenu.ContextMenuInfo menuInfo) {
                // The position is stored as each item's id and the group id names the action (1
                // wallpaper, 3 share), so onContextItemSelected can recover both from the MenuItem
                // alone.
                final int pos = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (allowWallpaper) {

                    menu.add(1, pos, 0,
                            R.string.photo_context_menu_wallpaper);
                }
                if (allowShare) {
                    menu.add(3, pos, 0,
                            R.string.photo_context_menu_share);
                }
            }
        }

        @Override
        public final int getItemCount() {
            // Length of the array read in the constructor; a changed resource needs a new adapter.
            return photoFiles.length;
        }

        public PhotoAdapter(final Context context, final int thumbSize, final PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageCache = ThumbnailCache.getInstance(context);
            resources = context.getResources();
            // Read once, so every bind indexes this same array.
            photoFiles = resources.getStringArray(fileArrayId);
            this.thumbSize = thumbSize;
            this.clickListener = clickListener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(itemView, thumbSize, clickListener);
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ThumbnailHolder h = (ThumbnailHolder) holder;

            if (h != null && h.thumbnail != null) {
                // Path relative to the app's assets, for example "Gallery186722/gallery_0/"
                // followed by the array entry.
                String filePath = "Gallery186722/gallery_0/" + photoFiles[position];
                ImageViewTarget thumbnailTarget =
                        new ImageViewTarget(h.thumbnail, filePath);
                // The tag records the path this recycled view is waiting for; it is cleared below
                // when the drawable is already available.
                h.thumbnail.setTag(filePath);

                // The target is handed to the cache with the path; only a non-null return is
                // applied here.
                final BitmapDrawable thumbnail =
                        imageCache.loadBitmap(
                                filePath,
                                thumbnailTarget);

                if (thumbnail != null) {
                    h.thumbnail.setImageDrawable(thumbnail);
                    // Clear tag to avoid updating the image being replaced in
                    // resource callback
                    h.thumbnail.setTag(null);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Reloads the banner into the same container that onCreate uses.
     */
    @Override
    public final void refreshAds() {
        super.refreshAds();
        final LinearLayout container =
                findViewById(R.id.
                        contentAdLayout);
        AdBannerLoader.loadBanner(this, container);
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // The item id is the adapter position that the holder stored in onCreateContextMenu.
        int position = item.getItemId();
        // The holder reports NO_POSITION when it is not bound to an item. Such items are passed
        // to super.
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        // Group ids come from the holder: 1 sets a wallpaper and 3 shares. Groups 1, 2 and 3 are
        // consumed even when their action is disabled.
        switch (item.getGroupId()) {
            case 1:// Set as wallpaper
                if (allowWallpaper) {
                    permissionRequestCode =
                            STORAGE_PERMISSIONS_REQUEST_SET_WALLPAPER;
                    // Kept in a field because the permission result arrives later in a separate
                    // callback.
                    pendingPosition = position;
                    if (ContextCompat
                            .checkSelfPermission(this,
                                    Manifest.permission.
                                            WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {

                        // When a rationale is due, the request is made only if the user presses
                        // OK; Cancel leaves the permission unrequested and nothing happens.
                        if (ActivityCompat
                                .shouldShowRequestPermissionRationale(this,
                                        Manifest.permission.
                                                WRITE_EXTERNAL_STORAGE)) {

                            String alertMessage =
                                    getString(R.string.
                                            file_save_permission_request);
                            final DialogInterface.OnClickListener listener
                                    = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(final DialogInterface dialog,
                                                    final int which) {
                                    // The same listener serves both buttons, and only
                                    // BUTTON_POSITIVE acts.
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // Yes button clicked
                                            ActivityCompat.requestPermissions(Gallery186722.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                            break;
                                    }
                                }
                            };

                            new AlertDialog.Builder(this).setMessage(alertMessage)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create().show();
                        } else {
                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    STORAGE_PERMISSIONS_REQUEST_SET_WALLPAPER);
                        }
                    } else {
                        // With the permission already granted, the wallpaper is set at once.
                        setAsWallpaper(pendingPosition);
                    }
                }
                return true;
            case 2:
                return true;
            case 3:// Share
                if (allowShare) {
                    // The intent stays null, and nothing is started, when the photo entry is
                    // blank.
                    Intent shareIntent = null;
                    if (allowShare) {
                        // Share jpeg file as stream
                        shareIntent =
                                new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");

                        String photoUrl = getPhotoPath(position);
                        if (photoUrl != "") {
                            shareIntent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.parse("content://com.mivorio.dev678369.app871001.provider.FileAssetProvider/" + photoUrl));
                        } else {
                            shareIntent = null;
                        }
                        if (shareIntent != null) {
                            // Wrapped in a chooser so the user picks the receiving app.
                            shareIntent = Intent.createChooser(shareIntent,
                                    getString(R.string.share_using));
                        }
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int STORAGE_PERMISSIONS_REQUEST_SET_WALLPAPER = 2;
    /**
     * Position waiting for the permission result; it is overwritten by each new wallpaper request.
     */
    private int pendingPosition;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Request codes other than the wallpaper code are passed to the superclass.
        switch (requestCode) {
            case STORAGE_PERMISSIONS_REQUEST_SET_WALLPAPER: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up the full-size photo file name for a position, which must lie within the array. A
     * blank entry gives the literal "", which callers test for; otherwise it gives the asset path
     * under the gallery folder.
     */
    private String getPhotoPath(int position) {
        String photoUrl = "";
        String[] photoFiles =
                getResources().getStringArray(
                        R.array.Gallery186722_photo_files);
        if (!"".equals(photoFiles[position])) {
            photoUrl = "Gallery186722/gallery_0/" + photoFiles[position];
        }
        return photoUrl;
    }

    /**
     * On GINGERBREAD or later, or when WallpaperHelper reports that the chooser can be used, this
     * delegates to setAsImage. Otherwise it streams the asset straight into WallpaperManager.
     */
    private void setAsWallpaper(final int position) {
        if (allowWallpaper) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
                    || WallpaperHelper.canUseChooser()) {
                setAsImage(position);
            } else {
                String photoUrl = getPhotoPath(position);
                if (photoUrl != "") {
                    try {
                        // Set before the stream is applied so the change broadcast, once it
                        // arrives, finds the flag set and shows the toast.
                        wallpaperPending = true;
                        InputStream is =
                                getResources().getAssets().open(photoUrl);
                        try {
                            WallpaperManager.getInstance(this).setStream(is);
                        } finally {
                            // Closed in finally, so the asset stream is released even when
                            // setStream throws.
                            is.close();
                        }
                    } catch (final IOException e) {
                        // Cleared so a later wallpaper change is not reported as this one.
                        wallpaperPending = false;
                        Toast.makeText(this,
                                R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Copies the asset to public storage, resolves a MediaStore URI for the copy, and offers it
     * through an ACTION_ATTACH_DATA chooser. If no activity handles the chooser, it uses the
     * helper fallback or sets the wallpaper directly.
     */
    private void setAsImage(final int position) {
        if (allowWallpaper) {
            String photoUrl = getPhotoPath(position);
            if (photoUrl != "") {
                final Uri newUri =
                        createWallpaperUri(position, allowWallpaper);
                // A failed copy gives no URI; createWallpaperUri has shown the failure.
                final Uri newMediaUri = newUri == null ? null
                        : getMediaUri(this, new File(newUri.getPath()));
                // Null when the copy failed, or when the file is neither in MediaStore nor on
                // disk; the chooser is then skipped.
                if (newMediaUri != null) {
                    Intent intent =
                            new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(newMediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Lets the chosen app read and write the media URI without its own storage
                    // permission.
                    intent.addFlags(
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The chooser wraps the intent, and the new-task flag is added to the chooser
                    // intent itself.
                    intent =
                            Intent.createChooser(intent,
                                    getString(R.string.set_as_chooser_title))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (final ActivityNotFoundException e) {
                        // A fallback offered by WallpaperHelper takes precedence over setting the
                        // wallpaper directly.
                        if (WallpaperHelper.hasWallpaperFallback()) {
                            WallpaperHelper.showWallpaperFallback(this);
                            return;
                        }

                        // No app handles the chooser; set the wallpaper directly
                        try {
                            // Same direct WallpaperManager path as in setAsWallpaper, with the
                            // same use of wallpaperPending.
                            if (photoUrl != "") {
                                wallpaperPending = true;
                                InputStream is = getResources().getAssets().open(photoUrl);
                                try {
                                    WallpaperManager.getInstance(this).setStream(is);
                                } finally {
                                    is.close();
                                }
                            }
                        } catch (final IOException e1) {
                            wallpaperPending = false;
                            Toast.makeText(this,
                                    R.string.failed_to_set_wallpaper,
                                    Toast.LENGTH_LONG).show();
                        } catch (final NullPointerException e1) {
                            // Ignored
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the MediaStore row whose DATA column equals the file's absolute path and builds its
     * content URI from _ID. With no row but an existing file, it inserts a new row and returns
     * that URI; otherwise it returns null.
     */
    private static Uri getMediaUri(Context context, File file) {
        final String imagePath = file.getAbsolutePath();
        final Cursor cursor = context.getContentResolver().query(
                Media.EXTERNAL_CONTENT_URI,
                new String[]{Media._ID},
                Media.DATA + "=? ",
                new String[]{imagePath},
                null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                // For an _ID of 42, the result is EXTERNAL_CONTENT_URI with "/42" appended.
                final int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI,
                        String.valueOf(id));
            } else if (file.exists()) {
                final ContentValues values = new ContentValues();
                values.put(Media.DATA, imagePath);
                return context.getContentResolver().insert(
                        Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            // Runs in finally, so the cursor is closed on every return path, including the insert.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private Uri createWallpaperUri(final int position,
                                   final boolean forWallpaper) {
        String photoUrl = getPhotoPath(position);
        Uri urlPath = photoUrl != "" ? Uri.parse(photoUrl) : null;
        Uri toUri = null;
        File to = null;
        if (urlPath != null) {
            String name = urlPath.getLastPathSegment();
            String extension =
                    name.substring(name.lastIndexOf("."));

            // For a wallpaper the base name is replaced but the extension is kept, so "a.jpg"
            // becomes "wallpaper" plus ".jpg" before uniqueFileUrl numbers it.
            if (forWallpaper) {
                if (name != null && !"".equals(name)) {
                    extension =
                            name.substring(name.lastIndexOf("."));
                    name = "wallpaper";
                } else {
                    extension = ".jpg";
                    name = "wallpaper";
                }
            } else if (name == null || "".equals(name)) {
                extension = ".jpg";
                name = "image";
            }
            // FROYO and later use the platform's public Pictures directory; older versions build
            // the same layout by hand under external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                final File sdCard =
                        Environment
                                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                to =
                        new File(sdCard, File.separator
                                + PURPLE_WALLPAPER_FOLDER);
            } else {
                to =
                        new File(Environment.getExternalStorageDirectory()
                                + File.separator + "Pictures"
                                + File.separator + PURPLE_WALLPAPER_FOLDER);
            }
            if (!to.exists()) {
                to.mkdirs();
            }
            final String path = to.getAbsolutePath();
            if (path != null) {
                // Gives a name that does not collide with an existing file, so earlier copies are
                // never overwritten.
                final String url = uniqueFileUrl(path, name, extension);
                if (url != null) {
                    toUri = Uri.parse(url);
                    if (toUri != null) {
                        // The File is rebuilt from the URI so the copy goes to exactly the
                        // location the URI names.
                        to = new File(toUri.getPath());
                    } else {
                        to = null;
                    }
                } else {
                    to = null;
                    toUri = null;
                }
            } else {
                to = null;
            }
            if (to != null) {
                try {
                    // The scan broadcast is sent only after a successful copy, so MediaStore can
                    // index the new file that getMediaUri then looks up.
                    copyAsset(getResources().getAssets().openFd(photoUrl), to);
                    // Notify other Apps about the new file
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, toUri));
                } catch (final IOException e) {
                    e.printStackTrace();
                    // A failed or partial copy is not offered.
                    toUri = null;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                }
            }
        }
        return toUri;
    }

    private static String uniqueFileUrl(final String path, final String name,
                                        final String extension) {
        File file = new File(path, name + extension);
        int i =
                0;
        while (file.exists()) {
            i++;
            file =
                    new File(path, name + i + extension);
        }
        return "file://" + path + File.separator + file.getName();
    }

    /**
     * Copies the contents of an asset into a file.
     *
     * @param assetDescriptor AssetFileDescriptor of asset
     * @param output          The file where the contents will be copied to.
     */
    private static void copyAsset(final AssetFileDescriptor assetDescriptor,
                                  final File output)
            throws IOException {
        // Declared outside the try so the finally block can close whichever streams were opened.
        OutputStream outputStream = null;
        InputStream inputStream = null;

        try {
            // Copies in 8192-byte chunks, so memory use does not depend on the asset's size.
            final byte[] buffer = new byte[8192];

            inputStream = new BufferedInputStream(
                    assetDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(
                    output));

            int read;
            // read returns -1 at end of stream, and only the count actually read is written.
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (final IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output flushes its last bytes, so a close failure is rethrown;
            // a silent loss would leave a truncated file.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Opens the viewer activity, looked up by class name, with the tapped position in the
     * "index_position" extra. CLEAR_TOP reuses an existing viewer instance higher in the stack,
     * and a missing class means the tap does nothing.
     */
    @Override
    public final void openPhoto(int photo) {
        final Intent intent;
        try {
            intent =
                    new Intent(this, Class
                            .forName(
                                    "com.mivorio.dev678369.app871001.Gallery186722_Content"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", photo);
            ActivityNavigator.launch(this, intent);
        } catch (final ClassNotFoundException e) {
            // No viewer activity available; nothing to open
        }
    }
}
