package com.garritia.restartannouncer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

/** Feeds lines to a stand-in host's console and returns what was printed meanwhile. */
final class Console {
    interface Lines {
        void run(BufferedReader in) throws Exception;
    }

    /**
     * Static, so only one capture runs at a time; printed() lets code inside a capture read its
     * output so far.
     */
    private static ByteArrayOutputStream buffer;

    /** What the running capture has seen so far. */
    static String printed() {
        return buffer.toString(StandardCharsets.UTF_8);
    }

    static String capture(Lines console, String... lines) throws Exception {
        buffer = new ByteArrayOutputStream();
        PrintStream out = System.out;
        PrintStream err = System.err;
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        // Errors land in the same buffer, so tests can assert on error messages.
        System.setErr(System.out);
        try {
            console.run(new BufferedReader(new StringReader(String.join("\n", lines))));
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return printed();
    }
}
