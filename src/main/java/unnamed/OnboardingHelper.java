/*
 * Builds the full-screen, non-cancelable guide dialogs of the onboarding tour and keeps the tour's
 * flag and state string. Each guide pulses its target, logs analytics events when shown and
 * tapped, and on the main tap dismisses itself before running the caller's callback; the quit
 * button opens a confirmation whose yes branch disables onboarding and dismisses without running
 * the callback. Reads go through lazily filled static fields, and writes set the field before the
 * store so later reads need no reload.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solsavex.common.ui.recycleview.SpeedScrollLinearLayoutManager;
import com.next.atextxt.R;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.home.HomeActivity;

/**
 * Static onboarding state shared by all screens. Each value is cached in a field and persisted to
 * the store returned by DeviceLimits.getPreferences(), so it survives restarts.
 */
public class OnboardingHelper {
    public static boolean onboardingLoaded;
    /**
     * Null until set or first read by getOnBoardingState.
     */
    public static String onBoardingState;
    /**
     * Null means not yet loaded; isOnboardingEnabled fills it once from the store, defaulting to
     * true.
     */
    public static Boolean onboardingEnabled;

    public static void setOnBoardingState(String state) {
        // The field is set first so getOnBoardingState returns the new value at once; apply()
        // writes to the store asynchronously.
        onBoardingState = state;
        DeviceLimits.getPreferences().edit().putString("onBoardingState", onBoardingState).apply();
    }

    public static boolean hasOnBoardingState() {
        // Checks the store, not the field, so it stays false after getOnBoardingState has only
        // returned its default, since that default is never written back.
        return DeviceLimits.getPreferences().contains("onBoardingState");
    }

    public static boolean isOnboardingEnabled() {
        // Read once; after that only disableOnboarding and enableOnboarding change what this
        // returns.
        if (onboardingEnabled == null)
            onboardingEnabled = DeviceLimits.getPreferences().getBoolean("onboarding", true);
        return onboardingEnabled;
    }

    public static void disableOnboarding() {
        // Field and store are both set, so the next isOnboardingEnabled call sees false without a
        // reload.
        onboardingEnabled = false;
        DeviceLimits.getPreferences().edit().putBoolean("onboarding", false).apply();
    }


    /**
     * Turns the guided tour on again (Home "tutorials"); the next startup shows it.
     */
    public static void enableOnboarding() {
        onboardingEnabled = true;
        DeviceLimits.getPreferences().edit().putBoolean("onboarding", true).apply();
    }

    public static void setHomeScreenState() {
        setOnBoardingState("HOME_SCREEN");
    }


    /* ----- done button (for save/share action) focus animation ----- */

    public static void showDoneButtonGuide(Activity activity, Runnable dismissCallback) {
        Log.d("devtag", "openDoneButtonGuide() called");
        // The layout supplies the pulsing background, the tappable done button and the quit button
        // looked up below.
        Dialog doneButtonFocusDialog = createOnboardingDialog(activity, R.layout.onboarding_editor_done_button);

        View doneButtonBackground = doneButtonFocusDialog.findViewById(R.id.btn_to_save_share_guide_bg);
        // Pulses at 1.3 rather than the default 1.2.
        pulseView(doneButtonBackground, 1.3F);

        // Dismisses before running dismissCallback, so the caller's next step starts with this
        // dialog already gone.
        doneButtonFocusDialog.findViewById(R.id.btn_to_save_share_guide).setOnClickListener(v -> {
            AnalyticsEvents.logRawEvent("a_guideEditorDoneFocusTap");
            doneButtonFocusDialog.dismiss();
            dismissCallback.run();
        });

        // Quitting needs confirmation; yes disables onboarding and dismisses but never runs
        // dismissCallback, and no only logs, leaving the guide open.
        doneButtonFocusDialog.findViewById(R.id.quit_onboarding_btn).setOnClickListener(v -> {
            AnalyticsEvents.logRawEvent("a_guideEditorDoneFocusQuitTap");
            new ConfirmDialogBuilder(activity)
                    .setTitle(R.string.gen_warning)
                    .setMessage(R.string.gen_are_you_sure)
                    .setPositiveButton(R.string.gen_yes, (dialog1, which) -> {
                        disableOnboarding();
                        doneButtonFocusDialog.dismiss();
                        AnalyticsEvents.logRawEvent("a_guideEditorDoneFocusQuitYes");
                    })
                    .setNegativeButton(R.string.gen_no,
                            (dialog, which) -> AnalyticsEvents.logRawEvent("a_guideEditorDoneFocusQuitNo"))
                    .show();
        });

        doneButtonFocusDialog.show();
        AnalyticsEvents.logRawEvent("a_guideEditorDoneFocus");
    }


