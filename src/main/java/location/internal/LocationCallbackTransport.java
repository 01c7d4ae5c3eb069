/*
 * Turns incoming location results and availability changes into notifications posted through a
 * ListenerHolder. Each event is wrapped in a new notifier, and the holder then delivers it to the
 * held e7.LocationCallback.
 */
package location.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

final class LocationCallbackTransport extends e7.LocationCallbackBase {
	private ListenerHolder<e7.LocationCallback> callbacks;

	LocationCallbackTransport(ListenerHolder<e7.LocationCallback> callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public final void onLocationAvailability(LocationAvailability availability) {
		this.callbacks.notifyListener(new LocationAvailabilityNotifier(this, availability));
	}

	@Override
	public final void onLocationResult(LocationResult result) {
		this.callbacks.notifyListener(new LocationResultNotifier(this, result));
	}
}
