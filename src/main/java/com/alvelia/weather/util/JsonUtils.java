/*
 * Parses JSON into the given class with Gson, returning null instead of throwing when the syntax
 * is malformed.
 */
package com.alvelia.weather.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class JsonUtils {

    public static <T> T jsonToObject(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
