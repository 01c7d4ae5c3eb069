/*
 * Delivers one Location to an e7.LocationListener when ListenerHolder runs it. The bridge argument
 * is ignored, and a failed delivery is ignored as well.
 */
package location.internal;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;

final class LocationNotifier implements ListenerHolder.Notifier {
    final Location location;

    @Override
    public final void notifyListener(Object listener) {
        ((e7.LocationListener) listener).onLocationChanged(this.location);
    }

    LocationNotifier(LocationListenerBridge locationListenerBridge, Location location) {
        this.location = location;
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
