// Stand-in for Fetch 2's Error (library not served): why a download failed, with the server's answer or the
// exception of the last failure of that kind.
package com.tonyodev.fetch2;

public enum Error {
    NONE, UNKNOWN, CONNECTION_TIMED_OUT, REQUEST_NOT_SUCCESSFUL, FILE_NOT_CREATED, REQUEST_ALREADY_EXIST;

    private volatile Response httpResponse;
    private volatile Throwable throwable;

    public Response getHttpResponse() {
        return httpResponse;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    Error with(Response response, Throwable cause) {
        httpResponse = response;
        throwable = cause;
        return this;
    }

    /** The server's answer to a request that did not succeed. */
    public static final class Response {
        private final int code;
        private final String errorResponse;

        Response(int code, String errorResponse) {
            this.code = code;
            this.errorResponse = errorResponse;
        }

        public int getCode() {
            return code;
        }

        public String getErrorResponse() {
            return errorResponse;
        }
    }
}
