/*
 * Delivers one LocationResult to an e7.LocationCallback when ListenerHolder runs it. The transport
 * argument is not kept, and a failed delivery triggers nothing.
 */
package location.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationResult;

final class LocationResultNotifier implements ListenerHolder.Notifier {
    final LocationResult result;

    @Override
    public final void notifyListener(Object listener) {
        ((e7.LocationCallback) listener).onLocationResult(this.result);
    }

    LocationResultNotifier(LocationCallbackTransport locationCallbackTransport, LocationResult locationResult) {
        this.result = locationResult;
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
