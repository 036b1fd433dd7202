/*
 * Builds HTTP POST requests for the network layer. createPostRequest sends the content as
 * platform-default bytes, or gzip-compressed when its flag is set. createEncryptedPostRequest
 * gzips the content, passes it through CipherLibrary, and sends the complete payload with one
 * decoded header plus device headers from DeviceInfoCollector. Header strings are decoded at run
 * time by decode, which depends on the key table that the static initializer fills through
 * rawOffset.
 */
package com.lanmelix;

import com.codec.cipher.CipherBlock;
import com.lanmelix.core.io.payload.ParsedPayload;
import com.lanmelix.core.log.Logger;
import com.lanmelix.core.network.IRequest;
import com.lanmelix.core.network.NetworkCallback;
import com.lanmelix.core.network.PostRequestWithObjResponse;
import com.lanmelix.core.util.CompressionLibrary;

import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

final class RequestFactory {
    // Control-flow counters; they only steer which branches are taken.
    private static int flowState = 1;
    // Key table used to decode the string constants.
    private static int[] init;
    private static int flowCounter;

    static {
        // Must run before anything else, because decode clones init and would throw a
        // NullPointerException if the table were still unset.
        rawOffset();
        new Logger();
        int next = flowCounter + 115;
        flowState = next % 128;
        int parity = next % 2;
    }

    static IRequest createPostRequest(boolean z, String url, String content, NetworkCallback<ParsedPayload> callback) {
        int next = flowCounter + 17;
        flowState = next % 128;
        int parity = next % 2;
        // The default-charset bytes are kept only when z is false; with z set they are replaced by
        // the gzip output.
        byte[] payload = content.getBytes();
        if (z) {
            int step = flowState + 45;
            flowCounter = step % 128;
            boolean trap = step % 2 != 0;
            payload = CompressionLibrary.compressGzip(content);
            if (trap) {
                // Deliberately throws a NullPointerException on this branch.
                int length = ((Object[]) null).length;
            }
        }
        // The same flag z is passed again as the fourth argument, and the third argument is false,
        // the reverse of the encrypted path.
        return new PostRequestWithObjResponse(url, payload, false, z, callback);
    }

    static IRequest createEncryptedPostRequest(String url, String content, NetworkCallback<ParsedPayload> callback) throws BadPaddingException, IllegalBlockSizeException, ShortBufferException {
        new Date().getTime();
        // Compression has to come before the cipher step, since ciphered bytes do not shrink under
        // gzip.
        byte[] compressGzip = CompressionLibrary.compressGzip(content);
        new Date().getTime();
        decode(new int[]{366166037, -2145788882, -749468808, 148387308, -652811028, 147886169, 957898430, -1761503415}, 15).intern();
        new Date().getTime();
        EncryptedPayload encrypted = CipherLibrary.decrypt(compressGzip);
        new Date().getTime();
        decode(new int[]{366166037, -2145788882, -749468808, 148387308, 1160382233, 1737345843, -926190410, 1546909505, 878833039, 1856713285}, 19).intern();
        // The third argument is true and the fourth false here, the opposite pairing to
        // createPostRequest with z set.
        PostRequestWithObjResponse postRequestWithObjResponse = new PostRequestWithObjResponse(url, encrypted.buildCompletePayload(), true, false, callback);
        // Header name and value are decoded to 20 and 12 characters from five and three int pairs.
        postRequestWithObjResponse.addRequestHeader(decode(new int[]{-2009045685, 1584529699, -1191035101, -1772723193, -1779843072, 850617016, -380211815, 1576314904, -139246072, -1149678936}, 20).intern(), decode(new int[]{1132181357, -1793472717, -661314517, -825941139, 798301830, -114818145}, 12).intern());
        try {
            // If collecting device headers throws IllegalAccessException, the request is still
            // returned, carrying only the header added above.
            postRequestWithObjResponse.setRequestHeaders(DeviceInfoCollector.getInstance().buildHeaders());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return postRequestWithObjResponse;
        }
        int next = flowState + 65;
        flowCounter = next % 128;
        int parity = next % 2;
        return postRequestWithObjResponse;
    }

    // Decodes an encoded string constant of the given length.
    private static String decode(int[] encoded, int length) {
        int step = flowCounter + 71;
        flowState = step % 128;
        char[] block;
        char[] output;
        if (step % 2 == 0) {
            block = new char[3];
            output = new char[encoded.length % 0];
        } else {
            block = new char[4];
            output = new char[encoded.length << 1];
        }
        // Cloning keeps any change transform makes to the key out of init, so every call starts
        // from the same table.
        int[] key = (int[]) init.clone();
        int next = flowState + 109;
        flowCounter = next % 128;
        int parity = next % 2;
        for (int index = 0; index < encoded.length; index += 2) {
            block[0] = (char) (encoded[index] >> 16);
            block[1] = (char) encoded[index];
            int second = index + 1;
            block[2] = (char) (encoded[second] >> 16);
            block[3] = (char) encoded[second];
            CipherBlock.transform(block, key, false);
            // Each int pair fills four output slots, so index 2 writes chars 4 to 7.
            int offset = index << 1;
            output[offset] = block[0];
            output[offset + 1] = block[1];
            output[offset + 2] = block[2];
            output[offset + 3] = block[3];
        }
        // length must not exceed twice encoded.length; eight ints give 16 chars and length 15
        // drops the last one.
        String str = new String(output, 0, length);
        int last = flowCounter + 59;
        flowState = last % 128;
        int lastParity = last % 2;
        return str;
    }

    static void rawOffset() {
        init = new int[]{800333676, -2065676284, 126595279, -1502430956, -894897597, -1490892647, 1544840664, -1205503995, -2131321842, -163944489, -93658727, 1856275003, -1636947730, -837223510, 884301268, 1255438085, -426923759, -929213367};
    }
}
