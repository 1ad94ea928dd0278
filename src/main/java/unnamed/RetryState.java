/*
 * Immutable retry counter. delayMillis asks the DelayProvider for the current attempt's delay.
 * advance returns a copy with attempt + 1, and reset returns one at attempt 0; both keep the same
 * source and reporter.
 */
package unnamed;

public class RetryState {
	public final int attempt;
	public final RetryCallback reporter;
	public final DelayProvider source;

	public RetryState(DelayProvider source, RetryCallback reporter) {this(0, source, reporter); }

	public RetryState(int attempt, DelayProvider source, RetryCallback reporter) {
		this.attempt = attempt;
		this.source = source;
		this.reporter = reporter;
	}

	public long delayMillis() {
		return source.getDelay(attempt);
	}

	public RetryState reset() {
		return new RetryState(source, reporter);
	}

	public RetryState advance() {
		return new RetryState(attempt + 1, source, reporter);
	}
}
