// Stand-in server (stubs/server): Qiniu's picture storage. It issues upload tokens in Qiniu's format
// (access key, signature, URL-safe Base64 of the put policy), takes the form upload of a file with
// its token, answers {key, hash}, and serves the stored file back at /<key>.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Issues upload tokens, keeps uploaded files in memory by key and serves them back; an upload is
 * accepted only with a token this instance issued.
 */
public class QiniuApi {
    private static final String ACCESS_KEY = "standin";
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** Stored files by key. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Store store;

    QiniuApi(StubServer server) {
        store = server.store;
        server.route("/app/v1/find/getQiNiuToken", 200, req -> token());
    }

    private String token() {
        Map<String, Object> policy = new LinkedHashMap<>();
        policy.put("scope", "weixiaomi");
        policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = Base64.getUrlEncoder().encodeToString(StubServer.GSON.toJson(policy).getBytes(StandardCharsets.UTF_8));
        // The middle part is a lowercase hex MD5 of the policy and a random key, unlike Qiniu,
        // whose middle part is a URL-safe Base64 HMAC-SHA1 of the encoded policy.
        String token = ACCESS_KEY + ":" + StubServer.md5(encoded + Store.randomKey()).toLowerCase() + ":" + encoded;
        tokens.add(token);
        return token;
    }

    /** Takes the upload (POST /) and serves stored files (GET /key); false for anything else. */
    boolean handle(HttpExchange ex, String path) throws IOException {
        if ("POST".equals(ex.getRequestMethod()) && "/".equals(path)) {
            upload(ex);
            return true;
        }
        byte[] file = files.get(path.substring(1));
        if ("GET".equals(ex.getRequestMethod()) && file != null) {
            ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(file);
            }
            return true;
        }
        return false;
    }

    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> names = new HashMap<>();
        multipart(StubServer.readAll(ex.getRequestBody()), type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), parts, names);
        ex.getResponseHeaders().set("X-Reqid", Store.randomKey());
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        // Unlike Qiniu, this never checks the policy's deadline or scope, so an issued token never
        // expires.
        if (!tokens.contains(token) || !parts.containsKey("file")) {
            StubServer.send(ex, 401, "{\"error\":\"bad token\"}");
            return;
        }
        String name = names.getOrDefault("file", "");
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8)
                : "pic_" + store.nextId() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".png");
        files.put(key, parts.get("file"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("key", key);
        // An MD5 of the bytes, not Qiniu's etag hash.
        answer.put("hash", StubServer.md5(new String(parts.get("file"), StandardCharsets.ISO_8859_1)));
        StubServer.send(ex, 200, StubServer.GSON.toJson(answer));
    }

    /** Splits a multipart/form-data body into its named parts (and the file names given). */
    static void multipart(byte[] body, String boundary, Map<String, byte[]> parts, Map<String, String> names) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int headerStart = start + delimiter.length() + 2;
            int next = text.indexOf(delimiter, headerStart);
            if (next < 0 || headerStart >= text.length()) {
                break;
            }
            int headerEnd = text.indexOf("\r\n\r\n", headerStart);
            String headers = text.substring(headerStart, headerEnd);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            byte[] value = text.substring(headerEnd + 4, next - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (name != null) {
                parts.put(name, value);
                if (fileName != null) {
                    names.put(name, fileName);
                }
            }
            start = next;
        }
    }

    private static String attribute(String headers, String attribute) {
        int i = headers.indexOf(" " + attribute + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + attribute + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + attribute.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }
}
