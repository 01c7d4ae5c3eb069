/*
 * Binder interface to the remote location manager. It covers last-known location queries, location
 * update and flush requests, mock-mode control, and geofence operations whose outcomes come back
 * through a GeofencerCallback. Every method declares RemoteException for a failed remote call.
 */
package location.internal;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import e7.FlushRequest;
import e7.LocationRequest2;

public interface LocationManagerService extends IInterface {
  Location getLastLocationForPackage(String packageName) throws RemoteException;

  @Deprecated
  Location getLastLocation() throws RemoteException;

  void requestLocationUpdates(LocationRequest2 request, PendingIntent callbackIntent, GeofencerCallback geofenceCallback) throws RemoteException;

  void setMockMode(boolean enabled) throws RemoteException;

  void addGeofences(String[] geofenceRequestIds, GeofencerCallback geofenceCallback, String packageName) throws RemoteException;

  void sendLocationRequest(LocationRequestInternal request) throws RemoteException;

  void flushLocations(FlushRequest request, GeofencerCallback geofenceCallback) throws RemoteException;

  void sendGeofenceRequest(GeofencingRequestInternal request) throws RemoteException;
}
