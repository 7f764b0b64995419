/*
 * Runs the four entitlement calls (open, token, heartbeat and close), each posting a signed JSON
 * request and verifying a signed JSON response. Each public method composes its configured path
 * and hands off to result. That method fills a Request with video and user data and a fresh random
 * challenge, signs it with HMAC-SHA1, sends it and maps the outcome to an
 * EmbeddedEntitlementResult. Settings are pulled once, when injection completes, so created must
 * run before any call. Transport or parse errors give failure code 22, a signature mismatch code
 * 21, a non-OK reply the server's code and action, and an OK reply a success with content URL and
 * heartbeat time.
 */
package com.renrovo.entitlement.embedded;

import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.HttpRequester;
import com.renrovo.commons.common.HttpTextRequester;
import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.path.IPathComposer;
import com.renrovo.settings.ISettingsProvider;
import com.google.gson.Gson;

import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.util.EncodingUtils;

public class EmbeddedEntitlementRequestManager implements IEmbeddedEntitlementRequestManager {
	/**
	 * The same algorithm name is used both for the key spec and for the Mac instance, so the two
	 * stay matched.
	 */
	private static final String algo = "HmacSHA1";
	private static final String RESPONSE_OK = "OK";
	private static final String RESPONSE_KO = "KO";
	/**
	 * Type codes are sent as Request.Type and form the first part of the signed request text.
	 */
	private static final int REQUEST_TYPE_OPEN = 0;
	private static final int REQUEST_TYPE_TOKEN = 1;
	private static final int REQUEST_TYPE_HEARTBEAT = 2;
    private static final int REQUEST_TYPE_CLOSE = 3;
	@IInjector.Inject
	private ILogger logger;
	@IInjector.Inject
    private IProductLogger divaLogger;
	@IInjector.Inject
	private ISettingsProvider settings;
	@IInjector.Inject
	private IPathComposer pathComposer;


	/**
	 * Stays null until created runs, so every call path depends on the injection-completed hook.
	 */
	private EmbeddedEntitlementSettings embeddedEntitlementSettings;
	@IInjector.InjectCompleted
	protected void created() {
		embeddedEntitlementSettings = settings.pull(EmbeddedEntitlementSettings.class);
	}
	@Override
	public EmbeddedEntitlementResult open(VideoData video, String user) {
		
		String contextualizedCallPath = pathComposer.compose(embeddedEntitlementSettings.entitlementCallPath);
	    
		return result(video, user, REQUEST_TYPE_OPEN, contextualizedCallPath);
	}
	
	@Override
	public EmbeddedEntitlementResult close(VideoData video, String user) {
		
		String contextualizedCallPath = pathComposer.compose(embeddedEntitlementSettings.closeVideoCallPath);
	    
		return result(video, user, REQUEST_TYPE_CLOSE, contextualizedCallPath);
	}

	@Override
	public EmbeddedEntitlementResult heartbeat(VideoData video, String user) {
	    String contextualizedCallPath = pathComposer.compose(embeddedEntitlementSettings.heartBeatCallPath);
		return result(video, user, REQUEST_TYPE_HEARTBEAT, contextualizedCallPath);
	}

	@Override
	public EmbeddedEntitlementResult token(VideoData video, String user) {
	    String contextualizedCallPath = pathComposer.compose(embeddedEntitlementSettings.processingUrlCallPath);
		return result(video, user, REQUEST_TYPE_TOKEN, contextualizedCallPath);
	}
	
