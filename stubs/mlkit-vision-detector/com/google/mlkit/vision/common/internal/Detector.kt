/*
 * Stand-in for one interface of ML Kit's vision-common 16.x. Object detection 16.2.3 (its only served
 * version) is built on it, while text recognition 16.0.1 needs vision-common 17.3.0, which dropped
 * it; with this interface both libraries link against vision-common 17.3.0. Same shape as the
 * library's: a closeable detector that processes an InputImage into a Task.
 */
package com.google.mlkit.vision.common.internal

import androidx.lifecycle.LifecycleObserver
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable

interface Detector<DetectionResultT> : Closeable, LifecycleObserver {
    fun process(image: InputImage): Task<DetectionResultT>
}
