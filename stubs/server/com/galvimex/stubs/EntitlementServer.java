// Stand-in for the player's entitlement server: served by FeedServer under /diva/entitlement/, it answers every
// call (open, token, heartbeat, close) with a refusal signed over that request's challenge, and never grants.
package com.galvimex.stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The refusal says the user has no subscription for the requested video (code 3, action "02" with parameters
 * "subscribe"); its signature is the HMAC-SHA1, in upper-case hex, of the answer's fields keyed by the request's
 * challenge followed by the shared secret, as the player checks it.
 */
public final class EntitlementServer implements HttpHandler {

    /** The secret shared with the player (the configuration's entitlementCheck secretTxt). */
    public static final String SECRET = "diva-entitlement-secret";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] request = exchange.getRequestBody().readAllBytes();
        JsonObject call = JsonParser.parseString(new String(request, StandardCharsets.UTF_8)).getAsJsonObject();
        String message = "No subscription for video " + call.get("VideoId").getAsString();
        JsonObject answer = new JsonObject();
        answer.addProperty("Response", "KO");
        answer.addProperty("ResponseCode", 3);
        answer.addProperty("Message", message);
        answer.addProperty("Action", "02");
        answer.addProperty("ContentUrl", "");
        answer.addProperty("HeartBeatTime", 0);
        answer.addProperty("ActionParameters", "subscribe");
        answer.addProperty("Signature", sign("KO" + 3 + message + "02" + "" + 0 + "subscribe", call.get("Challenge").getAsString() + SECRET));
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }

    /** HMAC-SHA1 of the text, in upper-case hex, keyed by the UTF-8 bytes of the key. */
    public static String sign(String text, String key) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
