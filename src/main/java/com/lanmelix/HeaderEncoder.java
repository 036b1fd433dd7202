/*
 * Writes a header through a BitWriter between begin(4) and end(), in this order: timestamp,
 * version, schema number and total length, and returns end()'s result.
 */
package com.lanmelix;

final class HeaderEncoder extends CharsetHolder {

	static int encodeHeader(BitWriter bitWriter, long timestamp, int totalLength, int schemaNumber, int version) {
		bitWriter.begin(4);
		bitWriter.putLong(timestamp);
		bitWriter.putField(3, version);
		bitWriter.putField(2, schemaNumber);
		bitWriter.putInt(totalLength);

		return bitWriter.end();
	}
}
