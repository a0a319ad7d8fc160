package com.velsavex.backgroundmanagement.util;

import com.google.gson.Gson;

/**
 * Turns beans into JSON request bodies and JSON replies into beans, with Gson's default rules
 * (null fields are left out of the output).
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }
}
