package com.renrovo.core.interfaces;

import com.renrovo.commons.pushengine.IPushCollection;

/**
 * The push-engine collections by name, kept up to date while the player runs.
 */
public interface IPushEngineProxy
{
	<T> IPushCollection<T> getCollection(String name, Class<T> itemClass);
}
