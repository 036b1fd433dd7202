/*
 * Drains an InputStream line by line on a thread of its own, adding each line to a caller's list
 * or passing it to a listener, depending on the constructor used. start creates that thread and
 * join waits on it, so start must come first. Lines are decoded with the platform default charset.
 */
package com.lanmelix.core.io;

import com.lanmelix.core.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class StreamGobbler implements IStreamGobbler {
	
	private BufferedReader reader = null;
	private List<String> lines = null;
	private IOnLineListener listener = null;
	private Thread thread = null;
	
	static {
		new Logger();
	}
	
	public StreamGobbler(final InputStream inputStream, final List<String> lines) throws NullPointerException {
		this.reader = new BufferedReader(new InputStreamReader(inputStream));
		// The list is stored by reference and filled from the gobbler thread, so the caller should
		// read it after join.
		this.lines = lines;
	}
	
	public StreamGobbler(final InputStream inputStream, final IOnLineListener listener) throws NullPointerException {
		this.reader = new BufferedReader(new InputStreamReader(inputStream));
		this.listener = listener;
	}

	@Override
	public void join() throws InterruptedException {
		thread.join();
	}

	@Override
	public void run() {
		String line = null;
		
		// Process every line of output
		
		try {
			// Stops at end of stream. An IOException also ends the loop quietly, and lines already
			// delivered are kept.
			while ((line = reader.readLine()) != null) {
				if (lines != null) lines.add(line);
				
				if (listener != null) {
					listener.onLine(line);
				}
			}
		} catch (IOException ex) {
			// ignore
		}
		
		try {
			// Closing the BufferedReader also closes the wrapped InputStream.
			reader.close();
		} catch (IOException ex) {
			// Ignore
		}
	}
	
	/**
	 * Starts the stream gobbling process in a new thread.
	 */
	@Override
	public void start() {
		(thread = new Thread(this)).start();
	}
}
