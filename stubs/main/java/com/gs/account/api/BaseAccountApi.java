// Stand-in for the desk-phone vendor SDK (com.gs), which is not published: only the members the
// app calls, keeping their state in this process so the app runs off the device.
package com.gs.account.api;

/**
 * The desk phone's SIP accounts. Off the device no account is set up, so there is no default one.
 */
public class BaseAccountApi {

    public static class Account {
        private final String accountNumber;
        private final boolean registered;

        public Account(String accountNumber, boolean registered) {
            this.accountNumber = accountNumber;
            this.registered = registered;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public boolean isRegistered() {
            return registered;
        }
    }

    private static Account defaultAccount = null;

    public static synchronized Account getDefaultAccount() {
        return defaultAccount;
    }
}
