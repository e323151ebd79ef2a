package com.renterix.xdkd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import bookapi.BookApiServer;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;

/** Shared by the tests: the book API stand-in, and waiting for work done off the main thread. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the stand-in on a free port around each test and points the app at it. */
    public static class BookApi extends ExternalResource {
        private BookApiServer server;

        @Override
        protected void before() throws Exception {
            start();
        }

        @Override
        protected void after() {
            server.stop();
        }

        public void start() throws Exception {
            server = BookApiServer.start(0, new File("stubs/bookapi/books.json"));
            System.setProperty("xdkd.api.host", server.url());
        }

        public void stop() {
            server.stop();
        }

        public String url() {
            return server.url();
        }
    }

    /** Runs the main looper, its clock 50 ms a step, until the condition holds; fails after 100 steps. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not reached");
    }
}
