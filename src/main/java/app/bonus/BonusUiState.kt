/*
 * UI events for bonus screens; the only case carries the dialog's items.
 */
package app.bonus

import fortuna.vegas.android.data.model.retrofit.response.BonusItem

sealed class BonusUiState {
    data class NavigateToBonusDialog(val items: List<BonusItem>) : BonusUiState()
}
