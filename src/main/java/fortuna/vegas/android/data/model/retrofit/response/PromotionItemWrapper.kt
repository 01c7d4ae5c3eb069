/*
 * Response wrapper holding the list of PromotionItem entries.
 */
package fortuna.vegas.android.data.model.retrofit.response

data class PromotionItemWrapper(
    val items: List<PromotionItem>
)
