/*
 * Response model for one promotion entry; every field is var except label and hiddenProd.
 */
package fortuna.vegas.android.data.model.retrofit.response

data class PromotionItem(
    var hot: Boolean,
    var icon: String,
    val label: String,
    var order: Int,
    var type: String,
    var url: String,
    var loggedInOnly: Boolean,
    val hiddenProd: Boolean
)
