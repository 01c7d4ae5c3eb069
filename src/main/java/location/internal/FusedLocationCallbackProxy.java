/*
 * Client-side binder proxy for FusedLocationCallback, created from an IBinder and bound to the
 * interface descriptor given to ProxyBase.
 */
package location.internal;

import android.os.IBinder;

public final class FusedLocationCallbackProxy extends ProxyBase implements FusedLocationCallback {
    FusedLocationCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }
}
