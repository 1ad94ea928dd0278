/*
 * Interface that extends BaseRangeList and adds no members of its own.
 */
package unnamed;

public interface NamedRangeList extends BaseRangeList
{
}
