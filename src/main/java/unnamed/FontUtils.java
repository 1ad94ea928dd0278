/*
 * Drives the editor's font picker. FontFilter lists the selectable filters, and getFilterTypes and
 * getCategoryFilters build the filter lists. FontSelectionListener reacts to a picked filter by
 * loading the matching fonts and passing them to showFonts or showFontsWithAddButton. Those
 * methods fill the RecyclerView adapter, narrowing the list by the search box text when the layout
 * has one, or show the empty box instead. The extra fonts group sits behind a rewarded ad prompt,
 * the Google font filters first check for a network, and each selection logs an analytics event.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.next.atextxt.AddTextApplication;
import com.next.atextxt.R;
import com.next.atextxt.ui.editor.AwesomeTextView;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.editor.font.FontInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FontUtils {

    /**
     * Filters up to ALL take their label from a string resource, have a null key and use the
     * sample "Abc". Each language filter and each category filter carries a lower-case key that is
     * matched against font data and a sample string for previews. For those filters, exactly one
     * of isLanguage or isCategory is true.
     */
    public enum FontFilter {
        STANDARD(R.string.standard),
        CUSTOM(R.string.my_fonts),
        FAVORITES(R.string.favorites),
        EXTRA(R.string.extra),

        ALL(R.string.bonus),
        ALL_LANG_LATIN("Latin", "latin", "Abc", true, false),
        ALL_LANG_CYRILLIC("Кириллица", "cyrillic", "Абв", true, false),
        ALL_LANG_ARABIC("عربى", "arabic", "ظ ط ض", true, false),
        ALL_LANG_HEBREW("עברית", "hebrew", "קרש", true, false),
        ALL_LANG_THAI("ไทย", "thai", "ก ข ค", true, false),
        ALL_LANG_VIETNAMESE("Tiếng Việt", "vietnamese", "Abc", true, false),
        ALL_LANG_GREEK("Ελληνικά", "greek", "Αβγ", true, false),
        ALL_LANG_KOREAN("한국어", "korean", "전망", true, false),

        ALL_CAT_SERIF("Serif", "serif", "Abc", false, true),
        ALL_CAT_SANS_SERIF("Sans Serif", "sans-serif", "Abc", false, true),
        ALL_CAT_DISPLAY("Display", "display", "Abc", false, true),
        ALL_CAT_HANDWRITING("Handwriting", "handwriting", "Abc", false, true),
        ALL_CAT_MONOSPACE("Monospace", "monospace", "Abc", false, true);

        public boolean isLanguage;
        public boolean isCategory;
        public String key;
        public String label;
        public String sampleText;

        /**
         * The label is read from resources when the enum is first loaded, so
         * AddTextApplication.getInstance() must already return a usable context by then.
         */
        FontFilter(int labelRes) {
            this(AddTextApplication.getInstance().getString(labelRes));
        }

        FontFilter(String label) {
            // Filters built this way get a null key. applyFontFilter leaves ALL out before it
            // calls getKey().toLowerCase().
            this(label, null, "Abc", false, false);
        }

        FontFilter(String label, String key, String sampleText, boolean isLanguage, boolean isCategory) {
            this.label = label;
            this.key = key;
            this.sampleText = sampleText;
            this.isLanguage = isLanguage;
            this.isCategory = isCategory;
        }

        public String getLabel() {
            return label;
        }

        public String getSampleText() {
            return sampleText;
        }

        public String getKey() {
            return key;
        }

        public boolean isCategoryFilter() {
            return isCategory;
        }

        public boolean isLanguageFilter() {
            return isLanguage;
        }
    }

    public static List<FontFilter> getCategoryFilters() {
        // Starts from the language filters that GoogleFontCatalog reports as supported, then
        // appends the five category filters in a fixed order. Each call builds a new list.
        List<FontFilter> supportedFonts = new ArrayList<>(GoogleFontCatalog.getSupportedLanguages());

        // Add the font categories
        supportedFonts.add(FontFilter.ALL_CAT_SERIF);
        supportedFonts.add(FontFilter.ALL_CAT_SANS_SERIF);
        supportedFonts.add(FontFilter.ALL_CAT_DISPLAY);
        supportedFonts.add(FontFilter.ALL_CAT_HANDWRITING);
        supportedFonts.add(FontFilter.ALL_CAT_MONOSPACE);

        return supportedFonts;
    }

    /**
     * ALL is offered only after the font test has passed. EXTRA is offered only when the extra
     * fonts are downloaded and the user has full access, has watched the reward, or a rewarded ad
     * is loaded.
     */
    public static List<FontFilter> getFilterTypes() {
        // The resulting order is ALL (when present), STANDARD, CUSTOM, FAVORITES, and EXTRA last
        // (when allowed).
        List<FontFilter> filterTypes = new ArrayList<>();
        if (FontManager.checkFontTestPassed())
            filterTypes.add(FontFilter.ALL);
        filterTypes.add(FontFilter.STANDARD);
        filterTypes.add(FontFilter.CUSTOM);
        filterTypes.add(FontFilter.FAVORITES);
        if (FontManager.verifyExtraFontsDownloaded()) {
            // A watched reward keeps them unlocked; its ad is not loaded again after that.
            if (AdFlags.isExtraFontsUnlocked() || FontManager.hasShownExtraFontReward()
                    || RewardedAdManager.getInstance().isLoaded("extra_fonts"))
                filterTypes.add(FontFilter.EXTRA);
        }
        return filterTypes;
    }

    public static void showFonts(List<FontInfo> fonts, View layout) {
        showFontsWithAddButton(fonts, layout, false);
    }

    public static void showFontsWithAddButton(List<FontInfo> fonts, View layout, boolean showAddButton) {
        // Does nothing when layout is null. The layout must hold the empty box and the recycler,
        // and the recycler's adapter must be a FontAdapter. When the layout also has a search
        // field, the adapter must also be a FontListAdapter.
        if (null == layout)
            return;

        View emptyBox = layout.findViewById(R.id.fonts_empty_box);
        RecyclerView fontRecycler = layout.findViewById(R.id.font_recycler);

        // An empty list shows the empty box in place of the recycler.
        if (StringUtils.isEmpty(fonts)) {
            emptyBox.setVisibility(View.VISIBLE);
            fontRecycler.setVisibility(View.GONE);

            // Show the add button in the empty box only when requested
            View emptyBoxAddButton = layout.findViewById(R.id.empty_box_add_btn);
            if (showAddButton) {
                emptyBoxAddButton.setVisibility(View.VISIBLE);
                // The empty box's button forwards its click to the user-fonts add button in the
                // same layout, so both run the same handler.
                emptyBoxAddButton.setOnClickListener(v -> layout.findViewById(R.id.btn_user_fonts_add).callOnClick());
            } else {
                emptyBoxAddButton.setVisibility(View.GONE);
            }
        } else {
            emptyBox.setVisibility(View.GONE);
            fontRecycler.setVisibility(View.VISIBLE);

            FontAdapter adapter = (FontAdapter) fontRecycler.getAdapter();
            adapter.reset();
            if (null != layout.findViewById(R.id.search_fonts_edittext)) {
                // setItems always gets the full list. setFonts gets either that same list or, when
                // the search box holds text, only the fonts whose names match it. For example,
                // with the text "ro", a family named "Roboto" stays and "Lato" is dropped.
                FontListAdapter fontListAdapter = (FontListAdapter) adapter;
                fontListAdapter.setItems(fonts);
                EditText searchText = layout.findViewById(R.id.search_fonts_edittext);
                if (null == searchText.getText() || StringUtils.isEmpty(searchText.getText().toString()))
                    adapter.setFonts(fonts);
                else
                    adapter.setFonts(filterFontsByName(fonts, searchText.getText().toString()));
            } else {
                adapter.setFonts(fonts);
            }
            // Returns to the top so a newly set list is not shown at the old scroll position.
            fontRecycler.scrollToPosition(0);
        }
    }

    public static void applyPreviewText(List<FontInfo> fonts, String sampleText) {
        // Sets the same preview string on every font; applyFontFilter passes "Abc" or the selected
        // language's sample text.
        for (FontInfo font : fonts) {
            font.setPreviewText(sampleText);
        }
    }

    public static List<FontInfo> filterFontsByName(List<FontInfo> fonts, String searchTerm) {
        // Case-insensitive substring match: the term is lower-cased once and compared with each
        // lower-cased name, so "Sans" matches "Open Sans". User fonts are matched by file name,
        // not family name. Extra fonts are always kept, whatever the term. Fonts whose name is
        // null are dropped. An empty term throws IllegalArgumentException, which is why
        // showFontsWithAddButton checks for empty text before calling this method.
        if (searchTerm.isEmpty()) throw new IllegalArgumentException("searchTerm must NOT be empty");

        // Sanitize the arguments
        searchTerm = searchTerm.toLowerCase();

        List<FontInfo> matchingFonts = new ArrayList<>();

        for (FontInfo font : fonts) {

            String fontName = font.getFamilyName();
            if (font.isUserFonts()) {
                fontName = font.getFileName();
            } else if (font.isExtraFonts()) {
                matchingFonts.add(font);
                continue;
            }

            if (null != fontName && fontName.toLowerCase().contains(searchTerm)) {
                matchingFonts.add(font);
            }
        }
        return matchingFonts;
    }

    public static void promptExtraFontsReward(EditorActivity activity, View childLayout, FontCategoryAdapter fontPicker) {
        // Return if no network found
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNetworkErrorDialog(activity);
            return;
        }

        // Only prompt for the reward when a rewarded ad is available
        if (!RewardedAdManager.getInstance().isLoaded("extra_fonts"))
            return;

        // Show the prompt for the reward
        RewardCallback rewardCallback = new RewardCallback(activity, childLayout, fontPicker);

        // OK starts the reward flow through DialogClickListener, using a RewardCallback bound to
        // this layout and picker.
        new ConfirmDialogBuilder(activity)
                .setTitle(activity.getString(R.string.extra_fonts))
                .setMessage(activity.getString(R.string.reward_watch_ad_use_free))
                .setNegativeButton(R.string.gen_cancel, null)
                .setPositiveButton(R.string.gen_ok, new DialogClickListener(activity, rewardCallback))
                .show();

        // Logged when the prompt is shown, before the user answers it.
        AnalyticsEvents.logRawEvent("a_extraFontsRewardedSuggested");
    }

    public static void loadExtraFonts(View childLayout, FontCategoryAdapter fontPicker) {
        // When FontManager returns no extra fonts, nothing is shown and the picker's EXTRA lock is
        // left as it was. Otherwise the fonts are shown and EXTRA is unlocked.
        List<FontInfo> extraFonts = FontManager.getExtraFonts();
        if (!extraFonts.isEmpty()) {
            FontUtils.showFonts(extraFonts, childLayout);
            fontPicker.setFilterLocked(FontUtils.FontFilter.EXTRA, false);
        }
    }

    /**
     * Keeps the activity, the font panel layout and the picker, so each selection can refresh the
     * panel in place.
     */
    public static class FontSelectionListener implements FontAdapter.FontAdapterListener {

        public FontCategoryAdapter fontPicker;
        public EditorActivity activity;
        public View view;

        public FontSelectionListener(EditorActivity activity, View layout, FontCategoryAdapter fontPicker) {
            this.activity = activity;
            this.view = layout;
            this.fontPicker = fontPicker;
        }

        @Override
        public void onItemSelected(int position) {

            FontUtils.FontFilter fontType = fontPicker.getItem(position);

            View addFontButton = view.findViewById(R.id.btn_user_fonts_add);
            // With a search field, the add button is always shown. Without one, it is hidden
            // unless EXTRA is chosen while the button is already visible, in which case it keeps
            // its state.
            if (null != view.findViewById(R.id.search_fonts_edittext)) {
                addFontButton.setVisibility(View.VISIBLE);
            } else if (fontType != FontUtils.FontFilter.EXTRA || addFontButton.getVisibility() != View.VISIBLE) {
                addFontButton.setVisibility(View.GONE);
            }

            switch (fontType) {
                case CUSTOM:
                    List<FontInfo> customFonts = FontManager.getCustomFonts();
                    FontUtils.showFontsWithAddButton(customFonts, view, true);
                    // Set again because the rule above hides the button for CUSTOM in a layout
                    // without a search field.
                    addFontButton.setVisibility(View.VISIBLE);
                    AnalyticsEvents.logUserFontsCount(customFonts.size());
                    AnalyticsEvents.logFontCategorySelectCustom();
                    break;
                case FAVORITES:
                    FontUtils.showFonts(FavoriteFonts.getAll(), view);
                    AnalyticsEvents.logFontCategorySelectFavorites();
                    break;
                case EXTRA:
                    // Show the reward to unlock the extra fonts
                    if (!FontManager.hasShownExtraFontReward() && !AdFlags.isExtraFontsUnlocked()) {
                        FontUtils.promptExtraFontsReward(activity, view, fontPicker);
                    } else {
                        FontUtils.loadExtraFonts(view, fontPicker);
                    }
                    AnalyticsEvents.logFontCategorySelectExtra();
                    break;
                case STANDARD:
                    FontUtils.showFonts(FontManager.getProjectFonts(), view);
                    AnalyticsEvents.logFontCategorySelectStandard();
                    break;
                case ALL:
                    // ALL, the language filters and the category filters all go through
                    // applyFontFilter. It reads every position selected in the picker, not just
                    // the one clicked.
                    applyFontFilter();
                    AnalyticsEvents.logFontCategorySelectAll();
                    break;
                case ALL_LANG_ARABIC:
                case ALL_LANG_CYRILLIC:
                case ALL_LANG_GREEK:
                case ALL_LANG_HEBREW:
                case ALL_LANG_KOREAN:
                case ALL_LANG_LATIN:
                case ALL_LANG_THAI:
                case ALL_LANG_VIETNAMESE:
                    applyFontFilter();
                    AnalyticsEvents.logFontCategoryAllWithSuffix(fontType.getKey());
                    break;
                case ALL_CAT_DISPLAY:
                case ALL_CAT_HANDWRITING:
                case ALL_CAT_MONOSPACE:
                case ALL_CAT_SANS_SERIF:
                case ALL_CAT_SERIF:
                    applyFontFilter();
                    // Logs the filter's key, for example "sans-serif" for ALL_CAT_SANS_SERIF.
                    AnalyticsEvents.logFontCategoryAllWithSuffix(fontType.getKey());
                    break;
                default:
                    break;
            }
        }

        /**
         * True as soon as any applied filter is a language filter; an empty set gives false.
         * hasCategoryFilter below does the same for category filters.
         */
        public final boolean hasLanguageFilter(Set<FontUtils.FontFilter> appliedFilters) {
            for (FontUtils.FontFilter filter : appliedFilters) {
                if (filter.isLanguageFilter()) return true;
            }
            return false;
        }

        public final boolean hasCategoryFilter(Set<FontUtils.FontFilter> appliedFilters) {
            for (FontUtils.FontFilter filter : appliedFilters) {
                if (filter.isCategoryFilter()) return true;
            }
            return false;
        }

        /**
         * Combines the picker's selected positions. A language filter chooses which Google font
         * list to load and which sample text to use. Category filters then keep only the fonts
         * whose subcategory matches one of their keys.
         */
        public final void applyFontFilter() {

            // Return if no network found
            if (!NetworkUtils.isNetworkAvailable(AddTextApplication.getInstance())) {
                DialogUtils.showNetworkErrorDialog(activity);
                return;
            }

            int[] indices = fontPicker.getSelectedPositions();
            Set<FontUtils.FontFilter> appliedFilters = new HashSet<>(indices.length);
            Set<String> appliedValues = new HashSet<>(indices.length);
            for (int index : indices) {
                FontUtils.FontFilter filter = fontPicker.getItem(index);
                // ALL is left out of both sets, so selecting ALL alone loads every Google font
                // with the sample "Abc" and no category narrowing.
                if (filter != FontUtils.FontFilter.ALL) {
                    appliedFilters.add(filter);
                    appliedValues.add(filter.getKey().toLowerCase());
                }
            }

            String sampleText;
            List<FontInfo> allFonts;
            if (hasLanguageFilter(appliedFilters)) {
                // The language is read from the first selected language position, not from appliedFilters.
                FontUtils.FontFilter appliedLanguageFilter = null;
                for (int index : indices) {
                    if (null == appliedLanguageFilter && fontPicker.getItem(index).isLanguageFilter())
                        appliedLanguageFilter = fontPicker.getItem(index);
                }
                // Looked up by the lower-cased language key, for example "cyrillic". When several
                // languages are selected, only the first one in position order is used.
                allFonts = (List<FontInfo>) FontManager.getGoogleFonts().get(appliedLanguageFilter.getKey().toLowerCase());
                sampleText = appliedLanguageFilter.getSampleText();
            } else {
                allFonts = FontManager.loadGoogleFontList();
                sampleText = "Abc";
            }

            List<FontInfo> selectedFonts = allFonts;
            // With a category filter, a font is kept when its lower-cased subcategory equals any
            // selected key, so picking Serif and Monospace keeps fonts of either kind. Fonts with
            // no subcategory are dropped. Without a category filter, the loaded list is used as it
            // is.
            if (hasCategoryFilter(appliedFilters)) {
                selectedFonts = new ArrayList<>();
                for (FontInfo font : allFonts) {
                    if (null != font.getSubcategory() && appliedValues.contains(font.getSubcategory().toLowerCase())) {
                        selectedFonts.add(font);
                    }
                }
            }

            // Preview text is set before the list reaches the adapter, so the shown fonts already
            // carry it.
            FontUtils.applyPreviewText(selectedFonts, sampleText);
            FontUtils.showFonts(selectedFonts, view);

            // Make sure the font list is refreshed
            FontListRefresher.refresh(activity);
        }
    }

    public static void onSelectionIdle(AwesomeTextView mTextView) {
        // If user didn't explicitly make a selection, then select all the text
        if (mTextView.getSelectionStart() == mTextView.getSelectionEnd())
            mTextView.selectAllText();
    }

}
