/*
 * Stand-in for ML Kit face detection (com.google.mlkit:face-detection), which no registry serves to
 * this build. The options the app sets, with the library's constant values.
 */
package com.google.mlkit.vision.face

import java.util.concurrent.Executor

class FaceDetectorOptions private constructor(
    val performanceMode: Int,
    val classificationMode: Int,
    val executor: Executor?,
) {
    class Builder {
        private var performanceMode = PERFORMANCE_MODE_FAST
        private var classificationMode = CLASSIFICATION_MODE_NONE
        private var executor: Executor? = null

        fun setPerformanceMode(performanceMode: Int) = apply { this.performanceMode = performanceMode }

        fun setClassificationMode(classificationMode: Int) = apply { this.classificationMode = classificationMode }

        fun setExecutor(executor: Executor) = apply { this.executor = executor }

        fun build() = FaceDetectorOptions(performanceMode, classificationMode, executor)
    }

    companion object {
        const val PERFORMANCE_MODE_FAST = 1
        const val PERFORMANCE_MODE_ACCURATE = 2
        const val CLASSIFICATION_MODE_NONE = 1
        const val CLASSIFICATION_MODE_ALL = 2
    }
}
