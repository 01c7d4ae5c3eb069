/*
 * Lists deposit failure kinds, with Gson mapping three serialized keys to constants and UNKNOWN
 * left unannotated.
 */
package app.deposit

import com.google.gson.annotations.SerializedName as c_2

enum class DepositFailure {

    @c_2("ssbt.creditslip.deposit.failed")
    FAILED,

    @c_2("ssbt.creditslip.deposit.failed.invalidticket")
    INVALID_TICKET,

    @c_2("ssbt.creditslip.deposit.failed.dailylimits")
    DAILY_LIMITS,

    UNKNOWN
}
