package com.bririfen.n1cloudlib.plugin;

import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bririfen.n1cloudlib.config.AppConfig;
import com.bririfen.n1cloudlib.example.UniHost;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/** SrvMapModule as the example joins it: one host per test, calls file lines, printed payloads. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    protected UniHost host;
    /**
     * new File(null) throws, so every test class fails to load when N1CLOUD_BOX_DIR is unset.
     */
    protected static final File BOX = new File(System.getenv("N1CLOUD_BOX_DIR"));

    @Before
    public void setUpHost() throws Exception {
        // A transfer that fails to start frees its slot after this pause; short, so one test's
        // slots are free before the next test's transfers, whose ids start at 1 again.
        AppConfig.MFTP_INTERVAL = 50;
        host = new UniHost();
        if (BOX.exists()) {
            try (Stream<Path> paths = Files.walk(BOX.toPath())) {
                // Deepest paths come first in reverse order, so each directory is already empty
                // when File.delete reaches it; delete fails on a non-empty directory.
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        BOX.mkdirs();
    }

    @After
    public void clearQueues() throws Exception {
        // Clears all three queues so no transfer runs on into the next test; the wait lets the
        // cancellations settle.
        run("clearUpQueue", "clearDownQueue", "clearBackupQueue", "!wait 200");
    }

    protected void run(String... lines) throws Exception {
        for (String line : lines) {
            host.line(line);
        }
    }

    /** Idles the main thread until the condition holds, at most 10 s. */
    protected void await(BooleanSupplier condition) throws Exception {
        // Checks about every 20 ms and fails after 10 s, showing everything printed so far.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; printed: " + host.out);
            }
            host.idle(20);
        }
    }

    /** The payloads printed for a method, in order. */
    protected List<String> printed(String method) {
        List<String> list = new ArrayList<>();
        synchronized (host) {
            for (String line : host.out) {
                // Matching on the name plus a space keeps one method's lines apart from a method
                // whose name starts with it, as with mqttConn and mqttConnState.
                if (line.startsWith(method + " ")) {
                    list.add(line.substring(method.length() + 1));
                }
            }
        }
        return list;
    }

    /** The last payload a method printed, read as a JSON array, after calling it. */
    protected JSONArray list(String call) throws Exception {
        run(call);
        List<String> all = printed(call.split(" ")[0]);
        // The call must print at least once; with nothing printed, get(-1) throws.
        return JSON.parseArray(all.get(all.size() - 1));
    }

    protected long events(String methodName) {
        // The quoted methodName match counts only that exact callback name.
        return printed("registerTransferCallback").stream().filter(p -> p.contains("\"methodName\":\"" + methodName + "\"")).count();
    }
}
