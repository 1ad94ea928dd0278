/*
 * Sends app usage events to Firebase Analytics through static methods, one per user action or app
 * state, so callers never build event names or parameter bundles themselves. Each method gets the
 * analytics instance from the application object at call time. It then sends one of three things:
 * a fixed event name with no parameters, a fixed name with a small Bundle of values, or a name
 * built by appending caller strings and numbers. The class keeps no static fields, so its methods
 * can be called in any order. Overlay kinds are reported through the nested OverlayType enum,
 * whose toString yields the label sent as the "name" parameter.
 */
package unnamed;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.next.atextxt.AddTextApplication;
import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.overlay.BitmapOverlay;
import com.next.atextxt.overlay.SvgOverlay;
import com.next.atextxt.overlay.TextOverlay;

import java.util.List;

/**
 * Only static methods are declared and nothing here reads instance state, so callers use the class
 * name directly.
 */
public class AnalyticsEvents {

    /**
     * Sends the enum's label, not its constant name, because OverlayType overrides toString;
     * OVERLAY_TYPE_PHOTO goes out as "Photo". A null type throws NullPointerException before
     * anything is logged.
     */
    public static void logAddedOverlay(OverlayType type) {
        Bundle bundle = new Bundle();
        bundle.putString("name", type.toString());
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_added_overlay", bundle);
    }

    /**
     * Sends one "a_saved_overlays" event for each overlay whose class matches one of the three
     * checked kinds, then one "a_saved_overlays_count" event. For a list holding a text overlay, a
     * bitmap overlay with a resource id and an SVG overlay, that is three events named "Text",
     * "Sticker" and "Shape", plus a count of 3.
     */
    public static void logSavedOverlays(List<AbstractOverlay> overlays) {
        // A null list sends nothing, not even the count event; an empty list skips the loop and
        // still sends a count of 0.
        if (overlays == null) {
            return;
        }
        // The branches are tested in order and the first match wins. An overlay of any other kind
        // sends no per-item event but is still included in the size sent afterwards, so the count
        // can exceed the number of per-item events.
        for (AbstractOverlay overlay : overlays) {
            if (overlay instanceof TextOverlay) {
                Bundle bundle = new Bundle();
                bundle.putString("name", OverlayType.OVERLAY_TYPE_TEXT.toString());
                FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_saved_overlays", bundle);
            } else if (overlay instanceof BitmapOverlay) {
                Bundle bundle = new Bundle();
                BitmapOverlay bitmapOverlay = (BitmapOverlay) overlay;
                // A bitmap overlay that has a resource id is reported as a sticker and any other
                // as a photo; the same test picks "Sticker" or "Bitmap" in
                // logSelectBitmapOverlayContent.
                OverlayType type = bitmapOverlay.hasResourceId() ? OverlayType.OVERLAY_TYPE_STICKER : OverlayType.OVERLAY_TYPE_PHOTO;
                bundle.putString("name", type.toString());
                FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_saved_overlays", bundle);
            } else if (overlay instanceof SvgOverlay) {
                Bundle bundle = new Bundle();
                bundle.putString("name", OverlayType.OVERLAY_TYPE_SHAPE.toString());
                FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_saved_overlays", bundle);
            }
        }

        Bundle bundle = new Bundle();
        // size() counts every element of the list, including null entries, which fail every
        // instanceof test above and so send no per-item event.
        bundle.putInt("count", overlays.size());
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_saved_overlays_count", bundle);
    }

    /**
     * Only format and quality are placed in the bundle; for example ("JPEG", 90) sends format
     * "JPEG" and quality 90 under one fixed event name.
     */
    public static void logSavedImageInfo(boolean hasRotation, String imagePath, String format, int quality) {
        Bundle bundle = new Bundle();
        bundle.putString("format", format);
        bundle.putInt("quality", quality);

        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_saved_image_info", bundle);
    }

    /**
     * Nothing is sent for a null overlay. Otherwise one event carries the text length and line
     * count, and the emoji event described below may follow.
     */
    public static void logAddedTextInfo(TextOverlay info) {
        if (info == null) {
            return;
        }

        Bundle bundle = new Bundle();
        // Java string length counts UTF-16 code units, so a text of one letter plus one emoji
        // outside the basic plane reports length 3, not 2.
        bundle.putInt("length", info.getText().length());
        bundle.putInt("line_count", info.getLineCount());

        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_added_text_info", bundle);

        // This second event has no parameters and is sent only when containsEmoji() is true, in
        // addition to "a_added_text_info".
        if (info.containsEmoji()) {
            FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_added_text_info_emoji", null);
        }
    }

