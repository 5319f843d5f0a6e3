package com.mivorio.dev678369.app871001;

import android.view.MenuItem;

/**
 * The dashboard's section menu (R.menu.dashboard_options_menu): each item of the sections group
 * stands, by its order, for one entry of getActivityClassNames.
 */
public final class MenuActionHandler {
    private MenuActionHandler() {
    }

    /** The activity's position in its own getActivityClassNames, or -1 when it is not listed. */
    public static int getIndexId(MivorioActivity activity) {
        String[] names = activity.getActivityClassNames();
        String className = activity.getClass().getName();
        for (int i = 0; i < names.length; ++i) {
            if (className.equals(activity.getPackageName() + "." + names[i])) {
                return i;
            }
        }
        return -1;
    }

    /** Opens the section an item stands for; false for an item of any other menu. */
    public static boolean handle(MivorioRecyclerActivity activity, MenuItem item) {
        if (item.getGroupId() != R.id.sections) {
            return false;
        }
        activity.openSection(item.getOrder());
        return true;
    }
}
