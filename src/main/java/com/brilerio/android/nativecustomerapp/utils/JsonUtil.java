/*
 * Static wrappers around one shared Gson instance that turn JSON text into model objects or lists
 * and back, with no other state.
 */
package com.brilerio.android.nativecustomerapp.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson helpers for passing models between screens as JSON text. Gson maps JSON keys to Java field
 * names, so models must name their fields exactly as the keys.
 */
public class JsonUtil {

    /**
     * Gson is thread-safe, so one static instance serves every caller.
     */
    private static final Gson gson = new Gson();

    /**
     * Reads a JSON array into a list of clazz.
     */
    public static <T> List<T> jsonArrayToListObject(String json, Class<T> clazz) {
        // The element class is erased at runtime, so the List type is rebuilt from clazz; without
        // it Gson would fill the list with maps instead of clazz objects.
        Type type = TypeToken.getParameterized(List.class, clazz).getType();
        // No exception is caught here, so malformed text throws to the caller, unlike
        // jsonToObject.
        return gson.fromJson(json, type);
    }

    /**
     * Reads a JSON object into clazz. Null, empty or unparseable text gives null.
     */
    public static <T> T jsonToObject(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the object's fields as JSON; null fields are left out.
     */
    public static String objectToJson(Object object) {
        return gson.toJson(object);
    }
}
