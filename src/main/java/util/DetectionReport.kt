package util

/**
 * Collects what one scanner frame went through, in order, and logs it as one line on flush.
 */
object DetectionReport {

    private val entries = LinkedHashMap<String, String>()

    @Synchronized
    fun add(key: String, value: String) {
        entries[key] = value
    }

    @Synchronized
    fun flush() {
        AppLogger.debug("DETECTION_REPORT", entries.entries.joinToString(", ") { "${it.key}: ${it.value}" })
        entries.clear()
    }
}
