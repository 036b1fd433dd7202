// Stands in for the SDK's copy of Volley's AuthFailureError: the served com.android.volley.AuthFailureError, which the served
// Request's getHeaders and getBody declare.
package com.lanmelix.core.volley;

public class AuthFailureError extends com.android.volley.AuthFailureError {
}
