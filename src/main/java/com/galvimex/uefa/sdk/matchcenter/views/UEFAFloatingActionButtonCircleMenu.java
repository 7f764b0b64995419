/*
 * Lays out a toggle button plus a configurable number of sub buttons, all of them
 * FloatingActionButton children, and animates the sub buttons in and out around the toggle.
 * initialize inflates subItemCount + 1 buttons and derives a radius from their size and spacing.
 * onMeasure makes the view a square of radius plus one scaled button, and onLayout places the sub
 * items on a quarter circle with the toggle, the last child, near the bottom-right corner. A
 * toggle click runs toggle and animateMenu, which slide and fade the sub items and report open or
 * close to the MenuListener; a sub item click updates the selection tint, notifies the listener
 * and closes the menu.
 */
package com.galvimex.uefa.sdk.matchcenter.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import com.galvimex.uefa.sdk.matchcenter.MatchCenterResources;

public class UEFAFloatingActionButtonCircleMenu extends ViewGroup implements View.OnClickListener {
    /**
     * Divides fabSize wherever a button's footprint in the circle is derived; it is 0.8 on
     * Lollipop and later and 1.3 before, so the same button takes more or less room.
     */
    private float sizeRatio;
    private MenuListener menuListener;
    private ColorStateList tintColors;
    /**
     * True while the sub items are shown; toggle, close and animateMenu keep it in step with the
     * last animation started.
     */
    private boolean opened = false;
    private float itemSpacing;
    private float childWidth;
    private float childHeight;
    private float fabSize;
    private int subItemCount;
    private float arcLength;
    /**
     * Derived once in initialize from arcLength; onMeasure, onLayout and animateMenu all read it,
     * and it is not recomputed anywhere else.
     */
    private double radius;

    public UEFAFloatingActionButtonCircleMenu(Context context) {
        super(context);
        initialize(context, null);
    }

    public UEFAFloatingActionButtonCircleMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public UEFAFloatingActionButtonCircleMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UEFAFloatingActionButtonCircleMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    /**
     * Fades the view to alpha while a TranslateAnimation slides it from the from-deltas to the
     * to-deltas, both over 200 ms. The translation moves only the drawing, not the laid-out
     * position. An item being opened is made visible on start, so it is visible from the first
     * frame; visibility follows the target alpha on end.
     */
    private void animateItem(final View view, final float alpha,
                             final float toDeltaX, final float toDeltaY,
                             final float fromDeltaX, final float fromDeltaY) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", alpha);
        alphaAnimator.setDuration(200);
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (alpha > 0.0f) {
                    view.setVisibility(VISIBLE);
                } else {
                    view.setVisibility(GONE);
                }
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (alpha > 0.0f) {
                    view.setVisibility(VISIBLE);
                }
                super.onAnimationStart(animation);
            }
        });
        alphaAnimator.start();

        TranslateAnimation animation = new TranslateAnimation(fromDeltaX, toDeltaX, fromDeltaY, toDeltaY);
        animation.setDuration(200);

        view.startAnimation(animation);
    }

    private void animateMenu(boolean opening) {
        // The toggle is the last child, since initialize adds it after the sub items.
        final FloatingActionButton toggleFab = (FloatingActionButton) getChildAt(getChildCount() - 1);
        // Disabled until the Handler below re-enables it 210 ms later, just after the 200 ms item
        // animations, so a second tap cannot start a new animation over a running one.
        toggleFab.setEnabled(false);
        toggleFab.setClickable(false);
        float fabRadius = fabSize / 2.0f;
        // Point the items move to or from, offset back by fabRadius so an item's own centre lands
        // there. Example: radius 154.1 and fabSize 56 give connectingX (int)(154.1 + 28) = 182.
        final int connectingX = (int) (radius + fabRadius);

        if (!opening) {
            toggleFab.animate().rotation(0.0F);
            for (int index = 0; index < getChildCount() - 1; index++) {
                // Closing: each item slides from where it lies toward the toggle and fades to
                // alpha 0, ending GONE.
                animateItem(getChildAt(index), 0.0f,
                        (connectingX - getChildAt(index).getX() - fabRadius),
                        (connectingX - getChildAt(index).getY() - fabRadius), 0, 0);
            }
        } else {
            toggleFab.animate().rotation(45.0F);
            for (int index = getChildCount() - 2; index >= 0; index--) {
                // Opening: each item starts drawn over the toggle and slides back to its laid-out
                // position while fading in.
                animateItem(getChildAt(index), 1.0f, 0, 0,
                        (connectingX - getChildAt(index).getX() - fabRadius),
                        (connectingX - getChildAt(index).getY() - fabRadius));
            }
        }

        // Set here as well as by the callers, so the listener call below sees the new state.
        opened = opening;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleFab.setEnabled(true);
                toggleFab.setClickable(true);
            }
        }, 210);

        if (menuListener != null) {
            if (opened) {
                menuListener.onFABMenuOpened();
            } else {
                menuListener.onFABMenuClosed();
            }
        }
    }

    /**
     * Scans from the last child down, clears the first selected button it meets, resets its tint
     * to the default colour, then stops. It returns true only when that button is exclude, so
     * onClick treats a tap on the selected item as deselecting it. It returns false when nothing
     * is selected.
     */
    private boolean deselectOthers(View exclude) {
        for (int index = getChildCount() - 1; index >= 0; index--) {
            FloatingActionButton child = (FloatingActionButton) getChildAt(index);
            if (!child.isSelected()) {
                continue;
            }
            child.setSelected(false);
            child.setBackgroundTintList(ColorStateList.valueOf(tintColors.getDefaultColor()));
            return exclude == child;
        }

        return false;
    }

    private void initialize(Context context, AttributeSet attrs) {
        Resources resources = context.getResources();
        // Lollipop and later use the fabWidth and fabHeight dimensions with ratio 0.8; older
        // versions use the Compat dimensions with ratio 1.3. fabSize is a whole pixel size, while
        // childWidth and childHeight keep fractions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sizeRatio = 0.8f;
            childHeight = resources.getDimension(MatchCenterResources.DimenRes.fabHeight);
            childWidth = resources.getDimension(MatchCenterResources.DimenRes.fabWidth);
            fabSize = resources.getDimensionPixelSize(MatchCenterResources.DimenRes.fabWidth);
        } else {
            sizeRatio = 1.3f;
            fabSize = resources.getDimensionPixelSize(MatchCenterResources.DimenRes.fabHeightCompat);
            childHeight = resources.getDimension(MatchCenterResources.DimenRes.fabHeightCompat);
            childWidth = resources.getDimension(MatchCenterResources.DimenRes.fabWidthCompat);
        }

        // Without attributes, as from the one-argument constructor, there are no sub items and
        // only the toggle is created.
        if (attrs != null) {
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, MatchCenterResources.StyleableRes.FloatingActionButtonCircleMenu, 0, 0);
            subItemCount = styledAttributes.getInteger(MatchCenterResources.StyleableRes.FloatingActionButtonCircleMenu_itemCount, 0);
            itemSpacing = styledAttributes.getDimension(MatchCenterResources.StyleableRes.FloatingActionButtonCircleMenu_itemSpacing, 0.0F);
            tintColors = styledAttributes.getColorStateList(MatchCenterResources.StyleableRes.FloatingActionButtonCircleMenu_tintColor);
            // tintColor is optional; the fabTint colour resource is the fallback in both branches.
            if (tintColors == null) {
                tintColors = ColorStateList.valueOf(resources.getColor(MatchCenterResources.ColorRes2.fabTint));
            }
            styledAttributes.recycle();
        } else {
            subItemCount = 0;
            itemSpacing = 0.0F;
            tintColors = ColorStateList.valueOf(resources.getColor(MatchCenterResources.ColorRes2.fabTint));
        }

        // Full circumference of the circle whose quarter holds the sub items
        arcLength = 4.0f * (subItemCount * (fabSize / sizeRatio + itemSpacing) + itemSpacing);
        // Example: 3 items, fabSize 56, sizeRatio 0.8 and spacing 8 give 4 * (3 * 78 + 8) = 968
        // and a radius of about 154.1.
        radius = arcLength / (Math.PI * 2);

        // Creates subItemCount + 1 buttons; the extra one, added last, is the toggle.
        for (int index = 0; index < subItemCount + 1; index++) {
            FloatingActionButton item = (FloatingActionButton) LayoutInflater.from(getContext()).inflate(MatchCenterResources.LayoutRes2.fabMenuItem, null);
            item.setOnClickListener(this);
            item.setBackgroundTintList(ColorStateList.valueOf(tintColors.getDefaultColor()));
            item.setRippleColor(tintColors.getDefaultColor());
            item.setImageResource(MatchCenterResources.DrawableRes.fabMenuIcon);

            // Only the toggle is forced visible and opaque here; sub items keep what the inflated
            // layout sets until animateMenu shows them.
            if (index == subItemCount) {
                item.setVisibility(VISIBLE);
                item.setAlpha(1.0F);
            }

            addView(item);
        }
    }

    /**
     * opened is flipped first, so animateMenu receives the target state.
     */
    private void toggle() {
        opened = !opened;
        animateMenu(opened);
    }

    /**
     * Does nothing when already closed; onClick calls it after each item click.
     */
    public void close() {
        if (opened) {
            opened = false;
            animateMenu(false);
        }
    }

    /**
     * The index follows child order: 0 to subItemCount - 1 for sub items and subItemCount for the
     * toggle.
     */
    public FloatingActionButton getItem(int index) {
        return (FloatingActionButton) getChildAt(index);
    }

    @Override
    public void onClick(View v) {
        for (int index = 0; index < getChildCount(); index++) {
            if (v != getChildAt(index)) {
                continue;
            }

            // The toggle only opens or closes; sub item clicks do nothing at all while no listener
            // is set.
            if (index == getChildCount() - 1) {
                toggle();
            } else if (menuListener != null) {
                // If the tapped item was the selected one it has just been cleared; otherwise its
                // selection is flipped and the selected tint applied.
                if (!deselectOthers(v)) {
                    v.setSelected(!v.isSelected());
                    refreshSelection();
                }
                menuListener.onFABMenuItemClick((FloatingActionButton) v, index);
                close();
            }

            return;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // connectingX is used as the circle centre on both axes, so the items fall up and to the
        // left of it.
        int connectingX = (int) (radius + (fabSize / sizeRatio) / 2.0f);
        // Spreads the items over a quarter turn, starting half a step past straight up; before
        // Lollipop the first offset is step / 2.3 instead. Example with 3 items on Lollipop: the
        // step is pi/6, so the angles are 105, 135 and 165 degrees.
        double angleStep = (Math.PI / 2) / subItemCount;
        double angle;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            angle = (Math.PI / 2) + (angleStep / 2);
        } else {
            angle = (Math.PI / 2) + (angleStep / 2.3f);
        }

        // The sub items are spread over a quarter circle; the last child is the toggle button
        for (int index = 0; index < getChildCount() - 1; index++) {
            View child = getChildAt(index);
            // A GONE item is not laid out again and keeps its previous bounds, and the angle does
            // not advance for it.
            if (child.getVisibility() == GONE) {
                continue;
            }

            // Sine is subtracted because view y grows downward. Example: radius 154.1, connectingX
            // (int)(154.1 + 35) = 189 and angle 105 degrees give left (int)(189 - 39.9) = 149 and
            // top (int)(189 - 148.9) = 40.
            int childLeft = (int) (connectingX + radius * Math.cos(angle));
            int childTop = (int) (connectingX - radius * Math.sin(angle));

            child.layout(childLeft, childTop, (int) (childLeft + childWidth), (int) (childTop + childHeight));

            angle += angleStep;
        }

        int additionalScroll = 0;
        // On Lollipop and later the toggle is pulled in from the edge by a third of its width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            additionalScroll = (int) (childWidth / 3.0f);
        }

        // The toggle's bottom-right corner sits at (connectingXFab, connectingXFab), which is the
        // measured size less additionalScroll.
        final int connectingXFab = (int) (radius + (fabSize / sizeRatio)) - additionalScroll;
        getChildAt(getChildCount() - 1).layout(
                (int) (connectingXFab - childWidth),
                (int) (connectingXFab - childHeight),
                connectingXFab,
                connectingXFab);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec((int) childWidth, MeasureSpec.AT_MOST);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (childHeight / sizeRatio), MeasureSpec.AT_MOST);

        for (int index = 0; index < getChildCount(); index++) {
            getChildAt(index).measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }

        // The parent's constraints are ignored and the view is a square of radius plus one scaled
        // button; with the example above, (int)(154.1 + 70) = 224 pixels.
        int measureSpec = MeasureSpec.makeMeasureSpec((int) (radius + (fabSize / sizeRatio)), MeasureSpec.EXACTLY);
        setMeasuredDimension(measureSpec, measureSpec);
    }

    /**
     * Tints only the highest-index selected button with the tint list's selected-state colour,
     * falling back to the default colour; other buttons are not touched.
     */
    public void refreshSelection() {
        final int[] pressedState = new int[]{android.R.attr.state_selected};

        for (int index = getChildCount() - 1; index >= 0; index--) {
            FloatingActionButton child = (FloatingActionButton) getChildAt(index);
            if (!child.isSelected()) {
                continue;
            }

            child.setBackgroundTintList(ColorStateList.valueOf(
                    tintColors.getColorForState(pressedState, tintColors.getDefaultColor())));
            break;
        }
    }

    /**
     * Needs at least one drawable per child, given from the toggle backward: resources[i] goes to
     * child count - 1 - i. Example with 4 children: child 3 gets resources[0] and child 0 gets
     * resources[3]. Extra entries are ignored.
     */
    public void setDrawableResources(int... resources) {
        if (resources == null || resources.length < getChildCount()) {
            throw new IllegalArgumentException(
                    "Invalid number of drawable. lenght is " + (resources == null ? 0 : resources.length) + " but " + getChildCount() + " were expected.");
        }

        for (int index = getChildCount() - 1; index >= 0; index--) {
            FloatingActionButton child = (FloatingActionButton) getChildAt(index);
            child.setImageResource(resources[getChildCount() - 1 - index]);
        }
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * onFABMenuOpened and onFABMenuClosed fire as each animation starts, not when it ends; the
     * item index is the child index used by getItem.
     */
    public interface MenuListener {
        void onFABMenuOpened();

        void onFABMenuClosed();

        void onFABMenuItemClick(FloatingActionButton fabViewItem, int index);
    }
}
