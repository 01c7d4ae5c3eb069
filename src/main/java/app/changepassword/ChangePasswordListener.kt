/*
 * Callback that receives the new password when OK is pressed on a success dialog.
 */
package app.changepassword

interface ChangePasswordListener {
    fun onConfirm(password: String)
}
