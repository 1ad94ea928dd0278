/*
 * Supplies a delay, as a long, for a given retry count.
 */
package unnamed;

public interface DelayProvider {
    public long getDelay(int retries);
}
