// Stand-in for mobile-ffmpeg's FFmpeg (library not served): hands the arguments to the system's `ffmpeg` binary
// (Debian's package) and returns its exit code; Config.RETURN_CODE_CANCEL when interrupted, 1 when it can't run.
package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class FFmpeg {
    private FFmpeg() {
    }

    /** The command is split at spaces; single or double quotes keep an argument with spaces together. */
    public static int execute(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        boolean inArg = false;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0;
                else current.append(c);
            } else if (c == '"' || c == '\'') {
                quote = c;
                inArg = true;
            } else if (c == ' ') {
                if (inArg) args.add(current.toString());
                current.setLength(0);
                inArg = false;
            } else {
                current.append(c);
                inArg = true;
            }
        }
        if (inArg) args.add(current.toString());
        return execute(args.toArray(new String[0]));
    }

    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.add("-nostdin");
        for (String argument : arguments) command.add(argument);
        Process process = null;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) output.write(buffer, 0, n);
            }
            int code = process.waitFor();
            // Output of a successful run is dropped in this stub, whereas mobile-ffmpeg by default
            // writes FFmpeg's log to logcat under the "mobile-ffmpeg" tag as it runs.
            if (code != Config.RETURN_CODE_SUCCESS) Log.w("mobile-ffmpeg", output.toString());
            return code;
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            return Config.RETURN_CODE_CANCEL;
        } catch (Exception e) {
            Log.e("mobile-ffmpeg", "ffmpeg could not run", e);
            return 1;
        }
    }
}
