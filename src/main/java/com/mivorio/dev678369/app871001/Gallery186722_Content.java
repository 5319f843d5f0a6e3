/*
 * Shows a swipeable gallery of photos bundled as assets. Each page's file name, title and caption
 * come from three parallel string arrays, indexed by page position. onCreate registers a
 * wallpaper-changed receiver, builds the pager adapter and jumps to the index passed in the intent
 * extras; onDestroy unregisters the receiver. A shared captionsVisible flag is pushed into live
 * fragments when pages scroll or the captions item is toggled, and it survives recreation through
 * the saved-state bundle. Sharing copies the current asset into the app's files directory and
 * offers it through a file provider. Setting a wallpaper first checks storage permission, then
 * either streams the asset to WallpaperManager or exports it to public Pictures and opens a "set
 * as" chooser.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mivorio.dev678369.app871001.ads.AdPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery186722_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    PhotoPagerAdapter adapter;
    PhotoViewPager pager;
    int pendingPosition = -1;
    /**
     * When true, onCreate reads the "index_position" extra and opens the pager on that page.
     */
    private boolean useIntentIndex = true;
    /**
     * Evaluated once when the activity object is built. It gates the wallpaper menu item, the
     * wallpaper context item and both wallpaper code paths.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperRestricted();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only hears broadcasts while this
     * activity exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a direct WallpaperManager.setStream call, so the next wallpaper-changed
     * broadcast shows a success toast. It is cleared by that broadcast or by an IOException.
     */
    private boolean wallpaperPending = false;
    /**
     * Fragments built by getItem take this value. onCreate overwrites it from the saved bundle or
     * from captionsEnabled before the adapter is created.
     */
    private boolean captionsVisible = captionsEnabled;
    private static MivorioActivity.AdController adHelper = new MivorioActivity.AdController();
    /**
     * Assigned in onCreate before the adapter is set, so every fragment created by getItem
     * receives it rather than null.
     */
    private com.mivorio.dev678369.app871001.AdController adController = null;


    @Override
    protected final boolean isAdsEnabled() {
        return adHelper.isEnabled(this, "none");
    }

    @Override
    protected final int getThemeOverride() {
        // Maps each unpinned detail theme to its pinned counterpart and passes any other value
        // through unchanged. For example, UnpinnedNoImage becomes PinnedNoImage.
        int override = super.getThemeOverride();
        if (override == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            override = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (override == R.style.DetailOverrides_UnpinnedNoImage) {
            override = R.style.DetailOverrides_PinnedNoImage;
        }
        return override;
    }

    @Override
    public final String[] getActivityClassNames() { return getResources().getStringArray(R.array.activity_000_classes); }
    
    @Override
    protected final boolean isDetailView() {
        return true;
    }
    
    @Override
    protected final String getTitleText() {
        return getString(R.string.Gallery186722_activity_title);
    }

    @Override
    protected final void applyLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initializeActivity();

        if (savedInstanceState != null) {
            // A missing key defaults to true, not to captionsEnabled.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabled;
        }

        adController = com.mivorio.dev678369.app871001.AdController.getInstance(this);

        {
            IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
            registerReceiver(wallpaperReceiver, filter);
        }

        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // Converts a 16dp page gap to pixels for the current density. At density 2.0 this gives 32
        // px.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        pager.setAdapter(adapter);
        // Lets this activity see scrolls and selections, so caption state can be re-applied to
        // pages as they appear.
        pager.setOnPageChangeListener(this);


        if (useIntentIndex) {
            int position = -1;

            Bundle data = getIntent().getExtras();
            if (data != null) {
                // -1 is the "no index given" sentinel, which leaves the pager on its first page.
                position = data.getInt("index_position", -1);
            }

            if (position != -1) {
                // No animation, so the viewer opens directly on the chosen photo.
                pager.setCurrentItem(position, false);
            }
        }

        // refreshAds repeats this call so the banner lands in the same layout.
        AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public final void refreshAds() {
        super.refreshAds();
        AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    // Custom adapter for fragment swiper
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Weak references keyed by page position let the captions toggle reach fragments that are
         * still alive without keeping destroyed ones in memory. Entries are cleared but never
         * removed from the map.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // getItem indexes the titles and captions arrays with the same position, so both must
            // be at least as long as the files array counted here.
            Resources res = getResources();
            String[] items = res.getStringArray(R.array.Gallery186722_photo_files);
            return items.length;
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment fragment = null;

            Resources res = getResources();
            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Gallery186722_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Gallery186722_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Gallery186722_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // The asset path is the folder prefix plus the array entry. For example,
                    // "a.jpg" becomes "Gallery186722/gallery_0/a.jpg".
                    fragment = PhotoViewerFragment.newInstance("Gallery186722/gallery_0/" + photoFiles[position], photoTitles[position], photoCaptions[position], captionsVisible, adController);
                }
            }

            return fragment;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clears the reference after the superclass removes the page, so the captions loop in
            // onOptionsItemSelected skips it.
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) ref.clear();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);

            if (obj != null) {
                // The cast relies on getItem creating only PhotoViewerFragment pages. Any earlier
                // reference for this position is cleared and replaced with the fragment now
                // returned.
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null) ref.clear();
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }

            return obj;
        }
    }

    // Copies the photo into the app's files directory and creates an "Intent" that shares it
    // through the app's file provider.
    private Intent createShareIntent(int position) {
        if (shareEnabled) {
            Intent result = new Intent(Intent.ACTION_SEND);
            result.setType("image/*");

            String assetLocation = getPhotoAssetPath(position);
            if (assetLocation != "") {
                // The asset name must contain a dot; the extension keeps it. For example, a ".png"
                // asset copied at millis 12345 becomes "12345.png".
                String fileType = assetLocation.substring(assetLocation.lastIndexOf("."));
                String tempFilename = System.currentTimeMillis() + fileType;

                File outputFile = new File(getFilesDir(), tempFilename);
                try {
                    InputStream is = getAssets().open(assetLocation);
                    byte[] buffer = new byte[1024];
                    int bytesRead;

                    FileOutputStream os = null;
                    try {
                        os = new FileOutputStream(outputFile);
                        // Copies in 1 KB chunks until read returns 0 or -1.
                        while ((bytesRead = is.read(buffer, 0, 1024)) > 0) {
                            os.write(buffer, 0, bytesRead);
                        }
                    } finally {
                        // Both streams are closed in finally, even when a read or write fails.
                        is.close();
                        if (os != null) os.close();
                    }

                    // The authority is the package name plus ".provider". The read-grant flag lets
                    // the receiving app open the resulting content URI.
                    Uri imageUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", outputFile);
                    result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    result.putExtra(Intent.EXTRA_STREAM, imageUri);
                    return result;
                } catch (Exception ex) {
                    // Any failure while opening, copying or building the URI shows a toast naming
                    // the asset and returns null, so callers start nothing.
                    Toast.makeText(this, getString(R.string.unable_to_open_file, assetLocation), Toast.LENGTH_LONG).show();
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Wraps the share intent in a chooser titled with share_using. A null share intent or disabled
     * sharing yields null.
     */
    private Intent createChooserIntent(int position) {
        if (shareEnabled) {
            Intent result = createShareIntent(position);
            if (result != null) {
                result = Intent.createChooser(result, getString(R.string.share_using));
            }

            return result;
        }

        return null;
    }

    /**
     * Returns "" for out-of-range positions and for empty array entries. Callers test for that
     * value before using the path.
     */
    private String getPhotoAssetPath(int position) {
        Resources res = getResources();
        String[] photoFiles = res.getStringArray(R.array.Gallery186722_photo_files);
        if (position >= 0 && position < photoFiles.length) {
            if (!"".equals(photoFiles[position])) {
                return "Gallery186722/gallery_0/" + photoFiles[position];
            }
        }

        return "";
    }

    // Triggers the specified fragment at the specified position to switch caption visibility modes
    private void setFragmentState(int position, boolean captionsVisible, boolean withAnimation) {
        // The bounds check makes onPageScrolled's position + 1 harmless on the last page.
        if (position >= 0 && position < adapter.getCount()) {
            // Goes through the adapter rather than fragmentRefs, so it reaches the fragment the
            // adapter holds for that position.
            PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.setCaptionsVisible(captionsVisible, withAnimation);
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Applies the current caption state without animation to the page being left and to the
        // one sliding in, so a page revealed mid-swipe already matches.
        setFragmentState(position, captionsVisible, false);
        setFragmentState(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        pager.activeView = null;
        setFragmentState(position, captionsVisible, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // Items are removed after inflation according to the feature flags, so the XML menu
            // can declare all of them.
            if (!captionsEnabled) menu.removeItem(R.id.captions);
            if (!wallpaperEnabled) menu.removeItem(R.id.set_as_wallpaper);
        }

        if (shareEnabled) {
            // Share is added in code rather than from the menu XML, and is always shown as an
            // action with an icon.
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // toggle captions for the photos
                captionsVisible = !captionsVisible;
                {
                    // The visible page animates its change, while every other live fragment below
                    // switches instantly.
                    int position = pager.getCurrentItem();
                    setFragmentState(position, captionsVisible, true);

                    // update each fragment that is still alive individually
                    for (int i = 0; i < adapter.getCount(); i++) {
                        Fragment cached = null;
                        WeakReference<Fragment> ref = adapter.fragmentRefs.get(i);
                        if (ref != null) {
                            cached = ref.get();
                        }
                        PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                        // Skips the current page, which was already updated with animation, and
                        // skips positions whose fragment has been collected.
                        if (i != position && fragment != null) {
                            fragment.setCaptionsVisible(captionsVisible, false);
                        }
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                setWallpaperWithPermission();
                return true;
            case R.id.share:
                Intent shareIntent = createChooserIntent(pager.getCurrentItem());
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private int permissionRequestCode;

    private void setWallpaperWithPermission() {
        // onRequestPermissionsResult matches the literal 2, so this value and the request codes
        // below must stay equal.
        permissionRequestCode = 2;

        // The export in setWallpaperViaIntent writes to public Pictures, hence the storage
        // permission. When it is already granted the wallpaper is set at once; otherwise the
        // result arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an expanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                String message = getString(R.string.file_save_permission_request);
                showConfirmDialog(message, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Both dialog buttons use this listener, and only OK goes on to the system
                        // permission prompt.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Show the permissions dialog
                            ActivityCompat.requestPermissions(Gallery186722_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    }
                });
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            // Permission has already been granted
            setWallpaper(pager.getCurrentItem());
        }
    }

    private void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
        // The same listener serves OK and Cancel; it tells them apart by the which argument.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode) {
            case 2:
                // Denied or empty results do nothing. A grant sets the wallpaper for the page
                // visible at that moment.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pager.getCurrentItem());
                }
                return;
            default:
                // Forward it up for any other requests
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Items are told apart by group ID (1 for wallpaper, 3 for share), all with item ID 0,
        // because onContextItemSelected switches on getGroupId.
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);

        if (shareEnabled)
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Acts on the visible page, not on the view that was long-pressed.
        int position = pager.getCurrentItem();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 2:
                    return true;
                case 1:
                    // Flags are re-checked, so a stale menu cannot trigger a disabled action.
                    if (wallpaperEnabled) {
                        setWallpaperWithPermission();
                    }
                    return true;
                case 3:
                    if (shareEnabled) {
                        Intent intent = createChooserIntent(pager.getCurrentItem());
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    return true;
            }
        }

        return super.onContextItemSelected(item);
    }

    private void setWallpaper(int position) {
        if (wallpaperEnabled) {
            // Sets the stream directly only below GINGERBREAD when the helper is unavailable.
            // Every other case goes through setWallpaperViaIntent. On IOException the pending flag
            // is reset and a failure toast is shown.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.canUseChooser()) {
                // When this direct branch is taken but the asset path is empty, nothing happens
                // and no message is shown.
                String assetLocation = getPhotoAssetPath(position);
                if (assetLocation != "") {
                    try {
                        // Set before setStream, so the wallpaper-changed broadcast that follows
                        // produces the success toast.
                        wallpaperPending = true;

                        InputStream is = getResources().getAssets().open(assetLocation);
                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                        try {
                            wpm.setStream(is);
                        } finally {
                            is.close();
                        }
                        return;
                    } catch (IOException ie) {
                        wallpaperPending = false;

                        String message = getString(R.string.failed_to_set_wallpaper);
                        Toast.makeText(this, message, Toast.LENGTH_LONG).show();

                        return;
                    }
                }
            } else {
                setWallpaperViaIntent(position);
            }
        }
    }

    /**
     * Exports the asset to public Pictures and looks up or creates its MediaStore entry, then
     * opens an ACTION_ATTACH_DATA chooser on that content URI. If no activity can handle it, the
     * helper's fallback is used when available; otherwise the asset is streamed straight to
     * WallpaperManager.
     */
    private void setWallpaperViaIntent(int position) {
        if (wallpaperEnabled) {
            String assetLocation = getPhotoAssetPath(position);
            if (assetLocation != "") {
                // wallpaperEnabled is true here, so the exported copy is named "wallpaper" plus
                // the original extension.
                Uri output = exportPhotoToPictures(position, wallpaperEnabled);
                // A failed copy gives no URI; exportPhotoToPictures has shown the failure.
                if (output == null) {
                    return;
                }

                File file = new File(output.getPath());
                Uri mediaUri = getMediaUri(this, file);

                // When no MediaStore URI can be found or inserted, the method ends without a
                // message.
                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Read and write grants let the chosen app open and edit the image through the
                    // content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chosen app start in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException ae) {
                        // The helper's fallback is preferred; direct streaming is the last resort.
                        if (WallpaperHelper.hasWallpaperFallback()) {
                            WallpaperHelper.showWallpaperFallback(this);
                            return;
                        } else {
                            try {
                                if (assetLocation != "") {
                                    try {
                                        wallpaperPending = true;

                                        InputStream is = getResources().getAssets().open(assetLocation);
                                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                                        try {
                                            wpm.setStream(is);
                                        } finally {
                                            is.close();
                                        }
                                        return;
                                    } catch (IOException ie) {
                                        wallpaperPending = false;

                                        String message1 = getString(R.string.failed_to_set_wallpaper);
                                        Toast.makeText(this, message1, Toast.LENGTH_LONG).show();

                                        return;
                                    }
                                }
                            } catch (NullPointerException ne) {
                                // ignore
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the image by its DATA path. An existing row yields EXTERNAL_CONTENT_URI plus its
     * ID, for example ".../media/42" for ID 42. If there is no row but the file exists, a row
     * holding only DATA is inserted and its URI is returned; otherwise the result is null. The
     * cursor is closed in every branch.
     */
    private static Uri getMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private Uri exportPhotoToPictures(int position, boolean renameForWallpaperSet) {
        String assetLocation = getPhotoAssetPath(position);
        if (assetLocation != "") {
            Uri outputPath = null;

            // determine filename/extension and process info
            Uri uri = Uri.parse(assetLocation);
            if (uri != null) {
                String filename = uri.getLastPathSegment();
                String fileExt = filename.substring(filename.lastIndexOf("."));

                // For a wallpaper export the base name becomes "wallpaper" and the extension is
                // kept. For example, "sunset.png" becomes "wallpaper.png", or "wallpaper1.png" if
                // that name is taken.
                if (renameForWallpaperSet) {
                    if (filename != null && !"".equals(filename)) {
                        fileExt = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    } else {
                        fileExt = ".jpg";
                        filename = "wallpaper";
                    }
                } else {
                    if (filename == null || "".equals(filename)) {
                        fileExt = ".jpg";
                        filename = "image";
                    }
                }

                File picturesFolder;

                // API 8 and later use the public Pictures directory; older versions build the same
                // path from external storage by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Purple Wallpaper");
                } else {
                    picturesFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Purple Wallpaper");
                }

                if (!picturesFolder.exists()) {
                    // Creates the folder and any missing parents before the unique-name search.
                    picturesFolder.mkdirs();
                }

                String directory = picturesFolder.getAbsolutePath();
                if (directory != null) {
                    outputPath = Uri.parse(findUniqueFilePath(directory, filename, fileExt));
                }
            }


            File outputFile = null;
            if (outputPath != null) {
                uri = Uri.parse(outputPath.toString());
                if (uri != null) {
                    outputFile = new File(uri.getPath());
                }
            }

            if (outputFile != null) {
                AssetFileDescriptor fd;

                try {
                    // openFd throws an IOException for assets stored compressed; that case ends in
                    // the catch below.
                    fd = getResources().getAssets().openFd(assetLocation);
                    copyAssetToFile(fd, outputFile);

                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputPath);
                    // Asks the media scanner to index the new file. getMediaUri does not wait for
                    // it and inserts a row itself if its lookup misses.
                    sendBroadcast(mediaScanIntent);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed or partial copy is not offered.
                    outputPath = null;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }

            return outputPath;
        }

        return null;
    }

    private static String findUniqueFilePath(String path, String filename, String extension) {
        String targetFileName = filename + extension;
        File outputFile = new File(path, targetFileName);

        int index = 0;
        while (outputFile.exists()) {
            ++index;
            targetFileName = filename + index + extension;
            outputFile = new File(path, targetFileName);
        }

        return "file://" + path + File.separator + targetFileName;
    }

    private static void copyAssetToFile(AssetFileDescriptor fd, File outputFile) throws IOException {
        OutputStream os = null;
        InputStream is = null;

        try {
            is = new BufferedInputStream(fd.createInputStream());

            // Copies through buffered streams in 8 KB chunks until read returns -1.
            byte[] buffer = new byte[8192];
            int n;
            os = new BufferedOutputStream(new FileOutputStream(outputFile));
            while ((n = is.read(buffer)) != -1){
                os.write(buffer, 0, n);
            }
        } catch(IOException e) {
            e.printStackTrace();
            // Failures are logged and rethrown, so exportPhotoToPictures discards the output URI.
            throw e;
        } finally {
            try {
                if(is != null) is.close();
                if(os != null) os.close();
            } catch(IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    // copy instance state changes
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        if (savedInstanceState != null) {
            // "CaptionState" must match the key read in onCreate and onRestoreInstanceState.
            savedInstanceState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore UI state from the savedInstanceState.
        // This bundle has also been passed to onCreate.
        if (savedInstanceState != null) {
            // Runs after onCreate has already read the same key, and uses the same default of
            // true.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The activity is about to become visible.
    }

    @Override
    public void onStop() {
        super.onStop();
        // The activity is no longer visible (it is now "stopped")
    }

    @Override
    public void onPause() {
        super.onPause();
        // Another activity is taking focus (this activity is about to be "paused")
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity is about to start interacting with the user.
    }

    @Override
    public void onBackPressed() {
        // be sure to call the super class method so your activity
        // lifecycle method is called and the activity ends as expected
        super.onBackPressed();
    }

    @Override
    protected final String getContentType() {
        return "Photo";
    }

    /**
     * An inner class, so it reads and clears the activity's wallpaperPending flag. Wallpaper
     * changes arriving while the flag is false produce no toast.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
