package com.renrovo.commons.common;

import com.renrovo.commons.reactive.IObservable;

public interface INotifyPropertyChanged {

	/**
	 * The name of each property as it changes.
	 */
	IObservable<String> onPropertyChanged();

}
