/*
 * Wraps one java.io.File and offers whole-file writes, appends of text, single bytes or byte
 * records, whole-file reads as text or bytes, and queries for existence, path, size and
 * modification time. No stream outlives a call: each method opens its own stream on the wrapped
 * File, uses it, and closes it before returning. A FileNotFoundException in the write methods, or
 * an IOException in read(), is passed to CaughtExceptionManager and then swallowed, so callers get
 * a silent no-op or a null result instead of an exception.
 */
package com.lanmelix.core.io;

import com.lanmelix.core.Exceptions.CaughtExceptionManager;
import com.lanmelix.core.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringWriter;

public class AppendableFile implements IAppendableFile {
  private File file;

  /**
   * Rejecting a null path here is what lets every later method use file without its own null
   * check.
   */
  public AppendableFile(String filePath) throws NullPointerException {
    if (filePath == null) throw new NullPointerException(decodeString('\u1409', 46, 0).intern());

    this.file = new File(filePath);
  }

  public AppendableFile(File file) throws NullPointerException {
    if (file == null) throw new NullPointerException(decodeString('\u1409', 46, 0).intern());

    this.file = file;
  }

  @Override
  public void save(String data) throws IOException {
    decodeString('\u0f06', 18, 234).intern();
    this.file.getPath();

    PrintStream printStream = null;
    try {
      decodeString('\u0f1b', 35, 252).intern();
      this.file.getPath();
      // Opening without the append flag truncates any existing content, so save replaces the whole
      // file and creates it if it is absent.
      printStream = new PrintStream(new FileOutputStream(this.file));
      // PrintStream.print never throws IOException; a write failure only sets the stream's
      // internal error flag, so it does not reach the caller.
      printStream.print(data);
    } catch (FileNotFoundException e) {
      CaughtExceptionManager.handleException(e);
      decodeString('\u1f15', 52, 287).intern();
      this.file.getPath();
      e.getMessage();
    } finally {
      // Closing in finally releases the file handle even when opening or printing fails.
      if (printStream != null) printStream.close();
    }
  }

  @Override
  public void append(String data) throws IOException {
    // Create if not exist
    if (!this.file.exists()) {
      this.file.createNewFile();
    }

    FileWriter fileWriter = null;
    try {
      // The true flag puts data after the existing content; text is encoded with the platform
      // default charset.
      fileWriter = new FileWriter(this.file, true);
      fileWriter.write(data);
    } catch (FileNotFoundException e) {
      CaughtExceptionManager.handleException(e);
      decodeString('\000', 39, 46).intern();
      e.getMessage();
    } finally {
      if (fileWriter != null)
        fileWriter.close();
    }
  }

  private static long xorKey;
  private static char[] xorTable;
  static void initStatics() {
    xorKey = 6785025922690162570L;
    xorTable = new char[] { };
  }
  static {
    initStatics();
    new Logger();
  }
  // Decodes a string stored xor-encoded in the table
  private static String decodeString(char key, int length, int start) {
    char[] result = new char[length];
    for (int stringIndex = 0; stringIndex < length; stringIndex++) {
      result[stringIndex] = (char) (key ^ xorTable[start + stringIndex] ^ xorKey * stringIndex);
    }
    return new String(result);
  }
  @Override
  public String read() {
    decodeString('\000', 17, 85).intern();
    this.file.getPath();
    // The file length only sizes the buffer. Math.max keeps it at least one char, because reading
    // into a zero-length array returns 0 rather than -1 and the loop would never end. For an empty
    // file the buffer is 1, the first read returns -1, and the result is "".
    char[] buffer = new char[Math.max(1, (int) this.file.length())];

    InputStream inputStream = null;
    Reader reader = null;
    try {
      inputStream = new FileInputStream(this.file);
      reader = new BufferedReader(new InputStreamReader(inputStream));

      StringWriter writer = new StringWriter();
      int charsRead;
      // Each read returns at most buffer.length chars, and multi-byte characters may decode to
      // fewer chars than bytes, so the loop runs until end of stream (-1).
      while (!((charsRead = reader.read(buffer)) == -1)) {
        writer.write(buffer, 0, charsRead);
      }
      // The streams are closed here on success and again in finally; closing an already closed
      // stream has no effect there.
      reader.close();
      inputStream.close();

      String result = writer.toString();
      decodeString('\000', 29, 102).intern();
      this.file.getPath();

      return result;
    } catch (IOException e) {
      CaughtExceptionManager.handleException(e);
      decodeString('\000', 37, 131).intern();
      e.getMessage();
    } finally {
      if (!(reader == null)) {
          // Closing reader
          try {
            reader.close();
          } catch (IOException e) {
          }
      }
      if (!(inputStream == null)) {
          try {
            inputStream.close();
          } catch (IOException e) {
          }
      }
    }

    // Reached only after a caught IOException, so null means the read failed.
    return null;
  }

