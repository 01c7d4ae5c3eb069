/*
 * Navigation target pairing a URL with an account type; url defaults empty.
 */
package app.account

class AccountDestination(var url: String, var accountType: String){
    constructor(accountType: String): this("", accountType)
}
