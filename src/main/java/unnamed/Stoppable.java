/*
 * Contract for an object that can be stopped and asked whether it has stopped.
 */
package unnamed;

public interface Stoppable {
    void stop();

    boolean isStopped();
}
