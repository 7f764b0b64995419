/*
 * A Button with three optional XML extras: a typeface chosen by index from TypefaceCache, a
 * checked flag that adds a custom drawable state, and a translation key whose translated text
 * replaces the button's text. The attributes are read once, when the view is built; when the view
 * is created without an AttributeSet, none of them are applied.
 */
package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.util.TypefaceCache;
import com.galvimex.uefa.sdk.core.util.TranslationManager;

public class UEFAButton extends android.support.v7.widget.AppCompatButton {

    public static final int[] CUSTOM_STATE_SET = {AppResources.StateIds.stateChecked};
    private boolean checked;

    public UEFAButton(final Context context) {
        super(context);
        applyAttributes(context, null, -1);
    }

    public UEFAButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, -1);
    }

    public UEFAButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs, defStyle);
    }

    private void applyAttributes(final Context context, final AttributeSet attrs, final int defStyle) {
        if (attrs != null) {
            TypedArray tArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.FontView, 0, 0);
            // When no font attribute is set, the index -1 is passed to the cache.
            int fontIndex = tArray.getInteger(AppResources.Styleable.FontView_font, -1);
            setTypeface(TypefaceCache.getInstance(context).getTypefaceByIndex(fontIndex));
            tArray.recycle();

            tArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.CheckableView, 0, 0);
            checked = tArray.getBoolean(AppResources.Styleable.CheckableView_checked, false);
            tArray.recycle();

            tArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.TranslatableView, 0, 0);
            final CharSequence text = tArray.getText(AppResources.Styleable.TranslatableView_translationKey);
            tArray.recycle();

            // The translated text is set after the super constructor has run, so it replaces any
            // plain text from the layout.
            if (text != null) {
                setText(TranslationManager.getAppTranslationByKey(context, text.toString()));
            }
        }
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(final int extraSpace) {
        // One extra slot is requested so that mergeDrawableStates has room to add the checked
        // state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, CUSTOM_STATE_SET);
        }
        return drawableState;
    }

    /**
     * refreshDrawableState makes the framework call onCreateDrawableState again, so the checked
     * state in the drawable updates straight away.
     */
    public void setIsChecked(final boolean checked) {
        this.checked = checked;
        refreshDrawableState();
    }

}
