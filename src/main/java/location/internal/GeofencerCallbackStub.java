/*
 * Receiving side of the GeofencerCallback binder interface. It unpacks each transaction's
 * arguments in wire order and calls the matching abstract method.
 */
package location.internal;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class GeofencerCallbackStub extends StubBase implements GeofencerCallback {

    public GeofencerCallbackStub() {
        super("com.google.android.gms.location.internal.IGeofencerCallbacks");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Every payload begins with the int status. Codes 1 and 2 then carry a string array (add
        // results, then remove-by-ids results), and code 3 carries a PendingIntent. Any other code
        // reports false.
        boolean handled = true;
        if (code == 1) {
            onAddGeofencesResult(data.readInt(), data.createStringArray());
        } else if (code == 2) {
            onRemoveGeofencesIdsResult(data.readInt(), data.createStringArray());
        } else if (code != 3) {
            handled = false;
        } else {
            onRemoveGeofencesPendingIntentResult(data.readInt(), ParcelUtils.readParcelable(data, PendingIntent.CREATOR));
        }
        return handled;
    }
}
