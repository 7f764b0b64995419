/*
 * An image view that dims its image while pressed, switching between a configurable pressed alpha
 * and full opacity each time the drawable state is refreshed. On API 16 and later it uses
 * setImageAlpha, and on older versions the int setAlpha.
 */
package com.galvimex.uefa.sdk.core.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

@SuppressLint("NewApi")
public class UEFAImageButton extends AppCompatImageView {

    /**
     * 120 out of 255 by default, a little under half opacity.
     */
    private int pressedAlpha = 120;

    public UEFAImageButton(Context context) {
        super(context);
    }

    public UEFAImageButton(Context context, AttributeSet set) {
        super(context, set);
    }

    public UEFAImageButton(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

    /**
     * The alpha is recalculated whenever the state changes, so releasing the press restores 255.
     */
    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        if (isPressed()) {
            if (Build.VERSION.SDK_INT >= 16) {
                setImageAlpha(pressedAlpha);
            } else {
                setAlpha(pressedAlpha);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 16) {
                setImageAlpha(255);
            } else {
                setAlpha(255);
            }
        }
    }

    /**
     * set alpha to be applied when the view becomes pressed, clamped to 0..255
     *
     * @param pressedAlpha
     */
    public void setPressedAlpha(final int pressedAlpha) {
        this.pressedAlpha = pressedAlpha;
        // For example, 300 becomes 255 and -5 becomes 0. The new value is used from the next state
        // refresh, not immediately.
        this.pressedAlpha = Math.min(255, this.pressedAlpha);
        this.pressedAlpha = Math.max(0, this.pressedAlpha);
    }

}
