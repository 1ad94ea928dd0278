/*
 * Reads playback timestamps from an AudioTrack and extends the frame position past 32 bits by
 * counting wrap-arounds. setAudioTrack resets the counters for each new track. updateTimestamp
 * refreshes the shared timestamp and the extended position, and the two getters return what the
 * last successful update stored.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.AudioTimestamp;
import android.media.AudioTrack;

@TargetApi(19)
public final class AudioTimestampTracker extends AudioTrackTrackerBase {
    public final AudioTimestamp timestamp = new AudioTimestamp();
    public long lastFramePosition;
    public long wrapCount;
    public long extendedFramePosition;

    public AudioTimestampTracker() {
        super(null);
    }

    @Override
    public final void setAudioTrack(AudioTrack track, boolean enabled) {
        super.setAudioTrack(track, enabled);
        this.lastFramePosition = 0L;
        this.wrapCount = 0L;
        this.extendedFramePosition = 0L;
    }

    @Override
    public final boolean updateTimestamp() {
        // On failure nothing changes, so the getters keep returning the previous values.
        boolean updated = this.audioTrack.getTimestamp(this.timestamp);
        if (updated) {
            long framePosition = this.timestamp.framePosition;
            // The frame position is a 32-bit counter; count wrap-arounds to extend it
            if (this.lastFramePosition > framePosition) {
                ++this.wrapCount;
            }

            this.lastFramePosition = framePosition;
            // Example: a last position of 4294967290 followed by 5 counts one wrap, giving 5 +
            // 4294967296 = 4294967301.
            this.extendedFramePosition = framePosition + (this.wrapCount << 32);
        }

        return updated;
    }

    @Override
    public final long getTimestampNanoTime() {
        return this.timestamp.nanoTime;
    }

    @Override
    public final long getTimestampFramePosition() {
        return this.extendedFramePosition;
    }
}
