package com.renrovo.commons.reactive;

/**
 * Holds an upstream subscription that may arrive after it was already asked to dispose (a source
 * emitting while subscribe is still running).
 */
final class Link implements IDisposable {
	private IDisposable upstream;
	private boolean disposed;

	void set(IDisposable subscription) {
		synchronized (this) {
			if (!disposed) {
				upstream = subscription;
				return;
			}
		}
		subscription.dispose();
	}

	synchronized boolean isDisposed() {
		return disposed;
	}

	@Override
	public void dispose() {
		IDisposable toDispose;
		synchronized (this) {
			if (disposed)
				return;
			disposed = true;
			toDispose = upstream;
			upstream = null;
		}
		if (toDispose != null)
			toDispose.dispose();
	}
}
