package com.foxykeep.datadroid.c;

/**
 * Response of a network call: the HTTP status code and the body text.
 */
public final class d {

    public final int responseCode;
    public final String responseMessage;

    public d(int responseCode, String responseMessage) {
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
    }
}
