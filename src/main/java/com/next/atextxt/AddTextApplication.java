package com.next.atextxt;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.google.android.gms.ads.MobileAds;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.home.HomeActivity;

import unnamed.ConsentManager;
import unnamed.CrashHandler;
import unnamed.DeviceLimits;
import unnamed.ProjectStore;

/**
 * Application class. The instance is published in attachBaseContext, before any class
 * initializer (TextOverlayStyle, EditorTool labels, the ad managers) reads it through the static
 * accessors below; all of them return the application Context.
 */
public class AddTextApplication extends Application {

    public static AddTextApplication instance;

    public static AddTextApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        CrashHandler.register(this, HomeActivity.class, "support@mail.example", new DraftRestoreCallback(this));

        // Stored analytics / crash choices are applied and the consent status is refreshed.
        ConsentManager.initConsent(this);

        MobileAds.initialize(this, status -> { });
    }

    /**
     * After a crash with an autosaved draft on disk, the editor is reopened with that draft and
     * shows the "app restarted" notice. A second crash within a minute of such a restart goes to
     * the crash screen instead, so a draft that crashes the editor cannot loop.
     */
    public static class DraftRestoreCallback implements CrashHandler.CrashCallback {

        public static final long MIN_RESTART_INTERVAL_MS = 60_000L;

        public final Context context;

        public DraftRestoreCallback(Context context) {
            this.context = context;
        }

        @Override
        public boolean canHandle() {
            long lastRestart = DeviceLimits.getPreferences().getLong("crashDraftRestartTimestamp", 0L);
            return ProjectStore.hasDraft()
                    && System.currentTimeMillis() - lastRestart > MIN_RESTART_INTERVAL_MS;
        }

        @Override
        public void handle(Throwable ex) {
            // commit() rather than apply(): the process is killed right after.
            DeviceLimits.getPreferences().edit()
                    .putLong("crashDraftRestartTimestamp", System.currentTimeMillis()).commit();
            Intent intent = new Intent(context, EditorActivity.class);
            intent.putExtra("loadFromDraftProject", true);
            intent.putExtra("loadFromDraftProjectAfterCrash", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            Process.killProcess(Process.myPid());
        }
    }
}
