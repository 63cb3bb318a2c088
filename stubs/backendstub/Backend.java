/*
 * Stand-in for the app's own backend, which can't be had here: a small working server for the
 * /mmapp/*.do endpoints that the app calls and for the OSS bucket and file hosts, on the hosts that
 * the code names (stubs/hosts maps them to this machine). Port 80 serves http, port 443 https with the
 * key made at build time (-Dstub.keyStore). Every endpoint works on the in-memory state in Store.
 * Replies: {"return_code":"00"|"01"|other,"return_msg":...,"data_info":{...}}.
 */
package backendstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class Backend {

    /** One endpoint: the form (query and body parameters) in, the reply out. */
    public interface Handler {
        MockResponse handle(Map<String, String> form) throws Exception;
    }

    static final Map<String, Handler> HANDLERS = new HashMap<>();
    private static MockWebServer http;
    private static MockWebServer https;

    static {
        MemberApi.register();
        ProfileApi.register();
        PeopleApi.register();
        ChannelApi.register();
        CircleApi.register();
        BookingApi.register();
        InviteApi.register();
        PayApi.register();
        WalletApi.register();
        MessageApi.register();
    }

    /** Starts both servers once; a second call, or a port already served, leaves them as they are. */
    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        Dispatcher dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    return Backend.dispatch(request);
                } catch (Exception e) {
                    e.printStackTrace();
                    return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
                }
            }
        };
        InetAddress local = InetAddress.getByName("127.0.0.1");
        http = new MockWebServer();
        http.setDispatcher(dispatcher);
        http.start(local, Integer.getInteger("stub.httpPort", 80));
        https = new MockWebServer();
        https.setDispatcher(dispatcher);
        https.useHttps(serverContext().getSocketFactory(), false);
        https.start(local, Integer.getInteger("stub.httpsPort", 443));
        System.out.println("backend stand-in: http on " + http.getPort() + ", https on " + https.getPort());
    }

    private static SSLContext serverContext() throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(System.getProperty("stub.keyStore", "target/test-server.p12"));
        try {
            ks.load(in, pass);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        // the JDK's own TLS, whichever provider a test host put first
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    static MockResponse dispatch(RecordedRequest request) throws Exception {
        String host = request.getHeader("Host");
        host = host == null ? "" : host.replaceAll(":\\d+$", "");
        String path = request.getPath();
        String query = "";
        int q = path.indexOf('?');
        if (q >= 0) {
            query = path.substring(q + 1);
            path = path.substring(0, q);
        }
        if (host.endsWith(".oss-cn-shenzhen.aliyuncs.com") || host.equals("files.example")
                || host.equals("imagefiles.example")) {
            return OssStore.handle(request, host, path, query);
        }
        Map<String, String> form = new LinkedHashMap<>();
        parseForm(query, form);
        String type = request.getHeader("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(request.getBody().readUtf8(), form);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        Handler handler = HANDLERS.get(name);
        if (handler == null) {
            return new MockResponse().setResponseCode(404).setBody("no such endpoint: " + path);
        }
        synchronized (Store.class) {
            return handler.handle(form);
        }
    }

    private static void parseForm(String s, Map<String, String> form) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    // ---- replies ----

    static MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8")
                .setBody(JSON.toJSONString(body));
    }

    static MockResponse ok(String msg, Object dataInfo) {
        JSONObject o = new JSONObject(true);
        o.put("return_code", "00");
        o.put("return_msg", msg);
        o.put("data_info", dataInfo == null ? new JSONObject() : dataInfo);
        return json(o);
    }

    static MockResponse ok(Object dataInfo) {
        return ok("成功", dataInfo);
    }

    static MockResponse fail(String code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("return_code", code);
        o.put("return_msg", msg);
        return json(o);
    }

    static MockResponse refuse(String msg) {
        return fail("02", msg);
    }

    /** "01": the token is missing or unknown, the app asks for a new login. */
    static MockResponse relogin() {
        return fail("01", "登录已失效，请重新登录");
    }

    /** The logged-in member that the form's token names, or null. */
    static Store.Member member(Map<String, String> form) {
        String token = form.get("token");
        return token == null || token.isEmpty() ? null : Store.byToken.get(token);
    }

    /** A value that the app URL-encoded once more (util.EncoderUtil) before the form encoding. */
    static String dec(Map<String, String> form, String key) {
        try {
            return URLDecoder.decode(str(form, key), "UTF-8");
        } catch (Exception e) {
            return str(form, key);
        }
    }

    /** The page of the list that the form's pageSize and pageNo (from 1) ask for; all without them. */
    static <T> List<T> page(List<T> list, Map<String, String> form) {
        int size;
        int no;
        try {
            size = Integer.parseInt(str(form, "pageSize"));
            no = Integer.parseInt(str(form, "pageNo"));
        } catch (NumberFormatException e) {
            return list;
        }
        int from = Math.max(0, (no - 1) * size);
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + size));
    }

    static String str(Map<String, String> form, String key) {
        String v = form.get(key);
        return v == null ? "" : v.trim();
    }
}
