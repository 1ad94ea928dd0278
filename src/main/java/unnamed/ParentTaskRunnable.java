/*
 * Runnable that, when run, passes the parent's target to zzbgl.b and calls F on the result.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbgl;

public final class ParentTaskRunnable implements Runnable {
    public final ParentTask parent;

    public ParentTaskRunnable(ParentTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        zzbgl.b(this.parent.target).F();
    }
}