	/**
	 * The request is filled and signed first, because its challenge is needed again later to
	 * derive the key that checks the response signature.
	 */
	private EmbeddedEntitlementResult result(VideoData video, String user, int requestType, String contextualizedCallPath) {
		Request request = fillRequest(video, user, new Request(requestType));
	    Exceptional<Response> responseException = getResponse(request, contextualizedCallPath);
	    
	    // No value here means the HTTP call failed or the reply could not be parsed or validated;
	    // only the log message differs per request type.
	    if (!responseException.hasValue()) {
	    	
			switch (requestType) {
	        	case REQUEST_TYPE_OPEN: 
	        		divaLogger.deliverLog(LoggingLevel.STANDARD, "Error connecting to the entitlement check URL '"+contextualizedCallPath+"' (defined in configuration entitlementCheck/entitlementCallPath)","error", "ENTITLEMENT");
	        		break;
	        	case REQUEST_TYPE_TOKEN: 
	        		divaLogger.deliverLog(LoggingLevel.STANDARD, "Error connecting to the external URL processing call '"+contextualizedCallPath+"' (defined in configuration  entitlementCheck/processingUrlCallPath)", "error", "ENTITLEMENT");
	        		break;
	        	case REQUEST_TYPE_HEARTBEAT: 
	        		divaLogger.deliverLog(LoggingLevel.STANDARD, "Error connecting to the heartbeat call '"+contextualizedCallPath+"' (defined in configuration  entitlementCheck/heartBeatCallPath)", "error", "ENTITLEMENT");
	        		break;
	        	case REQUEST_TYPE_CLOSE:
	        		divaLogger.deliverLog(LoggingLevel.STANDARD, "Error connecting to the close call '"+contextualizedCallPath+"' (defined in configuration  entitlementCheck/closeVideoCallPath)", "error", "ENTITLEMENT");
	        		break;
				default:
					break;
	        }
	    	
	    	// Code 22 with empty action and parameters, so the failure handler takes its
	    	// plain-alert path.
	    	return EmbeddedEntitlementResult.Fail(new EmbeddedEntitlementFailure("HTTP request failed", 22, video.videoid, "", ""));
	    }else{
	    	
	    	Response response = responseException.value();
	    	
	    	// Only a successful token call gets extra logging, including the returned URL at
	    	// verbose level.
	    	switch (requestType) {
		        case REQUEST_TYPE_TOKEN: 
		        	divaLogger.deliverLog(LoggingLevel.STANDARD, "Server-side URL processing call succeeded", "info", "ENTITLEMENT");
		        	divaLogger.deliverLog(LoggingLevel.VERBOSE, "Server-side returned URL: " + response.ContentUrl,"info", "ENTITLEMENT");
		        	break;
	        }
	    	
	    	// The signature is checked before the status, so even a KO reply must be correctly
	    	// signed before its code and action are surfaced.
	    	if (!checkSignature(request, response)) {
	            return EmbeddedEntitlementResult.Fail(new EmbeddedEntitlementFailure("signature check failed", 21, video.videoid, "", ""));
	        }
	
	        // Any value other than exactly "OK", including "KO", is treated as a refusal carrying
	        // the server's code, message, action and parameters.
	        if (!response.Response.equals(RESPONSE_OK)) {
	        	
	            EmbeddedEntitlementResult embeddedEntitlementResult;
	            // Token refusals are wrapped with TokenFail; open, heartbeat and close refusals
	            // are wrapped with Fail.
	            if(requestType == REQUEST_TYPE_TOKEN) {            	
	            	embeddedEntitlementResult = EmbeddedEntitlementResult.TokenFail(new EmbeddedEntitlementFailure(response.Message, response.ResponseCode, video.videoid, response.Action, response.ActionParameters));
	            }else{          	
	            	embeddedEntitlementResult = EmbeddedEntitlementResult.Fail(new EmbeddedEntitlementFailure(response.Message, response.ResponseCode, video.videoid, response.Action, response.ActionParameters));
	            }

	            return embeddedEntitlementResult;
	        }
	        return EmbeddedEntitlementResult.Success(response.ContentUrl, response.HeartBeatTime);
	    }
    }
    		
    private Exceptional<EmbeddedEntitlementRequestManager.Response> getResponse(Request request, String contextualizedCallPath) {
    	
    	HttpRequester<String, String> requester = new HttpTextRequester();
        // Both timeouts are 60000 ms, which is 60 seconds for connecting and for reading.
        requester.setConnectionTimeout(60000);
        
        requester.setReadTimeout(60000);
        // The JSON request is the body, and the path goes through compose once more before
        // sending; a failed fetch is rewrapped with its exception.
        Exceptional<String> payloadException = requester.getContent(pathComposer.compose(contextualizedCallPath), serializeRequest(request));
        return !payloadException.hasValue() ? Exceptional.wrong(payloadException.exception()) : deserializeResponse(payloadException.value());
    }

    private String serializeRequest(EmbeddedEntitlementRequestManager.Request request) {
           return new Gson().toJson(request);
    }

    private Exceptional<EmbeddedEntitlementRequestManager.Response> deserializeResponse(String payload) {    	
    	Exceptional<EmbeddedEntitlementRequestManager.Response> results = null;

    	try {
          Gson g = new Gson();
          String cleanedPayload = payload;
          
			// drop anything trailing the last closing brace of the JSON body
			int cutAt = cleanedPayload.lastIndexOf('}');
			// With no '}' at all the payload is kept whole and left to Gson, whose failure the
			// catch below turns into a wrong result.
			if (cutAt >= 0) {
				cleanedPayload = cleanedPayload.substring(0, cutAt + 1);
			}
			
          Response response = g.fromJson(cleanedPayload, Response.class);
          // Fields absent from the JSON keep their "" defaults, so only explicit JSON nulls fail
          // here; a null object from empty input throws inside validateResponse and is caught the
          // same way.
          if (!validateResponse(response)) {
            throw new Exception("invalid response format, null fields present");
          }
          logger.debug("RSP: " + response);
          results = Exceptional.right(response);
        }
        catch (Exception e) {
          results = Exceptional.wrong(e);
        }
        
    	return results;
    }

    /**
     * Only the string fields are checked; ResponseCode and HeartBeatTime are ints and default to 0
     * when absent.
     */
    private boolean validateResponse(EmbeddedEntitlementRequestManager.Response response) {
           return (response.Action != null) &&
                      (response.ContentUrl != null) &&
                      (response.Message != null) &&
                      (response.ActionParameters != null) &&
                      (response.Response != null) &&
                      (response.Signature != null);
           
    }
    
