/*
 * Stand-in for the app's backend: the Home tab: hot and personage member lists, categories, search, the position city, hot and searched albums.
 */
package backendstub;

class PeopleApi {

    static void register() {
    }
}
