package unnamed;

/**
 * Receives the result a {@link ResultProvider} loaded.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
