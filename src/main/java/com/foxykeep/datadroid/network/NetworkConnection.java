/*
 * Sends one HTTP GET or POST over HttpURLConnection and returns the status code and the UTF-8
 * body, turning every I/O failure and every status other than 200 into a ConnectionException.
 * execute opens the connection and, when asked, installs the TLS setup built by trustAll. It then
 * applies timeouts and headers, writes a POST body (such as one built by formBody) and reads the
 * answer with read, disconnecting in its finally block whether or not the call succeeded. The
 * class holds no state, so each call stands alone.
 */
package com.foxykeep.datadroid.network;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

/**
 * Network calls over HttpURLConnection.
 */
public final class NetworkConnection {

    /**
     * In milliseconds; used for both the connect timeout and the read timeout, so a call can wait
     * 20 s to connect and up to 20 s again for each wait on data.
     */
    private static final int TIMEOUT = 20000;

    /**
     * Only static methods; no instances.
     */
    private NetworkConnection() {
    }

    /**
     * The HTTP method of a call.
     */
    public enum Method {
        /**
         * name() of the constant is passed as the HTTP method string, so each constant's name must
         * be a valid HTTP method.
         */
        GET, POST
    }

    /**
     * A call that failed: no connection, or an answer other than 200 (then {@link #status} holds
     * its code; -1 otherwise).
     */
    public static final class ConnectionException extends Exception {
        public final int status;

        /**
         * Used for an answer that arrived with a status other than 200.
         */
        public ConnectionException(String message, int status) {
            super(message);
            this.status = status;
        }

        /**
         * Wraps an IOException from the call or from trustAll; -1 marks that no HTTP status
         * exists.
         */
        public ConnectionException(Throwable cause) {
            super(cause);
            this.status = -1;
        }
    }

    /**
     * Sends the request and reads the whole answer as UTF-8 text.
     *
     * @param entity body of a POST, or null
     * @param acceptAllCertificates for https, check certificates and host names against the platform defaults
     */
    public static NetworkResponse execute(Context context, String url, Method method, List<Header> headers, HttpEntity entity,
                      boolean acceptAllCertificates) throws ConnectionException {
        HttpURLConnection connection = null;
        try {
            // A malformed URL throws MalformedURLException, an IOException, so it also becomes a
            // ConnectionException.
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Only https connections get the custom TLS setup; for a plain http URL the flag has
            // no effect.
            if (acceptAllCertificates && connection instanceof HttpsURLConnection) {
                trustAll((HttpsURLConnection) connection);
            }
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // Must run before getOutputStream or getResponseCode connect, since the method cannot
            // change after the request has been sent.
            connection.setRequestMethod(method.name());
            // Asks for an uncompressed body, so read can decode the raw bytes straight as UTF-8
            // text.
            connection.setRequestProperty("Accept-Encoding", "identity");
            if (headers != null) {
                // addRequestProperty adds to any earlier value for the same name instead of
                // replacing it, so a repeated header name sends every value.
                for (Header header : headers) {
                    connection.addRequestProperty(header.getName(), header.getValue());
                }
            }
            // A GET, or a POST without an entity, sends no body; an entity passed with GET is
            // ignored.
            if (method == Method.POST && entity != null) {
                connection.setDoOutput(true);
                // Entities from formBody always carry a content type, so they always set this
                // header.
                if (entity.getContentType() != null) {
                    connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
                }
                // getOutputStream connects; closing in finally releases the stream even when
                // writeTo throws, and that IOException still reaches the outer catch.
                final OutputStream out = connection.getOutputStream();
                try {
                    entity.writeTo(out);
                } finally {
                    out.close();
                }
            }
            // Sends the request if it has not been sent yet and blocks until the status line
            // arrives or the read timeout ends.
            final int status = connection.getResponseCode();
            // Only 200 counts as success; any other code, such as 201 or 204, is thrown with that
            // code in status.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new ConnectionException("Invalid response from server: " + status + " for " + url, status);
            }
            // The whole body is read here, before the finally block disconnects.
            return new NetworkResponse(status, read(connection.getInputStream()));
        } catch (IOException e) {
            // ConnectionException is not an IOException, so the one thrown for a bad status passes
            // this catch unchanged.
            throw new ConnectionException(e);
        } finally {
            // Null only when opening the connection failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * A form-encoded (application/x-www-form-urlencoded, UTF-8) body of the parameters.
     */
    public static HttpEntity formBody(List<NameValuePair> params) {
        final StringBuilder body = new StringBuilder();
        try {
            for (NameValuePair pair : params) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // For pairs ("a", "1 2") and ("b", null) the body becomes a=1+2&b=: spaces encode
                // as +, and a null value leaves an empty value rather than dropping the pair.
                body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
                if (pair.getValue() != null) {
                    body.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        // The charset in the content type is also the one StringEntity uses to turn the text into
        // bytes.
        return new StringEntity(body.toString(), ContentType.create("application/x-www-form-urlencoded", "UTF-8"));
    }

    /**
     * Collects all bytes before decoding, so a multi-byte character split across two 8 KiB reads
     * still decodes correctly; the stream is closed even when reading fails.
     */
    private static String read(InputStream in) throws IOException {
        try {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Changes only this connection's socket factory and host name verifier, so other connections
     * keep the global defaults; any failure while building the TLS context is rethrown as
     * IOException, which execute turns into ConnectionException.
     */
    private static void trustAll(HttpsURLConnection connection) throws IOException {
        try {
            final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            // The first manager is cast to X509TrustManager; if it is another kind, the
            // ClassCastException is caught below and rethrown as IOException.
            final X509TrustManager defaultManager = (X509TrustManager) factory.getTrustManagers()[0];
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; the null random source
            // selects the default one.
            sslContext.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    // A chain the platform rejects throws CertificateException here and the
                    // handshake fails.
                    defaultManager.checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return defaultManager.getAcceptedIssuers();
                }
            }}, null);
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
            connection.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // The default verifier is fetched at each check, so whatever default is in
                    // effect at handshake time decides.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
