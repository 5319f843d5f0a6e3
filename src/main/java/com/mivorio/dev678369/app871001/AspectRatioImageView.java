/*
 * Sizes an ImageView so that its drawable keeps its aspect ratio, optionally capped by the size of
 * a named ancestor view. The constructor reads all styled attributes once into final fields.
 * onMeasure first takes the space offered by the measure specs, minus padding. It may then shrink
 * that space to a fraction of the ancestor whose id matches parentView. Finally it turns the
 * drawable's intrinsic size into EXACTLY specs, so every branch ends in one super.onMeasure call.
 */
package com.mivorio.dev678369.app871001;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    /**
     * Default for getResourceId when parentView is not set; with this value the ancestor walk in
     * onMeasure is skipped.
     */
    private static final int NO_PARENT_VIEW = -1;

    private final boolean adjustsHeight;
    private final boolean adjustsWidth;
    private final int parentViewId;
    /**
     * Both ratios default to 1.0; when both stay at 1.0 the ancestor walk is skipped even if
     * parentView is set.
     */
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // The adjust attribute is a bit set: 0x01 lets the height follow the width, 0x02 lets the
        // width follow the height. Both bits (3) fit the drawable inside both limits.
        adjustsHeight = (a.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 0x01) == 0x01;
        adjustsWidth = (a.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 0x02) == 0x02;
        parentViewId = a.getResourceId(R.styleable.AspectRatioImageView_parentView, NO_PARENT_VIEW);
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
        // Every attribute is read before recycle, because the TypedArray must not be used after it
        // is returned to the pool.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int paddingX = getPaddingLeft() + getPaddingRight();
        int paddingY = getPaddingTop() + getPaddingBottom();

        // Starting content size is the spec size minus padding; for example, a spec width of 400
        // with 16 px padding on each side gives 368.
        double parentMaxViewWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingX;
        double parentMaxViewHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingY;

        if ((parentViewId != NO_PARENT_VIEW) && ((widthRatio != 1.0) || (heightRatio != 1.0))) {
            // Assumes the direct parent is a View; the loop then climbs ancestors until the id
            // matches or the chain ends.
            View parent = (View) getParent();
            while (parent != null) {
                if (parent.getId() == parentViewId) {
                    ViewGroup.LayoutParams parentLayoutParams = parent.getLayoutParams();
                    if (parentLayoutParams != null) {
                        double masterMaxWidth;
                        // A positive layout width is a fixed pixel size; MATCH_PARENT and
                        // WRAP_CONTENT are negative, so the ancestor's last measured width is used
                        // instead. For example, a fixed width of 1000 with widthRatio 0.5 and 32
                        // px padding gives a limit of 468.
                        if (parentLayoutParams.width > 0) {
                            masterMaxWidth = parentLayoutParams.width * widthRatio - paddingX;
                        } else {
                            masterMaxWidth = parent.getMeasuredWidth() * widthRatio - paddingX;
                        }

                        double masterMaxHeight;
                        if (parentLayoutParams.height > 0) {
                            masterMaxHeight = parentLayoutParams.height * heightRatio - paddingY;
                        } else {
                            masterMaxHeight = parent.getMeasuredHeight() * heightRatio - paddingY;
                        }

                        // A limit replaces the spec size only if it is positive and tighter, so
                        // the ancestor can shrink the space but never enlarge it.
                        if ((masterMaxWidth > 0) && (parentMaxViewWidth > masterMaxWidth)) {
                            parentMaxViewWidth = masterMaxWidth;
                        }

                        if ((masterMaxHeight > 0) && (parentMaxViewHeight > masterMaxHeight)) {
                            parentMaxViewHeight = masterMaxHeight;
                        }
                    }
                    // Stops at the first ancestor with the matching id, whether or not it had
                    // layout params.
                    break;
                }
                // The window's root is not a View; the walk ends there.
                parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
            }
        }
        Drawable drawable = getDrawable();
        if (drawable != null) {
            if (adjustsHeight && adjustsWidth) {
                double drawableWidth = drawable.getIntrinsicWidth();
                double drawableHeight = drawable.getIntrinsicHeight();
                // Drawables without an intrinsic size, such as colour drawables that report -1,
                // cannot give a ratio, so the original specs are kept.
                if ((drawableWidth <= 0) || (drawableHeight <= 0)) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                } else {
                    // Takes the smaller of the two scale factors so the drawable fits both limits.
                    // For example, a space of 368x600 and a 200x100 drawable give min(1.84, 6) =
                    // 1.84, which yields 368x184 plus padding.
                    double scale = Math.min(Math.abs(parentMaxViewWidth / drawableWidth), Math.abs(parentMaxViewHeight / drawableHeight));
                    // Adding 0.5 before the int cast rounds to the nearest pixel instead of
                    // truncating.
                    super.onMeasure(MeasureSpec.makeMeasureSpec(paddingX + (int) (drawableWidth * scale + 0.5), MeasureSpec.EXACTLY),
                                    MeasureSpec.makeMeasureSpec(paddingY + (int) (drawableHeight * scale + 0.5), MeasureSpec.EXACTLY));
                }
            } else if (adjustsHeight) {
                double drawableWidth = drawable.getIntrinsicWidth();
                if (drawableWidth > 0) {
                    // The height follows the available width while the width spec passes through
                    // unchanged; for example, a width of 368 and a 200x100 drawable give a height
                    // of 184.
                    double newHeight = parentMaxViewWidth * drawable.getIntrinsicHeight() / drawableWidth;
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(paddingY + (int) (newHeight + 0.5), MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (adjustsWidth) {
                double drawableHeight = drawable.getIntrinsicHeight();
                if (drawableHeight > 0) {
                    // Mirrors the height case: the width is derived from the available height, and
                    // the height spec is left as given.
                    double newWidth = parentMaxViewHeight * drawable.getIntrinsicWidth() / drawableHeight;
                    super.onMeasure(MeasureSpec.makeMeasureSpec(paddingX + (int) (newWidth + 0.5), MeasureSpec.EXACTLY), heightMeasureSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                // Neither adjust bit is set, so plain ImageView measuring applies.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
