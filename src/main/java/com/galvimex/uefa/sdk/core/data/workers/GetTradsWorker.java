/*
 * Downloads the translations file for the configured cup and season and saves it through
 * TranslationManager, the same manager the match parsers query with getTranslations. Nothing is
 * written to the output Bundle; the save is the only effect.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;
import com.galvimex.uefa.sdk.core.util.TranslationManager;

import org.json.JSONObject;

public class GetTradsWorker extends CoreBaseWorker {

    private static final String URL = "/translations/cup=%d/season=%s/translations.json";

    public GetTradsWorker(final Context context) {
        super(context);
    }

    @Override
    protected boolean getTranslation() {
        return false;
    }

    @Override
    public final String getUrl(final Bundle parameters) {
        // This worker has no getParameters helper, so the caller must put the configuration under
        // "app_configuration" itself.
        final UEFAAppConfiguration appConfiguration = parameters.getParcelable("app_configuration");
        return ApiUrlBuilder.buildUrl(mContext, String.format(URL, appConfiguration.getType(), appConfiguration.getDisplayName()));
    }

    @Override
    public Bundle parseJson(final String json, Bundle output) {
        final JSONObject jsonObject = parseJsonObject(json);
        // Uses the inherited getTranslations to pick the translations object out of the parsed
        // root.
        final JSONObject translations = getTranslations(jsonObject);
        // Saves only when the object has an "apptranslations" key; otherwise no save is made.
        if (translations != null && translations.has("apptranslations")) {
            TranslationManager.getInstance(mContext).saveTranslations(mContext, translations);
            new StringBuilder("Get trad from worker ").append(getClass().getSimpleName());
        }

        return output;
    }
}
