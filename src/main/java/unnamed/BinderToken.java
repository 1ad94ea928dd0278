package unnamed;

/**
 * Identifies a window or connection by an IBinder; see {@link BinderTokenImpl}.
 */
public interface BinderToken {
}
