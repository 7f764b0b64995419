/*
 * Keeps handlers in two parallel lists, where index i of types pairs with index i of handlers, so
 * a failure reaches every handler whose registered class it is an instance of. Matching runs under
 * the lock on the sender's thread, then the failure is logged, then all matched handlers run
 * together in one UI-thread task.
 */
package com.renrovo.failure;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.failure.interfaces.IFailureHandler;
import com.renrovo.failure.interfaces.IFailureManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the handlers on the UI thread, in the order they were added; a failure nobody handles is
 * only logged.
 */
public class FailureManager implements IFailureManager {

	@IInjector.Inject
	private IProductLogger logger;

	private final List<Class<?>> types = new ArrayList<Class<?>>();
	private final List<IFailureHandler<?>> handlers = new ArrayList<IFailureHandler<?>>();

	@Override
	public synchronized <T extends Failure> void addHandler(Class<T> failureType, IFailureHandler<? super T> handler) {
		// Both lists must grow together to keep their indices paired; a type added twice gets its
		// handler run twice.
		types.add(failureType);
		handlers.add(handler);
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void sendFailure(final Failure failure) {
		final List<IFailureHandler> matching = new ArrayList<IFailureHandler>();
		// Copying matches under the lock gives the UI task a fixed list even if handlers are added
		// meanwhile.
		synchronized (this) {
			for (int i = 0; i < types.size(); i++) {
				if (types.get(i).isInstance(failure))
					matching.add(handlers.get(i));
			}
		}
		// Logged whether or not any handler matches: Severe as error, Trivial as warning.
		logger.deliverLog(LoggingLevel.STANDARD, failure.toString(), failure.severity == Failure.Severity.Severe ? "error" : "warning", "failure");
		if (matching.isEmpty())
			return;
		UiThreadScheduler.instance.schedule(new Runnable() {
			@Override
			public void run() {
				for (IFailureHandler handler : matching)
					handler.onFailure(failure);
			}
		});
	}
}
