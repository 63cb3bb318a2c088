/*
 * Stand-in for the app's backend: the circle: moments, comments, likes, tips, shielded members, reports.
 */
package backendstub;

class CircleApi {

    static void register() {
    }
}
