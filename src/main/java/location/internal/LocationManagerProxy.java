/*
 * Client-side binder proxy for the remote location manager service. Each method obtains a parcel,
 * writes its arguments in a fixed order and sends a transaction under a fixed code. Calls that
 * return a Location wait for a reply, read the parcelable result and recycle the reply. All other
 * calls are sent without reading a reply.
 */
package location.internal;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import e7.FlushRequest;
import e7.LocationRequest2;

public final class LocationManagerProxy extends ProxyBase implements LocationManagerService {
  LocationManagerProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
  }

  @Override
  public final void setMockMode(boolean enabled) throws RemoteException {
    Parcel parcel = obtainParcel();
    // The argument order inside each parcel is part of the wire contract with the service, so
    // reordering the writes breaks how the remote side reads them.
    ParcelUtils.writeBoolean(parcel, enabled);
    transactWithoutReply(12, parcel);
  }

  @Override
  public final Location getLastLocationForPackage(String packageName) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeString(packageName);
    // The reply parcel is recycled only after the Location has been read out of it, because
    // recycling it earlier would invalidate the data.
    Parcel reply = transactForReply(80, parcel);
    Location location = ParcelUtils.readParcelable(reply, Location.CREATOR);
    reply.recycle();
    return location;
  }

  @Override
  public final void requestLocationUpdates(LocationRequest2 request, PendingIntent callbackIntent, GeofencerCallback callback) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelUtils.writeParcelable(parcel, request);
    ParcelUtils.writeParcelable(parcel, callbackIntent);
    // The order here is request, then intent, then the callback written as a binder interface.
    ParcelUtils.writeInterface(parcel, callback);
    transactWithoutReply(57, parcel);
  }

    @Override
    public final void sendLocationRequest(LocationRequestInternal request) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, request);
        transactWithoutReply(59, parcel);
    }

  @Override
  public final void addGeofences(String[] geofenceRequestIds, GeofencerCallback callback, String packageName) throws RemoteException {
    Parcel parcel = obtainParcel();
    // The order here is the id array, then the callback binder, then the package name.
    parcel.writeStringArray(geofenceRequestIds);
    ParcelUtils.writeInterface(parcel, callback);
    parcel.writeString(packageName);
    transactWithoutReply(3, parcel);
  }

  @Override
  public final Location getLastLocation() throws RemoteException {
    // No arguments are written before the transaction; only the reply is read.
    Parcel reply = transactForReply(7, obtainParcel());
    Location location = ParcelUtils.readParcelable(reply, Location.CREATOR);
    reply.recycle();
    return location;
  }

    @Override
    public final void flushLocations(FlushRequest flushRequest, GeofencerCallback callback) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, flushRequest);
        ParcelUtils.writeInterface(parcel, callback);
        transactWithoutReply(74, parcel);
    }

    @Override
    public final void sendGeofenceRequest(GeofencingRequestInternal request) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, request);
        transactWithoutReply(75, parcel);
    }
}
