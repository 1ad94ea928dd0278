/*
 * Fluent builder that collects six module objects through overloaded setters and then builds an
 * AdComponent from them and the parent given at construction. Each setter passes its argument to
 * zzdvo.a, stores it in the field for that type and returns the builder so calls can be chained.
 * e() passes every stored module with its class to zzdvo.a and then constructs the component. a()
 * just returns e().
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbeg;
import com.google.android.gms.internal.ads.zzbht;
import com.google.android.gms.internal.ads.zzbit;
import com.google.android.gms.internal.ads.zzbiw;
import com.google.android.gms.internal.ads.zzbjn;
import com.google.android.gms.internal.ads.zzbks;
import com.google.android.gms.internal.ads.zzbll;
import com.google.android.gms.internal.ads.zzblu;
import com.google.android.gms.internal.ads.zzbox;
import com.google.android.gms.internal.ads.zzbsn;
import com.google.android.gms.internal.ads.zzcbd;
import com.google.android.gms.internal.ads.zzcko;
import com.google.android.gms.internal.ads.zzcvy;
import com.google.android.gms.internal.ads.zzcwg;
import com.google.android.gms.internal.ads.zzdvo;

public final class ComponentBuilder implements zzbiw {
    /**
     * These fields stay null until their setter runs, and a later call to the same setter replaces
     * the earlier value; e() reads whatever each one last received.
     */
    public zzbox adModule;
    public zzblu eventModule;
    public zzcko loaderModule;
    public zzbjn requestModule;
    public zzbht contextModule;
    public zzbsn listenerModule;
    /**
     * Fixed at construction and passed through unchanged as the component's first argument.
     */
    public final zzbeg parent;

    public ComponentBuilder(zzbeg parent) {
        this.parent = parent;
    }

    public ComponentBuilder(zzbeg parent, ComponentAccessMarker marker) {
        this(parent);
    }

    @Override
    public final zzbiw a(zzbsn module) {
        zzdvo.a(module);
        this.listenerModule = (zzbsn) module;
        return this;
    }

    @Override
    public final zzbiw b(zzbht module) {
        zzdvo.a(module);
        this.contextModule = (zzbht) module;
        return this;
    }

    @Override
    public final zzbit e() {
        zzdvo.a(this.adModule, zzbox.class);
        zzdvo.a(this.eventModule, zzblu.class);
        zzdvo.a(this.loaderModule, zzcko.class);
        zzdvo.a(this.requestModule, zzbjn.class);
        zzdvo.a(this.contextModule, zzbht.class);
        zzdvo.a(this.listenerModule, zzbsn.class);
        // zzbks, zzcvy, zzbll, zzcbd and zzcwg are created fresh inside this call, so each e()
        // call yields a component with its own instances of those five, while the six modules and
        // the parent are shared across calls.
        return new AdComponent(this.parent, this.contextModule, this.listenerModule, new zzbks(), new zzcvy(), new zzbll(), new zzcbd(), this.adModule, this.eventModule, new zzcwg(), this.loaderModule, this.requestModule, null, null, null);
    }

    @Override
    public final zzbiw a(zzbjn module) {
        zzdvo.a(module);
        this.requestModule = (zzbjn) module;
        return this;
    }

    @Override
    public final zzbiw b(zzblu module) {
        zzdvo.a(module);
        this.eventModule = (zzblu) module;
        return this;
    }

    @Override
    public final zzbiw a(zzcko module) {
        zzdvo.a(module);
        this.loaderModule = (zzcko) module;
        return this;
    }

    @Override
    public final Object a() {
        return e();
    }

    @Override
    public final zzbiw e(zzbox module) {
        zzdvo.a(module);
        this.adModule = (zzbox) module;
        return this;
    }
}
