/*
 * Stand-in for the app's backend: the wallet: balances, currency rules, exchange, withdrawal, bank cards, records.
 */
package backendstub;

class WalletApi {

    static void register() {
    }
}
