package com.lanmelix.core.io;

import com.cipher.util.ArrayMixer;
import com.lanmelix.core.log.Logger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjRequestItem implements IRestrictedFolderItem {
   

   public ObjRequestItem(String url, String data, long expiryTime) {
      this(url, data, System.currentTimeMillis(), expiryTime);
   }

   private static String decode(String keyA, int offset, String keyB, String encoded, char mask) {
      char[] encodedChars = null;
      if (encoded != null) {
         int b = scratchA + 39;
         scratchB = b % 128;
         encodedChars = encoded.toCharArray();
      }
      char[] keyBChars = null;
      if (keyB != null) {
         int b = scratchB + 1;
         scratchA = b % 128;
         keyBChars = keyB.toCharArray();
         b = scratchA + 73;
         scratchB = b % 128;
      }
      char[] keyAChars = (keyA != null)? keyA.toCharArray() : null;
      char[] stateA = keyAChars.clone();
      char[] stateB = keyBChars.clone();
      stateA[0] ^= mask;
      stateB[2] += (char) offset;
      int length = encodedChars.length;
      char[] result = new char[length];

      for (int index = 0; index < length; ++index) {
         int b = scratchB + 103;
         scratchA = b % 128;
         ArrayMixer.mix(stateA, stateB, index);
         result[index] = (char) (int) (encodedChars[index] ^ stateA[(index + 3) % 4] ^ xorKeyB ^ xorKeyA ^ xorKeyC);
      }

      return new String(result);
   }

   private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
      int b = scratchA + 39;
      scratchB = b % 128;
      try {
         stream.defaultReadObject();
      } catch (IOException e) {
         decode("", 0, "", "", '\u0000').intern();
         throw e;
      } catch (ClassNotFoundException e) {
         decode("", 0, "", "", '\u0000').intern();
         throw e;
      }

      b = scratchB + 107;
      scratchA = b % 128;
      if (b % 2 == 0) {
         return;
      }
      // Deliberate NullPointerException on odd counter values
      try {
         ((ObjRequestItem) null).baseHashCode();
         return;
      } catch (Throwable e) {
         throw e;
      }
   }

   private void writeObject(ObjectOutputStream stream) throws IOException {
      int b = scratchB + 89;
      scratchA = b % 128;
      try {
         stream.defaultWriteObject();
      } catch (IOException e) {
         decode("", 1109590809, "", "", '\uc285').intern();
         throw e;
      }

      b = scratchA + 43;
      scratchB = b % 128;
      if (b % 2 == 0) {
         // Deliberate ArithmeticException on even counter values
         try {
            int id = 0/0;
            return;
         } catch (Throwable e) {
            throw e;
         }
      }
   }

   public String getData() {
      int b = scratchB + 67;
      scratchA = b % 128;
      String result = data;
      b = scratchB + 19;
      scratchA = b % 128;
      if (b % 2 != 0) {
         try {
            ((ObjRequestItem) null).baseHashCode();
            return result;
         } catch (Throwable e) {
            throw e;
         }
      }
      return result;
   }

   @Override
   public long getItemTimestamp() {
      int b = scratchB + 97;
      scratchA = b % 128;
      long result = this.timestamp;
      b = scratchB + 11;
      scratchA = b % 128;
      if (b % 2 == 0) {
         return result;
      }
      try {
         int length = ((Object[]) null).length;
         return result;
      } catch (Throwable e) {
         throw e;
      }
   }

   public int getNumberOfRetries() {
      int b = scratchA + 25;
      scratchB = b % 128;
      int result = retryCount;
      b = scratchA + 81;
      scratchB = b % 128;
      return result;
   }

   public String getUrl() {
      int b = scratchA + 11;
      scratchB = b % 128;
      String result;
      if (b % 2 == 0) {
         result = url;
         try {
            ((ObjRequestItem) null).baseHashCode();
         } catch (Throwable e) {
            throw e;
         }
      } else {
         result = url;
      }
      return result;
   }

   public int increaseNumberOfRetries() {
      int b = scratchB + 33;
      scratchA = b % 128;
      int result = ++retryCount;
      b = scratchB + 23;
      scratchA = b % 128;
      return result;
   }

   @Override
   public boolean isValid() {
      boolean notExpired;
      if (expiryTime <= System.currentTimeMillis()) {
         int b = scratchA + 49;
         scratchB = b % 128;
         notExpired = false;
      } else {
         notExpired = true;
      }

      boolean retriesLeft;
      if (maxRetries <= 0 || maxRetries > retryCount) {
         int b = scratchB + 31;
         scratchA = b % 128;
         retriesLeft = true;
      } else {
         retriesLeft = false;
      }

      if (notExpired) {
         int b = scratchB + 43;
         scratchA = b % 128;
         if (retriesLeft) {
            b = scratchA + 85;
            scratchB = b % 128;
            return true;
         }
      }
      return false;
   }

private long timestamp;

private long expiryTime;
private int maxRetries;
private String url;
private String data;
private static int xorKeyA;
private static char xorKeyC;
private static long xorKeyB;
private static int scratchA;
private static int scratchB;
private int retryCount;

public ObjRequestItem(String url, String data, long timestamp, long expiryTime) {
   this(url, data, timestamp, expiryTime, 5);
}

public ObjRequestItem(String aURL, String aData, long now, long expiryTime, int retryLimit) {
   this.url = aURL;
   this.data = aData;
   this.retryCount = 0;
   this.timestamp = now;
   this.expiryTime = expiryTime;
   this.maxRetries = retryLimit;
}

static {
	scratchB = 1;
	initXorKeys();
	new Logger();
	int b = scratchA+123;
	scratchB = b % 128;
}

static void initXorKeys() {
	xorKeyA = 0;
	xorKeyC = '\ud446';
	xorKeyB = 0L;
}

private int baseHashCode() {
	return super.hashCode();
}

}
