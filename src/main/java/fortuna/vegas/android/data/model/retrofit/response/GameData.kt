/*
 * Maps an XML gamedata element and converts it to a JackpotTicker.
 */
package fortuna.vegas.android.data.model.retrofit.response

import app.config3.JackpotTicker
import app.extensions.adjustValueByElapsed
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "gamedata", strict = false)
class GameData {

    @field:Element
    var amountList: AmountList? = null

    @field:Attribute
    var game: String? = null

    @field:Attribute
    var winc: String? = null

    @field:Attribute
    var timestamp: Long = 0

    @field:Attribute
    var gameGroup: String? = null

    @field:Attribute
    var local: String? = null

    /**
     * Builds the ticker from adjustValueByElapsed applied to the jackpot amount with this
     * timestamp. A missing game becomes an empty string, and a missing amount list or amount gives
     * value and step of 0.0.
     */
    fun toLocalTicker(): JackpotTicker {
        val info = amountList?.jackpotAmount?.adjustValueByElapsed(timestamp)
        return JackpotTicker(game ?: "", "playtech", info?.value ?: 0.0, info?.step?:0.0)
    }
}
