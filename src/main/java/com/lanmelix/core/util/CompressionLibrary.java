/*
 * Static helpers compress strings or byte arrays with GZIP or zlib (Deflater) and turn compressed
 * data back into bytes or text. The public wrappers choose a stream class and pass it to two
 * byte-array cores. Those cores build the filter stream by reflection, move the data through an
 * in-memory buffer and close the stream before reading the result. The wrappers turn exceptions
 * into a null return, while the cores and compress(String, Class) declare them and let them
 * propagate. Charset names come from decodeString, which needs xorKey to be set by the static
 * initializer first.
 */
package com.lanmelix.core.util;

import com.strings.cipher.XorCipher;
import com.lanmelix.core.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

public class CompressionLibrary {
   /**
    * Set only by initKey, which the static initializer calls before any method can reach
    * decodeString.
    */
   private static long xorKey;
   // Counters updated as a side effect by every method of this class.
   private static int tempState;
   /**
    * Starts at 1, and each update takes a sum modulo 128, so both counters stay within 0 to 127.
    */
   private static int lastState = 1;

   static {
      // initKey runs first so that xorKey holds its value before any later static code or method
      // decodes a string.
      initKey();
      new Logger();
      // With the start values tempState 0 and lastState 1, next is 7 and lastState becomes 7 % 128
      // = 7.
      int next = tempState + 7;
      lastState = next % 128;
      int parity = next % 2;
   }

