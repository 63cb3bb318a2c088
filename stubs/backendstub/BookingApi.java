/*
 * Stand-in for the app's backend: appointments: types, publishing, applications, audits, history.
 */
package backendstub;

class BookingApi {

    static void register() {
    }
}
