package ir.almelix.mpapp.models;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The Gson reading shared by the models' fromJson and fromJsonArray factories. Text that is not
 * the expected JSON, an empty text included, throws JsonParseException.
 */
final class ModelJson {

    private static final Gson GSON = new Gson();

    private ModelJson() {
    }

    static <T> T object(String json, Class<T> type) {
        T value = GSON.fromJson(json, type);
        if (value == null) {
            throw new JsonParseException("Empty " + type.getSimpleName());
        }
        return value;
    }

    static <T> List<T> array(String json, Class<T> type) {
        List<T> list = GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
        if (list == null) {
            throw new JsonParseException("Empty " + type.getSimpleName() + " list");
        }
        return list;
    }
}
