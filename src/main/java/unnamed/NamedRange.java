/*
 * Interface that extends BaseRange and adds no members of its own.
 */
package unnamed;

public interface NamedRange extends BaseRange
{ }
