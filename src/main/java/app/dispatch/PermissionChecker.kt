/*
 * Checks whether one permission was granted by pairing each name with the result at the same
 * index.
 */
package app.dispatch

import android.content.pm.PackageManager

object PermissionChecker {
    fun isPermissionGranted(
        grantPermissions: Array<String>,
        grantResults: IntArray,
        permission: String
    ): Boolean {
        // Only the first matching name counts, and no match or empty arrays give false.
        for ((i, grantPermission) in grantPermissions.withIndex()) {
            if (permission == grantPermission) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED
            }
        }
        return false
    }
}
