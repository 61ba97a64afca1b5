package app.diagnostics;

/** A server's answer to a sent payload. */
public class Result {
    public final int code;
    public final String body;

    public Result(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
