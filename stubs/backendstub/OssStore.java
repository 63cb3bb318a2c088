/*
 * Stand-in for the OSS object store and the file hosts (Step 2 fills it in).
 */
package backendstub;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

class OssStore {

    static MockResponse handle(RecordedRequest request, String host, String path, String query) {
        return new MockResponse().setResponseCode(404);
    }
}
