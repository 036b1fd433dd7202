/*
 * Abstract base for error listeners; it adds nothing to Response.ErrorListener.
 */
package com.lanmelix.core.network;

import com.lanmelix.core.volley.Response;

public abstract class BaseErrorListener implements Response.ErrorListener {
}
