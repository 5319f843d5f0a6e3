/*
 * Base activity for dashboard screens. Two abstract hooks let subclasses choose whether the action
 * bar is hidden and whether a content ad is attached. Both are applied in onCreate after the
 * superclass has run, and a banner load follows. The options menu inflates the dashboard menu and
 * adds a share item. Share opens the share intent; other items go to MenuActionHandler, and only
 * then to the superclass.
 */
package com.mivorio.dev678369.app871001;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView headerImage;

    protected abstract boolean hidesActionBar();
    protected abstract boolean showsContentAd();


    /**
     * -1 means the index has not been looked up yet; it is filled only when the action bar stays
     * visible.
     */
    int activityIndex = -1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (hidesActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }

        } else if (activityIndex == -1) {
            activityIndex = MenuActionHandler.getIndexId(this);
        }

        if (showsContentAd()) {
            LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
            AdBannerLoader.attachContentAd(this, contentAdLayout);
        }
        // The banner load runs whether or not a content ad was attached.
        AdBannerLoader.loadBanner();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        if (headerImage != null) {
            headerImage.setImageDrawable(null);
            headerImage.setBackgroundDrawable(null);
            headerImage = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // The share item is added after the inflated items and is always shown in the action bar
        // with its icon.
        MenuItem shareMenuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (shareMenuItem != null) {
            shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            startActivity(FeatureFlags.createShareIntent(this));
            return true;
        } else {
            // Short-circuits, so the superclass sees the item only when MenuActionHandler returns
            // false.
            return MenuActionHandler.handle(this, item) || super.onOptionsItemSelected(item);
        }
    }
}
