/*
 * Holds the app's configuration as a mutable set of properties with no behaviour: plain string
 * maps for simple sections and typed objects from app.config3 and app.data for structured ones.
 * Every field except id and useNewApiGateway starts as null, so readers must null-check before
 * use.
 */
package fortuna.vegas.android.data.model.retrofit.response

import app.config3.CrossSellItem
import app.config3.DualCurrency
import app.config3.GooglePlayRules
import app.config3.HomePageConfigItem
import app.config3.SylanoRegistration
import app.config3.InstructionsItem
import app.config3.JackpotTickersConfig
import app.config3.MarketConfigItem
import app.config3.WebviewExitUrl
import app.data.MenuGroup
import app.data.TermsAgreement

class AppConfig {
    var id = 0
    var footer: Map<String, String>? = null
    var geoLocation: Map<String, String>? = null
    var endpoints: Map<String, String>? = null
    var deviceWhitelist: Map<String, String>? = null
    var webViews: Map<String, String>? = null
    var helpDesk: Map<String, String>? = null
    var maintenance: Map<String, String>? = null
    var chat: MutableMap<String, String>? = null
    /**
     * Nullable yet starting at false, so readers still need a null check even though the default
     * is not null.
     */
    var useNewApiGateway: Boolean? = false
    var instructions: InstructionsItem? = null
    var gdpr: TermsAgreement? = null
    var dualCurrency: DualCurrency? = null
    var market: MarketConfigItem? = null
    var homePage: HomePageConfigItem? = null
    var account: MenuGroup? = null
    var backUrls: WebviewExitUrl? = null
    var sportsbook: CrossSellItem? = null
    var googlePlayRules: GooglePlayRules? = null
    var jackpotTickers: JackpotTickersConfig? = null
    var sylanoRegistration: SylanoRegistration? = null
}
