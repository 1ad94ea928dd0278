package unnamed;

public class StackTraceLimiter implements StackTraceFilter {
    public final int limit;

    public StackTraceLimiter(int limit) {
        this.limit = limit;
    }

    // Keeps the head and the tail of an over-long trace and drops its middle
    @Override // unnamed.StackTraceFilter
    public StackTraceElement[] filter(StackTraceElement[] elements) {
        // A trace at or under the limit comes back as the same array.
        if (elements.length <= this.limit) {
            return elements;
        }
        // For an odd limit the head gets the extra slot: with limit 5, the first 3 and last 2
        // frames are kept.
        int i = this.limit / 2;
        int i2 = this.limit - i;
        StackTraceElement[] trimmed = new StackTraceElement[this.limit];
        System.arraycopy(elements, 0, trimmed, 0, i2);
        System.arraycopy(elements, elements.length - i, trimmed, i2, i);
        return trimmed;
    }
}
