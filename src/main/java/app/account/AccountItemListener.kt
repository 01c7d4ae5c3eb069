/*
 * Callback type for account menu item selection, set as AccountMenuAdapter's listener.
 */
package app.account

import app.data.MenuItem2

interface AccountItemListener {
    fun onItemSelected(item: MenuItem2)
}