    /**
     * The argument is appended after "e1_", so logE1Event("start") sends "e1_start". The combined
     * name must keep to the characters and length the analytics library accepts for event names.
     */
    public static void logE1Event(String eventName) {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("e1_" + eventName, null);
    }

    /**
     * Picks one of two parameterless events by the flag: true sends the system variant, false the
     * app variant.
     */
    public static void logAddTextPaste(boolean fromSystem) {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent(fromSystem ? "a_add_text_paste_system" : "a_add_text_paste_app", null);
    }

    /**
     * The caller's string goes into the "name" parameter of a fixed event, unlike logE1Event,
     * which puts its argument into the event name itself.
     */
    public static void logAddTextFinishCase(String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString("name", eventName);

        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_add_text_finish_case", bundle);
    }

    /**
     * Both numbers are sent as int parameters of a single event; their units are whatever the
     * caller measured.
     */
    public static void logUserFontsSearch(int time, int count) {
        Bundle bundle = new Bundle();
        bundle.putInt("time", time);
        bundle.putInt("count", count);

        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_user_fonts_search", bundle);
    }

    /**
     * Sends only the number of fonts added under "count"; the filtered-search method below uses
     * the same key with its own event name.
     */
    public static void logUserFontsAdd(int count) {
        Bundle bundle = new Bundle();
        bundle.putInt("count", count);

        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_user_fonts_add", bundle);
    }

    public static void logUserFontsSearchFiltered(int count) {
        Bundle bundle = new Bundle();
        bundle.putInt("count", count);

        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_user_fonts_search_filtered", bundle);
    }

