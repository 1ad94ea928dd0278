package unnamed;

/**
 * A value shown in a grid of cells; a selected cell is reported to the listener together with the
 * value and the grid size from the provider (see IndexedRunnable).
 */
public class DisplayHelper {

    public interface CellListener {
        void onCellSelected(Object value, int size, int row, int column);
    }

    public interface SizeProvider {
        int getSize();
    }

    public final CellListener listener;
    public final SizeProvider provider;
    public Object value;

    public DisplayHelper(CellListener listener, SizeProvider provider, Object value) {
        this.listener = listener;
        this.provider = provider;
        this.value = value;
    }
}
