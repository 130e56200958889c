package io.agora.education.classroom.bean;

import com.google.gson.Gson;

/**
 * Base of the beans that travel as JSON text in RTM messages and channel attributes.
 */
public class JsonBean {

    /**
     * Reads a bean of the given class from JSON text; Gson's exceptions pass to the caller.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
