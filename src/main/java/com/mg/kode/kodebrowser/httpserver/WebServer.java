/*
 * Serves files from the app's download directory over HTTP on the given port, using
 * SimpleWebServer for file handling with a CORS header value passed to it. The server starts
 * itself in the constructor, and serve refuses any request whose path names a directory.
 */
package com.mg.kode.kodebrowser.httpserver;

import android.content.Context;

import com.mg.kode.kodebrowser.utils.FileUtils;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.SimpleWebServer;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

public class WebServer extends SimpleWebServer {

    private Context context;

    private static final String cors =
            "Access-Control-Allow-Origin: *; " +
                    "Access-Control-Allow-Headers: auth-user, auth-password";

    public WebServer(
    		int port,
    		Context context) {
        super(
        		null,
        		port,
				new File(FileUtils.getDownloadDirectory(context)),
        		false,
        		cors);
        this.context = context;
        try {
        	// Starts with a 5000 ms socket read timeout on daemon threads; a failure to bind is
        	// only logged, so a constructed object may not be listening.
        	this.start(5000, true);
		} catch (IOException e) {
        	Timber.e("Couldn't start secured web server: %s", e.getMessage());
		}
	}

    @Override
    public Response serve(IHTTPSession session) {
        File file = new File(FileUtils.getDownloadDirectory(context));
        // The URI is appended to the download path, so "/" maps to the download directory itself
        // and gets the empty 404 below instead of a listing.
        File directory = new File(file.getAbsolutePath() + session.getUri());
        if (directory.isDirectory()) {
            return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", null, 0);
        }
        return super.serve(session);

    }

}