   /**
    * Encodes str with a charset named by a decoded constant and passes the bytes to the byte-array
    * overload, which builds the filter stream; reflection and encoding errors reach the caller
    * unchanged.
    */
   public static byte[] compress(final String str, final Class<? extends OutputStream> psoClass) throws IOException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
      int next = lastState + 97;
      tempState = next % 128;
      int parity = next % 2;
      if ((str == null ? 14 : 91) != 91) {
         int next2 = tempState + 109;
         lastState = next2 % 128;
         if ((next2 % 2 == 0 ? 71 : 97) != 97) {
            try {
               // Deliberately throws a NullPointerException.
               ((CompressionLibrary) null).hashCode();
               return null;
            } catch (Throwable e) {
               throw e;
            }
         } else {
            return null;
         }
      } else {
         byte[] strBytes = compress(str.getBytes(decodeString("").intern()), psoClass);
         int next2 = tempState + 45;
         lastState = next2 % 128;
         int parity2 = next2 % 2;
         return strBytes;
      }
   }

   /**
    * GZIP wrapper over the string overload; an exception from it, including a failure to build the
    * stream by reflection, is caught and reported as a null return.
    */
   public static byte[] compressGzip(String str) {
      int next = lastState + 59;
      tempState = next % 128;
      int parity = next % 2 != 0 ? 1 : 0;

      byte[] compressed;
      done: {
         try {
            if (parity != 1) {
               compressed = compress(str, GZIPOutputStream.class);
               break done;
            }

            compressed = compress(str, GZIPOutputStream.class);
         } catch (Exception e) {
            decodeString("").intern();
            return null;
         }

         try {
            ((CompressionLibrary) null).hashCode();
            break done;
         } catch (Exception e) {
            decodeString("").intern();
            return null;
         }
      }

      int next2 = tempState + 11;
      lastState = next2 % 128;
      int parity3 = next2 % 2;
      return compressed;
   }

   /**
    * The zlib (Deflater) counterpart of compressGzip(String); a failure gives null instead of an
    * exception.
    */
   public static byte[] compress(String str) {
      int next = tempState + 103;
      lastState = next % 128;
      int parity = next % 2;
      byte[] compressed;
      try {
         compressed = compress(str, DeflaterOutputStream.class);
      } catch (Exception e) {
         decodeString("").intern();
         return null;
      }

      int next2 = lastState + 65;
      tempState = next2 % 128;
      if ((next2 % 2 != 0 ? 87 : 16) != 16) {
         try {
            ((CompressionLibrary) null).hashCode();
            return compressed;
         } catch (Throwable e) {
            throw e;
         }
      }

      return compressed;
   }

   /**
    * Inflates zlib data and decodes it with a charset named by a decoded constant. A corrupt
    * stream, an unknown charset, or a null array from the byte overload (which makes new String
    * throw) all land in the catch and give null.
    */
   public static String decompress(byte[] data) {
      String decompressed;
      try {
         byte[] raw = decompress(data, InflaterInputStream.class);
         String charsetName = decodeString("").intern();
         decompressed = new String(raw, charsetName);
      } catch (Exception e) {
         decodeString("").intern();
         return null;
      }

      int next = tempState + 83;
      lastState = next % 128;
      if ((next % 2 == 0 ? 11 : 66) != 66) {
         try {
            int length = ((Object[]) null).length;
            return decompressed;
         } catch (Throwable e) {
            throw e;
         }
      }

      return decompressed;
   }

   /**
    * filterClass needs a public constructor that takes one InputStream. Exceptions thrown while
    * building it, such as GZIPInputStream rejecting a bad header, arrive wrapped in
    * InvocationTargetException.
    */
   public static byte[] decompress(byte[] data, Class<? extends InputStream> filterClass) throws IOException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
      if (data == null) {
         int next = tempState + 39;
         lastState = next % 128;
         if (next % 2 == 0) {
            try {
               int length = ((Object[]) null).length;
            } catch (Throwable e) {
               throw e;
            }
         }
         return null;
      }

      ByteArrayInputStream source = new ByteArrayInputStream(data);
      InputStream decompressor = (InputStream) filterClass.getDeclaredConstructor(InputStream.class).newInstance(source);
      // The input length is only the starting capacity; the buffer grows when the output is
      // larger, for example 100 compressed bytes that inflate to 10000.
      ByteArrayOutputStream stream = new ByteArrayOutputStream(data.length);
      // Each pass copies exactly read bytes from this 4096-byte buffer, so a short final read
      // writes no leftover contents from an earlier pass.
      byte[] buff = new byte[4096];

      try {
         int read;
         // read returns -1 only at the end of the compressed stream; truncated input makes it
         // throw EOFException instead.
         while ((read = decompressor.read(buff)) != -1) {
            stream.write(buff, 0, read);
            int next2 = lastState + 53;
            tempState = next2 % 128;
            int parity = next2 % 2;
         }

         stream.flush();
      } finally {
         // Closing in finally frees the Inflater even when read throws partway through.
         decompressor.close();
      }

      int next3 = lastState + 41;
      tempState = next3 % 128;
      boolean oddState = next3 % 2 != 0;
      byte[] decompressed = stream.toByteArray();
      if (oddState) {
         try {
            ((CompressionLibrary) null).hashCode();
         } catch (Throwable e) {
            throw e;
         }
      }

      return decompressed;
   }

   // Decodes an encrypted string constant.
   private static String decodeString(String str) {
      Object source = str;
      int next = lastState + 107;
      tempState = next % 128;
      int parity = next % 2;
      if (str != null) {
         int next2 = tempState + 77;
         lastState = next2 % 128;
         int parity2 = next2 % 2;
         source = str.toCharArray();
         int next3 = tempState + 13;
         lastState = next3 % 128;
         int parity3 = next3 % 2;
      }

      char[] cArray = (char[]) source;
      // XorCipher.decrypt yields a char array whose first four chars act as a seed: the chars
      // after them are unmasked using the seed, and the seed is then dropped.
      char[] decoded = XorCipher.decrypt(xorKey, cArray);
      for (int index = 4; index < decoded.length; index++) {
         // Each char past the seed is XORed with seed char index % 4 and with (index - 4) *
         // xorKey. The sum is computed as a long and cut to its low 16 bits by the char cast. For
         // example, index 5 uses seed char 1 and xorKey once, and index 9 uses seed char 1 and
         // five times xorKey.
         decoded[index] = (char) (int) (decoded[index] ^ decoded[index % 4] ^ (index - 4) * xorKey);
      }

      // Skips the four seed chars, so the result has decoded.length - 4 chars; with fewer than
      // four chars the count is negative and new String throws.
      return new String(decoded, 4, decoded.length - 4);
   }

   /**
    * Byte-array GZIP entry point with no string encoding step; like the other wrappers, it returns
    * null on an exception.
    */
   public static byte[] compressGzip(byte[] data) {
      int next = lastState + 11;
      tempState = next % 128;
      int parity = next % 2;
      byte[] compressed;
      try {
         compressed = compress(data, GZIPOutputStream.class);
      } catch (Exception e) {
         decodeString("").intern();
         return null;
      }

      int next2 = lastState + 15;
      tempState = next2 % 128;
      if ((next2 % 2 != 0 ? 0 : 1) != 1) {
         try {
            int length = ((Object[]) null).length;
            return compressed;
         } catch (Throwable e) {
            throw e;
         }
      }

      return compressed;
   }

   /**
    * filterClass must have a public constructor that takes one OutputStream; null data returns
    * null before any stream is made.
    */
   public static byte[] compress(byte[] data, Class<? extends OutputStream> filterClass) throws IOException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
      int outputStream = lastState + 113;
      tempState = outputStream % 128;
      int parity0 = outputStream % 2;
      boolean isNull = (data == null ? 17 : 20) != 20;
      if (isNull) {
         outputStream = tempState + 61;
         lastState = outputStream % 128;
         int parity = outputStream % 2;
         return null;
      } else {
         ByteArrayOutputStream target = new ByteArrayOutputStream();
         Class[] parameterTypes = new Class[]{OutputStream.class};
         OutputStream compressor = (OutputStream) filterClass.getDeclaredConstructor(parameterTypes).newInstance(target);

         try {
            compressor.write(data);
            compressor.flush();
         } finally {
            // close, not flush, finishes the Deflater and writes the GZIP trailer, so the buffer
            // is read only after it; reading it sooner would give truncated output. Closing in
            // finally also frees the Deflater if write throws.
            compressor.close();
         }

         int next = lastState + 101;
         tempState = next % 128;
         boolean oddState = next % 2 != 0;
         byte[] compressed = target.toByteArray();
         if (oddState) {
            try {
               ((CompressionLibrary) null).hashCode();
            } catch (Throwable e) {
               throw e;
            }
         }

         return compressed;
      }
   }

   /**
    * Returns the raw GZIP-inflated bytes with no charset step; errors give null.
    */
   public static byte[] decompressGzipToByteArray(byte[] data) {
      int next = tempState + 93;
      lastState = next % 128;
      int parity = next % 2 == 0 ? 8 : 80;
      byte[] decompressed;
      done: {
         try {
            if (parity == 80) {
               decompressed = decompress(data, GZIPInputStream.class);
               break done;
            }

            decompressed = decompress(data, GZIPInputStream.class);
         } catch (Exception e) {
            decodeString("").intern();
            return null;
         }

         try {
            ((CompressionLibrary) null).hashCode();
            break done;
         } catch (Exception e) {
            decodeString("").intern();
            return null;
         }
      }

      int next2 = lastState + 15;
      tempState = next2 % 128;
      int parity2 = next2 % 2;
      return decompressed;
   }

   /**
    * GZIP counterpart of decompress(byte[]) that returns text; its counter update sits inside the
    * try, so it runs only after a successful decode.
    */
   public static String decompressGzip(byte[] data) {
      try {
         byte[] raw = decompress(data, GZIPInputStream.class);
         String charsetName = decodeString("").intern();
         String decompressed = new String(raw, charsetName);
         int parity = lastState + 29;
         tempState = parity % 128;
         parity %= 2;
         return decompressed;
      } catch (Exception e) {
         decodeString("").intern();
         return null;
      }
   }

   /**
    * zlib inflate to bytes; a null input ends in a null result, and so do exceptions from the
    * core.
    */
   public static byte[] decompressToByteArray(byte[] data) {
      int next = tempState + 115;
      lastState = next % 128;
      byte[] decompressed;
      if (!(next % 2 == 0)) {
         try {
            decompressed = decompress(data, InflaterInputStream.class);
         } catch (Exception e) {
            decodeString("").intern();
            return null;
         }

         return decompressed;
      } else {
         try {
            decompressed = decompress(data, InflaterInputStream.class);
         } catch (Exception e) {
            decodeString("").intern();
            return null;
         }

         try {
            int length = ((Object[]) null).length;
            return decompressed;
         } catch (Exception e) {
            decodeString("").intern();
            return null;
         }
      }
   }

   /**
    * Package-private and called from the static initializer; calling it again only writes the same
    * constant.
    */
   static void initKey() {
      xorKey = -2011197066458418267L;
   }
}
