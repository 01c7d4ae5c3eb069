/*
 * Stores one translation string for a key in a given language.
 */
package app.data

data class TranslationEntity(
    val id: Int,
    var key: String = "",
    var translation: String = "",
    var language: String
) {
    /**
     * Sets id to 0.
     */
    constructor(key: String, translation: String, language: String) : this(
        key = key,
        translation = translation,
        language = language,
        id = 0
    )
}
