package cn.alvodex.teacher.util2;

import cn.selvonia.commons.tools.StringU;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads the "actors" of a dialog course item. The field is JSON: either an object from actor id
 * to avatar key ({"1":"boy_01"}) or an array of actor objects ([{"id":1,"actor_2d":"boy_01"}]).
 * Both become the entries "id:key" joined by commas, e.g. "1:boy_01,2:girl_02".
 */
public class ActorUtil {

    private static final String[] KEY_FIELDS = {"actor_2d", "actor2d", "key", "avatar", "name"};

    /**
     * The "id:key" entries joined by commas; "" for empty text. Text that is not JSON is taken as
     * already in that form and returned trimmed.
     */
    public static String actorsToString(String actors) {
        if (StringU.isBlank(actors)) {
            return "";
        }
        String text = actors.trim();
        List<String> entries = new ArrayList<>();
        try {
            if (text.startsWith("{")) {
                JSONObject object = new JSONObject(text);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String id = keys.next();
                    entries.add(parseActorId(id) + ":" + object.optString(id));
                }
            } else if (text.startsWith("[")) {
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    Object item = array.get(i);
                    if (item instanceof JSONObject) {
                        JSONObject actor = (JSONObject) item;
                        entries.add(parseActorId(actor.optString("id", actor.optString("actor_id"))) + ":" + actorKey(actor));
                    } else {
                        entries.add(String.valueOf(item));
                    }
                }
            } else {
                return text;
            }
        } catch (JSONException e) {
            return text;
        }
        return StringU.join(entries, ",");
    }

    /**
     * Same entries as {@link #actorsToString(String)}, for splitting at the commas.
     */
    public static String formatActors(String actors) {
        return actorsToString(actors);
    }

    /**
     * An actor id as written in the entries: trimmed and without quotes or brackets; e.g.
     * " \"2\" " gives "2".
     */
    public static String parseActorId(String id) {
        if (id == null) {
            return "";
        }
        return StringU.strip(id.trim(), "\"'[]{} ");
    }

    /**
     * The lines of a text, split at "\n" or "\r\n"; null gives an empty array.
     */
    public static String[] splitLines(String text) {
        if (text == null) {
            return new String[0];
        }
        return text.split("\\r?\\n");
    }

    private static String actorKey(JSONObject actor) {
        for (String field : KEY_FIELDS) {
            String value = actor.optString(field, null);
            if (StringU.isNotEmpty(value)) {
                return value;
            }
        }
        return "";
    }
}
