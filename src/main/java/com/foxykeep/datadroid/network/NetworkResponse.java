package com.foxykeep.datadroid.network;

/**
 * Response of a network call: the HTTP status code and the body text.
 */
public final class NetworkResponse {

    public final int responseCode;
    public final String responseMessage;

    public NetworkResponse(int responseCode, String responseMessage) {
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
    }
}
