/*
 * Sends a worker's request as an HTTP POST and, when the subclass supplies no body entity, appends
 * device and app fields to the form parameters before encoding them. Subclasses still provide
 * getParams and parseJson, while the request flow in BaseWorker calls getRequestType and request,
 * which this class overrides so requests default to POST with the extra fields.
 */
package com.foxykeep.datadroid.interfaces;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.foxykeep.datadroid.network.NetworkResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public abstract class BasePostWorker extends BaseWorker {

    /**
     * Keys use bracketed form-field names, so each value is posted as a nested field of the
     * Devices, Applis or Apps_lang groups.
     */
    protected static final String DATA_DEVICE_VERSION = "data[Devices][version]";
    protected static final String DATA_DEVICE_MODEL = "data[Devices][model]";
    protected static final String DATA_DEVICE_U_KEY = "data[Devices][u_key]";
    protected static final String DATA_APPLIS_KEY = "data[Applis][u_key]";
    protected static final String APPS_LANG = "Apps_lang[apps_lng_iso2]";

    public BasePostWorker(Context context) {
        super(context);
    }

    /**
     * Reads the secure ANDROID_ID setting, which request sends as the device u_key field.
     */
    public static String getUUID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public abstract List<NameValuePair> getParams(Bundle bundle);

    /**
     * {@inheritDoc}
     */
    @Override
    protected com.foxykeep.datadroid.network.NetworkConnection.Method getRequestType() {
        return com.foxykeep.datadroid.network.NetworkConnection.Method.POST;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected NetworkResponse request(String url, com.foxykeep.datadroid.network.NetworkConnection.Method requestType,
                                List<Header> headers, List<NameValuePair> params, HttpEntity entity, boolean acceptAllCertificates)
            throws com.foxykeep.datadroid.network.NetworkConnection.ConnectionException {
        List<NameValuePair> paramsList;
        HttpEntity httpEntity;
        // The device fields are added only when no entity was given; a subclass entity is sent
        // unchanged and gets none of them.
        if (entity == null) {
            // A non-null list is the caller's own list, so it gains the five entries below in
            // place.
            paramsList = params;
        	if (params == null) {
        		paramsList = new ArrayList<NameValuePair>();
        	}

    		paramsList.add(new BasicNameValuePair(APPS_LANG, Locale.getDefault().getLanguage()));
        	paramsList.add(new BasicNameValuePair(DATA_DEVICE_VERSION, String.valueOf(Build.VERSION.SDK_INT)));
        	paramsList.add(new BasicNameValuePair(DATA_DEVICE_MODEL, Build.MODEL));
        	paramsList.add(new BasicNameValuePair(DATA_DEVICE_U_KEY, getUUID(mContext)));
        	paramsList.add(new BasicNameValuePair(DATA_APPLIS_KEY, mContext.getPackageName()));
        	// The full list, including the added fields, is encoded into the body that the base
        	// request sends.
        	httpEntity = com.foxykeep.datadroid.network.NetworkConnection.formBody(paramsList);
	    } else {
	        paramsList = params;
	        httpEntity = entity;
	    }

        return super.request(url, requestType, headers, paramsList, httpEntity,
                acceptAllCertificates);
    }
}
