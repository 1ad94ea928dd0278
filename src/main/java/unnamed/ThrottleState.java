/*
 * Holds a throttle state and its timestamp, and every write in refresh happens under lock. refresh
 * runs two locked steps, each with its own time read. The first step returns THROTTLED to READY
 * once the interval from zzuo.e().a(zzyt.af) has passed since lastTime. The second step moves
 * state 2 to state 3.
 */
package unnamed;

import com.google.android.gms.ads.internal.zzp;
import com.google.android.gms.internal.ads.zzuo;
import com.google.android.gms.internal.ads.zzyt;

public final class ThrottleState {
    public final Object lock;
    public volatile long lastTime;
    public volatile int state;

    public ThrottleState() {
        this.lock = new Object();
        this.state = ThrottleStatus.READY;
        this.lastTime = 0;
    }

    public final void refresh() {
        long currentTimeMillis = zzp.zzkf().a();
        synchronized (this.lock) {
            // For example, with lastTime 1000 and an interval of 500, the state becomes READY at
            // any time of 1500 or later.
            if (this.state == ThrottleStatus.THROTTLED && this.lastTime + zzuo.e().a(zzyt.af) <= currentTimeMillis) {
                this.state = ThrottleStatus.READY;
            }
        }
        long time = zzp.zzkf().a();
        synchronized (this.lock) {
            // Any state other than 2 leaves both fields unchanged in this step.
            if (this.state != 2) {
                return;
            }
            this.state = 3;
            if (this.state == ThrottleStatus.THROTTLED) {
                this.lastTime = time;
            }
        }
    }

    public ThrottleState(ThrottleStateAccessor accessor) {
        this();
    }
}
