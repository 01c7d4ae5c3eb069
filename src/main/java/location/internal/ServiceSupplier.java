/*
 * Supplies the remote LocationManagerService by casting whatever its owning client returns from
 * getRemoteService. Callers reach the client field directly to check the connection first.
 */
package location.internal;

import android.os.DeadObjectException;

final class ServiceSupplier implements ServiceProvider<LocationManagerService> {
  final LocationClientOwner client;

  ServiceSupplier(LocationClientOwner client) {
    this.client = client;
  }

  public final LocationManagerService getService() throws DeadObjectException {
    return (LocationManagerService) client.getRemoteService();
  }
}
