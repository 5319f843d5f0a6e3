/*
 * Drives MainActivity through its share item, its section menu, a tap on its list, its index
 * lookup and its destruction. Started activities are read from the shadow, which records them at
 * once, so each test checks the intent that the dashboard launched. The controller is kept so the
 * last test can take the dashboard through the rest of its lifecycle.
 */
package com.mivorio.dev678369.app871001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * setup runs create through resume, so the menu, the list and its rows exist before any test
     * touches them.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity dashboard = controller.get();

    @Test
    public void shareItemSharesTheApp() {
        // clickMenuItem goes through onOptionsItemSelected, as a real tap on the item would.
        shadowOf(dashboard).clickMenuItem(R.id.share);

        Intent share = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.mivorio.dev678369.app871001"));
    }

    @Test
    public void sectionMenuItemOpensTheSectionAndOtherItemsAreNotHandled() {
        RoboMenu menu = new RoboMenu(dashboard);
        // Filling a RoboMenu gives findItem the section item with its group and order, which
        // MenuActionHandler.handle reads.
        dashboard.onCreateOptionsMenu(menu);

        assertTrue(dashboard.onOptionsItemSelected(menu.findItem(R.id.section_Gallery186722)));
        assertEquals(Gallery186722.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        // A RoboMenuItem built from an id alone sits outside the sections group, so handle returns
        // false and opens nothing.
        assertFalse(MenuActionHandler.handle(dashboard, new RoboMenuItem(R.id.captions)));
    }

    @Test
    public void tappingAnEntryOpensItsSection() {
        RecyclerView list = dashboard.findViewById(R.id.recycler);
        list.getChildAt(0).performClick();

        assertEquals(Gallery186722.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void indexIdIsThePositionInTheSectionList() {
        // MainActivity's own class is not among the sections it lists, so the lookup finds no
        // position.
        assertEquals(-1, MenuActionHandler.getIndexId(dashboard));
        assertEquals(-1, dashboard.activityIndex);
        Gallery186722 grid = Robolectric.buildActivity(Gallery186722.class).setup().get();
        // Gallery186722 is expected to sit at position 0 of its own section list.
        assertEquals(0, grid.indexId);
    }

    @Test
    public void recyclerDropsItsAdapterWhenDetached() {
        RecyclerView list = dashboard.findViewById(R.id.recycler);
        // Destroying detaches the window; the list keeps no adapter afterwards.
        controller.pause().stop().destroy();

        assertNull(list.getAdapter());
    }
}
