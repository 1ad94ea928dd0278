/*
 * Subclass of LockedClientTask whose execute passes the stored target and response to zaak.a. The
 * zabd goes to the base constructor, and the owner argument is not stored.
 */
package unnamed;

import com.google.android.gms.common.api.internal.zaak;
import com.google.android.gms.common.api.internal.zabd;
import com.google.android.gms.signin.internal.zaj;

public final class SignInResponseTask extends LockedClientTask {
    public final zaak target;
    public final zaj response;

    public SignInResponseTask(SignInCallbackOwner owner, zabd zabd, zaak target, zaj response) {
        super(zabd);
        this.target = target;
        this.response = response;
    }

    @Override
    public final void execute() {
        zaak.a(this.target, this.response);
    }
}
