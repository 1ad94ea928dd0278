package unnamed;

/**
 * Holds a title and an index.
 */
public class TitledIndex {
    public final String title;
    public final int index;

    /**
     * Both fields are final, so an instance never changes after construction.
     */
    public TitledIndex(String title, int index) {
        this.title = title;
        this.index = index;
    }
}
