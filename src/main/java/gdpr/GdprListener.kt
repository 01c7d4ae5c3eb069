/*
 * Callbacks from the GDPR dialog to its host activity.
 */
package gdpr

interface GdprListener {
    fun openUrl2(url: String)
    fun onDecisionSaved()
}
