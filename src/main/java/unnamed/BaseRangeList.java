package unnamed;

/**
 * Base type for lists of ranges; declares no members.
 */
public interface BaseRangeList {
}
