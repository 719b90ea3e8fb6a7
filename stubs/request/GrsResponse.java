package request;

/**
 * Stand-in for the GRS SDK's server reply: HTTP code and body.
 */
public class GrsResponse {

    private final int code;

    private final String body;

    public GrsResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
