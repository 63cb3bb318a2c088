/*
 * Stand-in for the app's backend: invitations: the invitation card, QR code, scores, ranking, banners.
 */
package backendstub;

class InviteApi {

    static void register() {
    }
}
