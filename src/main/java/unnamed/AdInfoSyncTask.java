/*
 * Background task that reloads the advertising info of an AdvertisingInfoStore. It logs a debug
 * line and saves the freshly loaded value only when that value differs from the info the task was
 * built with.
 */
package unnamed;

public class AdInfoSyncTask extends BackgroundTask {
    public final AdvertisingInfoStore host;
    public final AdvertisingInfo info;

    public AdInfoSyncTask(AdvertisingInfoStore host, AdvertisingInfo info) {
        this.host = host;
        this.info = info;
    }

    @Override
    public void execute() {
        AdvertisingInfo loadInfo = AdvertisingInfoStore.loadInfo(this.host);
        // this.info must be non-null, because equals is invoked on it.
        if (!this.info.equals(loadInfo)) {
            CrashlyticsLogger.getLogger().d("Fabric", "Asychronously getting Advertising Info and storing it to preferences");
            AdvertisingInfoStore.saveInfo(this.host, loadInfo);
        }
    }
}
