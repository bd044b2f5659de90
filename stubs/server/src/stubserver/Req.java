package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One request with its parameters gathered into a single map, whatever way they came: the query
 * string (GET), a form body (POST), a multipart body (/lco/v1/fileupload) or a JSON body (PUT).
 * A value may itself hold JSON text (productlist=[{...}]); PHP-style keys
 * (customerData[0][customerid]=...) are folded into a tree and read back the same way.
 */
final class Req {
    final String method, path;
    final String[] seg;
    final Map<String, String> p = new LinkedHashMap<>();
    private final JsonObject brackets = new JsonObject();
    byte[] file;
    String fileName = "upload";
    /** The logged-in user (null on open routes without a session) and the cookie it came with. */
    State.Lco user;
    String sid;
    final List<String> setCookies = new ArrayList<>();

    Req(HttpExchange ex, String path) throws IOException {
        this.method = ex.getRequestMethod().toUpperCase();
        this.path = path;
        this.seg = path.substring(1).split("/");
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) form(q);
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length == 0) return;
        String rawType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), type = rawType.toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/form-data")) {
            multipart(body, rawType);
        } else if (type.contains("json") || text.startsWith("{")) {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                p.put(en.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else {
            form(text);
        }
    }

    private void form(String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = dec(i < 0 ? pair : pair.substring(0, i)), v = i < 0 ? "" : dec(pair.substring(i + 1));
            put(k, v);
        }
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private void put(String k, String v) {
        p.put(k, v);
        int b = k.indexOf('[');
        if (b <= 0 || !k.endsWith("]")) return;
        // a[0][b]=v  ->  brackets.a["0"].b = v ; "[]" appends
        String[] parts = k.substring(b + 1, k.length() - 1).split("\\]\\[", -1);
        JsonObject node = brackets;
        String key = k.substring(0, b);
        for (String part : parts) {
            if (!node.has(key) || !node.get(key).isJsonObject()) node.add(key, new JsonObject());
            node = node.getAsJsonObject(key);
            key = part.isEmpty() ? String.valueOf(node.size()) : part;
        }
        node.addProperty(key, v);
    }

    private void multipart(byte[] body, String type) {
        String boundary = "--" + type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);   // one char per byte
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                file = bytes;
                fileName = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                p.put(name, fileName);
            } else {
                put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    // ---- typed reads --------------------------------------------------------------------------

    boolean has(String k) { return p.containsKey(k) && !p.get(k).trim().isEmpty(); }

    String str(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

    Integer integer(String k) { return toInt(str(k)); }

    int intOr(String k, int def) { Integer i = integer(k); return i == null ? def : i; }

    static Integer toInt(String s) {
        try {
            return s == null || s.isBlank() ? null : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A structured value: JSON text in the field, or the bracket tree under that name. */
    JsonElement json(String k) {
        String v = str(k);
        if (v.startsWith("[") || v.startsWith("{")) {
            try { return JsonParser.parseString(v); } catch (Exception ignored) { }
        }
        return brackets.has(k) ? arrays(brackets.get(k)) : null;
    }

    /** A list of objects: a JSON array, a single object (taken as a list of one), or brackets. */
    List<JsonObject> objects(String k) { return toObjects(json(k)); }

    static List<JsonObject> toObjects(JsonElement e) {
        List<JsonObject> out = new ArrayList<>();
        if (e != null && e.isJsonPrimitive() && e.getAsString().trim().matches("(?s)[\\[{].*")) e = JsonParser.parseString(e.getAsString());
        if (e == null) return out;
        if (e.isJsonObject()) out.add(e.getAsJsonObject());
        else if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) out.add(x.getAsJsonObject());
        return out;
    }

    static String s(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? (o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : o.get(k).toString()).trim() : "";
    }

    /** Objects whose keys are all 0..n become arrays, recursively. */
    private static JsonElement arrays(JsonElement e) {
        if (!e.isJsonObject()) return e;
        JsonObject o = e.getAsJsonObject();
        boolean numeric = o.size() > 0 && o.keySet().stream().allMatch(x -> x.matches("\\d+"));
        if (numeric) {
            TreeMap<Integer, JsonElement> sorted = new TreeMap<>();
            for (Map.Entry<String, JsonElement> en : o.entrySet()) sorted.put(Integer.parseInt(en.getKey()), arrays(en.getValue()));
            JsonArray a = new JsonArray();
            sorted.values().forEach(a::add);
            return a;
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> en : o.entrySet()) out.add(en.getKey(), arrays(en.getValue()));
        return out;
    }

    String last() { return seg[seg.length - 1]; }
}
