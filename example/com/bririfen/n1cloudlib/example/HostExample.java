package com.bririfen.n1cloudlib.example;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: runs a calls file (one JS call a line: method name, then its JSON argument) through
 * SrvMapModule as the uni-app host would, and prints every callback payload.
 * Robolectric's runner makes the Android host, so main hands this class to JUnit.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        UniHost host = new UniHost();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            System.out.println("> " + line);
            host.line(line);
        }
        // Callbacks from background work can come after the last line, so the main thread is idled
        // for half a second more.
        host.idle(500);
    }

    public static void main(String[] args) {
        // The test reads the calls file path from this property, because JUnit gives a test method
        // no arguments.
        System.setProperty("calls", args[0]);
        Result result = new JUnitCore().run(HostExample.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // The exit code is 1 when any test failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
