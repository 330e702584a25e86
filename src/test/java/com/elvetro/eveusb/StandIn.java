/*
 * Gives each test a new daemon process working on files in a fresh temporary directory, plus an
 * Example handler connected to it. After the test it closes the client, stops the daemon and
 * deletes the files.
 */
package com.elvetro.eveusb;

import static org.junit.jupiter.api.Assertions.*;

import example.Example;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Tests against the daemon stand-in, started on temporary files, through the example's handler. */
abstract class StandIn {
    /**
     * Linux errno values, as the Controller returns them.
     */
    static final int ECONNRESET = 104, ENOTCONN = 107, ETIMEDOUT = 110;
    /**
     * Rows of the usb-devices file, one device per line: the bus id, then tab-separated descriptor
     * fields.
     */
    static final String CRUZER = "1-1.2\t0x200\t0\t0\t0\t64\t0x781\t0x5567\t0x100\tCruzer Blade\tSanDisk\t4C53\t1\n";
    static final String SERIAL = "1-1.3\t0x110\t0xff\t0\t0\t8\t0x67b\t0x2303\t0x300\tUSB-Serial\tProlific\tPL23\t1\n";

    Path dir, usbDevices;
    Process daemon;
    Example client;
    Controller controller;

    @BeforeEach
    void startStandIn() throws Exception {
        dir = Files.createTempDirectory("eveusbd");
        usbDevices = Files.writeString(dir.resolve("usb-devices"), CRUZER + SERIAL);
        daemon = new ProcessBuilder("target/native/eveusbd", usbDevices.toString(), dir.resolve("state").toString())
                .inheritIO().start();
        // The daemon may not be listening yet, so the connection is retried every 20 ms, up to 101
        // attempts, before the last failure is rethrown.
        for (int attempt = 0; client == null; attempt++) {
            try {
                client = new Example() {
                    @Override
                    protected void event(String line) {
                        // Records events without printing them.
                        events.add(line);
                    }
                };
            } catch (IOException e) {
                if (attempt == 100)
                    throw e;
                Thread.sleep(20);
            }
        }
        controller = client.controller;
    }

    @AfterEach
    void stopStandIn() throws Exception {
        client.close();
        daemon.destroy();
        daemon.waitFor();
        // The directory can only be deleted once it is empty, so its files go first; the try
        // closes the stream from Files.list.
        try (var files = Files.list(dir)) {
            for (Path file : files.toList())
                Files.delete(file);
        }
        Files.delete(dir);
    }

    /** checks that a request went out, and returns the events up to the one named */
    List<String> answer(int requestResult, String name) {
        // A result of 0 means the request was handed to the daemon.
        assertEquals(0, requestResult);
        List<String> events = client.await(name);
        assertNotNull(events, name + " did not come");
        return events;
    }

    /** the events' names */
    static List<String> names(List<String> events) {
        return events.stream().map(event -> event.split(" ")[0]).toList();
    }
}
