/*
 * The launcher dashboard: it keeps the action bar, shows a content ad, lists the sections named in
 * the activity_000_classes string array and takes the app's name as its title.
 */
package com.mivorio.dev678369.app871001;

/**
 * The launcher: the dashboard listing the app's sections.
 */
public class MainActivity extends DashboardActivity {
    @Override
    protected boolean hidesActionBar() {
        return false;
    }

    @Override
    protected boolean showsContentAd() {
        return true;
    }

    @Override
    public String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.app_name);
    }
}
