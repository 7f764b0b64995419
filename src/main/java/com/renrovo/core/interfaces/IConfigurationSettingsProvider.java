package com.renrovo.core.interfaces;

import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.playback.bootstrap.Configuration;

/**
 * The remote configuration, once downloaded and checked.
 */
public interface IConfigurationSettingsProvider extends IObservable<Configuration>, IDisposable {

}
