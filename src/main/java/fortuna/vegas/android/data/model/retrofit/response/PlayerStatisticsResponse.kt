package fortuna.vegas.android.data.model.retrofit.response

/**
 * Model class that represents player statistics information
 */
data class PlayerStatisticsResponse(
    val totalDepositCount: Int?
)
