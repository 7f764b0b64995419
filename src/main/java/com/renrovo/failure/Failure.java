package com.renrovo.failure;

/**
 * Something that went wrong, told to the failure manager.
 */
public class Failure {

	public enum Severity {
		/** The player goes on. */
		Trivial,
		/** The player cannot go on. */
		Severe
	}

	public final Severity severity;
	public final String message;

	public Failure(Severity severity, String message) {
		this.severity = severity;
		this.message = message;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "(" + severity + "): " + message;
	}
}
