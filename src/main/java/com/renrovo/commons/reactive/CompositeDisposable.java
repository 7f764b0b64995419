package com.renrovo.commons.reactive;

import java.util.ArrayList;
import java.util.List;

/**
 * Disposes all its members at once. Once disposed, it disposes every member added later right
 * away.
 */
public class CompositeDisposable implements IDisposable {
	private List<IDisposable> members = new ArrayList<IDisposable>();
	private boolean disposed;

	public void add(IDisposable member) {
		synchronized (this) {
			if (!disposed) {
				members.add(member);
				return;
			}
		}
		member.dispose();
	}

	public synchronized boolean isDisposed() {
		return disposed;
	}

	@Override
	public void dispose() {
		List<IDisposable> toDispose;
		synchronized (this) {
			if (disposed)
				return;
			disposed = true;
			toDispose = members;
			members = new ArrayList<IDisposable>();
		}
		for (IDisposable member : toDispose)
			member.dispose();
	}
}
