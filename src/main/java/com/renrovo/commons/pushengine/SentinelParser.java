package com.renrovo.commons.pushengine;

import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.IParser;
import com.renrovo.commons.common.NullLogger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Parses a {@link Sentinel} from a json
 */
public class SentinelParser implements IParser<Sentinel> {

	private ILogger logger = NullLogger.instance;
    private Gson gson = new Gson();
	
	public SentinelParser(){
	}
	
	public SentinelParser(ILogger logger){
		this();
		
		this.logger = logger.getLogger(this);
	}

	@Override
	public Sentinel parse(String content) {
		this.logger.verbose("Parsing content for Sentinel");
		Sentinel ret = new Sentinel();
		
		try{
			// Gson returns null for empty input. A syntax error also yields null, which is
			// reported as Invalid below.
			ret = this.gson.fromJson(content, Sentinel.class);
		}
		catch(JsonSyntaxException e){
			this.logger.warning("Parse failed with error " + e);
			ret = null;
		}
		
		if (ret == null)
		{
		    this.logger.error("parse failed, invalid content");
		    // SmartPullCollection ignores Invalid, so unreadable content triggers no retrieval.
		    ret = Sentinel.Invalid;
		} else {
		    this.logger.verbose("Parse successful");
		}	
		
		return ret;
	}

}
