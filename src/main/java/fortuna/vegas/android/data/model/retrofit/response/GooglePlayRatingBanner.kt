/*
 * Copies the list and inserts a GOOGLE_PLAY_RATING item at index 3 only when it has more than
 * three items; null yields an empty list.
 */
package fortuna.vegas.android.data.model.retrofit.response

fun addGooglePlayRatingBanner(list: List<HomeControlItem>?): List<HomeControlItem> {
    if (list == null) return emptyList()
    val newList = list.toMutableList()
    if (newList.size > 3) {
        val googleItem = HomeControlItem().apply {
            controlType = "GOOGLE_PLAY_RATING"
        }
        newList.add(3, googleItem)
    }
    return newList
}
