/*
 * Sends each Controller request over the real socket to the daemon that StandIn starts, and checks
 * the events it answers with, as collected by answer up to the named one. Each test gets a new
 * daemon process that lists the CRUZER and SERIAL devices and uses a state file in a fresh
 * temporary directory.
 */
package com.elvetro.eveusb;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

/** The Controller over the real socket to the daemon stand-in. */
class ControllerTest extends StandIn {
    @Test
    void getsTheVersion() {
        assertEquals(List.of("onVersion eveusbd stand-in 1.0"), answer(controller.getVersion(), "onVersion"));
    }

    @Test
    void getsTheLicenseThatRegisterLeavesAsItIs() {
        String license = answer(controller.getLicense(), "onLicense").get(0);
        assertTrue(license.startsWith("onLicense name '', type 'unregistered', device limit 1, created 20"), license);
        assertFalse(license.contains("expires"));

        // Registering with this key is answered with onError, and the license read afterwards is
        // unchanged.
        assertTrue(answer(controller.Register("someone", "KEY"), "onError").get(0).startsWith("onError"));
        assertEquals(List.of(license), answer(controller.getLicense(), "onLicense"));
    }

    @Test
    void setsTheLogLevelWithinTheSyslogLevels() {
        assertEquals(List.of("onLoglevel 7"), answer(controller.setLoglevel(7), "onLoglevel"));
        assertEquals(List.of("onLoglevel 7"), answer(controller.getLoglevel(), "onLoglevel"));
        // 12 is outside the syslog levels 0 to 7, so the daemon rejects it and the level stays 7.
        answer(controller.setLoglevel(12), "onError");
        assertEquals(List.of("onLoglevel 7"), answer(controller.getLoglevel(), "onLoglevel"));
    }

    @Test
    void setsTheCompressionHint() {
        for (boolean hint : new boolean[] {true, false}) {
            assertEquals(List.of("onCompressionHint " + hint),
                    answer(controller.setCompressionHint(hint), "onCompressionHint"));
            assertEquals(List.of("onCompressionHint " + hint),
                    answer(controller.getCompressionHint(), "onCompressionHint"));
        }
    }

    @Test
    void enumeratesTheLocalDeviceTree() {
        // Each line comes from one row of the usb-devices file, with the columns taken in order;
        // CRUZER's 0x200 and 64, for example, become bcdUSB 0x200 and MaxPacketSize 64.
        assertEquals(List.of("onLocalDeviceInfo 1-1.2 bcdUSB 0x200, Class 0x0, SubClass 0x0, Protocol 0x0"
                        + ", MaxPacketSize 64, idVendor 0x781, idProduct 0x5567, bcdDevice 0x100, Product 'Cruzer Blade'"
                        + ", Manufacturer 'SanDisk', Serial '4C53', NumConfigurations 1",
                "onLocalDeviceInfo 1-1.3 bcdUSB 0x110, Class 0xff, SubClass 0x0, Protocol 0x0, MaxPacketSize 8"
                        + ", idVendor 0x67b, idProduct 0x2303, bcdDevice 0x300, Product 'USB-Serial'"
                        + ", Manufacturer 'Prolific', Serial 'PL23', NumConfigurations 1",
                "onLocalDeviceTreeEnumerated"),
                answer(controller.enumLocalDeviceTree(), "onLocalDeviceTreeEnumerated"));
    }

    @Test
    void stopsTheDaemonAndSeesTheConnectionClose() throws Exception {
        // Nothing is pending yet, so the wait ends with ETIMEDOUT rather than an error.
        assertEquals(ETIMEDOUT, controller.onDataAvailable(100000));
        // The message announcing the stop is flagged important, hence the trailing true.
        assertTrue(answer(controller.stopDaemon(), "onMessage").get(0).endsWith(" true"));
        assertTrue(daemon.waitFor(5, TimeUnit.SECONDS));
        assertEquals(0, daemon.exitValue());
        // After the daemon has exited, the read from the closed socket is reported as ECONNRESET.
        assertEquals(ECONNRESET, controller.onDataAvailable(100000));
    }

    @Test
    void refusesCommandsWithoutAHandler() {
        Controller unconnected = new Controller();
        // Without setEventHandler there is no transport, so both the request and the read give
        // ENOTCONN.
        assertEquals(ENOTCONN, unconnected.getVersion());
        assertEquals(ENOTCONN, unconnected.onDataAvailable(100000));
    }

    @Test
    void exampleRunAsTheReadmeSaysPrintsTheEvents() throws Exception {
        client.close(); // the stand-in serves one client at a time
        // Runs Example as a single source file, passing the compiled library classes and the
        // native path on the command line.
        Process example = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes",
                "-Djava.library.path=target/native", "example/Example.java").redirectErrorStream(true).start();
        String out = new String(example.getInputStream().readAllBytes());
        assertEquals(0, example.waitFor(), out);
        // The order follows main's requests; connect and disconnect each add an
        // onLocalAcquiredReleased for the local side of the same device.
        assertEquals(List.of("onVersion", "onLicense", "onLocalDeviceInfo", "onLocalDeviceInfo", "onLocalDeviceTreeEnumerated",
                "onLocalSharedUnshared", "onServerDeviceFound", "onServerDevicesEnumerated", "onRemoteConnecting",
                "onLocalAcquiredReleased", "onRemoteConnected", "onRemoteDisconnecting", "onLocalAcquiredReleased",
                "onRemoteDisconnected", "onLocalSharedUnshared"), names(List.of(out.split("\n"))), out);
    }
}
