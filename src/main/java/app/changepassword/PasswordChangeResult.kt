/*
 * Every outcome of a change attempt: validation errors, clearing, success and failure.
 */
package app.changepassword

enum class PasswordChangeResult {
    OLD_PASSWORD,
    NEW_PASSWORD,
    NEW_LENGTH,
    NEW_INVALID,
    NEW_CONFIRM,
    CONFIRM_INVALID,
    CLEAR_ALL,
    SUCCESS,
    FAILURE
}
