/*
 * Behaves exactly as PathProvider. Each constructor forwards its arguments, and buildScope only
 * delegates to the inherited implementation, so paths come out unchanged.
 */
package com.renrovo.commons.pushengine;

import java.util.Map;

public class LanguageAwarePathProvider extends PathProvider{
	
	private String cultureExt = "";

	public LanguageAwarePathProvider(String rootPath){
		super(rootPath);
	}
	
	public LanguageAwarePathProvider(String rootPath, Map<String, String> aliases){
		super(rootPath, aliases);
	}
	
	public LanguageAwarePathProvider(String rootPath, Map<String, String> aliases, String splits){
		super(rootPath, aliases, splits);
	}

	@Override
    protected String buildScope(String scope) {
		return super.buildScope(scope);
	}
}
