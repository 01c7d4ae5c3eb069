/*
 * Request body that carries a new password in one mutable field.
 */
package app.request

data class ChangePasswordBody (
  var newpass: String
)
