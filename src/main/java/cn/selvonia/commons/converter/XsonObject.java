package cn.selvonia.commons.converter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A JSON object read from a response body. The getters never throw: a missing key reads as null
 * or 0. A body that is empty or not a JSON object reads as an empty object.
 */
public class XsonObject {

    private final JsonObject json;

    public XsonObject(String body) {
        JsonObject parsed = null;
        if (body != null && !body.trim().isEmpty()) {
            try {
                JsonElement element = JsonParser.parseString(body);
                if (element.isJsonObject()) {
                    parsed = element.getAsJsonObject();
                }
            } catch (RuntimeException notJson) {
                parsed = null;
            }
        }
        json = parsed != null ? parsed : new JsonObject();
    }

    /**
     * The value as text: a string or number as is, an object or array as its JSON; null when the
     * key is missing or null.
     */
    public String getString(String key) {
        JsonElement value = json.get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /**
     * The value as an int (a numeric string counts); 0 when the key is missing or not a number.
     */
    public int getInt(String key) {
        JsonElement value = json.get(key);
        if (value == null || !value.isJsonPrimitive()) {
            return 0;
        }
        try {
            return value.getAsInt();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The object as JSON text. */
    @Override
    public String toString() {
        return json.toString();
    }
}
