/*
 * Starts a third-party capture activity for a result. Both public methods go through buildIntent,
 * which picks one of four activities from the detection mode and media type and writes the capture
 * settings as extras. They differ only in that startCapture can forward a photo file and name,
 * while startCaptureWithChallenges forwards a challenge list. The chosen activity's result comes
 * back to the caller's onActivityResult under requestCode.
 */
package app.sylano

import android.app.Activity
import android.content.Context
import android.content.Intent
import capture.CaptureMode
import capture.DetectionMode
import java.io.File
import pl.sylano.identtwebviewsdk.ui.activities.auto_detect.AutoDetectDocumentActivity
import pl.sylano.identtwebviewsdk.ui.activities.liveness.LivenessActivity
import pl.sylano.identtwebviewsdk.ui.activities.photo.PhotoActivity
import pl.sylano.identtwebviewsdk.ui.activities.video.VideoActivity

object SylaNoLauncher {
    /**
     * Method to set proper Activity by method of capture
     */
    fun startCapture(
        activity: Activity,
        mediaType: CaptureMode,
        overlay: Int,
        captureMethod: DetectionMode = DetectionMode.MANUAL,
        mrzSide: Boolean,
        requestCode: Int,
        photoFile: File? = null,
        photoName: String? = null,
        vararg additionalParam: Pair<String, String>
    ) {
        // captureMethod defaults to MANUAL, but mrzSide after it has no default, so callers must
        // use named arguments to leave captureMethod out.
        activity.startActivityForResult(
            buildIntent(
                activity,
                photoFile,
                mediaType,
                overlay,
                captureMethod,
                mrzSide,
                photoName,
                null,
                *additionalParam
            ),
            requestCode
        )
    }

    /**
     * Method to set proper Activity by method of capture, passing the challenges
     */
    fun startCaptureWithChallenges(
        activity: Activity,
        mediaType: CaptureMode,
        overlay: Int,
        captureMethod: DetectionMode,
        mrzSide: Boolean,
        requestCode: Int,
        challenges: ArrayList<String>,
        vararg additionalParam: Pair<String, String>
    ) {
        activity.startActivityForResult(
            buildIntent(
                activity,
                null,
                mediaType,
                overlay,
                captureMethod,
                mrzSide,
                null,
                challenges,
                *additionalParam
            ),
            requestCode
        )
    }

    private fun buildIntent(
        context: Context,
        photoFile: File?,
        mediaType: CaptureMode,
        overlay: Int,
        captureMethod: DetectionMode,
        mrzSide: Boolean,
        photoName: String?,
        challenges: ArrayList<String>?,
        vararg additionalParam: Pair<String, String>
    ): Intent {

        val preferences =
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        if (preferences.contains("MUTE_SOUND_PREF")) {
            preferences.getBoolean("MUTE_SOUND_PREF", true)
        }

        // The when is exhaustive over both enums. AUTO with PHOTO opens AutoDetectDocumentActivity
        // and AUTO with VIDEO opens LivenessActivity, while MANUAL maps to PhotoActivity or
        // VideoActivity.
        val intent = when (captureMethod) {
            DetectionMode.AUTO -> when (mediaType) {
                CaptureMode.PHOTO -> Intent(context, AutoDetectDocumentActivity::class.java)
                CaptureMode.VIDEO -> Intent(context, LivenessActivity::class.java)
            }
            DetectionMode.MANUAL -> when (mediaType) {
                CaptureMode.PHOTO -> Intent(context, PhotoActivity::class.java)
                CaptureMode.VIDEO -> Intent(context, VideoActivity::class.java)
            }
        }
        intent.putExtra("MEDIA_TYPE", mediaType)
        intent.putExtra("OVERLAY", overlay)
        intent.putExtra("CAPTURE_METHOD", captureMethod)
        // The file is passed as its absolute path string rather than as a File, and a null file or
        // name leaves that key out.
        photoFile?.let { intent.putExtra("file", it.absolutePath) }
        // This is written even when challenges is null, as on every startCapture call, so the key
        // is present with a null value.
        intent.putStringArrayListExtra("challenges", challenges)
        // Extra pairs go in after the fixed keys, so a pair named MEDIA_TYPE, OVERLAY,
        // CAPTURE_METHOD, file or challenges replaces that value. PHOTO_NAME and MRZ_SIDE are
        // written later and override any pair that uses those names.
        for (additionalKey in additionalParam) {
            intent.putExtra(additionalKey.first, additionalKey.second)
        }
        photoName?.let { intent.putExtra("PHOTO_NAME", it) }
        intent.putExtra("MRZ_SIDE", mrzSide)
        return intent
    }
}
