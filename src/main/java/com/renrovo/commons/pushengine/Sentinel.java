package com.renrovo.commons.pushengine;

/**
 * Contains metadata necessary to create a new {@link IPushCollection} or to keep it updated, in case it already exists
 */
public class Sentinel {
	
	/**
	 * SmartPullCollection compares against this exact instance by reference.
	 */
	public static Sentinel Invalid = new Sentinel(0L, "", true);
	
	// field names match the json keys read by Gson
	private long p;
	private String g;
	private int s;
	
	public long getProgressive() {
		return this.p;
	}

	/**
	 * Only s == 1 counts as active. Gson uses the no-arg constructor, so JSON without "p", "g" or
	 * "s" keeps -1, "" and active.
	 */
	public boolean isActive() {
		return this.s == 1;
	}

	public String getGuid() {
		return this.g;
	}
	
	public Sentinel(){
		this.p = -1;
		this.g = "";
		this.s = 1;
	}
	
	public Sentinel(long progressive, String guid, boolean active){
		this.p = progressive;
		this.g = guid;
		this.s = active ? 1 : 0;
	}	
}
