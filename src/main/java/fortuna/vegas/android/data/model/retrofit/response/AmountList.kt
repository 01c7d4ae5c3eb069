/*
 * Maps an XML amount-list element, holding at most one nested jackpot amount.
 */
package fortuna.vegas.android.data.model.retrofit.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "amount-list", strict = false)
class AmountList {

    @field:Element
    var jackpotAmount: JackpotAmount? = null
}
