/*
 * Placeholder layout that inflates one of two inner layouts, with or without an image, into
 * itself. It then looks up the primary and secondary images and the content text inside that
 * layout. XML attributes, when present, choose the layout and supply the drawables, the tint
 * colour and a text resource id that is resolved through TranslationManager. setContentText and
 * setLogo change the text and the primary image afterwards.
 */
package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.util.TranslationManager;

public class UEFAPlaceHolderView extends RelativeLayout {

    /**
     * Starts from the placeholder tint colour resource and is replaced by the XML tint attribute
     * when one is given.
     */
    int tintColor;

    private ImageView primaryImage;
    private ImageView secondaryImage;
    private TextView contentText;


    public UEFAPlaceHolderView(Context context) {
        super(context);
        init(context, null);
    }

    public UEFAPlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UEFAPlaceHolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        int layout = AppResources.LayoutIds.PLACEHOLDER_WITH_IMAGE;
        int contentTextId = AppResources.IntegerIds.DEFAULT_CONTENT_TEXT;
        Drawable primaryDrawable = null;
        Drawable secondaryDrawable = null;

        tintColor = ContextCompat.getColor(context, AppResources.ColorIds.PLACEHOLDER_TINT_COLOR);

        if (attrs != null) {
            // Attributes are read only when the view is inflated from XML; a view built in code
            // keeps the image layout, the default text and no drawables.
            TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.Styleable.PLACEHOLDER_VIEW, 0, 0);

            // The image layout is the default; only an explicit false switches to the layout
            // without an image.
            if (!ta.getBoolean(AppResources.Styleable.PLACEHOLDER_SHOW_IMAGE, true)) {
                layout = AppResources.LayoutIds.PLACEHOLDER_WITHOUT_IMAGE;
            }

            tintColor = ta.getColor(AppResources.Styleable.PLACEHOLDER_TINT, tintColor);
            secondaryDrawable = ta.getDrawable(AppResources.Styleable.PLACEHOLDER_SECONDARY_DRAWABLE);
            primaryDrawable = ta.getDrawable(AppResources.Styleable.PLACEHOLDER_PRIMARY_DRAWABLE);
            contentTextId = ta.getResourceId(AppResources.Styleable.PLACEHOLDER_CONTENT_TEXT, AppResources.IntegerIds.DEFAULT_CONTENT_TEXT);

            // Recycled only after every attribute has been read, since the TypedArray cannot be
            // used afterwards.
            ta.recycle();
        }

        // The layout is inflated without attaching and then added, so its root's layout params are
        // resolved against this RelativeLayout.
        View rootContainer = LayoutInflater.from(context)
                .inflate(layout, this, false);
        addView(rootContainer);

        primaryImage = ((ImageView) findViewById(AppResources.IdRes.PRIMARY_IMAGE));
        secondaryImage = ((ImageView) findViewById(AppResources.IdRes.SECONDARY_IMAGE));
        contentText = ((TextView) findViewById(AppResources.IdRes.CONTENT_TEXT));

        if (primaryDrawable != null) {
            primaryImage.setImageDrawable(primaryDrawable);

            // The tint is applied only to images that are UEFAStateFilterImageView instances;
            // plain ImageViews keep their drawable's own colours.
            if (primaryImage instanceof UEFAStateFilterImageView) {
                ((UEFAStateFilterImageView) primaryImage).setStateFilterColor(tintColor);
            }
        }

        if (secondaryDrawable != null) {
            secondaryImage.setImageDrawable(secondaryDrawable);

            if (secondaryImage instanceof UEFAStateFilterImageView) {
                ((UEFAStateFilterImageView) secondaryImage).setStateFilterColor(tintColor);
            }
        }

        if (contentText != null) {
            // The id, from XML or the default, is resolved through TranslationManager, and the
            // text takes the same tint as the images.
            contentText.setText(TranslationManager.getTranslatedString(context, contentTextId));
            contentText.setTextColor(tintColor);
        }
    }

    /**
     * The inflated layout must contain the content text view for this call to work.
     */
    public void setContentText(@NonNull String text) {
        contentText.setText(text);
    }

    public void setLogo(@DrawableRes int drawableRes){
        primaryImage.setImageResource(drawableRes);
    }
}
