package ir.almelix.mpapp.models;

/**
 * An error for the screens: the server's or HTTP code, when there is one, and the text to show.
 */
public class SimpleError {

    private final Integer code;
    private final String errorMessage;

    public SimpleError(Integer code, String errorMessage) {
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public Integer getCode() { return code; }

    public String getErrorMessage() { return errorMessage; }
}
