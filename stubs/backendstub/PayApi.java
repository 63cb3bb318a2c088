/*
 * Stand-in for the app's backend: membership goods, activation orders (answered unpaid), certification applications and queries.
 */
package backendstub;

class PayApi {

    static void register() {
    }
}
