/*
 * Logs which app the user picked from a share chooser. It reads the chosen component from the
 * broadcast's extras and reports its package to SocialAppList. It then sends an analytics event
 * named after the app's label, or after the package name when no label is found.
 */
package com.next.atextxt.ui.editor;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import unnamed.AnalyticsEvents;
import unnamed.ClipboardHelper;
import unnamed.SocialAppList;
import unnamed.StringUtils;

public class ShareClickedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The chosen-component extra only exists from API 22, so older devices and broadcasts
        // without extras are ignored.
        if (Build.VERSION.SDK_INT >= 22 && intent.getExtras() != null) {
            ComponentName componentName = (ComponentName) intent.getExtras().get("android.intent.extra.CHOSEN_COMPONENT");
            if (componentName != null) {
                String packageName = componentName.getPackageName();
                SocialAppList.onAppSelected(packageName);
                String appName = ClipboardHelper.getAppName(context, packageName);
                // An empty or missing label falls back to the package name, so the event name is
                // never just "b_".
                if (StringUtils.isEmpty(appName)) {
                    appName = packageName;
                }
                AnalyticsEvents.logPreviewShareApp("b_" + appName);
            }
        }
    }
}
