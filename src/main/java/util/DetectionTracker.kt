package util

/**
 * Held by the document scanner for its session; it keeps no state of its own yet.
 */
class DetectionTracker
