/*
 * Declares a suspending fetch that hands promotion items to a callback.
 */
package promotions

import fortuna.vegas.android.data.model.retrofit.response.PromotionItem

interface PromotionRepository {
    suspend fun fetchPromotions(callback: (List<PromotionItem>) -> Unit)
}
