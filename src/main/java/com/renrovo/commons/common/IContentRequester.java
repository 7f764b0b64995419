package com.renrovo.commons.common;

public interface IContentRequester<F, T> {

	/**
	 * Sends data to the url and gives back the answer.
	 */
	Exceptional<T> getContent(String url, F data);

}
