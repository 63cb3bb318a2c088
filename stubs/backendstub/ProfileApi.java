/*
 * Stand-in for the app's backend: the personal centre and homepage: profile changes, photos, video, achievements, tags, e-mail, WeChat card, system messages.
 */
package backendstub;

class ProfileApi {

    static void register() {
    }
}
