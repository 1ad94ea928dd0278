/*
 * Runnable that reports a fixed row and column to its owner's listener. The owner's value and
 * provider size are sent with them, read at run time rather than at construction.
 */
package unnamed;

public class IndexedRunnable implements Runnable {
    public final DisplayHelper owner;
    public final int column;
    public final int row;

    public IndexedRunnable(DisplayHelper owner, int row, int column) {

        this.owner = owner;
        this.row = row;
        this.column = column;
    }

    @Override
    public void run() {
        this.owner.listener.onCellSelected(this.owner.value, this.owner.provider.getSize(), this.row, this.column);
    }
}
