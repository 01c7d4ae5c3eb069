/*
 * Stand-in for ML Kit face detection (com.google.mlkit:face-detection), which no registry serves to
 * this build. A detected face: its box in the image and the angles and eye probabilities the app reads.
 */
package com.google.mlkit.vision.face

import android.graphics.Rect

class Face(
    val boundingBox: Rect,
    val headEulerAngleX: Float,
    val headEulerAngleY: Float,
    val leftEyeOpenProbability: Float?,
    val rightEyeOpenProbability: Float?,
)
