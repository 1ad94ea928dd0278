/*
 * Thread factory that names each thread AdWorker(<name>) #n. The count n starts at 1 for each
 * factory and is incremented atomically, so concurrent calls never share a number.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount;
    public final String threadName;

    public NamedThreadFactory(String str) {
        this.threadName = str;
        this.threadCount = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Presizes the builder from the name length; String.valueOf turns a null name into "null",
        // so the length call cannot fail.
        StringBuilder sb = new StringBuilder(23 + String.valueOf(this.threadName).length());
        sb.append("AdWorker(");
        sb.append(this.threadName);
        sb.append(") #");
        // Example: a factory named "io" yields AdWorker(io) #1, then AdWorker(io) #2.
        sb.append(this.threadCount.getAndIncrement());
        return new Thread(runnable, sb.toString());
    }
}
