package com.weltalia.one.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * README's start command (mvn -q test-compile exec:exec@start): runs {@link StartRun} under Robolectric, which starts
 * stubs/server and the app as Android would and follows the screens it opens. PNGs need Robolectric's native graphics,
 * which its native runtime offers on Linux/Windows x86_64 and macOS; elsewhere the screens are printed only.
 */
public final class StartApp {
    public static void main(String[] args) {
        String os = System.getProperty("os.name").toLowerCase();
        String arch = System.getProperty("os.arch").toLowerCase();
        boolean nativeGraphics = os.contains("mac") || arch.equals("amd64") || arch.equals("x86_64");
        System.setProperty("robolectric.graphicsMode", nativeGraphics ? "NATIVE" : "LEGACY");
        Result result = new JUnitCore().run(StartRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "app start OK in " + result.getRunTime() + " ms" : "app start FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
