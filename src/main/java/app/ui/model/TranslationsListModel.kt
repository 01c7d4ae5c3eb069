/*
 * Groups a title, a confirm label, two error texts and day, month and year labels.
 */
package app.ui.model

data class TranslationsListModel(
    val titleText: String,
    val confirmButtonText: String,
    val ageLimitErrorText: String,
    val insertErrorText: String,
    val day: String,
    val month: String,
    val year: String
)
