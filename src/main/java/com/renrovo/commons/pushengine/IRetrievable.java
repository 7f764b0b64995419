/*
 * Fetches a value by location string, wrapped in an Exceptional.
 */
package com.renrovo.commons.pushengine;

import com.renrovo.commons.common.Exceptional;

public interface IRetrievable<T> {

	Exceptional<T> retrieve(String location);

}
