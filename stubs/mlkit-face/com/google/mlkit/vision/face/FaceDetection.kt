/*
 * Stand-in for ML Kit face detection (com.google.mlkit:face-detection), which no registry serves to
 * this build. Its face model is not on this machine: `model` stands for it, and by default it sees
 * no face. Whatever sets it (a test making detections) decides the faces each image holds.
 */
package com.google.mlkit.vision.face

import com.google.mlkit.vision.common.InputImage

object FaceDetection {

    @Volatile
    var model: (InputImage) -> List<Face> = { emptyList() }

    fun getClient(options: FaceDetectorOptions): FaceDetector = FaceDetector(options)
}
