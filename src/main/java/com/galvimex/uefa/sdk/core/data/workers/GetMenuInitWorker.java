/*
 * Initialises the menu by running, in order, GetAppInitWorker on the caller's bundle,
 * GetConfigurationWorker on an empty bundle unless "switch_comp" is true, and GetTradsWorker.
 * Between those steps it replaces "app_configuration" with the one held in AppPreferences. It then
 * clears the saved sections before the base class start, so parseJson is what stores the
 * downloaded menu-config response as the new sections.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;

public class GetMenuInitWorker extends CoreBaseWorker {

    private static final String URL = "/configuration/cup=%d/menu-config.json"; //$NON-NLS-1$

    public GetMenuInitWorker(Context pContext) {
        super(pContext);
    }

    private void getConfiguration() {
        GetConfigurationWorker getConfigurationWorker = new GetConfigurationWorker(mContext);
        getConfigurationWorker.start(new Bundle());
    }

    /**
     * switch_comp true skips the configuration request in start().
     */
    public static Bundle getParameters(final UEFAAppConfiguration appConfig, final boolean switch_comp) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("app_configuration", appConfig);
        bundle.putBoolean("switch_comp", switch_comp);
        return bundle;
    }

    @Override
    protected boolean getTranslation() {
        return false;
    }

    @Override
    public String getUrl(Bundle pParams) {
        final UEFAAppConfiguration appConfig = (UEFAAppConfiguration) pParams.getParcelable("app_configuration");
        // This configuration is the one start() loaded from AppPreferences, not the one the caller
        // passed in.
        return ApiUrlBuilder.buildUrl(mContext, String.format(URL, appConfig.getType()));
    }

    private void getVersion(Bundle pBundle) {
        GetAppInitWorker getAppInitWorker = new GetAppInitWorker(mContext);
        getAppInitWorker.start(pBundle);
    }

    @Override
    public Bundle parseJson(String pContentResponse, Bundle pBundle) {
        // An empty response stores nothing, so sections stay cleared.
        if (!TextUtils.isEmpty(pContentResponse)) {
            AppPreferences.saveSections(mContext, pContentResponse);
        }
        return pBundle;
    }

    @Override
    public Bundle start(Bundle bundle) {
        getVersion(bundle);
        // An absent "switch_comp" reads as false, so the configuration is fetched.
        if (!bundle.getBoolean("switch_comp")) {
            getConfiguration();
        }
        // Overwrites the caller's configuration, presumably updated by the configuration step
        // above.
        bundle.putParcelable("app_configuration", AppPreferences.getAppConfiguration(mContext));

        GetTradsWorker localWorker = new GetTradsWorker(mContext);
        localWorker.start(bundle);

        // This runs after the other workers and before the menu fetch, so only sections saved by
        // this request remain.
        AppPreferences.clearSections(mContext);

        return super.start(bundle);
    }

}
