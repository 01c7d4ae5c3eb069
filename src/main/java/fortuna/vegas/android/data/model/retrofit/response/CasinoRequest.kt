/*
 * Maps the root request element: inline gamedata children, one casinodata element and request-wide
 * attributes, with unmapped content ignored.
 */
package fortuna.vegas.android.data.model.retrofit.response

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "request", strict = false)
class CasinoRequest {

    /**
     * Inline means gamedata elements sit directly under request, with no wrapping list element.
     */
    @field:ElementList(inline = true)
    var gameData: List<GameData>? = null

    @field:Element
    var casinoData: CasinoData? = null

    @field:Attribute
    var casino: String? = null

    @field:Attribute
    var currency: String? = null

    @field:Attribute
    var info: String? = null

    @field:Attribute
    var startTimestamp: String? = null

    @field:Attribute
    var execInterval: Long = -1L
}
