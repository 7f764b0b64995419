package com.renrovo.core.interfaces;

import com.renrovo.commons.reactive.IObservable;

/**
 * The discovery wizard: opened automatically or on request, and closed.
 */
public interface IWizardManager {
	void open(boolean auto);

	void close();

	IObservable<Boolean> getSubjectWizardOpen();
}
