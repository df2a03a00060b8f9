package ir.almelix.mpapp.models;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * The app server's answer: a result code, Persian and English texts and a string payload.
 */
public class Bs5Response {

    private Integer code;
    private String fa = "";
    private String en = "";
    private String data = "";

    /**
     * Throws JsonParseException when the text is not a response object, an empty text included.
     */
    public static Bs5Response fromJson(String json) {
        Bs5Response response = new Gson().fromJson(json, Bs5Response.class);
        if (response == null) {
            throw new JsonParseException("Empty response");
        }
        return response;
    }

    public Integer getCode() { return code; }

    public String getFa() { return fa; }

    public String getEn() { return en; }

    public String getData() { return data; }
}
