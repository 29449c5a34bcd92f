/*
 * Starts a process from an argument list, collects its merged output until the stream ends, then
 * waits for the exit code and returns both.
 */
package com.galratro.core.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * Runs a command and keeps what it printed.
 */
public class ProcessUtil {

    public static ProcessRunner buildProcessRunner() {
        return new ProcessRunner();
    }

    public static class ProcessRunner {
        public Result runCMD(List<String> command) throws Exception {
            // Error output is merged into standard output so only one stream needs draining and
            // the process cannot stall on an unread error pipe.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The output is read to the end before waitFor, so the wait is not held up by a
            // process blocked on a full output pipe.
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            }
            // waitFor gives the exit code, and the collected bytes are decoded as UTF-8.
            return new Result(process.waitFor(), out.toString("UTF-8"));
        }
    }

    public static class Result {
        /**
         * Zero conventionally means the command succeeded.
         */
        public final int exitCode;
        private final String output;

        Result(int exitCode, String output) {
            this.exitCode = exitCode;
            this.output = output;
        }

        /** What the command printed. */
        @Override
        public String toString() {
            return output;
        }
    }
}
