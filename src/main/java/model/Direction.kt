package model

/**
 * The move a liveness check asks for. STRAIGHT and DETECT_ONLY only need a face looking at the camera.
 */
enum class Direction {
    LEFT, RIGHT, UP, DOWN, BLINK, STRAIGHT, DETECT_ONLY
}
