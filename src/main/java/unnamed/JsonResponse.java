/*
 * Holds the server's code and message as strings, read through getters; both are null until
 * filled.
 */
package unnamed;

/**
 * The JSON envelope of the cloud-save server: {"code": ..., "message": ...}.
 */
public class JsonResponse<T> {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
