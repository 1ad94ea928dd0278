package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the full-screen font list by name as the user types in the search field.
 */
public class SearchTextWatcher implements TextWatcher {

    public final FormatFullscreenFragment fragment;
    public final FontListAdapter adapter;

    public SearchTextWatcher(FormatFullscreenFragment fragment, FontListAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        adapter.filter(s == null ? "" : s.toString().trim());
    }
}
