/*
 * Runnable that passes settings data and a key to the events handler of an AnswersCore. Any
 * exception is logged under the "Answers" tag instead of being thrown, so the thread running the
 * task is not ended by it.
 */
package unnamed;

public class AnalyticsSettingsTask implements Runnable {
    public final AnswersCore answersCore;
    public final FileSource settingsData;
    public final String settingsKey;

    public AnalyticsSettingsTask(AnswersCore answersCore, FileSource settingsData, String settingsKey) {
        this.answersCore = answersCore;
        this.settingsData = settingsData;
        this.settingsKey = settingsKey;
    }

    @Override
    public void run() {
        try {
            this.answersCore.eventsHandler.setAnalyticsSettingsData(this.settingsData, this.settingsKey);
        } catch (Exception e) {
            CrashlyticsLogger.getLogger().error("Answers", "Failed to set analytics settings data", e);
        }

    }
}
