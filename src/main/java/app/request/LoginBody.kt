/*
 * Login request body holding credentials plus two parallel sets of device fields.
 */
package app.request

data class LoginBody (
  var username: String,
  var password: String,
  var deviceType: String,
  var delivery_platform: String,
  var osName : String,
  var deviceId : String,
  var device_type: String,
  var client_platform: String,
  var os_name : String,
  var device_id : String
) {
  /**
   * Sets all eight device fields to empty strings, so withDeviceInfo can fill them in later.
   */
  constructor(username: String, password: String) :
      this(username, password, "", "", "", "", "", "", "", "")
}
