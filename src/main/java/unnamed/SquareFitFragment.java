/*
 * Editor tool that places the editor state's background image on a solid-colored square canvas,
 * lets the user scale, rotate and nudge it, and then writes the result back or discards it.
 * onViewCreated loads the image into SquareFitEditorView, restores or defaults the color, paints
 * the background and wires the controls; other classes reach back in through the static helpers.
 * Color picks flow through onColorSelected into applyBackgroundColor, saveResult leads to
 * applyBitmap, and cancel goes through removeSelf. The host activity must be an EditorActivity,
 * since every access to it is cast.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.solsavex.common.ui.recycleview.SpeedScrollLinearLayoutManager;
import com.next.atextxt.R;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.editor.tools.SquareFitEditorView;

public class SquareFitFragment extends Fragment {
    /**
     * Replaced in onViewCreated by the saved or default color before any drawing.
     */
    public int color = -1;
    /**
     * Passed to setCropShape after every background repaint.
     */
    public CropMode cropMode = CropMode.SQUARE;
    public SquareFitEditorView editorView;
    public ColorPaletteAdapter palette;
    /**
     * Set by a color change and carried through saved state.
     */
    public boolean hasChanges;
    /**
     * Background bitmap and the canvas that paints it, created together lazily by
     * applyBackgroundColor and then reused.
     */
    public Bitmap background;
    public Canvas canvas;

    public SquareFitFragment() {
    }

    /**
     * Static bridges like this one let other classes call into the fragment and read or replace
     * its editor view and palette adapter.
     */
    public static void cancel(SquareFitFragment fragment) {
        fragment.removeSelf();
    }

    public static SquareFitEditorView getEditorView(SquareFitFragment fragment) {
        return fragment.editorView;
    }

    public static void applyResult(SquareFitFragment fragment) {
        fragment.saveResult();
    }

    public static ColorPaletteAdapter getPalette(SquareFitFragment fragment) {
        return fragment.palette;
    }

    /**
     * Returns the assigned adapter; nothing else in this class assigns palette.
     */
    public static ColorPaletteAdapter setPalette(SquareFitFragment fragment, ColorPaletteAdapter palette) {
        return fragment.palette = palette;
    }

    public final void setupColorList(View root) {
        EditorActivity activity = (EditorActivity) this.getActivity();
        RecyclerView colorList = root.findViewById(R.id.recycler_color);
        Bitmap bitmap = ((EditorActivity) this.getActivity()).getEditorState().getBackgroundImage();
        // Palette generation runs asynchronously and reports to PaletteColorListener with the
        // list, root and activity. With no image, no colors are generated, but the layout manager
        // is still set.
        if (bitmap != null) {
            Palette.from(bitmap).generate(new PaletteColorListener(this, colorList, root, activity));
        }

        SpeedScrollLinearLayoutManager layoutManager = new SpeedScrollLinearLayoutManager(activity, 0, false);
        colorList.setLayoutManager(layoutManager);
    }

    public final void setupTransformControls(View root) {
        SeekBar scaleBar = root.findViewById(R.id.seekBar_square_fit_scale);
        // Progress is set before the listener is attached, so loading the editor's current scale
        // does not fire ProgressDeltaListener.
        scaleBar.setProgress(this.editorView.getScaleProgress());
        scaleBar.setOnSeekBarChangeListener(new ProgressDeltaListener(this));
        root.findViewById(R.id.scale_plus).setOnClickListener(new FullOpacityClickListener(this));
        root.findViewById(R.id.scale_minus).setOnClickListener(new ZoomOutClickListener(this));
        SeekBar rotateBar = root.findViewById(R.id.seekBar_square_fit_rotate);
        rotateBar.setProgress(this.editorView.getRotateProgress());
        rotateBar.setOnSeekBarChangeListener(new RotateSeekBarListener(this));
        root.findViewById(R.id.rotate_plus).setOnClickListener(new ScaleResetClickListener(this));
        root.findViewById(R.id.rotate_minus).setOnClickListener(new RotateMinusListener(this));
        this.editorView.setTransformationListener(new TransformationListener(this, scaleBar, rotateBar));
        // One step is shared by all four translate buttons; the cast truncates, so 5.5 becomes 5.
        int step = (int) DensityUtils.dpToPx(2.0F);
        root.findViewById(R.id.translate_right).setOnClickListener(new TranslateRightListener(this, step));
        root.findViewById(R.id.translate_down).setOnClickListener(new ZoomClickListener(this, step));
        root.findViewById(R.id.translate_left).setOnClickListener(new ScrollClickListener(this, step));
        root.findViewById(R.id.translate_up).setOnClickListener(new TranslateUpListener(this, step));
    }

    public final void releasePreview() {
        // Does nothing until onViewCreated has assigned editorView.
        if (this.editorView != null) {
            this.editorView.recyclePreview();
        }

    }

    public final void onProcessingStarted() {
        EditorActivity activity = (EditorActivity) this.getActivity();
    }

    public final void onProcessingFinished() {
        EditorActivity activity = (EditorActivity) this.getActivity();
    }

    public final void removeSelf() {
        // The removal is committed, which runs asynchronously, and the back stack is then popped;
        // applyBitmap closes the fragment the same way.
        FragmentManager supportFragmentManager = ((EditorActivity) this.getActivity()).getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.remove(this);
        transaction.commit();
        supportFragmentManager.popBackStack();
    }

    public final void saveResult() {
        this.onProcessingStarted();
        this.releasePreview();
        Bitmap result = this.editorView.getResultBitmap();
        // On a null result the fragment stays open and the activity's image is left as it was.
        if (result != null) {
            this.onProcessingFinished();
            this.applyBitmap(result);
            this.releasePreview();
        } else {
            this.onProcessingFinished();
        }

    }

    public final void applyBackgroundColor(int rgb) {
        this.onProcessingStarted();
        // The solid background bitmap is created once and redrawn for every color
        if (this.background == null || this.canvas == null) {
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            // Fixed size whatever the image: 1024 x 1024 pixels x 4 bytes = 4,194,304 bytes.
            this.background = Bitmap.createBitmap(1024, 1024, config);
            this.canvas = new Canvas(this.background);
        }

        // drawColor overwrites every pixel, so no trace of the previous color remains.
        this.canvas.drawColor(rgb);
        this.editorView.setBackgroundImage(this.background);
        // Blur is switched off and the view redrawn before the crop shape is reapplied with
        // cropMode.
        this.editorView.setBlurMode(false);
        this.editorView.invalidate();
        this.editorView.setCropShape(this.cropMode, false, false);
        this.onProcessingFinished();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        View root = inflater.inflate(R.layout.tool_square_fit_fragment, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Bitmap bitmap = ((EditorActivity) this.getActivity()).getEditorState().getBackgroundImage();
        // editorView must be set here, before applyBackgroundColor and setupTransformControls,
        // which both use it.
        this.editorView = root.findViewById(R.id.square_fit_view);
        this.editorView.setImage(bitmap);
        // The keys match those written in onSaveInstanceState. A fresh start uses the fixed
        // default color and leaves hasChanges false.
        if (savedInstanceState != null) {
            this.color = savedInstanceState.getInt("color");
            this.hasChanges = savedInstanceState.getBoolean("hasChanges");
        } else {
            this.color = -16777216;
        }

        this.applyBackgroundColor(this.color);
        // A square image, such as 800 by 800, starts at scale 0.8; other shapes skip this call.
        if (bitmap.getWidth() == bitmap.getHeight()) {
            this.editorView.setInitialScale(0.8F);
        }

        this.setupColorList(root);
        this.setupTransformControls(root);
        root.findViewById(R.id.btn_cancel_square_fit).setOnClickListener(new CancelClickListener(this));
        root.findViewById(R.id.btn_reset_square_fit).setOnClickListener(new ResetClickListener2(this));
        root.findViewById(R.id.btn_done_square_fit).setOnClickListener(new DoneClickListener(this));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.onProcessingFinished();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must stay in step with the reads in onViewCreated.
        super.onSaveInstanceState(outState);
        outState.putInt("color", this.color);
        outState.putBoolean("hasChanges", this.hasChanges);
    }

    public static void selectColorFrom(SquareFitFragment fragment, int position, int color, RecyclerView colorList) {
        fragment.onColorSelected(position, color, colorList);
    }

    public final void onColorSelected(int position, int color, RecyclerView colorList) {
        // Picking the current color again does nothing: no repaint, no change flag and no scroll.
        if (this.color != color) {
            this.color = color;
            this.applyBackgroundColor(this.color);
            this.hasChanges = true;
            int scrollPosition = position;
            ScrollUtils.scrollToPosition(colorList, scrollPosition);
        }
    }

    public final void applyBitmap(Bitmap bitmap) {
        EditorActivity activity = (EditorActivity) this.getActivity();
        // The result replaces the bitmap in the activity's image holder before the fragment is
        // removed and the back stack popped.
        activity.getUiManager().getImageHolder().replaceBitmap(bitmap);
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.remove(this);
        transaction.commit();
        supportFragmentManager.popBackStack();
    }

    public static enum FillSource {
        IMAGE,
        COLOR,
        BACKGROUND;

        private FillSource() {
        }
    }

    public static enum CropMode {
        SQUARE("1:1"),
        RECT("4:3"),
        SCREEN_SIZE("screen_size"),
        ORIGIN_SIZE("original");

        public final String title;

        private CropMode(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return this.title;
        }
    }
}
