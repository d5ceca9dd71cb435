/*
 * Callback for reporting a result code with reason, or extras.
 */
package net.ralmero;

public interface SessionReporter {
	void report(int resultCode, String reason);

	void report(Object extras);
}
