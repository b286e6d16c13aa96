/*
 * Stand-in for the Firebase realtime database client's DataSnapshot (com.firebase.client).
 * There is no realtime database service here: a snapshot wraps the JSON the Firebase stand-in
 * fetched for a location.
 */
package com.firebase.client;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public class DataSnapshot {

    /** A JSONObject, JSONArray, String, Number, Boolean, or null for no data. */
    private final Object json;

    DataSnapshot(Object json) {
        this.json = (json == JSONObject.NULL) ? null : json;
    }

    /** The children of an object, in key order; none for any other value. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            TreeSet<String> keys = new TreeSet<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            for (String key : keys) {
                children.add(new DataSnapshot(object.opt(key)));
            }
        }
        return children;
    }

    /** A String, Number or Boolean; a Map for an object, a List for an array; null for no data. */
    public Object getValue() {
        return toValue(json);
    }

    private static Object toValue(Object json) {
        if (json instanceof JSONObject) {
            return toMap((JSONObject) json);
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.opt(i)));
            }
            return list;
        }
        return (json == JSONObject.NULL) ? null : json;
    }

    private static Map<String, Object> toMap(JSONObject object) {
        Map<String, Object> map = new TreeMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.opt(key)));
        }
        return map;
    }
}
