/*
 * Maps an XML casinodata element: its optional amount list plus timestamp, casino and winc
 * attributes, all kept as strings.
 */
package fortuna.vegas.android.data.model.retrofit.response

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "casinodata", strict = false)
class CasinoData {

    @field:Element
    var amountList: AmountList? = null

    @field:Attribute
    var timestamp: String? = null

    @field:Attribute
    var casino: String? = null

    @field:Attribute
    var winc: String? = null
}
