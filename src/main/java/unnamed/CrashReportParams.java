/*
 * Builds the parameter map for a crash report as soon as it is constructed, reading the app's
 * identity fields from the given AppInfo and the key and Unity version through CrashReporter.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

public class CrashReportParams extends HashMap<String, Object> {
    public final AppInfo appInfo;

    public CrashReportParams(AppInfo appInfo) {
        super();
        this.appInfo = appInfo;
        put("app_identifier", appInfo.appIdentifier);
        put("api_key", CrashReporter.getApiKey(appInfo.context).value);
        put("version_code", appInfo.versionCode);
        put("version_name", appInfo.versionName);
        put("install_uuid", appInfo.installUuid);
        put("delivery_mechanism", appInfo.deliveryMechanism);
        // A null or empty Unity version is stored as an empty string.
        put("unity_version", TextUtils.isEmpty(CrashReporter.getUnityVersion(appInfo.context))
            ? ""
            : CrashReporter.getUnityVersion(appInfo.context));
    }
}
