/*
 * Client-side front end to the remote location manager service. Most operations first check that
 * the owning client is connected, then cast the ServiceProvider to ServiceSupplier to reach the
 * LocationManagerService and forward a request to it. Three maps hold per-listener transport
 * objects, so removeAllListeners can send one removal request for each and then empty the map. The
 * mockMode flag records the last value sent successfully, which lets resetMockMode switch mock
 * mode off only when it is on.
 */
package location.internal;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationRequest;

import java.util.HashMap;
import java.util.Map;

public final class FusedLocationProviderImpl {
	/**
	 * Each map is locked on itself while removeAllListeners walks and clears it, so any other
	 * access to these maps needs the same lock.
	 */
	private final Map<ListenerHolder.ListenerKey<e7.LocationListener>, LocationListenerBridge> locationListeners = new HashMap<>();
	private final Map<ListenerHolder.ListenerKey, ResultSink> locationSinks = new HashMap<>();
	private final Map<ListenerHolder.ListenerKey<e7.LocationCallback>, LocationCallbackTransport> resultListeners = new HashMap<>();
	private final Context context;
	/**
	 * Assigned only after the remote call returns, so a RemoteException from setMockMode leaves
	 * the previous value in place.
	 */
	private boolean mockMode = false;
	private final ServiceProvider<LocationManagerService> service;

	public FusedLocationProviderImpl(Context context, ServiceProvider<LocationManagerService> service) {
		this.context = context;
		this.service = service;
	}

	public final void setMockMode(boolean z) throws RemoteException {
		((ServiceSupplier) this.service).client.checkConnected();
		((ServiceSupplier) this.service).getService().setMockMode(z);
		this.mockMode = z;
	}

	public final Location getLastLocationForPackage(String packageName) throws RemoteException {
		((ServiceSupplier) this.service).client.checkConnected();
		return ((ServiceSupplier) this.service).getService().getLastLocationForPackage(packageName);
	}

	@Deprecated
	public final Location getLastLocation() throws RemoteException {
		((ServiceSupplier) this.service).client.checkConnected();
		return ((ServiceSupplier) this.service).getService().getLastLocation();
	}

	/**
	 * The request is wrapped by LocationRequestUpdateData.create with a null first argument, then
	 * sent as a pending-intent registration together with the callback.
	 */
	public final void requestLocationUpdates(LocationRequest request, PendingIntent callbackIntent, FusedLocationCallback callback) throws RemoteException {
		((ServiceSupplier) this.service).client.checkConnected();
		((ServiceSupplier) this.service).getService().sendLocationRequest(LocationRequestInternal.forPendingIntent(LocationRequestUpdateData.create(null, request), callbackIntent, callback));
	}

	/**
	 * Sends a LocationRequestInternal built with 2 as its first argument, the intent, and the
	 * callback passed as its IBinder.
	 */
	public final void removeLocationUpdates(PendingIntent callbackIntent, FusedLocationCallback callback) throws RemoteException {
		((ServiceSupplier) this.service).client.checkConnected();
		((ServiceSupplier) this.service).getService().sendLocationRequest(new LocationRequestInternal(2, null, null, callbackIntent, null, (IBinder) callback));
	}

	/**
	 * Removal runs map by map: listener bridges, then callback transports, then result sinks, each
	 * under that map's lock, and null values are skipped. Unlike the other operations this does
	 * not check the connection first. A RemoteException leaves the method before the current map
	 * is cleared, and later maps are left untouched.
	 */
	public final void removeAllListeners() throws RemoteException {
		synchronized (this.locationListeners) {
			for (LocationListenerBridge locationListenerBridge : this.locationListeners.values()) {
				if (locationListenerBridge != null) {
					((ServiceSupplier) this.service).getService().sendLocationRequest(LocationRequestInternal.forLocationListener(locationListenerBridge, null));
				}
			}
			this.locationListeners.clear();
		}
		synchronized (this.resultListeners) {
			for (LocationCallbackTransport locationCallbackTransport : this.resultListeners.values()) {
				if (locationCallbackTransport != null) {
					((ServiceSupplier) this.service).getService().sendLocationRequest(LocationRequestInternal.forLocationCallback(locationCallbackTransport, null));
				}
			}
			this.resultListeners.clear();
		}
		synchronized (this.locationSinks) {
			for (ResultSink resultSink : this.locationSinks.values()) {
				if (resultSink != null) {
					((ServiceSupplier) this.service).getService().sendGeofenceRequest(new GeofencingRequestInternal(2, null, resultSink, null));
				}
			}
			this.locationSinks.clear();
		}
	}

	public final void resetMockMode() throws RemoteException {
		if (this.mockMode) {
			setMockMode(false);
		}
	}
}
