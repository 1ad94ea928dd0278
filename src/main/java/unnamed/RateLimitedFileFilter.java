/*
 * File filter decorator that forwards each check to a wrapped filter only while a retry limiter
 * allows it, and otherwise rejects. A success resets the limiter, and a rejection by the wrapped
 * filter records a retry at the current time, so repeated failures hold back later checks.
 */
package unnamed;

import java.io.File;
import java.util.List;

public class RateLimitedFileFilter implements FileFilterContract {

    public final FileFilter owner;
    public final RateLimiter limiter;

    public RateLimitedFileFilter(FileFilter owner, RateLimiter limiter) {
        this.owner = owner;
        this.limiter = limiter;
    }

    public static RateLimitedFileFilter create(FileFilter owner) {
        TimeWindow timeWindow = new TimeWindow(1000L, 8);
        TokenBucketConfig bucketConfig = new TokenBucketConfig(timeWindow, 0.1);
        CountLimit countLimit = new CountLimit(5);
        RetryState retryState = new RetryState(bucketConfig, countLimit);
        RateLimiter limiter = new RateLimiter(retryState);
        return new RateLimitedFileFilter(owner, limiter);
    }

    @Override
    public boolean accept(List<File> files) {
        // nanoTime is monotonic, so wall-clock changes do not affect the limiter; one reading
        // serves both the check and the recorded retry.
        long currentTimestampNano = System.nanoTime();

        boolean limiterPermitted = limiter.canRetry(currentTimestampNano);

        if (limiterPermitted) {
            boolean isAccepted = owner.accept(files);
            if (isAccepted) {
                limiter.reset();
                return true;
            } else {
                limiter.recordRetry(currentTimestampNano);
            }
        }

        // Reached both when the limiter blocks the check and when the wrapped filter rejects the
        // files.
        return false;
    }
}
