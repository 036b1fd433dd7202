// Stands in for the SDK's copy of Volley's ParseError.
package com.lanmelix.core.volley;

public class ParseError extends VolleyError {

    public ParseError() {
    }

    public ParseError(NetworkResponse response) {
        super(response);
    }
}
