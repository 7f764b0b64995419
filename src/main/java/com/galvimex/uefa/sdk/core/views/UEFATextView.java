/*
 * Text view that, when inflated from XML outside the layout editor, applies a cached typeface
 * chosen by index, an initial checked flag, and text looked up through TranslationManager from an
 * app key or a generic key. The checked flag adds an extra drawable state. State-list drawables
 * and colors on the view can therefore react to it whenever setIsChecked refreshes the drawable
 * state.
 */
package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.util.TypefaceCache;

public class UEFATextView extends AppCompatTextView {

    public static final int[] CUSTOM_STATE_SET = {AppResources.Attrs.stateChecked};

    private boolean checked;

    public UEFATextView(Context context) {
        super(context);
        applyAttributes(context, null, -1);
    }

    public UEFATextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, -1);
    }

    public UEFATextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs, defStyle);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Skipped in the layout editor and when the view is built from code without attributes,
        // which leaves the platform defaults in place.
        if (!isInEditMode() && attrs != null) {
            //typeface
            TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.Styleable.TypefaceView, 0, 0);
            // Index 0 is used when the typeface attribute is absent.
            int val = ta.getInteger(AppResources.Styleable.TypefaceView_typeface, 0);
            setTypeface(TypefaceCache.getInstance(context).getTypefaceByIndex(val));
            ta.recycle();
            //checked
            ta = context.obtainStyledAttributes(attrs, AppResources.Styleable.CheckableView, 0, 0);
            checked = ta.getBoolean(AppResources.Styleable.CheckableView_checked, false);
            ta.recycle();
            //text
            ta = context.obtainStyledAttributes(attrs, AppResources.Styleable.TranslatedText, 0, 0);
            CharSequence translationKey = ta.getText(AppResources.Styleable.TranslatedText_appTextKey);
            CharSequence genericKey = ta.getText(AppResources.Styleable.TranslatedText_genericTextKey);
            ta.recycle();

            if (translationKey != null) {
                setText(TranslationManager.getAppTranslationByKey(context, translationKey.toString()));
            }
            // Applied after the app key, so when both keys are set the generic text wins.
            if (genericKey != null) {
                setText(TranslationManager.getGenericTag(context, genericKey.toString()));
            }
        }
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so the checked state fits in the array without resizing it.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            // mergeDrawableStates copies the custom state into the free slots at the end of the
            // array.
            mergeDrawableStates(drawableState, CUSTOM_STATE_SET);
        }
        return drawableState;
    }

    public void setAppText(@StringRes int resid) {
        // Unlike the XML keys, this takes a string resource id and resolves it through
        // TranslationManager.
        setText(TranslationManager.getTranslatedString(getContext(), resid));
    }

    public void setIsChecked(final boolean checked) {
        this.checked = checked;
        // Rebuilds the drawable state so that onCreateDrawableState adds or drops the checked
        // state.
        refreshDrawableState();
    }
}