  @Override
  public byte[] readBytes() throws FileNotFoundException {
    decodeString('\000', 22, 168).intern();
    this.file.getPath();
    int length = (int) this.file.length();
    byte[] buffer = new byte[length];
    int readBytes = 0;
    int remainingBytes = length;
    byte[] tempArray = new byte[length];

    // The stream is opened outside both try blocks, so a missing or unreadable file throws
    // FileNotFoundException straight to the caller.
    InputStream inputStream = new FileInputStream(this.file);
    try {
      try {
        // One read may return fewer bytes than asked for; for example, with length 10 it may
        // return 6, leaving 4 for the loop, which copies them into buffer starting at index 6. An
        // empty file yields an empty array.
        readBytes = inputStream.read(buffer, 0, length);
        remainingBytes = length - readBytes;

        while (readBytes > 0 && remainingBytes > 0) {
          readBytes = inputStream.read(tempArray, 0, remainingBytes);
          System.arraycopy(tempArray, 0, buffer, length - remainingBytes, readBytes);
          remainingBytes -= readBytes;
        }

        inputStream.close();
        return buffer;
      } catch (IOException e) {
        CaughtExceptionManager.handleException(e);
        decodeString('\u0885', 44, 190).intern();
        this.file.getPath();
        e.getMessage();
      }
    } catch (Throwable e) {
      try { inputStream.close(); }
      catch (IOException closeError) { }
      throw e;
    }

    // After a handled IOException the stream is closed and null is returned.
    try { inputStream.close(); }
    catch (IOException e) { return null; }

    return null;
  }

  @Override
  public void append(byte data) throws IOException {
    FileOutputStream fileOutputStream = null;
    try {
      // Append mode adds the byte at the end, and the file is created if missing.
      fileOutputStream = new FileOutputStream(this.file, true);
      fileOutputStream.write(data);
    } catch (FileNotFoundException e) {
      CaughtExceptionManager.handleException(e);
      decodeString('\000', 39, 46).intern();
      e.getMessage();
    } finally {
      if (fileOutputStream != null)
        fileOutputStream.close();
    }
  }

  @Override
  public void save(byte[] data, int offset, int length) throws IOException {
    decodeString('\ufae8', 22, 339).intern();
    this.file.getPath();

    FileOutputStream fileOutputStream = null;
    try {
      decodeString('\u0f1b', 35, 252).intern();
      this.file.getPath();
      // Without the append flag this truncates the file, just as save(String) does.
      fileOutputStream = new FileOutputStream(this.file);
      fileOutputStream.write(data, 0, length);
    } catch (FileNotFoundException e) {
      CaughtExceptionManager.handleException(e);
      decodeString('\u1f15', 52, 287).intern();
      this.file.getPath();
      e.getMessage();
    } finally {
      if (fileOutputStream != null) {
        fileOutputStream.close();
      }
    }
  }

  @Override
  public void append(byte[] data, byte separator) throws IOException {
    if (!this.file.exists()) {
        this.file.createNewFile();
    }
    FileOutputStream fileOutputStream = null;
    try {
      fileOutputStream = new FileOutputStream(this.file, true);
      // Each record is the full data array followed by one separator byte, so later readers can
      // split the file on that byte.
      fileOutputStream.write(data, 0, data.length);
      fileOutputStream.write(separator);
    } catch (FileNotFoundException e) {
      CaughtExceptionManager.handleException(e);
      decodeString('\000', 39, 46).intern();
      e.getMessage();
    } finally {
      if (fileOutputStream != null)
        fileOutputStream.close();
    }
  }

  @Override
  public void deleteFile() throws IOException {
    decodeString('\u3ae0', 23, 361).intern();
    this.file.getPath();
    if (this.file.exists()) {
        decodeString('\000', 35, 384).intern();
        this.file.delete();
        return;
    }
    decodeString('\u6649', 52, 419).intern();
    this.file.getPath();
    String message = decodeString('\ue192', 14, 471).intern();
    // A missing file is reported as an IOException, so a second delete of the same path fails.
    throw new IOException(message);
  }

  @Override
  public boolean exists() {
    decodeString('\000', 19, 485).intern();
    this.file.getPath();
    boolean exist = this.file.exists();

    return exist;
  }

  @Override
  public String filePath() {
    String result = this.file.getPath();

    return result;
  }

  @Override
  public long lastModified() {
    long result = 0l;
    try {
      // File.lastModified returns 0 for a missing file; the catch also covers a SecurityException,
      // which likewise leaves 0.
      result = this.file.lastModified();
    } catch (Exception e) {
      CaughtExceptionManager.handleException(e);
    }

    return result;
  }

  @Override
  public long getFileSize() {
    long length = 0;

    if (this.file == null) {
      return length;
    }

    // A missing file reports size 0.
    if (!this.file.exists())
      return length;

    length = this.file.length();

    return length;
  }
}
