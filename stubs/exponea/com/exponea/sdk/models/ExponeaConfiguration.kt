/*
 * Stand-in for the Bloomreach (Exponea) SDK's configuration (SDK not served to this build): the
 * project settings the app sets before Exponea.init.
 */
package com.exponea.sdk.models

class ExponeaConfiguration {
    var projectToken: String = ""
    var authorization: String? = null
    var baseURL: String = ""
}
