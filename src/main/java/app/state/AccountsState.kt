/*
 * Holds accounts keyed by id; the accounts reducer mutates this map directly.
 */
package app.state

import com.galbelia.owletcore.firebase.Reference

class AccountsState(val accounts: HashMap<String, Reference.Account> = HashMap())
