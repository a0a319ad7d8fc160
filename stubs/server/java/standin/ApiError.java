// Stand-in for the app's backend: a failed request, answered as an HTTP 4xx with a numeric status and a message.
package standin;

public final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    // Status codes used here (the app maps them with StringUtils.getErrorString):
    public static final int EXISTS = 122;        // account, phone or email already taken
    public static final int NOT_FOUND = 123;     // no such record
    public static final int BAD_LOGIN = 124;     // unknown account or wrong password
    public static final int NO_RIGHT = 125;      // the record is not the caller's
    public static final int EXPIRED = 127;       // token unknown or expired: the app logs in again
    public static final int EMPTY = 129;         // a required field is empty
    public static final int BAD_CODE = 131;      // verification code wrong
    public static final int CODE_SENT = 133;     // a code was sent to this target less than a minute ago
    public static final int LOCKED = 343;        // too many failed logins, or a duplicate name

    public final int http;
    public final int status;

    public ApiError(int http, int status, String message) {
        super(message);
        this.http = http;
        this.status = status;
    }

    /** A plain 400 failure. */
    public static ApiError fail(int status, String message) {
        return new ApiError(400, status, message);
    }
}
