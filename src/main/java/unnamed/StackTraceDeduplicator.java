/*
 * Shortens stack traces that repeat the same run of frames, keeping each repeated run at most
 * maxRepeats times in a row. filter returns the shortened copy only when frames were dropped, and
 * the original array otherwise. The scan remembers where each frame was last seen. When a frame
 * reappears and the frames from its last sighting repeat immediately, that whole run counts as one
 * repetition and is skipped past.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Deduplicates recursive stack trace contents.
 */
public class StackTraceDeduplicator implements StackTraceFilter {

    public final int maxRepeats;

    public StackTraceDeduplicator(int maxRepeats) {
        this.maxRepeats = maxRepeats;
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] lines) {
        StackTraceElement[] deduplicated = deduplicate(lines, maxRepeats);
        if (deduplicated.length < lines.length) {
            return deduplicated;
        } else {
            return lines;
        }
    }

    public static StackTraceElement[] deduplicate(StackTraceElement[] lines, int maxRepeats) {
        // Minimal heuristic - keeps repeated patterns up to maxRepeats times, based on starting
        // index.
        Map<StackTraceElement, Integer> line2Index = new HashMap<>();
        StackTraceElement[] destBuffer = new StackTraceElement[lines.length];
        int destIndex = 0;
        int repeats = 1;
        int j;
        for (int i = 0; i < lines.length; i = j + 1) {
            StackTraceElement line = lines[i];
            Integer firstIndex = line2Index.get(line);
            // repeats counts back-to-back repetitions; any frame that does not start a repeat is
            // copied and resets it to 1.
            if (firstIndex != null && isRepeat(lines, firstIndex, i)) {
                int length = i - firstIndex;
                // Example with maxRepeats 2: A B A B A B C becomes A B A B C. The run at index 2
                // is copied as the second repeat, and the run at index 4 is skipped.
                if (repeats < maxRepeats) {
                    System.arraycopy(lines, i, destBuffer, destIndex, length);
                    destIndex += length;
                    repeats++;
                }
                // jump forward
                j = i + length - 1;
            } else {
                destBuffer[destIndex] = lines[i];
                destIndex++;
                j = i;
                repeats = 1;
            }
            line2Index.put(line, i);
        }
        StackTraceElement[] result = new StackTraceElement[destIndex];
        System.arraycopy(destBuffer, 0, result, 0, result.length);
        return result;
    }

    public static boolean isRepeat(StackTraceElement[] lines, int prevIndex, int curIndex) {
        int length = curIndex - prevIndex;
        // A run that would reach past the end of the array is not a repeat.
        if (curIndex + length > lines.length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (!lines[prevIndex + i].equals(lines[curIndex + i])) {
                return false;
            }
        }
        return true;
    }

}