    /* ----- add text button focus animation ----- */

    public static String getOnBoardingState() {
        if (onBoardingState == null)
            onBoardingState = DeviceLimits.getPreferences().getString("onBoardingState", "HOME_SCREEN");
        return onBoardingState;
    }

    public static void showAddTextGuide(Activity activity, Runnable dismissCallback) {
        // A null or finishing activity cannot host the dialog, so the tour is switched off instead
        // of shown.
        if (activity != null && !activity.isFinishing()) {
            Dialog addTextFocusDialog = createOnboardingDialog(activity, R.layout.onboarding_editor_add_text_button);

            View addTextButton = addTextFocusDialog.findViewById(R.id.btn_addtext_guide);

            View addTextButtonBackground = addTextFocusDialog.findViewById(R.id.btn_addtext_guide_bg);
            pulseView(addTextButtonBackground);

            addTextButton.setOnClickListener(v -> {
                AnalyticsEvents.logRawEvent("a_guideAddTextButtonFocusTap");
                addTextFocusDialog.dismiss();
                dismissCallback.run();
            });

            addTextFocusDialog.findViewById(R.id.quit_onboarding_btn).setOnClickListener(v -> {
                AnalyticsEvents.logRawEvent("a_guideAddTextButtonFocusQuitTap");
                new ConfirmDialogBuilder(activity)
                        .setTitle(R.string.gen_warning)
                        .setMessage(R.string.gen_are_you_sure)
                        .setPositiveButton(R.string.gen_yes, (dialog1, which) -> {
                            disableOnboarding();
                            addTextFocusDialog.dismiss();
                            AnalyticsEvents.logRawEvent("a_guideAddTextButtonFocusQuitYes");
                        })
                        .setNegativeButton(R.string.gen_no,
                                (dialog, which) -> AnalyticsEvents.logRawEvent("a_guideAddTextButtonFocusQuitNo"))
                        .show();
            });

            addTextFocusDialog.show();

            AnalyticsEvents.logRawEvent("a_guideAddTextButtonFocus");
        } else {
            OnboardingHelper.disableOnboarding();
        }
    }


    /* ----- save image button focus animation ----- */

    public static void showSaveImageGuide(Activity activity, Runnable dismissCallback) {
        Dialog saveImageFocusDialog = createOnboardingDialog(activity, R.layout.onboarding_save_image_button);

        Button saveImageButton = saveImageFocusDialog.findViewById(R.id.btn_save_image_guide);
        // Index 1 of getCompoundDrawables() is the top drawable; it is tinted white.
        Drawable drawable = saveImageButton.getCompoundDrawables()[1];
        ColorUtils.tintDrawable(drawable, ContextCompat.getColor(saveImageButton.getContext(), android.R.color.white));

        // Here the button itself pulses rather than a separate background view.
        pulseView(saveImageButton);

        saveImageButton.setOnClickListener(v -> {
            AnalyticsEvents.logRawEvent("a_guidePreviewScreenSaveImageTap");
            saveImageFocusDialog.dismiss();
            dismissCallback.run();
        });


        saveImageFocusDialog.findViewById(R.id.quit_onboarding_btn).setOnClickListener(v -> {
            AnalyticsEvents.logRawEvent("a_guidePreviewScreenQuitTap");
            new ConfirmDialogBuilder(activity)
                    .setTitle(R.string.gen_warning)
                    .setMessage(R.string.gen_are_you_sure)
                    .setPositiveButton(R.string.gen_yes, (dialog1, which) -> {
                        disableOnboarding();
                        saveImageFocusDialog.dismiss();
                        AnalyticsEvents.logRawEvent("a_guidePreviewScreenQuitYes");
                    })
                    .setNegativeButton(R.string.gen_no,
                            (dialog, which) -> AnalyticsEvents.logRawEvent("a_guidePreviewScreenQuitNo"))
                    .show();

        });

        saveImageFocusDialog.show();
        AnalyticsEvents.logRawEvent("a_guidePreviewScreen");
    }


