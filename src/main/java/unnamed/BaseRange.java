package unnamed;

/**
 * Base type for range markers; declares no members.
 */
public interface BaseRange {
}
