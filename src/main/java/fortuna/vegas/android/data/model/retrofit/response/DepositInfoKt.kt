/*
 * Keeps null as null, maps values below 1 to 0 and others to 1, so 5 gives 1.
 */
package fortuna.vegas.android.data.model.retrofit.response

fun Int?.toDepositInfo(): Int? {
    return this?.let { if (it < 1) 0 else 1 }
}
