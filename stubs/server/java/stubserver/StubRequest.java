package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request as a route sees it: method, path, headers, query and form fields, the raw body (as
 * text and as its bytes), the values of the route's {name} segments, and the teacher whose access
 * token came with it (null if none or unknown).
 */
public final class StubRequest {

    public final String method;
    public final String path;
    public final Map<String, List<String>> headers;
    public final Map<String, List<String>> query;
    public final Map<String, List<String>> form;
    public final String body;
    public final byte[] bytes;
    public final Map<String, String> pathParams;
    public final StubState.Teacher teacher;

    StubRequest(String method, String path, Map<String, List<String>> headers, Map<String, List<String>> query,
                Map<String, List<String>> form, String body, byte[] bytes, Map<String, String> pathParams, StubState.Teacher teacher) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.query = query;
        this.form = form;
        this.body = body;
        this.bytes = bytes;
        this.pathParams = pathParams;
        this.teacher = teacher;
    }

    /** The first value of a request header (name in any case), or null. */
    public String header(String name) {
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }

    /** The first value of a query parameter, or null. */
    public String query(String name) {
        return first(query, name);
    }

    /** The first value of a form field, or null. */
    public String form(String name) {
        return first(form, name);
    }

    /** All values of a form field (a Retrofit @Field array sends one per element). */
    public List<String> formValues(String name) {
        List<String> values = form.get(name);
        return values != null ? values : Collections.<String>emptyList();
    }

    /** The value of the route's {name} segment, or null. */
    public String pathParam(String name) {
        return pathParams.get(name);
    }

    /** The body as a JSON object; empty when the body is empty or not an object. */
    public JsonObject json() {
        try {
            JsonElement element = JsonParser.parseString(body);
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (RuntimeException notJson) {
            // fall through
        }
        return new JsonObject();
    }

    private static String first(Map<String, List<String>> map, String name) {
        List<String> values = map.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** Parses "a=1&b=x%20y" (query string or form body); null or empty gives an empty map. */
    static Map<String, List<String>> parseUrlEncoded(String text) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            map.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}
