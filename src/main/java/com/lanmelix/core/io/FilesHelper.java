/*
 * Static java.io helpers for copying, deleting, measuring, listing, reading and writing files,
 * where a file is named by a directory plus a file name. All methods except copyFile catch their
 * failures and return false, 0 or null instead. The two write methods first try to create the
 * directory with ensureDirectory.
 */
package com.lanmelix.core.io;

import com.lanmelix.core.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.TreeSet;

public class FilesHelper 
{
	/**
	 * Set once in the static block and subtracted from every char that decodeString produces.
	 */
	private static int xorKey;

	static 
	{
		initKeys();
		new Logger();
	}

	static void initKeys() 
	{
		xorKey = (int) 'v'; 
	}

	    
	    /** Helper method to copy one file to another **/
	    public static void copyFile(File source, File dest) throws FileNotFoundException, IOException 
	    {
	        // FileOutputStream truncates an existing dest file before the copy starts.
	        InputStream inStream = new FileInputStream(source);
	        OutputStream outStream = new FileOutputStream(dest);
	        byte[] buffer = new byte[1024];
	        int length;
	        // read returns -1 at end of stream and, with this non-empty buffer, otherwise at least
	        // one byte, so the loop copies the whole file in chunks of up to 1024 bytes.
	        while((length = inStream.read(buffer)) > 0) 
	        {
	            outStream.write(buffer, 0, length);
	        }
	        inStream.close();
	        outStream.close();
	    }

	    /** Deleting a file **/
	    public static boolean deleteFile(final String homeDir, final String filename) 
	    {
	        boolean flag = false;
	        try
	        {
	            // false covers both a missing file and a failed delete; an exception, such as a
	            // null filename, also gives false.
	            flag = new File(homeDir, filename).delete();
	        }
	        catch (Exception e)
	        {
	        	return false;
	        }

	        return flag;
	    }

	    /** Getting the last modified timestamp of the given file **/
	    public static long lastModified(String homeDir, String filename) 
	    {
	        // File.lastModified returns 0L when the file does not exist or cannot be read.
	        return new File(homeDir, filename).lastModified();
	    }

	    /** Getting the file size of the given file **/
	    public static long getFileSize(final String homeDir, final String filename) 
	    {
	        long flag = 0;
	        try
	        {
	            // File.length returns 0 for a missing file, so a result of 0 cannot tell an empty
	            // file from a missing one.
	            flag = new File(homeDir, filename).length();
	        } 
	        catch (Exception e) 
	        {
	            return 0;
	        }

	        return flag;
	    }

	    /** Does file exists? **/
	    public static boolean exists(final String path) 
	    {
	        return new File(path).exists();
	    }

	    /** Get sorted set of contents of a directory **/
	    public static TreeSet<String> getSortedDirectoryContents(final String directoryPath) 
	    {
	        File folder = null;
	        TreeSet<String> fileNames = null;
	        try
	        {
	            folder = new File(directoryPath);
	            // listFiles returns null when the path is not a readable directory; the
	            // NullPointerException from fs.length is caught, so the method returns null, while
	            // an empty directory gives an empty set.
	            File[] fs = folder.listFiles();
	            fileNames = new TreeSet<String>();
	            for (int i = 0; i < fs.length; i++) 
	            {
	                // Only bare names are stored, and TreeSet sorts them in case-sensitive String
	                // order.
	                fileNames.add(fs[i].getName());

	            }
	        }
	        catch (Exception e)
	        {
	            return null;
	        }
	        return fileNames;
	    }

	    /** Read contents of a file and return it **/
	    public static String readFromFile(final String homeDir, final String filename) 
	    {
	        File file = new File(homeDir, filename);

	        // Read text from file
	        StringBuilder text = new StringBuilder();
	        // The buffer is sized from the length at this moment. For a missing file it is empty,
	        // and the FileInputStream below throws FileNotFoundException, so the method returns
	        // null.
	        byte[] buffer = new byte[(int) file.length()];
	        // contains the text read from the file

	        try
	        {
	            InputStream in = new FileInputStream(file);
	            in.read(buffer);
	            in.close();
	            // Bytes are turned into text with the platform default charset.
	            text.append(new String(buffer));
	        }
	        catch (FileNotFoundException e)
	        {
	            return null;
	        }
	        catch (IOException e)
	        {
	            return null;
	        }
	        return text.toString();
	    }

