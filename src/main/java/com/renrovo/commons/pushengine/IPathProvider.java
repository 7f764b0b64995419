/*
 * Maps a base path, scope and subject, plus a progressive, key or sentinel id, to path strings.
 */
package com.renrovo.commons.pushengine;

public interface IPathProvider {

	String getFragmentPath(String path, String scope, String subject, long progressive);

	String getItemPath(String path, String scope, String subject, String key);

	String getSentinelPath(String path, String scope, String subject);

	String getFullPath(String path, String scope, String subject, String sentinelGuid);

}
