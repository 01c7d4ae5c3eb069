/*
 * Stand-in for ML Kit face detection (com.google.mlkit:face-detection), which no registry serves to
 * this build. Runs FaceDetection.model on the options' executor and hands back its faces as a Task,
 * as the library's detector does; with classification off the eye probabilities are left out.
 */
package com.google.mlkit.vision.face

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable

class FaceDetector internal constructor(private val options: FaceDetectorOptions) : Closeable {

    fun process(image: InputImage): Task<List<Face>> {
        val executor = options.executor ?: TaskExecutors.MAIN_THREAD
        return Tasks.call(executor) {
            val faces = FaceDetection.model(image)
            if (options.classificationMode == FaceDetectorOptions.CLASSIFICATION_MODE_ALL) faces
            else faces.map { Face(it.boundingBox, it.headEulerAngleX, it.headEulerAngleY, null, null) }
        }
    }

    override fun close() {
    }
}
