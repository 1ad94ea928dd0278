/*
 * Tracks one binding to a service for a supervising host and passes its callbacks on to every
 * registered ServiceConnection. bind starts the binding and, on success, posts a timeout message
 * (what 1, keyed by the connection config) to the host's handler. onServiceConnected,
 * onServiceDisconnected and unbind remove that message. Both service callbacks run under the
 * host's lock, store the binder and component name, notify the registered connections and only
 * then set state.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import com.google.android.gms.common.internal.GmsClientSupervisor;

import java.util.HashSet;
import java.util.Set;

public final class GmsServiceConnection implements ServiceConnection {

    // 1 = connected, 2 = disconnected, 3 = binding
    public int state;
    public boolean connected;
    public IBinder service;
    public ComponentName componentName;
    /**
     * A HashSet, so registering the same connection twice keeps one entry and it is notified once
     * per event.
     */
    public final Set<ServiceConnection> pendingConnections;
    public final GmsClientSupervisor.zza clientSupervisor;
    public final ServiceBindingSupervisor host;

    public GmsServiceConnection(ServiceBindingSupervisor host, GmsClientSupervisor.zza connectionConfig) {
        this.host = host;
        // Starts disconnected (2) until bind runs.
        state = 2;
        this.clientSupervisor = connectionConfig;
        this.pendingConnections = new HashSet<ServiceConnection>();
    }

    public final void bind(String tag) {
        // Stays 3 after a successful bind call until onServiceConnected sets 1.
        this.state = 3;
        this.connected = ServiceBindingSupervisor.getConnectionTracker(this.host).bindService(ServiceBindingSupervisor.getContext(this.host), tag, this.clientSupervisor.a(ServiceBindingSupervisor.getContext(this.host)), this, this.clientSupervisor.c());
        if (this.connected) {
            // This delayed message is the bind timeout: if no connect or disconnect callback
            // removes it within getBindTimeoutMillis, the handler receives it.
            Message message = ServiceBindingSupervisor.getHandler(this.host).obtainMessage(1, this.clientSupervisor);
            ServiceBindingSupervisor.getHandler(this.host).sendMessageDelayed(message, ServiceBindingSupervisor.getBindTimeoutMillis(host));
            return;
        }
        // On a failed bind the state returns to disconnected and the connection is unbound anyway;
        // an IllegalArgumentException from that unbind is ignored.
        this.state = 2;
        try {
            ServiceBindingSupervisor.getConnectionTracker(this.host).unbindService(ServiceBindingSupervisor.getContext(this.host), (ServiceConnection) this);
        } catch (IllegalArgumentException exception) {
        }
    }

    public final void unbind(String tag) {
        // Cancels any pending timeout before unbinding; the stored binder and component name are
        // left as they were.
        ServiceBindingSupervisor.getHandler(this.host).removeMessages(1, this.clientSupervisor);
        ServiceBindingSupervisor.getConnectionTracker(this.host).unbindService(ServiceBindingSupervisor.getContext(this.host), (ServiceConnection) this);
        this.connected = false;
        this.state = 2;
    }

    public final int getState() {
        return this.state;
    }

    public final IBinder getBinder() {
        return this.service;
    }

    public final ComponentName getComponentName() {
        return this.componentName;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The timeout is cancelled, the binder and name are stored and every registered connection
        // is notified before state becomes 1. A reader holding the same lock therefore sees state
        // 1 only with the binder set.
        synchronized (ServiceBindingSupervisor.getLock(this.host)) {
            ServiceBindingSupervisor.getHandler(this.host).removeMessages(1, this.clientSupervisor);
            this.service = service;
            this.componentName = name;
            for (ServiceConnection callback : this.pendingConnections) {
                callback.onServiceConnected(name, service);
            }
            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        synchronized (ServiceBindingSupervisor.getLock(this.host)) {
            ServiceBindingSupervisor.getHandler(this.host).removeMessages(1, this.clientSupervisor);
            // The binder is cleared but the component name is kept, so getComponentName still
            // answers after a disconnect.
            this.service = null;
            this.componentName = name;
            for (ServiceConnection callback : this.pendingConnections) {
                callback.onServiceDisconnected(name);
            }
            this.state = 2;
        }
    }

    public final boolean hasConnection(ServiceConnection callback) {
        return this.pendingConnections.contains(callback);
    }

    public final void addConnection(ServiceConnection callback, String serviceIntent) {
        ServiceBindingSupervisor.getConnectionTracker(this.host);
        ServiceBindingSupervisor.getContext(this.host);
        clientSupervisor.a(ServiceBindingSupervisor.getContext(this.host));
        this.pendingConnections.add(callback);
    }

    public final void removeConnection(ServiceConnection callback, String serviceIntent) {
        ServiceBindingSupervisor.getConnectionTracker(this.host);
        ServiceBindingSupervisor.getContext(this.host);
        this.pendingConnections.remove(callback);
    }

    public final boolean hasNoPendingConnections() {
        return pendingConnections.isEmpty();
    }
}
