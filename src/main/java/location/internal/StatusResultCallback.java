package location.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

/**
 * Base for API calls whose result is a plain {@link Status}; a failed call yields the status itself.
 */

abstract class StatusResultCallback extends e7.ResultCallbacks {
  public StatusResultCallback(GoogleApiClient client) {
    super(client);
  }

  /**
   * A failed call has no payload beyond its status, so that status itself becomes the result.
   */
  @Override
  public final b6.Result createFailedResult(Status status) {
    return status;
  }
}