    /* ----- tools panel animation ----- */

    public static void showToolsPanelGuide(EditorActivity activity, Runnable dismissCallback) {
        Dialog toolsAnimationDialog = createOnboardingDialog(activity, R.layout.onboarding_editor_tools_panel);

        toolsAnimationDialog.findViewById(R.id.guide_got_it).setOnClickListener(v -> {
            AnalyticsEvents.logRawEvent("a_guideToolsPanelDemoGotItTap");
            toolsAnimationDialog.dismiss();
            dismissCallback.run();
        });

        toolsAnimationDialog.findViewById(R.id.quit_onboarding_btn).setOnClickListener(v -> {
            AnalyticsEvents.logRawEvent("a_guideToolsPanelDemoQuitTap");
            new ConfirmDialogBuilder(activity)
                    .setTitle(R.string.gen_warning)
                    .setMessage(R.string.gen_are_you_sure)
                    .setPositiveButton(R.string.gen_yes, (dialog1, which) -> {
                        disableOnboarding();
                        // Quitting here also shows the overlay tools for the currently selected
                        // overlay before the dialog closes.
                        activity.getUiManager().showOverlayTools(activity.getEditorState().getSelectedOverlay());
                        toolsAnimationDialog.dismiss();
                        AnalyticsEvents.logRawEvent("a_guideToolsPanelDemoQuitYes");
                    })
                    .setNegativeButton(R.string.gen_no,
                            (dialog, which) -> AnalyticsEvents.logRawEvent("a_guideToolsPanelDemoQuitNo"))
                    .show();
        });

        RecyclerView toolsRecycler = toolsAnimationDialog.findViewById(R.id.text_tools_recycler_guide);
        // A horizontal list of every EditorTool with highlighting on, which animateRecyclerCycling
        // then drives.
        toolsRecycler.setLayoutManager(
                new SpeedScrollLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        ToolButtonAdapter adapter = new ToolButtonAdapter();
        adapter.setHighlight(true);
        adapter.setItems(EditorTool.values());
        toolsRecycler.setAdapter(adapter);

        // Started before show(); it repeats while the recycler is attached to a window.
        animateRecyclerCycling(toolsRecycler);

        toolsAnimationDialog.show();
        AnalyticsEvents.logRawEvent("a_guideToolsPanelDemo");
    }

    /**
     * Drives an int from 0 to the last adapter position and back, while the recycler is
     * attached. With 12 items the values run 0..11..0. An empty adapter gives the range 0..-1.
     */
    public static void animateRecyclerCycling(RecyclerView toolsRecycler) {
        // Requires a ToolButtonAdapter; any other adapter throws ClassCastException here.
        int maxPosition = ((ToolButtonAdapter) toolsRecycler.getAdapter()).getItemCount() - 1;
        // With 12 items maxPosition is 11 and each sweep lasts 11 x 500 = 5500 ms; with 0 or 1
        // items the duration is clamped to 500 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, maxPosition);

        // mutable state shared with the update listener
        float[] borderClampValue = {0.0F};
        // Starts at -1, which no adapter position equals.
        int[] lastCenteredPosition = {-1};
        // 1 dp converted to pixels, passed to the listener.
        int value0offset = DensityUtils.dpToPxInt(1f);

        valueAnimator.addUpdateListener(
                new PulseUpdateListener(toolsRecycler,
                        borderClampValue,
                        lastCenteredPosition,
                        value0offset));

        // Half a second per tool; the default 300 ms for the whole sweep is too fast to follow.
        valueAnimator.setDuration(Math.max(1, maxPosition) * 500L);
        // Runs forward then backward without end: 0 to 11, 11 to 0, and so on for 12 items.
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // Detaching cancels the animator so it stops once the views leave the window; reattaching
        // restarts it, and the isStarted check avoids restarting one already running.
        toolsRecycler.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!valueAnimator.isStarted()) valueAnimator.start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                valueAnimator.cancel();
            }
        });
        // Started at once, before the recycler is attached; the attach callback then finds it
        // started and leaves it alone.
        valueAnimator.start();
    }


    /* ----- save image success dialog ----- */

    public static void showSuccessDialog(HomeActivity activity, String imagePath) {
        Dialog successDialog = createOnboardingDialog(activity, R.layout.onboarding_success);

        // Opening the image leaves the dialog open and onboarding on.
        successDialog.findViewById(R.id.guide_open_saved_image).setOnClickListener(v -> {
            AnalyticsEvents.logRawEvent("a_guideSuccessDialogOpenImage");
            FileOpener.open(imagePath, activity, DeviceLimits.getFileProviderAuthority(), activity.getString(R.string.gen_open_with));
        });

        // Reporting a problem starts the feedback email, then dismisses and ends the tour.
        successDialog.findViewById(R.id.guide_problem).setOnClickListener(v -> {
            AnalyticsEvents.logRawEvent("a_guideSuccessDialogProblem");
            sendFeedbackEmail(activity);
            successDialog.dismiss();
            OnboardingHelper.disableOnboarding();
        });

        successDialog.findViewById(R.id.guide_got_it).setOnClickListener(v -> {
            AnalyticsEvents.logRawEvent("a_guideSuccessDialogGotIt");
            OnboardingHelper.disableOnboarding();
            successDialog.dismiss();
        });

        View rateApp = successDialog.findViewById(R.id.guide_rate);
        // The rate button shows only while the rate dialog is not done; tapping it ends the tour
        // before opening the rate dialog.
        if (FontListRefresher.isRateDialogDone()) {
            rateApp.setVisibility(View.GONE);
        } else {
            rateApp.setVisibility(View.VISIBLE);
            rateApp.setOnClickListener(v -> {
                AnalyticsEvents.logRawEvent("a_guideSuccessDialogRate");
                OnboardingHelper.disableOnboarding();
                successDialog.dismiss();
                FontListRefresher.showRateDialog(activity);
            });
        }

        successDialog.show();
        AnalyticsEvents.logRawEvent("a_guideSuccessDialog");
    }

    public static void sendFeedbackEmail(HomeActivity activity) {
        // Sent through a chooser with request code 6, so any result reaches the activity's
        // onActivityResult under that code; the body starts empty.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.gen_email_subject));
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        activity.startActivityForResult(
                Intent.createChooser(emailIntent,
                        activity.getString(R.string.gen_choose_email_client)), 6);
    }

    /* ----- shared ----- */

    public static Dialog createOnboardingDialog(Activity activity, int layoutResId) {
        // Non-cancelable, so back and outside taps do not close it; only its buttons do. The
        // window is sized to match the parent in both directions after the content is set.
        Dialog dialog = new Dialog(activity, R.style.Onboarding_Dialog);
        DensityUtils.requestNoTitle(dialog.getWindow());
        dialog.setContentView(layoutResId);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    /**
     * Pulses to 1.2 times size.
     */
    public static ObjectAnimator pulseView(View view) {
        return pulseView(view, 1.2f);
    }

    public static ObjectAnimator pulseView(View view, float scale) {
        // Made visible first so a view hidden in its layout still pulses.
        view.setVisibility(View.VISIBLE);

        View pulsingView = view;

        // With one value per property the animator runs from the view's current scale to scale;
        // reversed every 500 ms, a view at 1.0 swings 1.0 to 1.2 and back.
        PropertyValuesHolder scaleX = PropertyValuesHolder
                .ofFloat("scaleX", scale);
        PropertyValuesHolder scaleY = PropertyValuesHolder
                .ofFloat("scaleY", scale);

        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(pulsingView,
                scaleX, scaleY);
        anim.setDuration(500);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setRepeatMode(ObjectAnimator.REVERSE);
        anim.start();
        // Returned so a caller can cancel the pulse; otherwise it repeats without end.
        return anim;
    }
}
