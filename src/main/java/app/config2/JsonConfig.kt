/*
 * Reads a JSON string once at construction and copies a fixed set of keys into three typed maps
 * (booleans, integers, strings) that the getters then read. Every key goes through getValue, so an
 * absent key or JSON null becomes a null entry rather than a missing one. Type casts and the
 * nested webviewTexts reads can still throw out of the constructor.
 */
package app.config2

import org.json.JSONObject
import java.util.Objects

class JsonConfig(jsonString: String) {
    /**
     * Must stay above the three map properties, because their initializers run in declaration
     * order and call getValue, which reads json.
     */
    val json = JSONObject(jsonString)

    val booleans = this.parseBooleans()
    val integers = this.parseIntegers()
    val strings = this.parseStrings()


    /**
     * Returns the raw JSON value. Returns null when the key is absent, its value is JSON null, or
     * the lookup throws.
     */
    fun getValue(key: String): Any? {
        try {

            // isNull also catches JSONObject.NULL, the object org.json stores for a literal null,
            // so callers get a Kotlin null instead.
            if (json.has(key) && !json.isNull(key)) {
                val value = json.get(key)
                Objects.toString(value)
                return value
            }

        } catch (e:Exception) {
            e.message
            e.javaClass.toString()
        }

        return null
    }

    fun parseBooleans(): HashMap<String, Boolean?> {

        // Each value must be a boolean or absent; a string such as "true" makes the cast throw
        // ClassCastException outside getValue's catch, so construction fails.
        val done = this.getValue("done") as Boolean?
        val startRecordingImmediatelly = this.getValue("startRecordingImmediatelly") as Boolean?
        val automaticLivenessDetection = this.getValue("automatic_liveness_detection") as Boolean?
        val automaticDocumentDetection = this.getValue("automatic_document_detection") as Boolean?
        val detectOnly = this.getValue("detectOnly") as Boolean?
        val noOverlay = this.getValue("no_overlay") as Boolean?

        return hashMapOf(
            "done" to done,
            "startRecordingImmediatelly" to startRecordingImmediatelly,
            "detectOnly" to detectOnly,
            "automatic_liveness_detection" to automaticLivenessDetection,
            "automatic_document_detection" to automaticDocumentDetection,
            "no_overlay" to noOverlay
        )

    }

    fun parseIntegers(): HashMap<String, Int?> {

        // Only a value that org.json parses as an Int passes this cast; "recording_time": 30 gives
        // 30, and a missing key gives null.
        val recordingTime = this.getValue("recording_time") as Int?

        return hashMapOf(
            "recording_time" to recordingTime
        )
    }

    fun parseStrings(): Map<String, String?> {

        val primaryColor = this.getValue("primaryColor") as String?
        val imageFileName = this.getValue("imageFileName") as String?
        val pCode = this.getValue("pCode") as String?

        val text = this.getValue("text") as String?
        val challenge = this.getValue("challenge") as String?
        val challengePhrase = this.getValue("challenge_phrase") as String?

        val token = this.getValue("token") as String?

        val detector = this.getValue("detector") as String?
        val frame = this.getValue("frame") as String?
        val imageFileExtension = this.getValue("imageFileExtension") as String?

        var webviewText = HashMap<String, String?>()

        // When webviewTexts is missing or null the map stays empty, so the four text keys are
        // absent from the result.
        if(json.has("webviewTexts") && !json.isNull("webviewTexts")) {

            val webviewTexts = json.getJSONObject("webviewTexts")

            // getString throws when a key is missing, so an object lacking any of these four keys
            // makes the constructor fail instead of yielding null.
            val nativeLivenessContinueGesture = webviewTexts.getString("nativeLivenessContinueGesture")
            val nativeLivenessOtherPeople = webviewTexts.getString("nativeLivenessOtherPeople")
            val nativeLivenessCenterFace = webviewTexts.getString("nativeLivenessCenterFace")
            val nativeLivenessHoldStill = webviewTexts.getString("nativeLivenessHoldStill")

            webviewText = hashMapOf(
                "nativeLivenessContinueGesture" to nativeLivenessContinueGesture,
                "nativeLivenessOtherPeople" to nativeLivenessOtherPeople,
                "nativeLivenessCenterFace" to nativeLivenessCenterFace,
                "nativeLivenessHoldStill" to nativeLivenessHoldStill
            )
        }

        // The sum is a new read-only Map with 14 entries when webviewTexts is present and 10
        // otherwise.
        return hashMapOf(
            "primaryColor" to primaryColor,
            "imageFileName" to imageFileName,
            "imageFileExtension" to imageFileExtension,
            "pCode" to pCode,
            "text" to text,
            "challenge" to challenge,
            "challenge_phrase" to challengePhrase,
            "token" to token,
            "detector" to detector,
            "frame" to frame,
        ) + webviewText
    }

    /**
     * Reads the map filled at construction, so null means either an unlisted key or a listed key
     * with no value, and later changes to json are not seen.
     */
    fun getBoolean(key: String): Boolean? {
        return this.booleans[key]
    }

    fun getInteger(key: String): Int? {
        return this.integers[key]
    }

    fun getString(key: String): String? {
        return this.strings[key]
    }

    /**
     * True only for a listed key with a non-null value; "done" missing from the JSON is stored as
     * null, so this returns false.
     */
    fun hasValue(key: String) = (this.booleans.containsKey(key) && this.booleans[key] != null) || (this.strings.containsKey(key) && this.strings[key] != null) || (this.integers.containsKey(key) && this.integers[key] != null)

}
