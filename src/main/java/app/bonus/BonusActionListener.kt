/*
 * Callback that receives a URL tapped inside a bonus message.
 */
package app.bonus

interface BonusActionListener {
    fun openUrl(url: String)
}
