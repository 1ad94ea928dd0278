/*
 * zac subclass holding its zaak only through a WeakReference. On a sign-in response it wraps the
 * response and the callbacks into a SignInCallbackTask and passes that to zaak.d(callbacks).a.
 */
package unnamed;

import com.google.android.gms.common.api.internal.zaak;
import com.google.android.gms.signin.internal.zac;
import com.google.android.gms.signin.internal.zaj;

import java.lang.ref.WeakReference;

public final class WeakResultForwarder extends zac {
	public final WeakReference<zaak> callbackRef;

	public WeakResultForwarder(zaak callbacks) {
		callbackRef = new WeakReference<>(callbacks);
	}

	@Override
	public final void a(zaj signInResponse) {
		zaak callbacks = callbackRef.get();
		// Once the zaak has been garbage-collected, responses are dropped without any call.
		if (callbacks == null) {
			return;
		}
		zaak.d(callbacks).a(new SignInCallbackTask(this, callbacks, callbacks, signInResponse));
	}
}
