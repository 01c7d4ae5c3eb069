/*
 * Binder callback interface for geofence operations. Each method reports an int status code
 * together with either the request ids involved or the PendingIntent whose geofences were removed.
 */
package location.internal;

import android.app.PendingIntent;
import android.os.IInterface;
import android.os.RemoteException;

public interface GeofencerCallback extends IInterface {
  void onAddGeofencesResult(int statusCode, String[] geofenceRequestIds) throws RemoteException;

  void onRemoveGeofencesPendingIntentResult(int statusCode, PendingIntent pendingIntent) throws RemoteException;

  void onRemoveGeofencesIdsResult(int statusCode, String[] geofenceRequestIds) throws RemoteException;
}
