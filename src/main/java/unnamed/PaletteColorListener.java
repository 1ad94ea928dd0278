/*
 * When a Palette finishes generating, builds the colour list for the square-fit picker and
 * installs it in the RecyclerView. Black and white come first, then the usable palette swatches,
 * then the colours of the square_fit_colors_no_bw resource array. The new ColorPaletteAdapter is
 * stored on the owning fragment through SquareFitFragment.setPalette. The click listener, the
 * RecyclerView and the colour picker button all read it back with getPalette.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.next.atextxt.AddTextApplication;
import com.next.atextxt.R;
import com.next.atextxt.ui.editor.EditorActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PaletteColorListener implements Palette.PaletteAsyncListener  {
    public final SquareFitFragment owner;
    public final RecyclerView recyclerView;
    public final View rootView;
    public final EditorActivity activity;

    public PaletteColorListener(SquareFitFragment owner, RecyclerView recyclerView, View rootView, EditorActivity activity) {
        this.owner = owner;
        this.recyclerView = recyclerView;
        this.rootView = rootView;
        this.activity = activity;
    }

    @Override
    public void onGenerated(Palette palette) {
        final int[] systemColors = new int[]{Color.BLACK, Color.WHITE};
        final int[] paletteColors = getPaletteColors(palette);
        final int[] squareFitColors = AddTextApplication.getInstance().getResources().getIntArray(R.array.square_fit_colors_no_bw);

        // For example, 4 usable swatches and 10 resource colours give 2 + 4 + 10 = 16 entries.
        // Indices 0-1 are black and white, 2-5 the swatches, and 6-15 the resource colours.
        final int[] colors = new int[systemColors.length + paletteColors.length + squareFitColors.length];

        for(int i = 0; i < systemColors.length; i++) {
            colors[i] = systemColors[i];
        }

        for(int i = 0; i < paletteColors.length; i++) {
            colors[systemColors.length + i] = paletteColors[i];
        }

        for(int i = 0; i < squareFitColors.length; i++) {
            // The offset adds both earlier segments, so resource colours start right after the
            // last palette swatch.
            colors[systemColors.length + i + paletteColors.length] = squareFitColors[i];
        }

        // Must come before the lines below, which all read the adapter back through getPalette and
        // would otherwise get the previous adapter or none.
        SquareFitFragment.setPalette(owner, new ColorPaletteAdapter(colors, R.layout.single_circle_image));

        SquareFitFragment.getPalette(owner).setOnItemClickListener(new DispatchingCallback(this));
        recyclerView.setAdapter(SquareFitFragment.getPalette(owner));

        final View colorPickerButton = rootView.findViewById(R.id.btn_color_picker);
        // A colour chosen in the picker selects that index in the adapter, then passes 0 and the
        // index to selectColorFrom, so both views agree on the selection.
        ColorPickerHelper.showFromSource(activity.getSupportFragmentManager(), colorPickerButton, SquareFitFragment.getPalette(owner), (index) -> {
            SquareFitFragment.getPalette(owner).selectItem(index);
            SquareFitFragment.selectColorFrom(owner, 0, index, recyclerView);
        });
    }

    public final int[] getPaletteColors(Palette palette) {
        // Passes -1 as every default so that a missing swatch can be recognised and removed below.
        // Because the list is an anonymous subclass, the filled list is never empty.
        final List<Integer> colorsList = new ArrayList(6) {{
            add(palette.getMutedColor(-1));
            add(palette.getVibrantColor(-1));
            add(palette.getDarkMutedColor(-1));
            add(palette.getDarkVibrantColor(-1));
            add(palette.getLightMutedColor(-1));
            add(palette.getLightVibrantColor(-1));
        }};

        final Iterator<Integer> iterator = colorsList.iterator();
        while(iterator.hasNext()) {
            final int next = iterator.next();
            // Drops -1 and 0. As an int, -1 is also opaque white, so a real white swatch is
            // removed too, which the leading white entry already covers. The result has 0 to 6
            // colours.
            if(next == -1 || next == 0) {
                iterator.remove();
            }
        }

        final int[] outColorInt = new int[colorsList.size()];
        for(int i = 0; i < colorsList.size(); i++) {
            outColorInt[i] = colorsList.get(i);
        }

        return outColorInt;
    }

}
