/*
 * Dialog click handler that takes the Intent from owner.a(), calls zzp.zzjy() and then passes
 * zzame.a(owner) together with that intent to zzatv.a; the dialog and the button index are not
 * used.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.ads.internal.zzp;
import com.google.android.gms.internal.ads.zzame;
import com.google.android.gms.internal.ads.zzatv;

public final class IntentClickListener implements DialogInterface.OnClickListener {
    public final zzame owner;

    public IntentClickListener(zzame owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = this.owner.a();
        zzp.zzjy();
        zzatv.a(zzame.a(this.owner), intent);
    }
}
