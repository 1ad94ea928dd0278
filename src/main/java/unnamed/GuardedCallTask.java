/*
 * Callable that records its timestamp and payload through the CrashReporter's recorder, only while
 * the owner is not disabled, and returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

public class GuardedCallTask implements Callable<Void> {
	public final CrashReporter owner;
	public final long timestamp;
	public final String payload;

	public GuardedCallTask(CrashReporter owner, long timestamp, String payload) {
		this.owner = owner;
		this.timestamp = timestamp;
		this.payload = payload;
	}

	@Override
	public Void call() {
		// The disabled check runs when call() executes, not at construction, so a task queued
		// before disabling records nothing.
		if (!owner.isDisabled()) {
			CrashReporter.getRecorder(owner).record(timestamp, payload);
		}
		return null;
	}
}