	    /** Create a new Folder with given name **/
	    private static boolean ensureDirectory(final String path) 
	    {
	        boolean flag = true;
	        try 
	        {
	            File file = new File(path);
	            if (!file.exists())
	            {
	                flag = false;
	                // mkdir creates only the last path level, so it returns false when a parent
	                // directory is missing.
	                flag = file.mkdir();
	            }
	        } 
	        catch (Exception e) 
	        {
	            flag = false;
	        }
	        // Returns true whenever the path already exists, even when it is a plain file.
	        return flag;
	    }

	    /** Create a new File with given name and write given string data in it **/
	    public static boolean writeToFileWithStatus(final String path, final String filename, final String data) 
	    {
	        boolean status = false;

	        // The result is ignored; if the directory is still missing, opening the file fails and
	        // the method returns false.
	        ensureDirectory(path);
	        PrintStream out = null;
	        File file = new File(path, filename);
	        out = null;

	        try 
	        {
	            out = new PrintStream(new FileOutputStream(file));
	            out.print(data);
	            // status turns true once the stream is open and print has been called.
	            status = true;
	        }
	        catch (FileNotFoundException e)
	        {
	            decodeString("", 215, false, 29, 17).intern();
	        }

	        finally
	        {
	            if (out != null)
	                out.close();
	        }
	        return status;
	    }

	    /** Create a new File with given name and write given byte stream data in it **/
	    public static boolean writeToFileWithStatus(final String path, final String filename, final byte[] data) 
	    {
	        // Starts true; only a failure to open or write returns false, and a failure in close
	        // leaves it unchanged.
	        boolean status = true;
	        ensureDirectory(path);
	        OutputStream out = null;
	        File file = new File(path, filename);
	        try 
	        {
	            out = new FileOutputStream(file);
	            out.write(data);
	        } 
	        catch (FileNotFoundException e) 
	        {
	            decodeString("", 215, false, 41, 1).intern();
	            return false;
	        }
	        catch (IOException e) 
	        {
	            decodeString("", 214, true, 31, 13).intern();
	            return false;
	        }
	        finally 
	        {
	            if (out != null) 
	            {
	                try 
	                {
	                    out.close();
	                } 
	                catch (IOException e) 
	                {
	                    decodeString("", 214, false, 42, 25).intern();
	                }
	            }
	        }
	        return status;
	    }


	    /**
	     * Takes the first size chars of encoded, adds mask to each and subtracts xorKey, then
	     * rotates left by rotation places and can reverse the result. encoded must hold at least
	     * size chars, and rotation must not exceed size.
	     */
	    private static String decodeString(String encoded, int mask, boolean reverse, int size, int rotation) 
	    {
	        char[] encS = (encoded != null) ? encoded.toCharArray() : null;
	        char[] chars = new char[size];
	        for (int i = 0; i < size; i++) 
	        {
	            chars[i] = (char) (encS[i] + mask);
	            chars[i] -= xorKey;
	        }
	        if (rotation > 0)
	        {
	            // rotate left by the given number of places
	            char[] temp = new char[size];
	            System.arraycopy(chars, 0, temp, 0, size);
	            // Example with size 5 and rotation 2 on "abcde": this line puts "ab" at positions
	            // 3 and 4, and the next puts "cde" at 0 to 2, giving "cdeab".
	            System.arraycopy(temp, 0, chars, size-rotation, rotation);
	            System.arraycopy(temp, rotation, chars, 0, size-rotation);
	        }
	        if (reverse)
	        {
	            char[] rev = new char[size];
	            for (int i = 0; i < size; i++)
	                rev[i] = chars[size - i - 1];
	            chars = rev;
	        }
	        return new String(chars);
	    }
	}
