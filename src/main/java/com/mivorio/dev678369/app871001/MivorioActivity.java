package com.mivorio.dev678369.app871001;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens. Subclasses supply the layout, title and section list; the base sets
 * the theme from getThemeOverride before any layout, and initializeActivity applies the layout,
 * the title, the up arrow of a detail view and the ads.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /** Tells whether an ad network is in use. "none" means no ads. */
    public static class AdController {
        public boolean isEnabled(Context context, String network) {
            return !"none".equals(network);
        }
    }

    public abstract String[] getActivityClassNames();
    protected abstract String getTitleText();
    protected abstract void applyLayout();

    protected boolean isAdsEnabled() {
        return false;
    }

    protected boolean isTabbed() {
        return false;
    }

    protected boolean isDetailView() {
        return false;
    }

    protected String getScreenName() {
        return getTitleText();
    }

    protected String getContentType() {
        return getScreenName();
    }

    /** 0 keeps the manifest's theme; a detail view gets the unpinned detail theme. */
    protected int getThemeOverride() {
        return isDetailView() ? R.style.DetailOverrides_UnpinnedNoImage : 0;
    }

    public void refreshAds() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int theme = getThemeOverride();
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
    }

    protected void initializeActivity() {
        applyLayout();
        setTitle(getTitleText());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && isDetailView()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (isAdsEnabled()) {
            refreshAds();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isDetailView()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
