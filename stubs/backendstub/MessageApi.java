/*
 * Stand-in for the app's backend: system messages to members.
 */
package backendstub;

class MessageApi {

    static void register() {
    }
}
