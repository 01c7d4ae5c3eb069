package app.data

import org.threeten.bp.LocalDateTime as g_2

data class LogEntry(val id: Int, val time: g_2, val action: String, val value: String) {
    /**
     * Declared outside the constructor, so it is ignored by equals, hashCode and copy, and it
     * always starts true.
     */
    var compressed = true

    /**
     * Fills in id 0 and the time from g_2.now(), so callers pass only action and value.
     */
    constructor(action: String, value: String):this(0, g_2.now(), action, value){

    }
    /**
     * Replaces the generated data-class text. Action "a" with value "v" prints the banner line,
     * then "a -> <time>", then "v".
     */
    override fun toString(): String {
        return "*************** LOG ***************\n$action -> $time\n$value"

    }
}
