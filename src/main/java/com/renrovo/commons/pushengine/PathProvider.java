package com.renrovo.commons.pushengine;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class defines commons conventions to define paths used to retrieve various Pullengine data structures (eg. path used by the PullEngine and the Publisher should be consistent)
 */
public class PathProvider implements IPathProvider {
	
	private Map<String, String> aliases;
	private String root;
	private List<Integer> splits;
	
	public PathProvider(String rootPath, Map<String, String> aliasMap, String splitSpec){
		this.aliases = aliasMap == null ? new HashMap<String, String>() : aliasMap;
		// The root always ends with "/", so the path formats below append straight after it.
		this.root = !rootPath.endsWith("/") ? rootPath + "/" : rootPath;
		this.splits = this.createSplits(splitSpec == null ? "" : splitSpec);
	}
	
	public PathProvider(String rootPath){
		this(rootPath, null, null);
	}
	
	public PathProvider(String rootPath, Map<String, String> aliasMap){
		this(rootPath, aliasMap, null);
	}
	
	/**
	 * splitSpec holds dash-separated segment lengths, e.g. "2-3". Empty pieces and values <= 0 are
	 * dropped. A non-numeric piece throws NumberFormatException from the constructor.
	 */
	private List<Integer> createSplits(String input){
		List<Integer> ret = new ArrayList<Integer>();
		for(String s: input.split("-")){
			if(!s.equals(""))
				if(Integer.parseInt(s) > 0)
					ret.add(Integer.parseInt(s));
		}
			
		return ret;
	}
	
	/**
	 * An alias is resolved before encoding. With splits [2,3], "abcdefg" becomes "ab/cde/fg". A
	 * split reaching or running past the end stops the loop, so "abc" becomes "ab/c" and "ab"
	 * stays "ab".
	 */
	protected String buildScope(String scope){
		int idx = 0;
		String res = "";
		
		scope = this.encode(this.aliases.containsKey(scope) ? this.aliases.get(scope) : scope);
		
		for(Integer i : this.splits){
			int cur = idx + i;
			if(cur >= scope.length()) break;
			res += scope.substring(idx, cur) + "/";
			idx = cur;
		}
		
		return res + scope.substring(idx);
	}
	
	/**
	 * An empty path stays empty, adding no segment. Otherwise "//a//b" becomes "a/b/".
	 */
	private String cleanPath(String path){
		if(!path.equals("")){
			//remove all consecutive '/'
			path = path.replaceAll("/+", "/");
			
			//remove leading '/'
			if(path.startsWith("/"))
				path = path.substring(1, path.length());
			
			//added trailing '/'
			if(!path.endsWith("/"))
				path += "/";
		}
		
		return path;
	}
	
	/**
	 * Replaces / : * ? | _ \ and " with "-". Names that differ only in these characters map to the
	 * same path.
	 */
	private String encode(String target){
		return target.replaceAll("[/:\\*\\?\\|_\\\\\"]", "-");
	}
	
	/**
	 * The key's bytes in the platform charset, read as one signed number, printed in hex. "AB"
	 * gives "4142".
	 */
	private String hexEncode(String target){
		return String.format("%01x", new BigInteger(target.getBytes()));
	}
	
	@Override
	public String getFragmentPath(String path, String scope, String subject, long progressive){
		// Root "r/", path "p", scope "ab", subject "s" and progressive 7 give
		// "r/p/fragment/ab/s_Fragment_7.json".
		return String.format("%s%sfragment/%s/%s_Fragment_%s.json", this.root, this.cleanPath(path), this.buildScope(scope), this.encode(subject), progressive);
	}
	
	@Override
	public String getItemPath(String path, String scope, String subject, String key){
		return String.format("%s%sitem/%s/%s_Item_%s.json", this.root, this.cleanPath(path), this.buildScope(scope), this.encode(subject), this.hexEncode(key));
	}
	
	@Override
	public String getSentinelPath(String path, String scope, String subject){
		return String.format("%s%ssentinel/%s/%s_Sentinel.json", this.root, this.cleanPath(path), this.buildScope(scope), this.encode(subject));
	}
	
	@Override
	public String getFullPath(String path, String scope, String subject, String sentinelGuid){
		return String.format("%s%sfull/%s/%s_Full.json?v=%s", this.root, this.cleanPath(path), this.buildScope(scope), this.encode(subject), sentinelGuid);
	}
}