    /**
     * The four text-style rating methods and the four plain rating methods further down each send
     * one fixed name with no parameters, one event per call.
     */
    public static void logRateDialogTextStyleYes() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_5StarRateDialogTextStyleYes", null);
    }


    public static void logRateDialogTextStyleNo() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_5StarRateDialogTextStyleNo", null);
    }

    public static void logRateDialogTextStyleCancel() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_5StarRateDialogTextStyleCancel", null);
    }

    public static void logRateDialogTextStyleShow() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_5StarRateDialogTextStyleShow", null);
    }

    /**
     * Tap and done are logged by separate methods, so each stage is counted only when its own
     * caller runs.
     */
    public static void logPreviewSaveImageTap() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_preview_save_image_tap", null);
    }

    public static void logPreviewSaveImageDone() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_preview_save_image_done", null);
    }

    public static void logPreviewSaveProjectTap() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_preview_save_project_tap", null);
    }

    /**
     * New and edited project saves are split into two event names rather than one event with a
     * parameter.
     */
    public static void logPreviewSaveProjectDoneNew() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_preview_save_project_done_new", null);
    }

    public static void logPreviewSaveProjectDoneEdit() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_preview_save_project_done_edit", null);
    }

    public static void logPreviewShareTap() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_preview_share_tap", null);
    }

    public static void logRateDialogShow() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_5StarRateDialogShow", null);
    }

    public static void logRateDialogCancel() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_5StarRateDialogCancel", null);
    }

    public static void logRateDialogNo() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_5StarRateDialogNo", null);
    }

    public static void logRateDialogYes() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_5StarRateDialogYes", null);
    }

    /**
     * Maps three Gesture constants to their own events; any other constant matches no case and
     * sends nothing. A null action throws NullPointerException, because a switch on an enum cannot
     * take null.
     */
    public static void logOverlayAction(TransformHandles.Gesture action) {
        switch (action) {
            case DELETE_ACTION:
                FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_overlay_action_delete", null);
                break;
            case EDIT_ACTION:
                FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_overlay_action_edit", null);
                break;
            case COPY_ACTION:
                FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_overlay_action_copy", null);
                break;
        }
    }

    /**
     * Joins the overlay label and the step with " - ", so (OVERLAY_TYPE_SHAPE, "open") sends the
     * name "Shape - open". A null type throws NullPointerException, while a null step is written
     * as the text "null".
     */
    public static void logTouchAddOverlay(OverlayType overlayType, String flowStep) {
        Bundle bundle = new Bundle();
        bundle.putString("name", overlayType.toString() + " - " + flowStep);
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_touch_add_overlay", bundle);
    }

    public static void logPreviewDone() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_previewDone", null);
    }

    /**
     * Prefixes "a_screen_" to the screen name, so "home" becomes "a_screen_home"; the result must
     * meet the library's event-name rules.
     */
    public static void logScreenView(String screen) {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_screen_" + screen, null);
    }

    /**
     * Sends the given name unchanged with no parameters. The home background methods near the end
     * use it for their onboarding event.
     */
    public static void logRawEvent(String event) {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent(event, null);
    }

    public static void logSelectPredefinedDesignHome(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);

        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_select_predefined_design_home", bundle);
    }

    /**
     * Here the crash text travels as the "name" parameter, whereas logGuideCrashWithSuffix appends
     * it to the event name. Choose between them by whether the text fits the library's rules for
     * names.
     */
    public static void logGuideCrash(String crashString) {
        Bundle bundle = new Bundle();
        bundle.putString("name", crashString);

        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_guideCrash", bundle);
    }

    public static void logGuideCrashWithSuffix(String crashString) {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_guideCrash_" + crashString, null);
    }

    /**
     * Background actions each send one fixed, parameterless event.
     */
    public static void logBackgroundPin() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_background_pin", null);
    }

    public static void logBackgroundFitButton() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_background_fit_button", null);
    }

    public static void logBackgroundHomeSeeAll() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_background_home_see_all", null);
    }

    /**
     * Gradient tool taps send one parameterless event per control; the four direction methods
     * differ only in the name they send.
     */
    public static void logGradientEndColorPickerTap() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_ttGradientEndTapColorPicker", null);
    }

    public static void logGradientStartColorPickerTap() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_ttGradientStartTapColorPicker", null);
    }

    public static void logGradientPreviewTap() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_ttGradientPreviewTap", null);
    }

    public static void logGradientSwitchTap() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_ttGradientSwitchTap", null);
    }

    public static void logGradientPredefinedTap() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_ttGradientPredefinedTap", null);
    }

    public static void logGradientAngleSeekbarTap() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_ttGradientAngleTapSeekbar", null);
    }

    public static void logGradientDirectionLeftTap() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_ttGradientDirectionLeftTap", null);
    }

    public static void logGradientDirectionRightTap() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_ttGradientDirectionRightTap", null);
    }

    public static void logGradientDirectionUpTap() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_ttGradientDirectionUpTap", null);
    }

    public static void logGradientDirectionDownTap() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_ttGradientDirectionDownTap", null);
    }

    public static void logBendIncompatibleHighlight() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_bend_incompatible_highlight", null);
    }

    /**
     * Undo and redo are counted as two separate fixed events.
     */
    public static void logHistoryUndo() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_history_undo", null);
    }

    public static void logHistoryRedo() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_history_redo", null);
    }

    /**
     * Sends the number under "count", using the shorter event name "a_user_fonts" rather than one
     * of the add or search names.
     */
    public static void logUserFontsCount(int count) {
        Bundle bundle = new Bundle();
        bundle.putInt("count", count);
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_user_fonts", bundle);
    }

    /**
     * The MIME type string is sent as the "type" parameter of the single-file add event.
     */
    public static void logUserFontsAddIntentSingle(String mimeType) {
        Bundle bundle = new Bundle();
        bundle.putString("type", mimeType);
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_user_fonts_add_intent_single", bundle);
    }

    public static void logUserFontsAddIntentMultiple(int count) {
        Bundle bundle = new Bundle();
        bundle.putInt("count", count);
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_user_fonts_add_intent_multiple", bundle);
    }

    public static void logUserFontsAddIntentZip(int count) {
        Bundle bundle = new Bundle();
        bundle.putInt("count", count);
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_user_fonts_add_intent_zip", bundle);
    }

    /**
     * Although the parameter is named ext, its value is sent under the key "path"; the
     * default-error and search-error methods below use the same key.
     */
    public static void logUserFontsAddIntentCreateError(String ext) {
        Bundle bundle = new Bundle();
        bundle.putString("path", ext);
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_user_fonts_add_intent_err_create", bundle);
    }

    public static void logUserFontsAddIntentNoPermission() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_user_fonts_add_intent_err_no_perm", null);
    }

    public static void logUserFontsAddIntentDefaultError(String ext) {
        Bundle bundle = new Bundle();
        bundle.putString("path", ext);
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_user_fonts_add_intent_err_default", bundle);
    }

    /**
     * Parameterless error and delete events for the font add flow; the ones that carry a value are
     * those taking a String argument.
     */
    public static void logUserFontsAddIntentEmptyError() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_user_fonts_add_intent_err_empty", null);
    }
    
    public static void logUserFontsAddIntentDelete() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_user_fonts_add_intent_delete", null);
    }

    public static void logUserFontsAddSearchCreateError(String ext) {
        Bundle bundle = new Bundle();
        bundle.putString("path", ext);
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_user_fonts_add_search_err_create", bundle);
    }

    public static void logUserFontsAddSearchDefaultError(String ext) {
        Bundle bundle = new Bundle();
        bundle.putString("path", ext);
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_user_fonts_add_search_err_default", bundle);
    }

    public static void logUserFontsAddIntentTtfOtf() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_user_fonts_add_intent_ttf_otf", null);
    }

    /**
     * Opening a draft and opening a project are separate events, so the two paths are counted
     * apart.
     */
    public static void logProjectOpenDraft() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_project_open_draft", null);
    }

    public static void logProjectOpen() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_project_open", null);
    }

    public static void logProjectDelete() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_project_delete", null);
    }

    /**
     * Reports the length the caller passes, not one computed here, under "length".
     */
    public static void logAddTextIntentLength(int length) {
        Bundle bundle = new Bundle();
        bundle.putInt("length", length);
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_text_add_intent", bundle);
    }

    public static void logAddTextIntentNullError() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_text_add_intent_err_null", null);
    }

    public static void logEditorStateRestoringBundle() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_editorStateRestoringBundle", null);
    }

    public static void logEditorStateRestoringProject() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_editorStateRestoringProject", null);
    }

    /**
     * The source is appended after an underscore, so "camera" gives
     * "a_editorBgRestoredSource_camera".
     */
    public static void logEditorBgRestoredSource(String source) {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_editorBgRestoredSource_" + source, null);
    }

    /**
     * Each text style tool (highlight, stroke, shadow, color) logs taps on predefined swatches,
     * the color picker and the eye dropper as three separate events.
     */
    public static void logHighlightPredefinedTap() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_ttHLightTapPredefined", null);
    }

    public static void logHighlightColorPickerTap() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_ttHLightTapColorPicker", null);
    }

    public static void logHighlightEyeDropperTap() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_ttHLightTapEyeDropper", null);
    }

    public static void logStrokeTapPredefined() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_ttStrokeTapPredefined", null);
    }

    public static void logStrokeTapColorPicker() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_ttStrokeTapColorPicker", null);
    }

    public static void logStrokeTapEyeDropper() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_ttStrokeTapEyeDropper", null);
    }

    public static void logShadowTapPredefined() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_ttShadowTapPredefined", null);
    }

    public static void logShadowTapColorPicker() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_ttShadowTapColorPicker", null);
    }

    public static void logShadowTapEyeDropper() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_ttShadowTapEyeDropper", null);
    }

    public static void logColorTapPredefined() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_ttColorTapPredefined", null);
    }

    public static void logColorTapColorPicker() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_ttColorTapColorPicker", null);
    }

    public static void logColorTapEyeDropper() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_ttColorTapEyeDropper", null);
    }

    public static void logUserFontsDelete() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_user_fonts_delete", null);
    }

    /**
     * Each text tool has a pair of parameterless events, one for the WithoutRng case and one for
     * WithRng; the caller chooses which to send.
     */
    public static void logHighlightToolActionWithoutRng() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_tToolHLightActionWithoutRng", null);
    }

    public static void logHighlightToolActionWithRng() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_tToolHLightActionWithRng", null);
    }

    public static void logStrokeToolActionWithoutRng() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_tToolStrokeActionWithoutRng", null);
    }

    public static void logStrokeToolActionWithRng() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_tToolStrokeActionWithRng", null);
    }

    public static void logColorToolActionWithoutRng() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_tToolColorActionWithoutRng", null);
    }

    public static void logColorToolActionWithRng() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_tToolColorActionWithRng", null);
    }

    public static void logFormatToolActionWithoutRng() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_tToolFormatActionWithoutRng", null);
    }

    public static void logFormatToolActionWithRng() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_tToolFormatActionWithRng", null);
    }

    /**
     * The shape id becomes part of the event name, which gives one distinct event per shape
     * instead of a parameter value.
     */
    public static void logPremiumShapeInAppTap(String shapeId) {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_premiumShapeInAppTap_" + shapeId, null);
    }

    public static void logFontFavoriteAdd() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_font_favorite_add", null);
    }

    public static void logFontFavoriteRemove() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_font_favorite_remove", null);
    }

    /**
     * Suffix form of the select-all event; the five methods that follow send fixed category events
     * with no suffix.
     */
    public static void logFontCategoryAllWithSuffix(String suffix) {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_fontCategorySelectAll_" + suffix, null);
    }

    public static void logFontCategorySelectAll() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_fontCategorySelectAll", null);
    }

    public static void logFontCategorySelectExtra() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_fontCategorySelectExtra", null);
    }

    public static void logFontCategorySelectFavorites() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_fontCategorySelectFavorites", null);
    }

    public static void logFontCategorySelectStandard() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_fontCategorySelectStandard", null);
    }

    public static void logFontCategorySelectCustom() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_fontCategorySelectCustom", null);
    }

    /**
     * Ad events put the unit and the network into the event name, as in
     * "a_nAdView_<unit>_<network>"; unit "home" with network "net" gives "a_nAdView_home_net".
     * Long or unusual values can push the name past what the library accepts.
     */
    public static void logNativeAdView(String adUnit, String adNetwork) {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_nAdView_" + adUnit + "_" + adNetwork, null);
    }

    public static void logNativeAdClick(String adUnit, String adNetwork) {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_nAdClick_" + adUnit + "_" + adNetwork, null);
    }

    public static void logNativeAdRequest(String adUnit, String adNetwork) {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_nAdRequest_" + adUnit + "_" + adNetwork, null);
    }

    /**
     * The error code is appended as decimal text, so code 3 for unit "home" on network "net" gives
     * "a_nAdFail_home_net_3"; a negative code adds a minus sign to the name.
     */
    public static void logNativeAdFail(String adUnit, String adNetwork, int errorCode) {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_nAdFail_" + adUnit + "_" + adNetwork + "_" + errorCode, null);
    }

    /**
     * Success is the only ad event with a parameter: the caller's elapsed time is sent as a long
     * under "time".
     */
    public static void logNativeAdSuccess(String adUnit, String adNetwork, long timeNeeded) {
        Bundle bundle = new Bundle();
        bundle.putLong("time", timeNeeded);
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_nAdSuccess_" + adUnit + "_" + adNetwork, bundle);
    }

    public static void logNativeAdClose(String adUnit, String adNetwork) {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_nAdClose_" + adUnit + "_" + adNetwork, null);
    }

    /**
     * Interstitial events mirror the native ones above, with the prefix "a_iAd" in place of
     * "a_nAd".
     */
    public static void logInterstitialAdView(String adUnit, String adNetwork) {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_iAdView_" + adUnit + "_" + adNetwork, null);
    }

    public static void logInterstitialAdClick(String adUnit, String adNetwork) {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_iAdClick_" + adUnit + "_" + adNetwork, null);
    }

    public static void logInterstitialAdRequest(String adUnit, String adNetwork) {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_iAdRequest_" + adUnit + "_" + adNetwork, null);
    }

    public static void logInterstitialAdFail(String adUnit, String adNetwork, int errorCode) {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_iAdFail_" + adUnit + "_" + adNetwork + "_" + errorCode, null);
    }

    public static void logInterstitialAdSuccess(String adUnit, String adNetwork, long timeNeeded) {
        Bundle bundle = new Bundle();
        bundle.putLong("time", timeNeeded);
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_iAdSuccess_" + adUnit + "_" + adNetwork, bundle);
    }

    public static void logInterstitialAdClose(String adUnit, String adNetwork) {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_iAdClose_" + adUnit + "_" + adNetwork, null);
    }

    /**
     * A fixed parameterless event whose name carries no ad unit or network.
     */
    public static void logInterstitialShownErrorOnShow() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_err_int_shown_when_show_called", null);
    }

    /**
     * The flow step is appended after "a_remove_ads_tap_"; the purchased method below appends the
     * same kind of step, so taps and purchases for one step share a suffix.
     */
    public static void logRemoveAdsTap(String flowStep) {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_remove_ads_tap_" + flowStep, null);
    }

    public static void logRemoveAdsPurchased(String flowStep) {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_remove_ads_purchased_" + flowStep, null);
    }

    /**
     * Classifies the image first and then sends the raw size, so each call produces two events.
     * For 1080 by 1920 the height is larger, which gives "a_opened_img_dimen_portrait" and then
     * "dimensions" set to "1080 x 1920".
     */
    public static void logOpenedImageDimensions(int width, int height) {
        // Equality is tested first, so a square image is never counted as landscape or portrait;
        // zero by zero also counts as square.
        if (width == height) {
            FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_opened_img_dimen_square", null);
        } else if (width > height) {
            FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_opened_img_dimen_landscape", null);
        } else {
            FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_opened_img_dimen_portrait", null);
        }

        Bundle bundle = new Bundle();
        bundle.putString("dimensions", width + " x " + height);
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_opened_img_dimen", bundle);
    }

    /**
     * Picks one of two parameterless events by the flag rather than sending the flag as a
     * parameter.
     */
    public static void logOpenedImageTransparency(boolean hasTransparency) {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance())
                .logEvent(hasTransparency ? "a_opened_img_transparency_YES" : "a_opened_img_transparency_NO", null);
    }

    /**
     * Both numbers go into the event name, so code 404 with count 2 gives
     * "a_gFontCheckFail_404_2".
     */
    public static void logGoogleFontCheckFail(int code, int count) {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_gFontCheckFail_" + code + "_" + count, null);
    }

    public static void logGoogleFontCheckFailNoNet() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_gFontCheckFailNoNet", null);
    }

    public static void logGoogleFontCheckOk() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_gFontCheckOk", null);
    }

    /**
     * The language string is appended to the event name after an underscore.
     */
    public static void logGoogleFontLangOpen(String googleFontLang) {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_gFontLangOpen_" + googleFontLang, null);
    }

    /**
     * Editor background choices share one event name and differ only in the "action" value; the
     * home methods below use "a_select_background_home" instead.
     */
    public static void logCameraBackgroundInEditor() {
        Bundle bundle = new Bundle();
        bundle.putString("action", "Camera");
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_select_background_editor", bundle);
    }

    public static void logGalleryBackgroundInEditor() {
        Bundle bundle = new Bundle();
        bundle.putString("action", "Gallery");
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_select_background_editor", bundle);
    }

    public static void logRecentPhotoBackgroundInEditor() {
        Bundle bundle = new Bundle();
        bundle.putString("action", "Recent Photo");
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_select_background_editor", bundle);
    }

    /**
     * Home methods send a second event through logRawEvent only when
     * OnboardingHelper.isOnboardingEnabled() returns true, so one call yields one or two events.
     */
    public static void logRecentPhotoBackgroundInHome() {
        Bundle bundle = new Bundle();
        bundle.putString("action", "Recent Photo");
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_select_background_home", bundle);
        if (OnboardingHelper.isOnboardingEnabled()) {
            logRawEvent("a_guideHomeSelectRecentPhotoInHome");
        }
    }

    public static void logCameraSeeAllBackgroundInHome() {
        Bundle bundle = new Bundle();
        bundle.putString("action", "Camera (See All)");
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_select_background_home", bundle);
        if (OnboardingHelper.isOnboardingEnabled()) {
            logRawEvent("a_guideHomeSelectCameraInSeeAll");
        }
    }

    public static void logGallerySeeAllBackgroundInHome() {
        Bundle bundle = new Bundle();
        bundle.putString("action", "Gallery (See All)");
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_select_background_home", bundle);
        if (OnboardingHelper.isOnboardingEnabled()) {
            logRawEvent("a_guideHomeSelectGalleryInSeeAll");
        }
    }

    public static void logRecentPhotoSeeAllBackgroundInHome() {
        Bundle bundle = new Bundle();
        bundle.putString("action", "Recent Photo (See All)");
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_select_background_home", bundle);
        if (OnboardingHelper.isOnboardingEnabled()) {
            logRawEvent("a_guideHomeSelectRecentPhotoInSeeAll");
        }
    }

    public static void logGalleryBackgroundInHome() {
        Bundle bundle = new Bundle();
        bundle.putString("action", "Gallery");
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_select_background_home", bundle);
        if (OnboardingHelper.isOnboardingEnabled()) {
            logRawEvent("a_guideHomeSelectGalleryInHome");
        }
    }

    /**
     * The color int is sent as signed decimal text, so opaque red 0xFFFF0000 appears as "-65536";
     * any color with alpha 0x80 or above comes out negative.
     */
    public static void logBackgroundColorInEditor(int color) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "Background Color");
        bundle.putString("color", String.valueOf(color));
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_select_background_editor", bundle);
    }

    /**
     * Same parameters as the editor version, plus the onboarding event when that check returns
     * true.
     */
    public static void logBackgroundColorInHome(int color) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "Background Color");
        bundle.putString("color", String.valueOf(color));
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_select_background_home", bundle);
        if (OnboardingHelper.isOnboardingEnabled()) {
            logRawEvent("a_guideHomeSelectColor");
        }
    }

    /**
     * Switching and applying are separate pairs of events, and each method sends one fixed name.
     */
    public static void logDarkSwitchedOn() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_dark_switched_on", null);
    }

    public static void logDarkSwitchedOff() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_dark_switched_off", null);
    }

    public static void logDarkAppliedYes() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_dark_applied_yes", null);
    }

    public static void logDarkAppliedNo() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_dark_applied_no", null);
    }

    /**
     * Sends the analytics library's predefined "select_content" event with its "content_type" and
     * "item_id" parameters. A null overlay is reported with the literal content type "null"
     * instead of failing; an overlay with a resource id is "Sticker", and any other is "Bitmap".
     */
    public static void logSelectBitmapOverlayContent(String itemId, BitmapOverlay overlay) {
        Bundle bundle = new Bundle();
        if (overlay != null) {
            bundle.putString("content_type", overlay.hasResourceId() ? "Sticker" : "Bitmap");
        } else {
            bundle.putString("content_type", "null");
        }
        bundle.putString("item_id", itemId);
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("select_content", bundle);
    }

    /**
     * Same event as the bitmap variant but with a fixed content type, so reports can split
     * "select_content" by "content_type".
     */
    public static void logSelectBackgroundContent(String itemId) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "Background");
        bundle.putString("item_id", itemId);
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("select_content", bundle);
    }

    public static void logSelectShapeContent(String itemId) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "Shape");
        bundle.putString("item_id", itemId);
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("select_content", bundle);
    }

    public static void logSelectTextContent(String itemId) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "Text");
        bundle.putString("item_id", itemId);
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("select_content", bundle);
    }

    /**
     * Navigation events record which control moved the user between screens; the on-screen button
     * and system back are logged under different names.
     */
    public static void logEditorNextButtonToPreview() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_editorNextBtnToPreview", null);
    }

    public static void logEditorUpButtonToHome() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_editorUpBtnToHome", null);
    }

    public static void logPreviewSystemBackToEditor() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_previewSystemBackToEditor", null);
    }

    /**
     * The package name of the share target is sent as the "name" parameter, not in the event name.
     */
    public static void logPreviewShareApp(String packageName) {
        Bundle bundle = new Bundle();
        bundle.putString("name", packageName);

        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_preview_share_app", bundle);
    }

    public static void logPreviewUpButtonToEditor() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_previewUpBtnToEditor", null);
    }

    public static void logEditorSystemBackToHome() {
        FirebaseAnalytics.getInstance(AddTextApplication.getInstance()).logEvent("a_editorSystemBackToHome", null);
    }

    /**
     * The labels are what analytics receives, so renaming a constant leaves the sent values
     * unchanged, while editing a label changes them.
     */
    public static enum OverlayType {
        OVERLAY_TYPE_TEXT("Text"),
        OVERLAY_TYPE_STYLED_TEXT("Styled Text"),
        OVERLAY_TYPE_STICKER("Sticker"),
        OVERLAY_TYPE_PHOTO("Photo"),
        OVERLAY_TYPE_SHAPE("Shape"),
        OVERLAY_TYPE_BACKGROUND("Background");

        /**
         * Public and not final, so whatever value the field holds when an event is built is what
         * gets sent.
         */
        public String label;

        OverlayType(String label) {
            this.label = label;
        }

        /**
         * Returns the label instead of the constant name, so every event here that calls
         * toString() or concatenates an OverlayType sends this label.
         */
        @Override
        public String toString() {
            return label;
        }
    }
}
