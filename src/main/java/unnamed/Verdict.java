/*
 * A two-valued outcome with ACCEPT and REJECT constants and no other state.
 */
package unnamed;

public enum Verdict {
    ACCEPT,

    REJECT
}
