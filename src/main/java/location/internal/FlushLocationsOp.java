/*
 * Flushes buffered locations through a GoogleApiClient. The id-list entry point first builds an
 * e7.FlushRequest from the ids. Both paths then hand a new FlushLocationsCall to the client's g
 * method and return the pending Status it gives back.
 */
package location.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import java.util.List;

import b6.PendingResult;

public final class FlushLocationsOp implements e7.FlushLocations {
    @Override
    public final PendingResult<Status> flushLocations(GoogleApiClient client, List<String> clientIds) {
        return flushWithRequest(client, e7.FlushRequest.fromIds(clientIds));
    }

    public final PendingResult<Status> flushWithRequest(GoogleApiClient client, e7.FlushRequest request) {
        return client.g(new FlushLocationsCall(this, client, request));
    }
}
