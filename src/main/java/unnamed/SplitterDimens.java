/*
 * Holds one int constant named spl_default_splitter_size.
 */
package unnamed;

public final class SplitterDimens {
    public static final int spl_default_splitter_size = 2131165548;
}
