/*
 * Base view model that publishes the names of changed properties through one subject, which
 * subscribers reach via onPropertyChanged; dispose disposes that subject. Logging goes to
 * NullLogger until setLogger is called.
 */
package com.renrovo.commons.interactive;

import com.renrovo.commons.common.ILoggable;
import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.INotifyPropertyChanged;
import com.renrovo.commons.common.NullLogger;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.Subject;

public class ViewModel implements ILoggable, INotifyPropertyChanged, IDisposable {
	private ISubject<String> propertyChanges =  new Subject<String>();
	
	protected void raisePropertyChanged(String property) {
		propertyChanges.onNext(property);
	}
	
	@Override
	public IObservable<String> onPropertyChanged() {
		return propertyChanges;
	}
	
	@Override
	public void dispose() {
		propertyChanges.dispose();
	}
	
	protected ILogger logger = NullLogger.instance;

	@Override
	public void setLogger(ILogger logger) {
		// Stores the logger that the given logger creates for this instance, not the argument
		// itself.
		this.logger = logger.getLogger(this);
	}	
}
