/*
 * Maps an XML amount element: descriptive string attributes, a numeric step attribute, and the
 * amount itself read as a Double from the element text. GameData reaches it through AmountList.
 */
package fortuna.vegas.android.data.model.retrofit.response

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

@Root(name = "amount", strict = false)
class JackpotAmount {

    @field:Attribute
    var pos: String? = null

    @field:Attribute
    var instanceCode: String? = null

    @field:Attribute
    var wins: String? = null

    @field:Attribute
    var sign: String? = null

    @field:Attribute
    var currency: String? = null

    @field:Attribute
    var guaranteedHitAmount: String? = null

    @field:Text
    var value: Double = 0.0

    @field:Attribute
    var step: Double = 0.0
}
