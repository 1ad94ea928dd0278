/*
 * Forwards a picked palette item to SquareFitFragment.selectColorFrom, reading the colour as an
 * Integer from extra[0] and ignoring actionType. A call without an Integer as its first extra
 * throws.
 */
package unnamed;

public class DispatchingCallback implements ItemActionListener {
    public final PaletteColorListener owner;

    public DispatchingCallback(PaletteColorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemAction(int position, ActionType actionType, Object... extra) {
        int color;

        color = (Integer) extra[0];
        SquareFitFragment.selectColorFrom(this.owner.owner, position, color, this.owner.recyclerView);
    }
}
