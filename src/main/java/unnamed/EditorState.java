/*
 * Holds the editable document for an image editor: a background bitmap, an ordered list of
 * overlays drawn from first to last, the camera transform that maps the background into view, and
 * the current selection. Overlays enter through insertOverlay or setOverlays, which hook up the
 * shared change and event listeners, and leave through detachOverlay, which unhooks them. Every
 * background load ends in setBackgroundBitmap or loadBackground; both resize the camera to the new
 * image and start a RefreshTask. saveState and restoreState round-trip the fields through a
 * Bundle, and getResultBitmap flattens background and overlays into a bitmap that stays cached
 * until clearResultCache.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;

import com.next.atextxt.R;
import com.next.atextxt.bg.BgTools;
import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.overlay.BitmapOverlay;
import com.next.atextxt.overlay.SvgOverlay;
import com.next.atextxt.overlay.SvgOverlayStyle;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.transform.AbstractTransform;
import com.next.atextxt.transform.CameraTransform;
import com.next.atextxt.transform.OverlayTransform;
import com.next.atextxt.ui.editor.BackgroundFileBackedBitmap;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fields are public, so callers can bypass the accessors; the accessors add no checks of their own
 * except getBgTools, which creates a default lazily.
 */
public class EditorState {

    /**
     * Supplies resources, history, the UI manager and the editor view; the no-argument constructor
     * leaves it null, and any path that records history or touches the view then needs it set, as
     * copy does.
     */
    public EditorActivity activity;

    public BackgroundFileBackedBitmap backgroundBitmap;
    public CameraTransform cameraTransform = new CameraTransform();
    public BgTools bgTools;
    /**
     * Set true by every insertOverlay and detachOverlay; setStateDirty also drops the cached
     * result, but writing the field directly does not.
     */
    public boolean stateDirty;
    public String filePath;
    public AbstractOverlay selectedOverlay;
    /**
     * Three-valued: null means not yet known. isBackgroundMaybeTransparent reads null as true and
     * hasTransparentBackground reads it as false, and saveState writes it only when non-null.
     */
    public Boolean backgroundHasTransparency = null;
    public boolean backgroundPinned = false;
    /**
     * Set by loadBackgroundFromPath when the path ends in ".png" in any letter case; nothing here
     * sets it back to false.
     */
    public boolean saveDialogPngHint;
    /**
     * Picks black over white for new text. relayoutOverlays clears it at its end, so
     * setBackgroundColor must set it after calling setBackgroundBitmap or the value would be lost
     * at once.
     */
    public boolean textInitialColorIsBlackHint;
    /**
     * Composite cached by getResultBitmap; treated as missing when null or recycled.
     */
    public Bitmap resultBitmap = null;

    /**
     * List order is draw order: index 0 is drawn first and lies at the bottom, the last entry on
     * top. setOverlays replaces this reference with the caller's list.
     */
    public ArrayList<AbstractOverlay> overlays = new ArrayList<>();
    public Redrawable redrawer = new ViewRedrawer();

    /**
     * These three listeners are inner-class instances bound to this state; every attached overlay
     * shares the same objects.
     */
    public SelectionListener selectionListener = new EditorSelectionListener();
    public AbstractOverlay.ChangeListener invalidateListener = new InvalidateListener();
    public AbstractOverlay.EventListener overlayActionListener = new OverlayActionListener();

    public interface Redrawable {
        void redraw();
    }

    /**
     * Used by copy, which fills every field itself; activity and background stay null until then.
     */
    public EditorState() {
    }

    /**
     * restoreState returns early on a null bundle, so a fresh editor starts with no background and
     * no overlays.
     */
    public EditorState(EditorActivity activity, Bundle bundle) {
        this.activity = activity;
        restoreState(bundle);
    }

    /**
     * Reports whether anything was deselected. Going through selectOverlay counts as a user
     * change, so the selection listener fires, but no history entry is made.
     */
    public boolean clearSelection() {
        if (selectedOverlay == null) {
            return false;
        }
        selectOverlay(null);
        return true;
    }

    public Bitmap getBackgroundImage() {
        return (backgroundBitmap != null) ? backgroundBitmap.getBitmap() : null;
    }

    public boolean isStateDirty() {
        return stateDirty;
    }

    public boolean isBackgroundMaybeTransparent() {
        return (backgroundHasTransparency == null || backgroundHasTransparency);
    }

    public boolean hasTransparentBackground() {
        return (backgroundHasTransparency != null && backgroundHasTransparency);
    }

    public void toggleBackgroundPinned() {
        backgroundPinned = !backgroundPinned;
    }

    public boolean isBackgroundPinned() {
        return backgroundPinned;
    }

    public CameraTransform getCameraTransform() {
        return cameraTransform;
    }

