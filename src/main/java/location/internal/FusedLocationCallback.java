/*
 * Binder callback interface with two calls: one carries a LocationResult2, the other is a bare
 * location-availability signal with no arguments.
 */
package location.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface FusedLocationCallback extends IInterface {
    void onLocationResult(LocationResult2 result) throws RemoteException;
    void onLocationAvailability() throws RemoteException;
}
