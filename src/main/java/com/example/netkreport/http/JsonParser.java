/*
 * Parses a JSON object string into a Map through one shared Gson instance; JSON numbers come back
 * as Double.
 */
package com.example.netkreport.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class JsonParser {

    private static Gson gson = new Gson();

    public static Map<String, Object> parseMap(String jsonStr) {
        return gson.fromJson(jsonStr, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

}
