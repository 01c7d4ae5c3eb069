/*
 * Immutable per-market settings: Boolean feature flags, a banner list, a chat config and an
 * optional list of status strings.
 */
package app.config3

/**
 * Only statusOverviewStates is nullable, so callers must handle its absence; a data class compares
 * by value.
 */
data class MarketConfigItem(
    val loggedTimeDialog: Boolean,
    val footer: Boolean,
    val responsibleMessage: Boolean,
    val demoButton: Boolean,
    val jackpotTickers: Boolean,
    val sportAccountHeader: Boolean,
    val notificationsPermissionDialog: Boolean,
    val banners: List<Banner>,
    val ymChatConfig: ChatConfig,
    val careersVisible: Boolean,
    val statusOverviewStates: List<String>?
)
