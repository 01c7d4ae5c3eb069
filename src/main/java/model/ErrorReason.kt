/*
 * It has a single value, so every DetectionError.Reason carries that one.
 */
package model

enum class ErrorReason {
    TO_SMALL_DIMENSION
}
