/*
 * Stand-in for the OSS object store (the bucket host that call/uploadphoto names) and the file hosts
 * that serve the stored objects (the file-server address that login hands out, files.example,
 * imagefiles.example): PUT of an object, the multipart upload that a resumable upload sends
 * (initiate, upload part, complete, list parts), and GET/HEAD of a stored object. Headers are sent
 * with the exact case that the OSS SDK reads (ETag, Content-Type).
 */
package backendstub;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class OssStore {

    static final Map<String, byte[]> objects = new HashMap<>();
    /** Parts of the multipart uploads not yet completed, by upload id and part number. */
    static final Map<String, TreeMap<Integer, byte[]>> uploads = new HashMap<>();
    private static final Pattern PART = Pattern.compile(
            "<Part>\\s*<PartNumber>(\\d+)</PartNumber>\\s*<ETag>([^<]*)</ETag>\\s*</Part>");

    /** The bytes stored under this key, or null. */
    public static synchronized byte[] object(String key) {
        return objects.get(key);
    }

    static synchronized MockResponse handle(RecordedRequest request, String host, String path, String query)
            throws Exception {
        String key = URLDecoder.decode(path.substring(1), "UTF-8");
        Map<String, String> q = new HashMap<>();
        for (String pair : query.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                q.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String bucket = host.contains(".oss-") ? host.substring(0, host.indexOf('.')) : "";
        String method = request.getMethod();
        String uploadId = q.get("uploadId");
        if ("GET".equals(method) || "HEAD".equals(method)) {
            if (uploadId != null) {
                return listParts(bucket, key, uploadId);
            }
            byte[] data = objects.get(key);
            if (data == null) {
                return error(404, "NoSuchKey", "The specified key does not exist.");
            }
            MockResponse r = new MockResponse().setHeader("ETag", etag(data))
                    .setHeader("Content-Type", contentType(key));
            // Any Range header is ignored and the whole object is always sent, whereas OSS answers
            // a ranged GET with only the bytes asked for (206 Partial Content).
            return "HEAD".equals(method) ? r.setHeader("Content-Length", data.length) : r.setBody(new Buffer().write(data));
        }
        if (bucket.isEmpty()) {
            return error(405, "MethodNotAllowed", "The file hosts only serve objects.");
        }
        // Only the header's presence is checked here; OSS also verifies the signature and refuses
        // a wrong one with 403 SignatureDoesNotMatch.
        if (request.getHeader("Authorization") == null) {
            return error(403, "AccessDenied", "The request is not signed.");
        }
        byte[] body = request.getBody().readByteArray();
        if ("PUT".equals(method) && uploadId == null) {
            objects.put(key, body);
            return ok().setHeader("ETag", etag(body));
        }
        if ("POST".equals(method) && q.containsKey("uploads")) {
            String id = Store.randomHex(16).toUpperCase();
            uploads.put(id, new TreeMap<Integer, byte[]>());
            return xml("<InitiateMultipartUploadResult><Bucket>" + bucket + "</Bucket><Key>" + key
                    + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
        }
        TreeMap<Integer, byte[]> parts = uploadId == null ? null : uploads.get(uploadId);
        if (parts == null) {
            return error(404, "NoSuchUpload", "The specified upload does not exist.");
        }
        if ("PUT".equals(method)) {
            parts.put(Integer.parseInt(q.get("partNumber")), body);
            return ok().setHeader("ETag", etag(body));
        }
        if ("POST".equals(method)) {
            Buffer whole = new Buffer();
            Matcher m = PART.matcher(new String(body, "UTF-8"));
            while (m.find()) {
                byte[] part = parts.get(Integer.parseInt(m.group(1)));
                // Parts are joined in the order the list names them, with no check that part
                // numbers ascend; OSS refuses such a list with InvalidPartOrder.
                if (part == null || !etag(part).replace("\"", "").equals(m.group(2).replace("&quot;", "").replace("\"", ""))) {
                    return error(400, "InvalidPart", "One or more of the specified parts could not be found.");
                }
                whole.write(part);
            }
            byte[] data = whole.readByteArray();
            objects.put(key, data);
            uploads.remove(uploadId);
            // The ETag given here is the MD5 of the whole joined object, whereas OSS gives an
            // object made by multipart upload an ETag that is not its content MD5.
            return xml("<CompleteMultipartUploadResult><Location>http://" + host + "/" + key + "</Location><Bucket>"
                    + bucket + "</Bucket><Key>" + key + "</Key><ETag>" + etag(data) + "</ETag></CompleteMultipartUploadResult>");
        }
        return error(405, "MethodNotAllowed", "The specified method is not allowed.");
    }

    private static MockResponse listParts(String bucket, String key, String uploadId) throws Exception {
        TreeMap<Integer, byte[]> parts = uploads.get(uploadId);
        if (parts == null) {
            return error(404, "NoSuchUpload", "The specified upload does not exist.");
        }
        // MaxParts, IsTruncated and the markers are fixed and the max-parts and part-number-marker
        // queries are ignored, so every part comes in one answer, unlike OSS, which pages the
        // list; each part's LastModified is likewise a fixed time.
        StringBuilder sb = new StringBuilder("<ListPartsResult><Bucket>" + bucket + "</Bucket><Key>" + key
                + "</Key><UploadId>" + uploadId + "</UploadId><PartNumberMarker>0</PartNumberMarker><NextPartNumberMarker>"
                + (parts.isEmpty() ? 0 : parts.lastKey()) + "</NextPartNumberMarker><MaxParts>1000</MaxParts><IsTruncated>false</IsTruncated>");
        for (Map.Entry<Integer, byte[]> e : parts.entrySet()) {
            sb.append("<Part><PartNumber>").append(e.getKey()).append("</PartNumber><LastModified>2020-01-01T00:00:00.000Z</LastModified><ETag>")
                    .append(etag(e.getValue())).append("</ETag><Size>").append(e.getValue().length).append("</Size></Part>");
        }
        return xml(sb.append("</ListPartsResult>").toString());
    }

    private static MockResponse ok() {
        return new MockResponse().setHeader("x-oss-request-id", Store.randomHex(12));
    }

    private static MockResponse xml(String body) {
        return ok().setHeader("Content-Type", "application/xml")
                .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body);
    }

    private static MockResponse error(int status, String code, String message) {
        return xml("<Error><Code>" + code + "</Code><Message>" + message + "</Message></Error>").setResponseCode(status);
    }

    static String etag(byte[] data) throws Exception {
        return "\"" + String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data))) + "\"";
    }

    private static String contentType(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".png")) {
            return "image/png";
        }
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (k.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }
}
