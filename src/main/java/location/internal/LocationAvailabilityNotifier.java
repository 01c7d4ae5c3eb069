/*
 * One-shot notifier that hands a LocationAvailability to an e7.LocationCallback when
 * ListenerHolder delivers it. The transport argument is not stored, and a failed delivery is
 * ignored.
 */
package location.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationAvailability;

final class LocationAvailabilityNotifier implements ListenerHolder.Notifier {
    final LocationAvailability availability;

    @Override
    public final void notifyListener(Object listener) {
        ((e7.LocationCallback) listener).onLocationAvailability(this.availability);
    }

    LocationAvailabilityNotifier(LocationCallbackTransport locationCallbackTransport, LocationAvailability locationAvailability) {
        this.availability = locationAvailability;
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
