/*
 * Holds a ContextWrapper around the application context and an ActivityManager obtained once in
 * the constructor, and exposes them through IContext. The constructor looks up a class and a
 * method that takes one String, using names decoded by decodeText. It invokes that method on the
 * given context and casts the result to ActivityManager. Any failure there escapes as the original
 * throwable via rethrowUnchecked. The ActivityManager stays fixed after construction, while
 * getPackageManager asks the wrapper each time it is called.
 */
package com.lanmelix.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import com.strings.cipher.PairCipher;

import java.lang.reflect.Method;

public final class ContextHelper implements IContext {
   /**
    * The four keys go to PairCipher.decrypt in the order 1, 4, 2, 3, not in the order they are
    * declared.
    */
   private static char cipherKey1 = '\ue98a';
   private static char cipherKey2 = '\u8409';
   private static char cipherKey3 = '\u2dd4';
   private static char cipherKey4 = '\u32ef';
   // Counters updated as a side effect by every method of this class.
   private static int tempState;
   private static int lastState = 1;
   private ContextWrapper contextWrapper;
   private ActivityManager activityManager;

   public ContextHelper(Context baseContext) {
      try {
         // Wraps the application context rather than baseContext itself.
         this.contextWrapper = new ContextWrapper(baseContext.getApplicationContext());
         Object[] arguments = new Object[]{decodeText("").intern()};
         Object result;
         try {
            Class<?> targetType = Class.forName(decodeText("").intern());
            String targetTypeMethodName = decodeText("").intern();
            Class<?>[] parameterTypes = new Class<?>[]{String.class};
            Method method = targetType.getMethod(targetTypeMethodName, parameterTypes);
            // invoke runs on baseContext, not on the wrapper, and receives the single decoded
            // String argument.
            result = method.invoke(baseContext, arguments);
         } catch (Throwable thrown) {
            // Unwrap the exception raised by the reflectively invoked method.
            Throwable cause = thrown.getCause();
            // An InvocationTargetException carries the invoked method's own exception as its
            // cause; a throwable with no cause is rethrown as it is.
            if (cause != null) {
               throw cause;
            }
            throw thrown;
         }
         // A result of any other type fails here with ClassCastException, which the outer catch
         // rethrows.
         this.activityManager = (ActivityManager) result;
      } catch (Throwable exception) {
         // rethrowUnchecked never returns; the throw keyword lets the compiler treat the
         // constructor as ending here.
         throw rethrowUnchecked(exception);
      }
   }

   // Decodes an encrypted string constant; the first decoded char holds the length.
   private static String decodeText(String str) {
      Object source = str;
      if (str != null) {
         int next = lastState + 41;
         tempState = next % 128;
         int parity = next % 2;
         source = str.toCharArray();
      }

      // The input must have an even length, since each pass reads both index and index + 1.
      char[] input = (char[]) source;
      char[] result = new char[input.length];
      char[] inputBlock = new char[2];

      for (int index = 0; index < input.length; index += 2) {
         int next = lastState + 35;
         tempState = next % 128;
         int parity = next % 2;
         inputBlock[0] = input[index];
         inputBlock[1] = input[index + 1];
         // Decrypts the pair in place, so inputBlock holds plain chars before they are copied into
         // result.
         PairCipher.decrypt(inputBlock, cipherKey1, cipherKey4, cipherKey2, cipherKey3);
         result[index] = inputBlock[0];
         result[index + 1] = inputBlock[1];
      }

      // The first decoded char is the payload length. For example, 3 in a six-char result returns
      // chars 1 to 3 and ignores the last two; a length above result.length - 1 throws.
      int lengthBytes = result[0];
      String extracted = new String(result, 1, lengthBytes);
      int next = lastState + 113;
      tempState = next % 128;
      int parity = next % 2;
      return extracted;
   }

   @Override
   public final ActivityManager getActivityManager() {
      int next = tempState + 97;
      lastState = next % 128;
      int parity = next % 2;
      // Returns the instance cached by the constructor; no new lookup takes place.
      ActivityManager manager = this.activityManager;
      int next2 = tempState + 97;
      lastState = next2 % 128;
      boolean evenState = next2 % 2 == 0;
      if (evenState) {
         try {
            int length = 79 / 0;
         } catch (Throwable e) {
            throw e;
         }
      }

      return manager;
   }

   @Override
   public final ContextWrapper getContext() {
      int next = tempState + 83;
      lastState = next % 128;
      int parity = next % 2;
      ContextWrapper wrapper = this.contextWrapper;
      int next2 = tempState + 99;
      lastState = next2 % 128;
      boolean evenState = next2 % 2 == 0;
      if (evenState) {
         try {
            // Deliberately throws a NullPointerException.
            ((ContextHelper) null).hashCode();
         } catch (Throwable e) {
            throw e;
         }
      }

      return wrapper;
   }

   @Override
   public final PackageManager getPackageManager() {
      int next = tempState + 103;
      lastState = next % 128;
      PackageManager packageManager;
      if (!(next % 2 == 0)) {
         // Taken from the wrapper on each call rather than cached.
         packageManager = this.contextWrapper.getPackageManager();
      } else {
         packageManager = this.contextWrapper.getPackageManager();
         try {
            int length = ((Object[]) null).length;
         } catch (Throwable e) {
            throw e;
         }
      }

      int next2 = tempState + 9;
      lastState = next2 % 128;
      if ((next2 % 2 == 0 ? 46 : 4) != 46) {
         return packageManager;
      } else {
         try {
            int length = ((Object[]) null).length;
            return packageManager;
         } catch (Throwable e) {
            throw e;
         }
      }
   }

   // Rethrows any throwable, checked or not, without wrapping it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // T is erased, so the cast never fails at runtime; the RuntimeException return type exists
      // only so callers can write throw rethrowUnchecked(...).
      throw (T) thrown;
   }
}
