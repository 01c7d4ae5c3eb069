/*
 * Forwards each location change to the held e7.LocationListener by posting a LocationNotifier
 * through ListenerHolder. The callback is synchronized on the bridge instance.
 */
package location.internal;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;

final class LocationListenerBridge extends e7.LocationListenerBase {
	private ListenerHolder<e7.LocationListener> callbacks;

	LocationListenerBridge(ListenerHolder<e7.LocationListener> callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public final synchronized void onLocationChanged(Location location) {
		this.callbacks.notifyListener(new LocationNotifier(this, location));
	}
}
