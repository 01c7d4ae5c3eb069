/*
 * Response model with three optional actions: a dialog, a message and a login notification, each
 * possibly null.
 */
package fortuna.vegas.android.data.model.retrofit.response

import app.config3.ActionShowDialog
import app.config3.ActionShowMessage
import app.config3.ActionShowNotification

data class BonusItem(
    var actionShowDialog: ActionShowDialog?,
    var actionShowMessage: ActionShowMessage?,
    var actionShowLoginMessage: ActionShowNotification?
)
