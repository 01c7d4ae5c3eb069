/*
 * Receiving side of the FusedLocationCallback binder interface. Incoming transactions are routed
 * by code to the abstract callback methods that subclasses implement.
 */
package location.internal;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class FusedLocationCallbackStub extends StubBase implements FusedLocationCallback {

    public FusedLocationCallbackStub() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Code 1 unparcels a LocationResult2 and delivers it, and code 2 signals availability with
        // no payload. Any other code returns false, marking the transaction as not handled here.
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            onLocationAvailability();
        } else {
            onLocationResult(ParcelUtils.readParcelable(data, LocationResult2.CREATOR));
        }
        return true;
    }
}
