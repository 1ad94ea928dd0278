/*
 * Shows a four-column grid of SVG shapes listed from the app's assets and adds the tapped shape to
 * the open design as a shape overlay. Shapes are plain asset paths, and the premium folder prefix
 * alone decides whether a path needs unlocking. That check runs against the purchase flag on every
 * tap and every bind. A locked tap opens a dialog that offers a purchase through a lazily created
 * billing helper, or a rewarded video whose callback adds the shape after the reward. The picker
 * closes itself by popping the fragment back stack.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.next.atextxt.R;
import com.next.atextxt.overlay.SvgOverlay;
import com.next.atextxt.overlay.SvgOverlayStyle;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.editor.SvgOverlayView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Grid of the SVG shapes in assets/shapes (free) and assets/shapes/premium. A tapped shape is
 * added to the design as a shape overlay and the picker closes. Premium shapes need the
 * "premium_shapes" purchase; without it the user may buy it, or use the shape once by watching a
 * rewarded video when one is loaded.
 */
public class ShapePickerFragment extends Fragment {

    /**
     * Listing this folder also returns the premium sub-folder's entry. listSvgAssets keeps only
     * .svg names, so premium files enter the list once, from PREMIUM_DIR.
     */
    public static final String SHAPES_DIR = "shapes";
    public static final String PREMIUM_DIR = "shapes/premium";

    /**
     * Created in onViewCreated. It is null before the view exists, which onResume and refreshLocks
     * check.
     */
    public ShapeAdapter adapter;
    /**
     * Billing helper, created on the first purchase tap and reused after that. onDestroy releases
     * it only if it was ever made.
     */
    public AdFlags purchaseManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A tap on the area outside the grid closes the picker.
        view.findViewById(R.id.photo_empty_space).setOnClickListener(v -> dismiss());

        adapter = new ShapeAdapter();
        adapter.setItems(loadShapes());
        // The item listener ignores the action type and data and looks the shape up by position.
        adapter.setOnItemClickListener((position, actionType, data) -> onShapeTapped(adapter.getItem(position)));

