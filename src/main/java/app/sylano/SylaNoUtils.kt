/*
 * Helpers for the capture flow: asking for the runtime permissions in requiredPermissions,
 * checking which are granted, Base64-encoding a file, and creating an empty video file in app
 * storage.
 */
package app.sylano

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.io.File
import java.io.IOException

object SylaNoUtils {
    fun requestPermissions(context: Activity) {
            // If any one permission is missing, the whole array is requested again with request
            // code 0, so the result arrives in the activity's onRequestPermissionsResult.
            if (!hasPermissions(context, *requiredPermissions)) {
                ActivityCompat.requestPermissions(context, requiredPermissions, 0)
            }
        }


    fun encodeImageToBase64(filePath: String): String {
        // Reads the whole file into memory, and a missing or unreadable path throws instead of
        // returning.
        val bitmap = File(filePath).readBytes()
        return Base64.encodeToString(bitmap, Base64.NO_WRAP)
    }

    fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
        var allGranted = true
        // A null context skips every check and reports true.
        if (context != null) {
            permissions.forEach {
                if (ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false
                }
            }
        }
        return allGranted
    }

    /**
     * Files go under filesDir/sylaNo, named sylano plus a generated part plus .mp4. Returns null
     * when createTempFile throws IOException.
     */
    fun createVideoFile(ctx: Context): File? {
        val appFolder = File(ctx.filesDir.toString() + "/sylaNo")
        if (!appFolder.exists()) {
            appFolder.mkdir()
        }
        var file: File? = null
        try {
            file = File.createTempFile(
                "sylano",  /* prefix */
                ".mp4",  /* suffix */
                appFolder /* directory */
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return file
    }
}
