/*
 * A full-screen formatting panel for the selected text overlay. A range editor shows the overlay,
 * and the style buttons and font list apply changes to the editor's current selection. Each change
 * is then redrawn with displayOverlay. onViewCreated wires all the controls, and closes the
 * fragment at once when no text overlay with a layout is selected. A global-layout listener is
 * registered in onResume and removed in onPause. Font and alignment changes are recorded in the
 * editor history, and onDestroy refreshes the activity's tool panel.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mobidevelop.spl.widget.SplitPaneLayout;
import com.solsavex.common.ui.recycleview.SpeedScrollLinearLayoutManager;
import com.next.atextxt.R;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.AwesomeTextView;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

public class FormatFullscreenFragment extends Fragment {

    /**
     * Font category to show, read from the arguments in onCreate. onViewCreated falls back to 0
     * when the value is past the end of the category list.
     */
    public int selectedCategoryPosition;
    /**
     * Created in onViewCreated and stays null if that method closes early; hasCustomFonts and
     * reloadCategories both check for this.
     */
    public FontCategoryAdapter fontCategoryAdapter;
    public TextView fontSizeLabel;
    /**
     * The range editor that shows the overlay. Its selection start and end are the range that
     * every style and font change applies to.
     */
    public AwesomeTextView editor;
    // Moves the bottom part over the split panel while the soft keyboard takes up the screen
    public ViewTreeObserver.OnGlobalLayoutListener keyboardListener = () -> {
        // Layout passes can arrive when the fragment has no view, before creation or after
        // destruction, and then nothing is done.
        if (getView() == null) {
            return;
        }
        // Compares the whole root view's height with this fragment's view. A gap larger than the
        // threshold means the space is taken by something else. For example, a 2000 px root and a
        // 1200 px fragment give a gap of 800, which collapses the panel when dpToPx(200) is below
        // 800.
        if (getView().getRootView().getHeight() - getView().getHeight() > DensityUtils.dpToPx(200.0F)) {
            collapseSplitPanel();
        } else {
            restoreBottomPart();
        }
    };
    /**
     * Counters for the text size buttons. Both start at 1 and are changed through the static
     * helpers below.
     */
    public int sizeUpCount = 1;
    public int sizeDownCount = 1;
    /**
     * Optional callback run from onDetach; when it is null, nothing runs.
     */
    public Runnable detachCallback;

    /**
     * Stores the position under the same key that onCreate reads, so the two key strings must stay
     * identical.
     */
    public static FormatFullscreenFragment newInstance(int selectedFontCategoryPosition) {
        FormatFullscreenFragment fragment = new FormatFullscreenFragment();
        Bundle args = new Bundle();
        args.putInt("selectedFontCategoryPosition", selectedFontCategoryPosition);
        fragment.setArguments(args);
        return fragment;
    }

    public static AwesomeTextView getEditor(FormatFullscreenFragment fragment) {
        return fragment.editor;
    }

    public static TextView getFontSizeLabel(FormatFullscreenFragment fragment) {
        return fragment.fontSizeLabel;
    }

    /**
     * Post-increment, so it returns the count from before the increase. For example, a count of 1
     * returns 1 and leaves 2.
     */
    public static int incrementSizeUpCount(FormatFullscreenFragment fragment) {
        return fragment.sizeUpCount++;
    }

    /**
     * Returns the value it just assigned, so callers can use it inline.
     */
    public static int setSizeUpCount(FormatFullscreenFragment fragment, int sizeUpCount) {
        fragment.sizeUpCount = sizeUpCount;
        return sizeUpCount;
    }

    public static int setSizeDownCount(FormatFullscreenFragment fragment, int sizeDownCount) {
        fragment.sizeDownCount = sizeDownCount;
        return sizeDownCount;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tool_format_full_fragment, container, false);
        return root;
    }

    /**
     * False until the category adapter exists, and after that true only while its current filter
     * is CUSTOM.
     */
    public boolean hasCustomFonts() {
        return fontCategoryAdapter != null && fontCategoryAdapter.isCurrentType(FontUtils.FontFilter.CUSTOM);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are absent when the fragment was built without newInstance, and then the
        // position stays 0.
        if (args != null) {
            selectedCategoryPosition = args.getInt("selectedFontCategoryPosition");
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes the host is an EditorActivity. The tool panel is refreshed with the selected
        // overlay so that it shows the changes made here.
        EditorActivity activity = (EditorActivity) getActivity();
        activity.getUiManager().getToolPanel().refresh(activity.getEditorState().getSelectedOverlay());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (detachCallback != null) {
            detachCallback.run();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener on pause and adding it on resume keeps it registered at most once
        // while the fragment is visible. Both calls need the view to exist.
        getView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        // The custom fonts are read again on every resume, so the list shows the current set.
        if (hasCustomFonts()) {
            FontUtils.showFontsWithAddButton(FontManager.getCustomFonts(), getView(), true);
        }
    }

    @SuppressLint("HandlerLeak")
    public final Handler handler = new FormatHandler(this);

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        EditorActivity activity = (EditorActivity) getActivity();
        TextOverlay overlay = activity.getEditorState().getSelectedTextOverlay();
        // Without a selected text overlay and its layout, the editor width can't be set. The
        // fragment closes, and no listeners are wired.
        if (overlay == null || overlay.getLayout() == null) {
            closeFragment();
            return;
        }
        root.findViewById(R.id.btn_format_fullscreen_exit).setOnClickListener(v -> closeFragment());
        editor = root.findViewById(R.id.format_range_selector);
        // setBreakStrategy exists only from API 23 (M), which is why the call is guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            editor.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
        }
        // The editor width matches the overlay layout's width, so text wraps at the same points as
        // in the overlay.
        editor.setWidth(overlay.getLayout().getWidth());
        editor.displayOverlay(overlay);
        final TextView tv_font_name = root.findViewById(R.id.tv_font_name);
        final ImageButton btn_align = root.findViewById(R.id.btn_align);
        // The alignment and underline buttons appear only while the overlay's renderer is not
        // ready; otherwise both are hidden.
        if (!overlay.isRendererReady()) {
            btn_align.setVisibility(View.VISIBLE);
            btn_align.setOnClickListener(v -> {
                @DrawableRes int align_drawable = R.drawable.ic_format_align_left_24dp;
                // The change is bracketed by recordPropertyChange and setNewOverlay so that history
                // records it as one step.
                final OverlayPropertyChangeAction overlayPropertyChangeAction = activity.getHistory().recordPropertyChange(overlay);
                // Each tap moves the alignment from NORMAL to CENTER, from CENTER to OPPOSITE, and
                // from OPPOSITE back to NORMAL. Any other value also returns to NORMAL. The icon
                // shows the new alignment, with left kept as the default for NORMAL.
                switch (overlay.getStyle().getLayoutAlign()) {
                    case ALIGN_NORMAL:
                        align_drawable = R.drawable.ic_format_align_center_24dp;
                        overlay.setAlignment(Layout.Alignment.ALIGN_CENTER);
                        break;
                    case ALIGN_CENTER:
                        align_drawable = R.drawable.ic_format_align_right_24dp;
                        overlay.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
                        break;
                    case ALIGN_OPPOSITE:
                        overlay.setAlignment(Layout.Alignment.ALIGN_NORMAL);
                        break;
                    default:
                        overlay.setAlignment(Layout.Alignment.ALIGN_NORMAL);
                        break;
                }
                overlayPropertyChangeAction.setNewOverlay(overlay);
                btn_align.setImageResource(align_drawable);
                editor.displayOverlay(overlay);
            });
            // The starting icon mirrors the current alignment: right for OPPOSITE, center for
            // CENTER, and left for anything else.
            @DrawableRes int align_drawable = R.drawable.ic_format_align_left_24dp;
            switch (overlay.getStyle().getLayoutAlign()) {
                case ALIGN_OPPOSITE:
                    align_drawable = R.drawable.ic_format_align_right_24dp;
                    break;
                case ALIGN_CENTER:
                    align_drawable = R.drawable.ic_format_align_center_24dp;
                    break;
                default:
                    break;
            }
            btn_align.setImageResource(align_drawable);
        } else {
            btn_align.setVisibility(View.GONE);
        }
        final View btn_underline = root.findViewById(R.id.btn_underline);
        if (!overlay.isRendererReady()) {
            btn_underline.setVisibility(View.VISIBLE);
            // Each style toggle flips its button's selected state and applies that new state to
            // the current selection. For example, a tap on an unselected bold button with 0..5
            // selected sets bold on those characters, and a second tap clears it. Unlike font and
            // alignment changes, these toggles are not recorded in history.
            btn_underline.setOnClickListener(v -> {
                FontUtils.onSelectionIdle(editor);
                btn_underline.setSelected(!btn_underline.isSelected());
                overlay.setUnderlineRange(btn_underline.isSelected(), editor.getSelectionStart(), editor.getSelectionEnd());
                editor.displayOverlay(overlay);
            });
            // The button starts selected only when the whole current selection is already
            // underlined.
            btn_underline.setSelected(overlay.getStyle().getUnderline().isRangeAllSet(editor.getSelectionStart(), editor.getSelectionEnd()));
        } else {
            btn_underline.setVisibility(View.GONE);
        }
        final View btn_strikethrough = root.findViewById(R.id.btn_strikethrough);
        btn_strikethrough.setOnClickListener(v -> {
            FontUtils.onSelectionIdle(editor);
            btn_strikethrough.setSelected(!btn_strikethrough.isSelected());
            overlay.setStrikethroughRange(btn_strikethrough.isSelected(), editor.getSelectionStart(), editor.getSelectionEnd());
            editor.displayOverlay(overlay);
        });
        final View btn_italic = root.findViewById(R.id.btn_italic);
        btn_italic.setOnClickListener(v -> {
            FontUtils.onSelectionIdle(editor);
            btn_italic.setSelected(!btn_italic.isSelected());
            overlay.setItalicRange(btn_italic.isSelected(), editor.getSelectionStart(), editor.getSelectionEnd());
            editor.displayOverlay(overlay);
        });
        final View btn_bold = root.findViewById(R.id.btn_bold);
        btn_bold.setOnClickListener(v -> {
            FontUtils.onSelectionIdle(editor);
            btn_bold.setSelected(!btn_bold.isSelected());
            overlay.setBoldRange(btn_bold.isSelected(), editor.getSelectionStart(), editor.getSelectionEnd());
            editor.displayOverlay(overlay);
        });
        root.findViewById(R.id.textsize_up).setOnTouchListener(new SizeUpTouchListener(this));
        root.findViewById(R.id.textsize_down).setOnTouchListener(new SizeDownTouchListener(this));
        fontSizeLabel = root.findViewById(R.id.textsize_label);
        editor.setTextSelectionListener(new FormatSelectionListener(this, overlay, tv_font_name, btn_italic, btn_bold, btn_underline, btn_strikethrough));
        try {
            editor.requestFocus();
        } catch (ClassCastException e) {
        }
        // Selecting all the text makes the first style or font change apply to the whole overlay
        // until the user narrows the selection.
        editor.selectAllText();
        // The add-fonts screen is added into fullscreen_container and put on the back stack, so
        // Back removes it. commitAllowingStateLoss lets this commit even after the state has been
        // saved.
        root.findViewById(R.id.btn_user_fonts_add).setOnClickListener(v -> {
            AddFontsFragment addFontsFragment = new AddFontsFragment();
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fullscreen_container, addFontsFragment, "addFontsFrag_tag");
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        });
        final RecyclerView recycler = root.findViewById(R.id.font_recycler);
        recycler.setItemAnimator(new DefaultItemAnimator());
        // The overlay's text with its line breaks removed goes to the font list adapter. For
        // example, "Hello\nWorld" becomes "HelloWorld".
        final String initValue = overlay.getText().replace("\n", "");
        final FontListAdapter fontAdapter = new FontListAdapter(true, initValue);
        // A font pick applies the font at the tapped position t to the current selection, inside a
        // history record. It then scrolls the list to t and redraws the overlay.
        fontAdapter.setOnFontSelected((t, viewHolder, holder) -> {
            FontUtils.onSelectionIdle(editor);
            final OverlayPropertyChangeAction overlayPropertyChangeAction = activity.getHistory().recordPropertyChange(overlay);
            overlay.setFontRange(fontAdapter.getItem(t), editor.getSelectionStart(), editor.getSelectionEnd());
            overlayPropertyChangeAction.setNewOverlay(overlay);
            ScrollUtils.scrollToPosition(recycler, t);
            editor.displayOverlay(overlay);
        });
        // Any change reported by the adapter redraws the overlay in the editor.
        fontAdapter.setOnChanged(() -> {
            editor.displayOverlay(overlay);
        });
        recycler.setAdapter(fontAdapter);
        recycler.setLayoutManager(new SpeedScrollLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Change animations are turned off, so rebinding an item does not run a change animation.
        if (recycler.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        final RecyclerView categoriesList = root.findViewById(R.id.font_categories_recycler);
        fontCategoryAdapter = new FontCategoryAdapter(FontUtils.getFilterTypes(), FontUtils.getCategoryFilters());
        fontCategoryAdapter.setSelectionListener(new FontUtils.FontSelectionListener(activity, root, fontCategoryAdapter));
        // An out-of-range saved position falls back to the first category. For example, position 7
        // with 5 categories selects 0.
        fontCategoryAdapter.setSelectedPosition(selectedCategoryPosition >= fontCategoryAdapter.getItemCount() ? 0 : selectedCategoryPosition);
        categoriesList.setAdapter(fontCategoryAdapter);
        categoriesList.setLayoutManager(new SpeedScrollLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        ((EditText) root.findViewById(R.id.search_fonts_edittext)).addTextChangedListener(new SearchTextWatcher(this, fontAdapter));
    }

    /**
     * Plays the slide animations and removes this fragment; onDestroy then refreshes the tool
     * panel.
     */
    public final void closeFragment() {
        FragmentManager fragmentManager = ((EditorActivity) getActivity()).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down);
        transaction.remove(this);
        // Allowed after the state was saved, so closing works at any time.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Undoes collapseSplitPanel, but only while the split panel is hidden, so repeated layout
     * passes change nothing. The bottom part must leave its current parent first, because a view
     * can have only one parent. It is then put back in bottom_part_parent, filling it.
     */
    public final void restoreBottomPart() {
        View root = getView();
        final ViewGroup bottomPartParent = root.findViewById(R.id.bottom_part_parent);
        final ViewGroup splitPaneLayout = root.findViewById(R.id.split_panel);
        final View bottomPart = root.findViewById(R.id.bottom_part);
        if (splitPaneLayout.getVisibility() == View.GONE) {
            splitPaneLayout.setVisibility(View.VISIBLE);
            ((ViewGroup) bottomPart.getParent()).removeView(bottomPart);
            bottomPartParent.addView(bottomPart);
            bottomPart.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Acts only while the split panel is visible. It moves the bottom part onto the root at the
     * root's current height, hides the split panel and focuses the font search field. The panel's
     * visibility therefore serves as the record of which state is active.
     */
    public final void collapseSplitPanel() {
        View root = getView();
        final ViewGroup rootLayout = (ViewGroup) root;
        final ViewGroup splitPaneLayout = root.findViewById(R.id.split_panel);
        final View bottomPart = root.findViewById(R.id.bottom_part);
        if (splitPaneLayout.getVisibility() == View.VISIBLE) {
            ((ViewGroup) bottomPart.getParent()).removeView(bottomPart);
            rootLayout.addView(bottomPart);
            bottomPart.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rootLayout.getHeight()));
            splitPaneLayout.setVisibility(View.GONE);
            root.findViewById(R.id.search_fonts_edittext).requestFocus();
        }
    }

    public void reloadCategories() {
        // Does nothing before onViewCreated has created the category adapter.
        if (fontCategoryAdapter != null) {
            fontCategoryAdapter.reload();
        }
    }

    public void setDetachCallback(Runnable detachCallback) {
        this.detachCallback = detachCallback;
    }
}