        RecyclerView list = view.findViewById(R.id.photos_list);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        list.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A purchase made in the meantime unlocks the premium shapes.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (purchaseManager != null) {
            purchaseManager.release();
        }
    }

    /**
     * Asset paths of the free shapes, then of the premium ones, each sorted by name.
     */
    public final List<String> loadShapes() {
        List<String> shapes = new ArrayList<>();
        // Free shapes come first, so premium ones follow all free ones. For example, files a.svg
        // and b.svg plus premium/c.svg give shapes/a.svg, shapes/b.svg, shapes/premium/c.svg.
        shapes.addAll(listSvgAssets(SHAPES_DIR));
        shapes.addAll(listSvgAssets(PREMIUM_DIR));
        return shapes;
    }

    public final List<String> listSvgAssets(String dir) {
        List<String> result = new ArrayList<>();
        try {
            // A null listing is treated like an empty one. On IOException the error is logged and
            // an empty list is returned.
            String[] names = getResources().getAssets().list(dir);
            if (names != null) {
                // Sorted by String order, so upper case comes before lower case and "10.svg"
                // before "2.svg".
                Arrays.sort(names);
                for (String name : names) {
                    // Only the files directly in dir; some asset managers also list sub-folder
                    // entries as "sub/name".
                    if (name.toLowerCase().endsWith(".svg") && name.indexOf('/') < 0) {
                        // The suffix check ignores case, but the path keeps the file's own case:
                        // dir "shapes" with "Star.SVG" gives "shapes/Star.SVG".
                        result.add(dir + "/" + name);
                    }
                }
            }
        } catch (IOException e) {
            ErrorLogger.logError("ShapePickerFragment.listSvgAssets()", e);
        }
        return result;
    }

    public static boolean isPremium(String shape) {
        // Includes the trailing slash, so "shapes/premium/x.svg" is premium while
        // "shapes/premiumx.svg" is not.
        return shape.startsWith(PREMIUM_DIR + "/");
    }

    public static boolean isLocked(String shape) {
        // Free shapes are never locked. Premium ones unlock as soon as the purchase flag reads
        // true, and a rewarded one-time use leaves this result unchanged.
        return isPremium(shape) && !AdFlags.isPremiumShapesPurchased();
    }

    public final void onShapeTapped(String shape) {
        // Checked at tap time, so a purchase finished after the last bind lets the tap through
        // even while the lock icon is still shown.
        if (isLocked(shape)) {
            offerPremium(shape);
        } else {
            addShape(shape);
        }
    }

    public final void addShape(String shape) {
        // Adds nothing and leaves the picker open when the editor is not active.
        if (!EditorActivity.isEditorActive(getActivity())) {
            return;
        }
        ((EditorActivity) getActivity()).getEditorState().addShape(shape, new SvgOverlayStyle());
        AnalyticsEvents.logAddedOverlay(AnalyticsEvents.OverlayType.OVERLAY_TYPE_SHAPE);
        // Closes only after the overlay is added, so a rewarded add closes the picker too.
        dismiss();
    }

    /**
     * Buy all premium shapes, or (with a rewarded video ready) watch it to use this one shape.
     */
    public final void offerPremium(final String shape) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The dialog always offers cancel and buying all premium shapes. The OK button that starts
        // the video, and its matching message, appear only if a "premium_shapes" rewarded ad is
        // loaded at this moment.
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity);
        builder.setTitle(R.string.premium_shape);
        builder.setNegativeButton(R.string.gen_cancel, null);
        builder.setNeutralButton(R.string.premium_shapes_unlock_all, (dialog, which) -> buyPremiumShapes());
        if (RewardedAdManager.getInstance().isLoaded("premium_shapes")) {
            builder.setMessage(R.string.reward_watch_ad_use_free);
            builder.setPositiveButton(R.string.gen_ok, (dialog, which) -> watchRewardedVideo(shape));
        } else {
            builder.setMessage(R.string.premium_shape_msg);
        }
        builder.show();
    }

    public final void buyPremiumShapes() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        AnalyticsEvents.logPremiumShapeInAppTap("ShapePicker");
        // Made once and kept, so repeated purchase taps share one instance, which onDestroy
        // releases.
        if (purchaseManager == null) {
            purchaseManager = new AdFlags(activity, new AdFlags.BillingListener() {
                // All three billing events only refresh the lock icons, because the purchase flag
                // that isLocked reads may have changed.
                @Override
                public void onRefresh() {
                    refreshLocks();
                }

                @Override
                public void onClose() {
                    refreshLocks();
                }

                @Override
                public void onPreview() {
                    refreshLocks();
                }
            });
        }
        purchaseManager.launchPurchase(activity, AdFlags.SKU_PREMIUM_SHAPES);
    }

    public final void refreshLocks() {
        // Guards billing events that arrive before the view exists or after the fragment is
        // detached.
        if (adapter != null && isAdded()) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The shape is added once the video has been watched to the reward and closed.
     */
    public final void watchRewardedVideo(final String shape) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        RewardedAdManager.getInstance().showAd("premium_shapes", activity, new RewardedAdCallback() {
            // Set only by onUserEarnedReward, so closing the video before the reward adds nothing.
            public boolean rewarded;

            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                rewarded = true;
                // Records the show time with the ad manager. The shape itself waits for the close
                // event.
                RewardedAdManager.getInstance().saveShowTimestamp();
            }

            @Override
            public void onRewardedAdClosed() {
                // A close that arrives after the picker was removed adds no shape.
                if (rewarded && isAdded()) {
                    addShape(shape);
                }
            }
        });
    }

    public final void dismiss() {
        // Pops the top back-stack entry, and does nothing on a finishing or missing activity or
        // without a fragment manager.
        if (getActivity() != null && !getActivity().isFinishing() && getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Shape previews; premium shapes carry a lock while they are not unlocked.
     */
    public static class ShapeAdapter extends BaseColorAdapter<String, ShapeAdapter.ShapeHolder> {

        @Override
        public ShapeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Cell height is one and a half panel button heights. A 48 px button gives 72 px
            // cells, and integer division truncates, so 47 px gives 70.
            int size = parent.getResources().getDimensionPixelSize(R.dimen.editor_panel_button_height) * 3 / 2;
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));

            SvgOverlayView preview = new SvgOverlayView(parent.getContext());
            cell.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView lock = new ImageView(parent.getContext());
            lock.setImageResource(R.drawable.ic_lock_outline_24dp);
            FrameLayout.LayoutParams lockParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.END);
            // Added after the preview, so the lock draws over it in the top end corner.
            cell.addView(lock, lockParams);

            final ShapeHolder holder = new ShapeHolder(cell, preview, lock);
            cell.setOnClickListener(v -> {
                // The position is read at click time, and a holder no longer bound to an item
                // (NO_POSITION) is ignored.
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemAction(position, ActionType.ITEM, items.get(position));
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(ShapeHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            String shape = getItem(position);
            // A new SvgOverlay with a default style is built on every bind.
            holder.preview.setSvgOverlay(new SvgOverlay(shape, new SvgOverlayStyle()));
            // Evaluated again on each bind, so onResume and refreshLocks update the icons by
            // rebinding the whole list.
            holder.lock.setVisibility(isLocked(shape) ? View.VISIBLE : View.GONE);
        }

        public static class ShapeHolder extends RecyclerView.ViewHolder {
            public final SvgOverlayView preview;
            public final ImageView lock;

            public ShapeHolder(View itemView, SvgOverlayView preview, ImageView lock) {
                super(itemView);
                this.preview = preview;
                this.lock = lock;
            }
        }
    }
}