    private boolean checkSignature(Request request, Response response) {
        String responseSignature = generateResponseSignature(request, response);
        // The case-insensitive comparison lets a lowercase hex signature from the server match the
        // uppercase hex that is generated locally.
        return responseSignature.equalsIgnoreCase(response.Signature);
    }
    
    /**
     * Signature is assigned last because it is computed from every other field set above; the
     * Signature field itself is not part of the signed text.
     */
    private Request fillRequest(VideoData video, String user, Request request) {
        request.User = user;
        request.VideoId = video.videoid;
        request.AssetState = video.assetState;
        request.VideoKind = video.kind;
        request.PlayerType = pathComposer.getEntry("p.Platform");
        request.Other = pathComposer.compose(this.embeddedEntitlementSettings.other);
        request.Challenge = generateChallenge();
        request.VideoSource = video.videosource;
        request.Signature = generateRequestSignature(request);
        logger.debug("REQ: " + request);
        return request;
    }

    
    /**
     * A new random UUID is used for each request; it is part of the signed text and of both keys,
     * so a response signed under another request's challenge fails the check.
     */
    private String generateChallenge() {
        return UUID.randomUUID().toString();
    }

    
    /**
     * Fields are joined with no separators and ints are written as decimals, so the order must
     * match the server's: type 0, user "u" and video "v" start the text with "0uv".
     */
    private String generateRequestSignature(Request request) {
        String reqText = request.Type +
                                 request.User +
                                 request.VideoId +
                                 request.AssetState +
                                 request.VideoSource +
                                 request.VideoKind +
                                 request.PlayerType +
                                 request.Challenge +
                                 request.Other;
        
        return generateSignature(reqText, getRequestKey(request.Challenge));
    }

    
    /**
     * The response key is derived from the request's challenge, which ties each reply to the
     * request that produced it.
     */
    private String generateResponseSignature(Request request, Response response) {
        String resText = response.Response +
                                 response.ResponseCode +
                                 response.Message +
                                 response.Action +
                                 response.ContentUrl +
                                 response.HeartBeatTime +
                                 response.ActionParameters;
        
        return generateSignature(resText, getResponseKey(request.Challenge));
    }

    
    /**
     * The 20-byte HMAC-SHA1 digest becomes 40 uppercase hex characters, two per byte. Any
     * exception is rethrown unchecked and is not caught by result.
     */
    private String generateSignature(String text, byte[] key) {
        String result;
        StringBuilder stringBuilder = new StringBuilder();
        SecretKeySpec secret = new SecretKeySpec(key, algo);
        try {
        	
            Mac mac = Mac.getInstance(algo);
            mac.init(secret);
            byte[] digest = mac.doFinal(text.getBytes());
            
            for (byte b : digest) {
            	
                stringBuilder.append(String.format("%02X", b));
            }
            result = stringBuilder.toString();
        }
        catch (Exception e) {
            throw new RuntimeException("unexpected exception while generating signature", e);
        }
        
        return result;
    }

    /**
     * The request key puts the secret before the challenge, while the response key reverses that
     * order, so the two directions are signed with different keys.
     */
    private byte[] getRequestKey(String challenge) {
        return EncodingUtils.getBytes(
        		embeddedEntitlementSettings.secretTxt + challenge, "UTF-8");
    }

    private byte[] getResponseKey(String challenge) {
        return EncodingUtils.getBytes(
        		challenge + embeddedEntitlementSettings.secretTxt, "UTF-8");
    }
    
    /**
     * Field names match the JSON keys exactly, because Gson maps them by name; the "" defaults
     * remain for keys that are absent.
     */
    private static class Response {
    	public String Response= "";
        public int ResponseCode;
        public String Message = "";
        public String Action= "";
        public String ContentUrl= "";
        public String ActionParameters = "";
        public int HeartBeatTime;
        public String Signature= "";

        @Override
        public String toString() {
            return "[" + this.Response + ", " + this.ResponseCode + ", " + this.Message + ", " + this.Action + ", " + this.ContentUrl + ", " + this.ActionParameters + ", " + this.HeartBeatTime + ", " + this.Signature +  "]";
        }
    }
    /**
     * Gson serialises this object as the request body, using the field names as the JSON keys.
     */
    private static class Request {
        public int Type;
        public String User = "";
        public String VideoId = "";
        public int AssetState;
        public String VideoSource = "";
        public String VideoKind = "";
        public String PlayerType = "";
        public String Other = "";
        public String Challenge = "";
        public String Signature = "";

        public Request(int type) {
            Type = type;
        }

        @Override
        public String toString() {
            return "[" + this.Type + ", " + this.User + ", " + this.VideoId + ", " + this.AssetState + ", " + this.VideoSource + ", " + this.VideoKind + ", " + this.PlayerType + ", " + this.Other + ", " + this.Challenge + ", " + this.Signature + "]";
        }
    }

}
