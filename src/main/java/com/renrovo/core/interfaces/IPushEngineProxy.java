package com.renrovo.core.interfaces;

import com.renrovo.commons.pushengine.IPushCollection;

/**
 * The push-engine collections of the video, by subject name, with items of the given class.
 */
public interface IPushEngineProxy {
	<T> IPushCollection<T> getCollection(String name, Class<T> itemClass);
}