    public BackgroundFileBackedBitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    /**
     * Walks from the end so it returns the topmost text overlay, or null when there is none.
     */
    public TextOverlay getLastTextOverlay() {
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (overlays.get(i) instanceof TextOverlay) {
                return (TextOverlay) overlays.get(i);
            }
        }
        return null;
    }

    public AbstractOverlay getSelectedOverlay() {
        return selectedOverlay;
    }

    public TextOverlay getSelectedTextOverlay() {
        return (selectedOverlay instanceof TextOverlay) ? (TextOverlay) selectedOverlay : null;
    }

    public BitmapOverlay getSelectedBitmapOverlay() {
        return (selectedOverlay instanceof BitmapOverlay) ? (BitmapOverlay) selectedOverlay : null;
    }

    public SvgOverlay getSelectedSvgOverlay() {
        return (selectedOverlay instanceof SvgOverlay) ? (SvgOverlay) selectedOverlay : null;
    }

    public ArrayList<AbstractOverlay> getOverlays() {
        return overlays;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * remove returns false for an overlay missing from the list, so a stray selection is never
     * appended. Example: [A, B, C] with A selected becomes [B, C, A].
     */
    public void bringSelectedToFront() {
        if (selectedOverlay != null) {
            if (!overlays.isEmpty()) {
                if (overlays.remove(selectedOverlay)) {
                    overlays.add(selectedOverlay);
                }
            }
        }
    }

    /**
     * Example: [A, B, C] with C selected becomes [C, A, B].
     */
    public void sendSelectedToBack() {
        if (selectedOverlay != null) {
            if (!overlays.isEmpty()) {
                if (overlays.remove(selectedOverlay)) {
                    overlays.add(0, selectedOverlay);
                }
            }
        }
    }

    /**
     * Swaps with the next entry; the range check leaves the last one alone. Removal shifts later
     * items down, so adding at pos + 1 lands just past the old neighbour: [A, B, C] with A
     * selected becomes [B, C] and then [B, A, C].
     */
    public void bringSelectedForward() {
        if (selectedOverlay != null) {
            if (!overlays.isEmpty()) {
                int pos = overlays.indexOf(selectedOverlay);
                if (pos > -1 && pos < (overlays.size() - 1)) {
                    if (overlays.remove(selectedOverlay)) {
                        overlays.add(pos + 1, selectedOverlay);
                    }
                }
            }
        }
    }

    /**
     * The first entry is left alone. Example: [A, B, C] with C selected, pos 2; removal gives [A,
     * B], adding at 1 gives [A, C, B].
     */
    public void sendSelectedBackward() {
        if (selectedOverlay != null) {
            if (!overlays.isEmpty()) {
                int pos = overlays.indexOf(selectedOverlay);
                if (pos > 0 && pos < overlays.size()) {
                    if (overlays.remove(selectedOverlay)) {
                        overlays.add(pos - 1, selectedOverlay);
                    }
                }
            }
        }
    }

    /**
     * Created on first use; restoreState may store null here, which this getter then replaces with
     * a default.
     */
    public BgTools getBgTools() {
        if (bgTools == null) {
            bgTools = BgTools.createDefault();
        }
        return bgTools;
    }

    /**
     * Three wrappers over setSelectedOverlay: this one counts as a user change and skips history,
     * selectOverlayAndRecord also records history, and selectOverlayAndNotify lets the caller
     * choose the user flag.
     */
    public void selectOverlay(AbstractOverlay overlay) {
        setSelectedOverlay(overlay, true, false);
    }

    public void selectOverlayAndRecord(AbstractOverlay overlay) {
        setSelectedOverlay(overlay, true, true);
    }

    public final void selectOverlayAndNotify(AbstractOverlay overlay, boolean fromUser) {
        setSelectedOverlay(overlay, fromUser, false);
    }

    /**
     * Central selection path. fromUser decides whether the UI selection listener runs, and
     * recordHistory adds a history entry even when the selection did not change.
     */
    public final void setSelectedOverlay(AbstractOverlay overlay, boolean fromUser, boolean recordHistory) {
        // While onboarding sits on the add-text screen, selection requests are dropped entirely,
        // so nothing is hidden, redrawn or recorded.
        if (OnboardingHelper.isOnboardingEnabled() &&
                "EDITOR_ADD_TEXT_SCREEN".equals(OnboardingHelper.getOnBoardingState())) {
            return;
        }

        // Captured before the field is overwritten so the listener and the history both get the
        // old and the new selection.
        final AbstractOverlay oldSelection = selectedOverlay;
        final boolean selectionChanged = (overlay != oldSelection);

        // The visible flag follows the selection: every overlay is cleared first and only the new
        // selection, if any, is set again. Passing null leaves all of them cleared.
        for (AbstractOverlay someOverlay : overlays) {
            someOverlay.setVisible(false);
        }

        if (overlay != null) {
            overlay.setVisible(true);
        }

        selectedOverlay = overlay;

        if (selectionChanged && fromUser) {
            selectionListener.onSelectionChanged(oldSelection, selectedOverlay);
        }

        // Redraws even when the selection is unchanged.
        redrawer.redraw();

        if (recordHistory) {
            // Needs a non-null activity; only selectOverlayAndRecord reaches this.
            activity.getHistory().recordSelectionChange(oldSelection, selectedOverlay);
        }
    }

    /**
     * Appends an empty text overlay with fromUser false, so the UI selection listener does not
     * run; no history entry is made here. The range 0 to 1 colours the first character with the
     * initial colour.
     */
    public TextOverlay addTextOverlay() {
        OverlayTransform overlayTransform = new OverlayTransform(cameraTransform);
        TextOverlay textOverlay = new TextOverlay("", overlayTransform);
        // The transform and the overlay refer to each other; the overlay needs the transform at
        // construction, so the back link is set afterwards.
        overlayTransform.setOverlay(textOverlay);
        addOverlayWithSelect(textOverlay, false);

        int color = textInitialColorIsBlackHint ? Color.BLACK : Color.WHITE;
        textOverlay.addForegroundColorRange(color, 0, 1);
        return textOverlay;
    }

    /**
     * Re-homes an existing text overlay: it gets a fresh transform tied to this camera, is centred
     * with a margin and has its rotation reapplied; active overlays also refresh state and mode.
     * addOverlay then selects it as a user change, with no history entry here.
     */
    public void insertTextOverlay(TextOverlay textOverlay) {
        OverlayTransform overlayTransform = new OverlayTransform(cameraTransform);
        textOverlay.setTransform(overlayTransform);
        overlayTransform.setOverlay(textOverlay);
        OverlayFitUtils.centerOverlayWithMargin(textOverlay);
        textOverlay.applyRotation();
        if (textOverlay.isActive()) {
            textOverlay.updateState();
            textOverlay.applyMode();
        }
        addOverlay(textOverlay);
    }

    /**
     * The count check runs before any decoding, so over the device limit nothing is loaded and
     * only the limit dialog appears.
     */
    public void addPhoto(String photoPath) {
        int bitmapOverlayCount = countOverlaysOfType(BitmapOverlay.class);
        if (bitmapOverlayCount >= DeviceLimits.limits.maxBitmapOverlays) {
            PhotoLimitDialog.show(activity);
            return;
        }

        // On a null result the path and both counts are logged, a load error is shown and nothing
        // is added.
        Bitmap bitmap = BitmapLoader.loadScaled(photoPath, 1024, 1024);
        if (bitmap == null) {
            ErrorLogger.logError("EditorState.addPhoto() - bitmap is null - path=" + photoPath +
                    " bitmapOverlayCount=" + bitmapOverlayCount + " maxBitmapOverlayCount=" + DeviceLimits.limits.maxBitmapOverlays);
            EditorViewHelper.showLoadError(activity, 4);
            return;
        }

        OverlayTransform transform = new OverlayTransform(cameraTransform);
        BitmapOverlay bitmapOverlay = new BitmapOverlay(bitmap, transform);
        transform.setOverlay(bitmapOverlay);
        // The starting size comes from a dimension resource in pixels, so it scales with screen
        // density.
        int size = activity.getResources().getDimensionPixelSize(R.dimen.photo_initial_size);
        OverlayFitUtils.fitOverlayToSize(bitmapOverlay, size);
        addOverlay(bitmapOverlay);
        // addOverlay appends, so the new overlay sits at size - 1 when the add is recorded.
        activity.getHistory().recordAdd(bitmapOverlay, overlays.size() - 1);
    }

    /**
     * Same flow as addPhoto, but the bitmap comes from a resource id and there is no count limit.
     */
    public void addSticker(int resId) {
        OverlayTransform transform = new OverlayTransform(cameraTransform);
        BitmapOverlay bitmapOverlay = new BitmapOverlay(resId, transform);
        transform.setOverlay(bitmapOverlay);
        int size = activity.getResources().getDimensionPixelSize(R.dimen.sticker_initial_size);
        OverlayFitUtils.fitOverlayToSize(bitmapOverlay, size);
        addOverlay(bitmapOverlay);
        activity.getHistory().recordAdd(bitmapOverlay, overlays.size() - 1);
    }

    /**
     * Same flow for vector shapes, with the given style and the shape size resource.
     */
    public void addShape(String shapeFilename, SvgOverlayStyle style) {
        OverlayTransform transform = new OverlayTransform(cameraTransform);
        SvgOverlay overlay = new SvgOverlay(shapeFilename, transform, style);
        transform.setOverlay(overlay);
        int size = activity.getResources().getDimensionPixelSize(R.dimen.shape_initial_size);
        OverlayFitUtils.fitOverlayToSize(overlay, size);
        addOverlay(overlay);
        activity.getHistory().recordAdd(overlay, overlays.size() - 1);
    }

    public void addOverlay(AbstractOverlay overlay) {
        addOverlayWithSelect(overlay, true);
    }

    /**
     * Appends at the end, that is on top of every existing overlay.
     */
    public void addOverlayWithSelect(AbstractOverlay overlay, boolean isSelected) {
        insertOverlay(overlay, isSelected, overlays.size());
    }

    /**
     * position must be between 0 and size or ArrayList.add throws. The overlay is selected before
     * its listeners are attached, then the state is marked dirty and redrawn.
     */
    public void insertOverlay(AbstractOverlay overlay, boolean isSelected, int position) {
        overlays.add(position, overlay);
        selectOverlayAndNotify(overlay, isSelected);
        overlay.setEventListener(overlayActionListener);
        overlay.setChangeListener(invalidateListener);
        stateDirty = true;
        redrawer.redraw();
    }

    public int indexOfOverlay(AbstractOverlay overlay) {
        return overlays.indexOf(overlay);
    }

    public void removeOverlay(AbstractOverlay overlay) {
        detachOverlay(overlay, true);
    }

    /**
     * isSelected is passed on as the user flag for the deselect; removeOverlay passes true, so the
     * UI listener hears that nothing is selected.
     */
    public void detachOverlay(AbstractOverlay overlay, boolean isSelected) {
        if (overlay == null) {
            return;
        }

        // Clears the selection first, while the overlay is still in the list, so the selection
        // listener sees the old selection intact.
        if (selectedOverlay == overlay) {
            selectOverlayAndNotify(null, isSelected);
        }

        // Unhooks the overlay and its transform so later edits to a removed overlay no longer
        // reach this state.
        overlay.setEventListener((AbstractOverlay.EventListener) null);
        overlay.setChangeListener((AbstractOverlay.ChangeListener) null);
        overlay.getTransform().setListener(null);
        // A no-op when the overlay is not in the list, yet the state is still marked dirty and
        // redrawn.
        overlays.remove(overlay);
        stateDirty = true;
        redrawer.redraw();
    }

    /**
     * Clears the cached composite whatever value is passed, including false.
     */
    public void setStateDirty(boolean stateDirty) {
        this.stateDirty = stateDirty;
        clearResultCache();
    }

    public void centerCamera() {
        cameraTransform.applyPivot(AbstractTransform.Pivot.CENTER);
        redrawer.redraw();
    }

    public void clearResultCache() {
        resultBitmap = null;
    }

    public boolean hasValidResult() {
        return (resultBitmap != null && !resultBitmap.isRecycled());
    }

    /**
     * Synchronized so concurrent callers do not both build a composite. Returns the cache when it
     * is usable, null when the background has no pixels, and null after an out-of-memory failure.
     */
    public synchronized Bitmap getResultBitmap() {
        if (hasValidResult()) {
            return resultBitmap;
        }

        if (backgroundBitmap.getBitmap() == null) {
            return null;
        }

        Bitmap resultBitmap;
        try {
            // With a background paint set on the editor view, starts from a blank ARGB_8888 bitmap
            // of the background's size and draws the background through that paint; otherwise
            // starts from a mutable ARGB_8888 copy of the background.
            if (activity.getEditorView().getBgBitmapPaint() != null) {
                resultBitmap = Bitmap.createBitmap(backgroundBitmap.getBitmap().getWidth(),
                        backgroundBitmap.getBitmap().getHeight(), Bitmap.Config.ARGB_8888);
            } else {
                resultBitmap = backgroundBitmap.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
            }
        } catch (OutOfMemoryError e) {
            // Frees memory before logging; the cache stays empty, so a later call tries again.
            MemoryUtils.releaseMemory(activity);
            ErrorLogger.logError("EditorState.getResultBitmap() OOM", e);
            return null;
        }

        Canvas canvas = new Canvas(resultBitmap);

        if (activity.getEditorView().getBgBitmapPaint() != null) {
            canvas.drawBitmap(backgroundBitmap.getBitmap(), 0, 0, activity.getEditorView().getBgBitmapPaint());
        }

        for (AbstractOverlay overlay : overlays) {
            // Pending textures and gradients are applied before each text overlay is drawn so the
            // composite matches what the editor shows.
            if (overlay instanceof TextOverlay) {
                ((TextOverlay) overlay).applyPendingTexture();
                ((TextOverlay) overlay).applyPendingGradient();
            }

            overlay.drawWithTransform(canvas);
        }

        // The local shadows the field; the cache is stored only after every overlay has been
        // drawn, so a partly drawn bitmap is never cached.
        this.resultBitmap = resultBitmap;

        return resultBitmap;
    }

    public boolean isSaveDialogPngHint() {
        return saveDialogPngHint;
    }

    /**
     * Also relayouts the overlays, which loadBackground skips.
     */
    public final void setBackgroundBitmap(BackgroundFileBackedBitmap backgroundBitmap) {
        this.backgroundBitmap = backgroundBitmap;
        relayoutOverlays();
    }

    /**
     * Keeps each overlay's world size and top-left corner across a camera resize. Example: an
     * overlay 200 wide whose corner maps to (50, 80); after the resize it is 100 wide, so scaleX
     * gets 200 / 100 = 2; if the corner then maps to (30, 40), it is translated by (20, 40).
     */
    public final void relayoutOverlays() {
        float[][] tlPoints = null;
        float[][] originalSizes = null;

        // remember each overlay's size and top-left point so they survive the camera resize
        if (!StringUtils.isEmpty(overlays)) {
            originalSizes = new float[overlays.size()][2];
            tlPoints = new float[overlays.size()][2];

            for (int i = 0; i < overlays.size(); i++) {
                originalSizes[i][0] = overlays.get(i).getWorldWidth();
                originalSizes[i][1] = overlays.get(i).getWorldHeight();

                // The local origin (0, 0) is the overlay's top-left; mapPoints overwrites the
                // array with its world position.
                tlPoints[i][0] = 0;
                tlPoints[i][1] = 0;
                overlays.get(i).getTransform().getFullMatrix().mapPoints(tlPoints[i]);
            }
        }

        // Changes how every overlay maps to the world, which is why sizes and corners were taken
        // first.
        cameraTransform.setSourceSize(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());

        if (originalSizes != null) {
            float[] point = new float[2];

            for (int i = 0; i < overlays.size(); i++) {
                // Scaling moves the corner, so the corner is measured again after scaling and
                // before translating.
                overlays.get(i).getTransform().scaleX(originalSizes[i][0] / overlays.get(i).getWorldWidth());
                overlays.get(i).getTransform().scaleY(originalSizes[i][1] / overlays.get(i).getWorldHeight());

                point[0] = 0;
                point[1] = 0;
                overlays.get(i).getTransform().getFullMatrix().mapPoints(point);

                overlays.get(i).getTransform().translateX(tlPoints[i][0] - point[0]);
                overlays.get(i).getTransform().translateY(tlPoints[i][1] - point[1]);
            }
        }

        // Text masks are rebuilt against the new background.
        for (AbstractOverlay overlay : overlays) {
            if (overlay instanceof TextOverlay) {
                ((TextOverlay) overlay).createMaskFromImage();
            }
        }

        runAsyncTask();

        AnalyticsEvents.logOpenedImageDimensions(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        redrawer.redraw();
        // Runs after the redraw; a caller that wants the hint must set it after this method
        // returns.
        textInitialColorIsBlackHint = false;
    }

    public void setBgTools(BgTools bgTools) {
        this.bgTools = bgTools;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Rebuilds a session from a stored background reference and overlay list; the background may
     * load asynchronously while the overlays are attached at once.
     */
    public void restoreSession(String filePath, ArrayList<AbstractOverlay> allOverlays) {
        AnalyticsEvents.logEditorStateRestoringProject();

        BackgroundFileBackedBitmap backgroundBitmap = BackgroundFileBackedBitmap.fromUrl(filePath);
        loadBackground(backgroundBitmap);

        setOverlays(allOverlays);
    }

    /**
     * A list that StringUtils.isEmpty reports empty leaves the current overlays in place.
     * Otherwise the given list itself becomes the live list, and the caller's later changes to it
     * show up here.
     */
    public final void setOverlays(ArrayList<AbstractOverlay> newOverlays) {
        if (StringUtils.isEmpty(newOverlays)) {
            return;
        }

        overlays = newOverlays;
        for (AbstractOverlay overlay : overlays) {
            attachOverlay(overlay);
            // Selection is restored with fromUser false, so no UI listener runs; when several
            // overlays report selected, the last one in the list wins.
            if (overlay.isSelected()) {
                selectOverlayAndNotify(overlay, false);
            }
        }

        // An active selected overlay refreshes its state once all overlays are attached.
        AbstractOverlay selected = selectedOverlay;
        if (selected != null && selected.isActive()) {
            selectedOverlay.updateState();
        }
    }

    /**
     * Validates the path, sends http URLs to the asynchronous URL loader, and decodes local files
     * synchronously with their EXIF rotation and the device's maximum bitmap size. The flag
     * selects which of two error codes showLoadError gets; every failure also logs and calls
     * onFailed.
     */
    public void loadBackgroundFromPath(String filePath, boolean showPhotoPickerOnError, LoadCallback callback) {
        if (StringUtils.isEmpty(filePath)) {
            EditorViewHelper.showLoadError(activity, showPhotoPickerOnError ? 1 : -1);
            ErrorLogger.logError("EditorState.loadBackgroundImageFromPath() - selectedImagePath is null");
            callback.onFailed();
            return;
        }

        if (NetworkUtils.isHttpUrl(filePath)) {
            loadBackgroundFromUrl(filePath, callback);
            return;
        }

        int exifRotation = FileUtils.getExifRotation(filePath);
        Bitmap decodedBitmap = BitmapDecoder2.decodeSampled(filePath, DeviceLimits.limits.getMaxBitmapSize(), exifRotation);

        if (decodedBitmap == null) {
            EditorViewHelper.showLoadError(activity, showPhotoPickerOnError ? 1 : -1);
            ErrorLogger.logError("EditorState.loadBackgroundImageFromPath() - loadedBitmap is null - selectedImagePath=" + filePath);
            callback.onFailed();
            return;
        }

        BackgroundFileBackedBitmap.SourceInfo sourceInfo = new BackgroundFileBackedBitmap.SourceInfo(BackgroundFileBackedBitmap.SourceType.PATH);
        sourceInfo.setPath(filePath);

        BackgroundFileBackedBitmap backgroundBitmap = BackgroundFileBackedBitmap.fromBitmap(decodedBitmap, sourceInfo);
        // onLoaded is called only after the background is set and the overlays are relaid out.
        setBackgroundBitmap(backgroundBitmap);

        if (filePath.toLowerCase().endsWith(".png")) {
            saveDialogPngHint = true;
        }

        callback.onLoaded();
    }

    /**
     * Without a network, shows a dialog and returns without calling the callback. Otherwise the
     * image loader fetches asynchronously and the listener reports to the callback.
     */
    public void loadBackgroundFromUrl(String url, LoadCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNetworkErrorDialog(activity);
            return;
        }

        ImageLoader.getInstance().loadImage(url, new BackgroundImageLoadListener(this, callback, url));
    }

    /**
     * Returns silently on an empty path or a missing file; an IOException from fromPath is only
     * logged, and the background stays as it was.
     */
    public void loadBackgroundFromRawPath(String path) {
        if (StringUtils.isEmpty(path)) {
            return;
        }
        if (!new File(path).exists()) {
            return;
        }

        try {
            if (false) {
                throw (IOException) null;
            }
            setBackgroundBitmap(BackgroundFileBackedBitmap.fromPath(path));
        } catch (IOException e) {
            ErrorLogger.logError("EditorState.loadBackgroundImageFromRawPathForHistory()", e);
        }
    }

    /**
     * A null or recycled bitmap is ignored and the current background stays.
     */
    public void setBackgroundFromBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        BackgroundFileBackedBitmap.SourceInfo sourceInfo = new BackgroundFileBackedBitmap.SourceInfo(BackgroundFileBackedBitmap.SourceType.BITMAP);
        BackgroundFileBackedBitmap backgroundBitmap = BackgroundFileBackedBitmap.fromBitmap(bitmap, sourceInfo);

        setBackgroundBitmap(backgroundBitmap);
    }

    /**
     * Builds a square colour bitmap whose sides both equal the screen-size value, tagged as a
     * COLOR source so it can be rebuilt from the colour alone.
     */
    public void setBackgroundColor(int color) {
        int size = DensityUtils.getScreenSize(activity);
        Bitmap bitmap = BitmapLoader.createColorBitmap(color, size, size);
        BackgroundFileBackedBitmap.SourceInfo sourceInfo = new BackgroundFileBackedBitmap.SourceInfo(BackgroundFileBackedBitmap.SourceType.COLOR);
        sourceInfo.setColor(color);
        setBackgroundBitmap(BackgroundFileBackedBitmap.fromBitmap(bitmap, sourceInfo));

        // white or transparent backgrounds start new text in black
        if (color == Color.WHITE || color == Color.TRANSPARENT) {
            textInitialColorIsBlackHint = true;
        }
    }

    /**
     * Rebuilds a background from its source record. PATH never opens the photo picker on error,
     * COLOR finishes synchronously with onLoaded, and BITMAP or any other type reports onFailed.
     */
    public final void loadBackgroundFromSource(BackgroundFileBackedBitmap.SourceInfo source, LoadCallback callback) {
        switch (source.getSourceType()) {
            case PATH:
                loadBackgroundFromPath(source.getPath(), false, callback);
                return;
            case URL:
                loadBackgroundFromUrl(source.getUrl(), callback);
                return;
            case COLOR:
                setBackgroundColor(source.getColor());
                callback.onLoaded();
                return;
            default:
                callback.onFailed();
                return;
        }
    }

    /**
     * Falls back to the default background colour before logging, so the editor still has a
     * drawable background; the log carries the path, whether its file exists, free space and the
     * source record.
     */
    public final void restoreBackgroundFailed(BackgroundFileBackedBitmap bitmap) {
        setBackgroundColor(TintResolver.getDefaultBackgroundColor(activity));
        BackgroundFileBackedBitmap.SourceInfo sourceInfo = bitmap.getSourceInfo();
        String path = bitmap.getPath();
        ErrorLogger.logError("EditorState.restoreBackground() - backgroundBitmap is null - path=" + path + " exists="
                + (path != null ? "" + new File(path).exists() : "bgFilePath is null") + " ::  appDataMb=" + FileUtils.getAppDataFreeMb(activity)
                + " sdCardMb=" + FileUtils.getSdCardFreeMb() + " sourceInfo=" + sourceInfo);
    }

    /**
     * Rewires an overlay that has no live links: listeners first, then matrices reset and the
     * transform pointed at this camera and back at the overlay itself.
     */
    public void attachOverlay(AbstractOverlay overlay) {
        overlay.setEventListener(overlayActionListener);
        overlay.setChangeListener(invalidateListener);
        overlay.getTransform().resetMatrices();
        overlay.getTransform().setCamera(cameraTransform);
        overlay.getTransform().setOverlay(overlay);
    }

    /**
     * The copy shares the bitmap pixels, bgTools, activity, redrawer and all three listeners,
     * while the camera and overlays are duplicated. The shared listeners are bound to this state,
     * so events they handle act on the original, not the copy; the selection and the result cache
     * start out null.
     */
    public EditorState copy() {
        EditorState state = new EditorState();
        state.backgroundBitmap = this.backgroundBitmap.copy2();
        // copy2 leaves the bitmap out; the copy shares it, like FileBackedBitmap.copy.
        state.backgroundBitmap.bitmap = this.backgroundBitmap.bitmap;
        state.cameraTransform = this.cameraTransform.copy();
        state.bgTools = this.bgTools;

        for (AbstractOverlay overlay : overlays) {
            state.overlays.add(overlay.duplicate());
        }

        state.filePath = this.filePath;
        state.activity = this.activity;
        state.stateDirty = this.stateDirty;
        state.backgroundHasTransparency = this.backgroundHasTransparency;
        state.backgroundPinned = this.backgroundPinned;
        state.saveDialogPngHint = this.saveDialogPngHint;
        state.textInitialColorIsBlackHint = this.textInitialColorIsBlackHint;
        state.redrawer = this.redrawer;
        state.selectionListener = this.selectionListener;
        state.invalidateListener = this.invalidateListener;
        state.overlayActionListener = this.overlayActionListener;

        return state;
    }

    /**
     * Adds the duplicate on top and selects it as a user change; the caller records history.
     */
    public AbstractOverlay duplicateOverlay(AbstractOverlay src) {
        if (src == null) {
            return null;
        }

        AbstractOverlay overlay = src.duplicate();
        addOverlay(overlay);

        return overlay;
    }

    /**
     * isInstance also counts subclasses; a null class gives 0.
     */
    public int countOverlaysOfType(Class clazz) {
        if (clazz == null) {
            return 0;
        }

        int count = 0;
        for (AbstractOverlay overlay : overlays) {
            if (clazz.isInstance(overlay)) {
                count++;
            }
        }

        return count;
    }

    /**
     * Keys must match those read by restoreState; the transparency key is left out when unknown,
     * so it restores as null.
     */
    public void saveState(Bundle out) {
        out.putBoolean("stateDirty", stateDirty);
        out.putParcelable("fileBackedBackgroundBitmap", backgroundBitmap);
        if (backgroundHasTransparency != null) {
            out.putBoolean("backgroundBitmapHasTransparency", backgroundHasTransparency);
        }
        out.putBoolean("backgroundPinned", backgroundPinned);
        out.putParcelable("bgTools", bgTools);
        out.putParcelableArrayList("overlays", overlays);
        out.putBoolean("saveDialogPngHint", saveDialogPngHint);
        out.putBoolean("textInitialColorIsBlackHint", textInitialColorIsBlackHint);
    }

    /**
     * Restores the background first so the camera has a size before overlays attach; the
     * background itself may finish loading asynchronously afterwards.
     */
    public void restoreState(Bundle in) {
        if (in == null) {
            return;
        }

        AnalyticsEvents.logEditorStateRestoringBundle();

        BackgroundFileBackedBitmap backgroundFileBackedBitmap = in.getParcelable("fileBackedBackgroundBitmap");
        loadBackground(backgroundFileBackedBitmap);

        setOverlays(in.<AbstractOverlay>getParcelableArrayList("overlays"));

        stateDirty = in.getBoolean("stateDirty");
        backgroundPinned = in.getBoolean("backgroundPinned");
        // May be null when nothing was saved; getBgTools then creates a default.
        bgTools = in.getParcelable("bgTools");
        if (in.containsKey("backgroundBitmapHasTransparency")) {
            backgroundHasTransparency = in.getBoolean("backgroundBitmapHasTransparency");
        }

        saveDialogPngHint = in.getBoolean("saveDialogPngHint");
        textInitialColorIsBlackHint = in.getBoolean("textInitialColorIsBlackHint");
    }

    /**
     * An empty background, meaning one with no pixels loaded, is reloaded from its source, or
     * falls back to the default colour when it has none. A loaded one is installed directly
     * without relayoutOverlays, so overlay positions stay exactly as saved.
     */
    public final void loadBackground(BackgroundFileBackedBitmap backgroundBitmap) {
        if (backgroundBitmap == null) {
            return;
        }

        if (backgroundBitmap.isEmpty()) {
            if (backgroundBitmap.getSourceInfo() != null) {
                loadBackgroundFromSource(backgroundBitmap.getSourceInfo(), new RestoreBackgroundCallback(this, backgroundBitmap));
            } else {
                restoreBackgroundFailed(backgroundBitmap);
            }

        } else {
            cameraTransform.setSourceSize(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
            this.backgroundBitmap = backgroundBitmap;
            runAsyncTask();
        }
    }

    /**
     * Any overlay change updates the layer type and invalidates the view; it does nothing while
     * there is no editor view.
     */
    private class InvalidateListener implements AbstractOverlay.ChangeListener {

        @Override
        public void onChanged(AbstractOverlay overlay) {
            if (activity.getEditorView() == null) {
                return;
            }

            updateLayerType();
            activity.getEditorView().invalidate();
        }
    }

    /**
     * Any text overlay whose style has rotation sets every overlay's flipped flag and switches the
     * view to a hardware layer; otherwise the flags are cleared and a software layer is used. The
     * layer type is set only when it differs, so repeated changes do not reset it.
     */
    public void updateLayerType() {
        boolean hasEditedText = hasEditedTextOverlay();

        for (AbstractOverlay overlay : getOverlays()) {
            overlay.setFlipped(hasEditedText);
        }

        if (hasEditedText) {
            if (activity.getEditorView().getLayerType() != View.LAYER_TYPE_HARDWARE) {
                activity.getEditorView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } else {
            if (activity.getEditorView().getLayerType() != View.LAYER_TYPE_SOFTWARE) {
                activity.getEditorView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

    /**
     * True as soon as one text overlay's style reports rotation; false for an empty list.
     */
    public boolean hasEditedTextOverlay() {
        for (AbstractOverlay overlay : getOverlays()) {
            if (overlay instanceof TextOverlay) {
                TextOverlay textOverlay = (TextOverlay) overlay;
                if (textOverlay.getStyle().hasRotation()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Default redrawer: invalidates the editor view and does nothing while the view is absent.
     */
    private class ViewRedrawer implements Redrawable {

        @Override
        public void redraw() {
            if (activity.getEditorView() == null) {
                return;
            }

            activity.getEditorView().invalidate();
        }
    }

    public static interface SelectionListener {

        public void onSelectionChanged(AbstractOverlay oldSelection, AbstractOverlay overlay);
    }

    /**
     * Any open text edit is committed first under the label "Selection Change". Text, bitmap and
     * vector overlays each get the panel shown and are bound to the overlay tools; null or any
     * other type closes the toolbar and hides the panel.
     */
    private class EditorSelectionListener implements SelectionListener {

        @Override
        public void onSelectionChanged(AbstractOverlay oldSelection, AbstractOverlay overlay) {
            EditorSession session = activity.getUiManager();

            if (session.getTextEditor().isPanelVisible()) {
                session.getTextEditor().commitText("Selection Change");
            }

            if (overlay instanceof TextOverlay) {
                session.closeToolbar();
                session.getPanel().showPanel();
                session.bindOverlay(overlay);
                session.showOverlayTools(overlay);

            } else if (overlay instanceof BitmapOverlay) {
                session.closeToolbar();
                session.getPanel().showPanel();
                session.bindOverlay(overlay);
                session.showOverlayTools(overlay);

            } else if (overlay instanceof SvgOverlay) {
                session.closeToolbar();
                session.getPanel().showPanel();
                session.bindOverlay(overlay);
                session.showOverlayTools(overlay);

            } else {
                session.closeToolbar();
                session.getPanel().hidePanel();
            }
        }
    }

    private class OverlayActionListener implements AbstractOverlay.EventListener {
        /**
         * Links onMoved to the next onModified; null when no gesture is pending.
         */
        private OverlayPropertyChangeAction pendingAction;

        /**
         * Records the delete with the overlay's current index before removing it, since the index
         * is gone afterwards; removal also clears the selection.
         */
        @Override
        public void onCreated(AbstractOverlay overlay) {
            activity.getHistory().recordDelete(overlay, indexOfOverlay(overlay));
            EditorState.this.removeOverlay(overlay);
            AnalyticsEvents.logOverlayAction(TransformHandles.Gesture.DELETE_ACTION);
        }

        /**
         * Duplicates the overlay, offsets the copy 20dp on both axes and records it at the last
         * index, where addOverlay put it.
         */
        @Override
        public void onSelected(AbstractOverlay overlay) {
            AbstractOverlay duplicate = duplicateOverlay(overlay);
            float nudge = DensityUtils.dpToPx(20);
            duplicate.getTransform().translateX(nudge);
            duplicate.getTransform().translateY(nudge);
            activity.getHistory().recordAdd(duplicate, getOverlays().size() - 1);
            AnalyticsEvents.logOverlayAction(TransformHandles.Gesture.COPY_ACTION);
        }

        @Override
        public void onDeselected(AbstractOverlay overlay) {
            if (overlay instanceof TextOverlay) {
                ((TextOverlay) overlay).markTextDirty();
            }
        }

        /**
         * Starts a property-change record holding the state before the gesture; onModified
         * finishes or discards it.
         */
        @Override
        public void onMoved(AbstractOverlay overlay) {
            pendingAction = activity.getHistory().recordPropertyChange(overlay);
        }

        @Override
        public void onRemoved(AbstractOverlay overlay) {
            if (overlay instanceof TextOverlay) {
                EditorSession session = activity.getUiManager();
                session.getPanel().reset();
                session.closeToolbar();
                session.getTextEditor().showOverlay((TextOverlay) overlay, false);
                AnalyticsEvents.logOverlayAction(TransformHandles.Gesture.EDIT_ACTION);
            }
        }

        /**
         * Without a pending record there is nothing to finish. A gesture that did not expand scale
         * and stayed under the threshold is dropped from history; otherwise the new state is
         * saved. The record is cleared either way.
         */
        @Override
        public void onModified(AbstractOverlay overlay, boolean expandScale) {
            if (pendingAction != null) {
                if (!expandScale && !hasMovedBeyondThreshold(overlay.getTransform())) {
                    activity.getHistory().discard(pendingAction);
                } else {
                    pendingAction.setNewOverlay(overlay);
                }
                pendingAction = null;
            }
        }

        /**
         * True when any matrix value other than the translation changed, or when either axis moved
         * by at least 4dp. For example, dx = 3dp and dy = 5dp gives true. Written as !(x < t), so a
         * NaN delta also counts as moved.
         */
        private boolean hasMovedBeyondThreshold(OverlayTransform newTransform) {
            AbstractOverlay prevOverlay = pendingAction.getPreviousOverlay();
            float prevX = MatrixUtils.getTranslateX(prevOverlay.getTransform().getMatrix());
            float newX = MatrixUtils.getTranslateX(newTransform.getMatrix());
            float prevY = MatrixUtils.getTranslateY(prevOverlay.getTransform().getMatrix());
            float newY = MatrixUtils.getTranslateY(newTransform.getMatrix());
            float deltaX = prevX - newX;
            float deltaY = prevY - newY;
            // dpToPx turns 4dp into pixels, so the threshold grows with screen density.
            float threshold = DensityUtils.dpToPx(4);
            // A warp, scale or rotation that keeps the origin in place (a perspective corner
            // drag) shows only in the other matrix values; any change there counts as moved.
            float[] prevValues = new float[9];
            float[] newValues = new float[9];
            prevOverlay.getTransform().getMatrix().getValues(prevValues);
            newTransform.getMatrix().getValues(newValues);
            // Copying the translation over makes the comparison cover only the other seven values.
            // Arrays.equals on floats compares bit patterns, so a scale of 1.0 against 1.2 counts
            // as moved whatever the translation.
            prevValues[Matrix.MTRANS_X] = newValues[Matrix.MTRANS_X];
            prevValues[Matrix.MTRANS_Y] = newValues[Matrix.MTRANS_Y];
            if (!Arrays.equals(prevValues, newValues)) {
                return true;
            }
            return !(Math.abs(deltaX) < threshold) || !(Math.abs(deltaY) < threshold);
        }
    }

    /**
     * Starts a new RefreshTask bound to this state on every call; relayoutOverlays and
     * loadBackground call it after each background change.
     */
    public final void runAsyncTask() {
        @SuppressLint("StaticFieldLeak")
        RefreshTask refreshTask = new RefreshTask(this);
        refreshTask.execute();
    }
}
