/*
 * Stand-in for the app's backend: channels: albums and their contents, subscriptions and contracts, channel joins, talents, fans, live rooms, chat rooms, and the H5 pages.
 */
package backendstub;

class ChannelApi {

    static void register() {
    }
}
