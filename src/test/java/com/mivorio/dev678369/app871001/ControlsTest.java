/*
 * Checks three custom widgets hosted on a plain Activity built by Robolectric: the column grid
 * layout manager's span count, the checkbox preference's title wrapping and AspectRatioImageView's
 * measuring. Each test builds its widget directly instead of through an app screen, so only the
 * widget under test and its host run.
 */
package com.mivorio.dev678369.app871001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.preference.PreferenceGroupAdapter;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.preference.PreferenceScreen;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    /**
     * JUnit creates a new test instance for each test method, so every test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The qualifiers give a 1000dp by 1400dp configuration whose smallest width, 1000dp, passes
     * ScreenUtils.isTablet's 600dp test.
     */
    @Test
    @Config(qualifiers = "w1000dp-h1400dp")
    public void tabletGridPicksTheSpanCountClosestToTheScreensColumnWidth() {
        RecyclerView recycler = new RecyclerView(activity);
        activity.setContentView(recycler);
        // The recycler is given a 2000px width before the manager is attached; with that width and
        // a base count of 2, the test expects 4 spans.
        recycler.layout(0, 0, 2000, 100);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 2);
        recycler.setLayoutManager(manager);

        assertEquals(4, manager.getSpanCount());
    }

    @Test
    public void checkboxPreferenceTitleWraps() {
        PreferenceScreen screen = new PreferenceManager(activity).createPreferenceScreen(activity);
        CustomCheckboxPreference preference = new CustomCheckboxPreference(activity);
        preference.setTitle("A title long enough to need a second line on a narrow screen");
        screen.addPreference(preference);
        PreferenceGroupAdapter adapter = new PreferenceGroupAdapter(screen);
        // Creates a holder for the view type of the first preference and binds position 0, so the
        // title view carries whatever the preference sets while binding.
        PreferenceViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);

        // Any line limit except 1 passes: the title is only required not to stay on a single line.
        assertNotEquals(1, ((TextView) holder.findViewById(android.R.id.title)).getMaxLines());
    }

    @Test
    public void aspectRatioImageViewFitsItsDrawableWithinTheLimitsAndTheAncestorCap() {
        // Without a cap the 200×100 drawable is scaled up to the 300px limit, and its 2:1 ratio
        // gives a height of 150.
        AspectRatioImageView view = aspectRatioView(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adjust, "height|width").build());
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(150, view.getMeasuredHeight());

        // Here the ancestor with id content is 400 wide and widthRatio is 0.5, and the test
        // expects 200 wide, with the 2:1 ratio giving 100 high.
        view = aspectRatioView(Robolectric.buildAttributeSet().addAttribute(R.attr.adjust, "height|width")
                .addAttribute(R.attr.parentView, "@android:id/content").addAttribute(R.attr.widthRatio, "0.5").build());
        assertEquals(200, view.getMeasuredWidth());
        assertEquals(100, view.getMeasuredHeight());

        // No ancestor carries the id: the walk ends at the window's root and no cap applies.
        view = aspectRatioView(Robolectric.buildAttributeSet().addAttribute(R.attr.adjust, "height|width")
                .addAttribute(R.attr.parentView, "@android:id/list").addAttribute(R.attr.widthRatio, "0.5").build());
        assertEquals(300, view.getMeasuredWidth());
    }

    /**
     * Hosts the view in a 400×400 FrameLayout carrying android.R.id.content, gives it a 200×100
     * drawable and measures it with AT_MOST 300 on both axes.
     */
    private AspectRatioImageView aspectRatioView(AttributeSet attrs) {
        AspectRatioImageView view = new AspectRatioImageView(activity, attrs);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setSize(200, 100);
        view.setImageDrawable(drawable);
        FrameLayout ancestor = new FrameLayout(activity);
        ancestor.setId(android.R.id.content);
        ancestor.addView(view);
        activity.setContentView(ancestor, new FrameLayout.LayoutParams(400, 400));
        view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST));
        return view;
    }
}
