package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.next.atextxt.R;
import com.next.atextxt.ui.editor.EditorActivity;

import jp.wasabeef.blurry.Blurry;

/**
 * Background blur screen. The slider sets the blur strength; the preview shows the blurred
 * background (done by Blurry), Done puts it in place as one undo step, Cancel and back leave the
 * background unchanged.
 */
public class BlurFragment extends BlurBackgroundFragment {
    /** Strength shown when the screen opens. */
    public static final int DEFAULT_STRENGTH = 10;
    /** Blurry's radius limit (RenderScript allows 1..25). */
    public static final int MAX_RADIUS = 25;

    public Bitmap source;
    public ImageView preview;
    public TextView valueLabel;
    public int strength = DEFAULT_STRENGTH;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_blur_fragment, container, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        if (savedInstanceState != null) {
            strength = savedInstanceState.getInt("strength", DEFAULT_STRENGTH);
        }
        source = ((EditorActivity) getActivity()).getEditorState().getBackgroundImage();
        preview = root.findViewById(R.id.blur_preview);
        valueLabel = root.findViewById(R.id.blur_value);
        SeekBar seekBar = root.findViewById(R.id.blur_seekBar);
        seekBar.setMax(MAX_RADIUS);
        seekBar.setProgress(strength);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                valueLabel.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Blurring the full background is heavy, so it runs once the finger lifts.
                strength = bar.getProgress();
                updatePreview();
            }
        });
        root.findViewById(R.id.btn_cancel_blur).setOnClickListener(v -> handleBack());
        root.findViewById(R.id.btn_done_blur).setOnClickListener(v -> applyResult());
        valueLabel.setText(String.valueOf(strength));
        updatePreview();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("strength", strength);
    }

    /**
     * Strength 0 shows the background itself. Larger images are sampled down more before the
     * blur, so one strength looks about the same on any size; Blurry scales the result back to
     * the full size.
     */
    public final void updatePreview() {
        if (source == null) {
            return;
        }
        if (strength <= 0) {
            preview.setImageBitmap(source);
            return;
        }
        int sampling = Math.max(1, Math.max(source.getWidth(), source.getHeight()) / 512);
        Blurry.with(getContext()).radius(strength).sampling(sampling).from(source).into(preview);
    }

    public final void applyResult() {
        Drawable drawable = preview.getDrawable();
        if (strength > 0 && drawable instanceof BitmapDrawable) {
            Bitmap blurred = ((BitmapDrawable) drawable).getBitmap();
            if (blurred != null && blurred != source) {
                ((EditorActivity) getActivity()).getUiManager().getImageHolder().replaceBitmap(blurred);
            }
        }
        removeSelf();
    }

    @Override
    public void handleBack() {
        removeSelf();
    }

    public final void removeSelf() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(this);
        transaction.commit();
        fragmentManager.popBackStack();
    }
}
