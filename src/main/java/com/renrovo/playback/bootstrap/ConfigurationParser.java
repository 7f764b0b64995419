/*
 * Turns downloaded settings XML into a Configuration of per-section parameter maps. parse reads
 * the text with Jsoup's XML parser and walks the children of the first settings element twice
 * through createMapConfiguration: once for sections with no platforms value, then once for
 * sections whose platforms value contains android. Both passes write into the same configuration
 * field. An android section can therefore extend or override what the general pass stored under
 * the same tag name, and it can remove that entry.
 */
package com.renrovo.playback.bootstrap;

import android.content.Context;

import com.renrovo.commons.common.IParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

/**
 * Every parse call fills and returns a new Configuration, so a download parsed again does not add
 * to the object handed out before.
 */
public class  ConfigurationParser implements IParser<Configuration> {
	
	private Context context;
	private Configuration configuration=new Configuration();
	
	public ConfigurationParser(final Context context) {
		this.context=context;
	}
	
	@Override
	public Configuration parse(String xml) {
		Document doc = Jsoup.parse(xml,"", Parser.xmlParser());
		if (doc == null) {
			return Configuration.empty;
		}

		configuration = new Configuration();
		Element settingsRoot = doc.select("settings").first();
	
	// create Maps of settings: first the sections without a platforms attribute,
	// 	then those for android
		createMapConfiguration(settingsRoot,"");
		// Runs second so that android sections overwrite parameters, append items or remove whole
		// sections stored by the general pass.
		createMapConfiguration(settingsRoot,"android");
		return configuration;
	}
	
	/**
	 * Maps a null attribute to an empty string so callers can chain toLowerCase, equals and
	 * contains; Jsoup returns an empty string for a missing attribute.
	 */
	private String safeAttr(Element e, String key) {
		final String s = e.attr(key);
		return s == null ? "" : s;
	}
	
	/**
	 * Sections with item elements become a list of maps under configurationMapList, keyed by tag
	 * name; other sections become one map of their parameter elements under configurationMap.
	 */
	private void createMapConfiguration(Element settingsRoot,String platform) {
        for (Element e : settingsRoot.children()) {
        		Elements itemList=e.select("items > item");
                // The general pass needs an empty platforms value; the android pass uses a
                // case-sensitive contains. So platforms="ios,android" matches the android pass,
                // while platforms="Android" matches neither pass.
                if (
                	(safeAttr(e,"platforms").toLowerCase().equals(platform) && platform.equals("")) || 
                	(!platform.equals("") && safeAttr(e,"platforms").contains(platform))) {
                	// A value of true in any case, or no value, enables the section; only exactly
                	// "false" removes it, and values such as "no" or "FALSE" leave earlier data
                	// untouched.
                	if (safeAttr(e, "enabled").toLowerCase().equals("true") || safeAttr(e, "enabled").equals("")) {
                		if (itemList.size()> 0) {       			
                			// Reuses the list from the earlier pass, so android items are appended
                			// after the general ones instead of replacing them.
                			List<Map<String, String>> tempList =configuration.configurationMapList.get(e.tagName());
                			tempList = tempList == null ? new ArrayList<Map<String, String>>() : tempList;
                			for (int j=0; j<itemList.size();j++){
		                		Map<String, String> tmap = new LinkedHashMap<String, String>();
		                		for (Element pElement : itemList.get(j).select("parameter") ) {
				                    // Names are lowercased and values kept as written; a repeated
				                    // name within one item keeps the last value.
				                    tmap.put(safeAttr(pElement, "name").toLowerCase(), safeAttr(pElement, "value"));
				                }
		                		tempList.add(tmap);
                			}
	                		configuration.configurationMapList.put(e.tagName(), tempList);
                		} else {
			                Map<String, String> map = configuration.configurationMap.get(e.tagName());
			                map = map == null ? new LinkedHashMap<String, String>() : map;
			                for (Element pElement : e.select("parameter") ) {
			                    map.put(safeAttr(pElement, "name").toLowerCase(), safeAttr(pElement, "value"));
			                }
			                configuration.configurationMap.put(e.tagName(), map);
                		}
                		// remove configuration if enabled = false
                	} else if (safeAttr(e, "enabled").equals("false")){
                		// Which entry is removed depends on whether this disabled section has
                		// items itself, not on how the earlier section was stored.
                		if (itemList.size()> 0) {
		                	if (	configuration.configurationMapList.get(e.tagName()) !=null)
		                		configuration.configurationMapList.remove(e.tagName());
                		} else {
	                		if (	configuration.configurationMap.get(e.tagName()) !=null)
	                			configuration.configurationMap.remove(e.tagName());
                		}
                	} 
	       	}
		}
					            
	}
}
