/*
 * Runs one network call and turns its reply into a Bundle: start asks the subclass hooks for URL,
 * parameters, headers, entity and certificate policy, sends the request, records the status code,
 * passes the body to parseJson and then stores the raw body and any extra results. Each hook
 * except parseJson has a neutral default (null, false or GET), so subclasses override only what
 * they need. Any exception during this flow makes start return null instead of a Bundle.
 */
package com.foxykeep.datadroid.interfaces;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.foxykeep.datadroid.network.NetworkResponse;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

public abstract class BaseWorker implements Worker {

    public static final String TAG = "BaseWorker";
    public static final String RESPONSE_CODE = "WORKER_RESPONSE_CODE";
    /**
     * Used by request to execute the call and by start to read the debug logging flag.
     */
    protected Context mContext;

    public BaseWorker(Context context) {
        mContext = context;
    }


    /**
     * A null or empty value makes start use the full URL for header building instead.
     */
    public String getBaseUrl(Bundle bundle) {
        return null;
    }

    public List<NameValuePair> getParams(Bundle bundle) {
        return null;
    }

    public HttpEntity getEntity(Bundle bundle, List<NameValuePair> list) {
        return null;
    }

    public List<Header> getHeaders(String url, Bundle bundle, List<NameValuePair> params) {
        return null;
    }

    public boolean acceptAllCertificates(Bundle bundle) {
        return false;
    }

    protected com.foxykeep.datadroid.network.NetworkConnection.Method getRequestType() {
        return com.foxykeep.datadroid.network.NetworkConnection.Method.GET;
    }

    /**
     * The params list is not handed to execute, so form data must already be inside entity, as
     * BasePostWorker arranges.
     */
    protected NetworkResponse request(String url, com.foxykeep.datadroid.network.NetworkConnection.Method requestType,
                                List<Header> headers, List<NameValuePair> params, HttpEntity entity, boolean acceptAllCertificates)
            throws com.foxykeep.datadroid.network.NetworkConnection.ConnectionException {
        return com.foxykeep.datadroid.network.NetworkConnection.execute(mContext, url, requestType, headers, entity, acceptAllCertificates);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle start(Bundle bundle) {
        // Debug output uses Log.e, so it shows even when lower log levels are filtered.
        final boolean debug = mContext.getResources().getBoolean(com.foxykeep.datadroid.DataDroidResources.Bool.debugLogging);

        if (debug) {
            Log.e(TAG, "start " + getClass().getSimpleName());
        }

        Bundle data = null;
        try {
            String url = getUrl(bundle);
            if (debug) {
                Log.e(TAG, "url " + url);
            }
            String baseUrl = getBaseUrl(bundle);
            if (TextUtils.isEmpty(baseUrl)) {baseUrl = url;}
            final com.foxykeep.datadroid.network.NetworkConnection.Method requestType = getRequestType();
            // Params are fetched first because getHeaders and getEntity both receive them.
            final List<NameValuePair> params = getParams(bundle);
            final List<Header> headers = getHeaders(baseUrl, bundle, params);
            final HttpEntity entity = getEntity(bundle, params);
            final boolean acceptAllCertificates = acceptAllCertificates(bundle);

            if (debug && headers != null && headers.size() != 0) {
                for (Header header : headers) {
                    Log.e(TAG, "Header " + header.getName() + " : " + header.getValue());
                }
            }

            final NetworkResponse response = request(url, requestType, headers, params, entity,
                    acceptAllCertificates);

            // The caller's bundle is reused when present, so it comes back holding the response
            // code and parsed values.
            data = bundle;
            if (data == null) {
                data = new Bundle();
            }
            data.putInt(RESPONSE_CODE, response.responseCode);

            // parseJson may return a new bundle or null; a null result skips the raw-body copy and
            // addResultAfterParsing.
            data = parseJson(response.responseMessage, data);

            if (debug) {
                Log.e(TAG, "response " + response.responseCode + " " + response.responseMessage);
            }

            if (data != null) {
                // The unparsed body is kept under the key json alongside the parsed values.
                data.putString("json", response.responseMessage);
                addResultAfterParsing(data, response.responseMessage);
            }
        } catch (Exception e) {
            // Any failure, including a network or parsing exception, discards partial results and
            // returns null.
            data = null;
            Log.e(TAG, "finishing " + e.getMessage());
        } finally {
            if (debug) {
                Log.e(TAG, "finishing " + getClass().getSimpleName());
            }
        }

        return data;
    }

    /**
     * Hook called with the final bundle and raw body; its return value is ignored, so changes must
     * be made on b itself.
     */
    protected Bundle addResultAfterParsing(Bundle b, String html) {
        return b;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract Bundle parseJson(String json, Bundle bundle);
}
