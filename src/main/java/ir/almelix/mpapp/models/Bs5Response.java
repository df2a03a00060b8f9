package ir.almelix.mpapp.models;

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
        return ModelJson.object(json, Bs5Response.class);
    }

    public Integer getCode() { return code; }

    public String getFa() { return fa; }

    public String getEn() { return en; }

    public String getData() { return data; }
}
