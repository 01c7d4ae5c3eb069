/*
 * Pairs a translations map with a Long timestamp; the map is mutable and non-null.
 */
package fortuna.vegas.android.data.model.retrofit.response

class TimedTranslations(
    var timestamp: Long,
    var translations: MutableMap<String, String>
) {
}
