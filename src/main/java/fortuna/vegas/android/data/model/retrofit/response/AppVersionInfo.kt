/*
 * Immutable holder for a version record; every field is required and non-null.
 */
package fortuna.vegas.android.data.model.retrofit.response

class AppVersionInfo(
    val actualVersion: String,
    val description: String,
    val url: String,
    val lastMandatoryVersion: String,
    val optional: Boolean)
