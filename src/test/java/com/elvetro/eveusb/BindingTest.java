/*
 * Exercises the native library through its Java classes with no daemon running: library loading,
 * log-level and error names, Device construction, validation, matching and text form, DeviceInfo
 * and License formatting, and the Controller's line decoding. The decoding tests use Feed, an
 * EventHandler whose readFromDaemon hands the Controller scripted text pieces. onDataAvailable
 * then parses those pieces and calls back into Feed as though a daemon had sent them.
 */
package com.elvetro.eveusb;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The native library through the Java proxies, without a daemon. */
class BindingTest {
    /** run in a JVM of its own: loads the library from that JVM's java.library.path */
    public static void main(String[] args) {
        // Prints only the boolean; any report that loadLibs makes on failure comes before it,
        // which the parent test checks.
        System.out.print(eveusb_java.loadLibs(true));
    }

    @Test
    void loadsTheLibraryOnlyFromItsPath() throws Exception {
        assertTrue(eveusb_java.loadLibs(true));
        // The child JVM gets the class path but no java.library.path setting, so the library
        // cannot be found there; its stdout and stderr are merged into one stream.
        Process other = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), BindingTest.class.getName()).redirectErrorStream(true).start();
        String out = new String(other.getInputStream().readAllBytes());
        // Exit status 0 together with a trailing false means that loadLibs reported the
        // UnsatisfiedLinkError and returned false instead of throwing.
        assertEquals(0, other.waitFor());
        assertTrue(out.startsWith("java.lang.UnsatisfiedLinkError") && out.endsWith("false"), out);
    }

    @Test
    void namesLogLevelsAndErrors() {
        // The eight syslog level names, indexed by their numeric values 0 to 7.
        String[] names = {"emerg", "alert", "crit", "err", "warning", "notice", "info", "debug"};
        for (int level = 0; level < names.length; level++) {
            assertEquals(names[level], eveusb_java.getLoglevelStr(level));
            assertEquals(level, eveusb_java.getLoglevelValue(names[level]));
        }
        // Values on either side of that range map to "unknown", and an unknown name maps to -1.
        assertEquals("unknown", eveusb_java.getLoglevelStr(8));
        assertEquals("unknown", eveusb_java.getLoglevelStr(-1));
        assertEquals(-1, eveusb_java.getLoglevelValue("loud"));
        // 110 is the value StandIn names ETIMEDOUT, the code onDataAvailable returns on a timeout.
        assertEquals("Connection timed out", eveusb_java.strerror(110));
    }

    @Test
    void makesDevicesOfEachKind() {
        // Five-argument form: host, bus id, port, reverse host and nick; an empty host makes the
        // device local.
        Device local = new Device("", "1-1.2", 5000, "", "stick");
        assertTrue(local.isLocal() && !local.isRemote() && !local.isReverse() && local.isValid());
        // The bus id splits at its last dot, so "1-1.2" gives hub "1-1" and port "2".
        assertEquals(List.of("1-1", "2", "1-1.2"), List.of(local.usbhub(), local.usbport(), local.kernel_devname()));
        Device onRootHub = new Device("", "2-1", 5000, "", "hub");
        // With no dot the split falls at the dash, so "2-1" gives hub "2" and port "1".
        assertEquals(List.of("2", "1", "2-1"), List.of(onRootHub.usbhub(), onRootHub.usbport(), onRootHub.kernel_devname()));
        // A non-empty fourth argument makes a local device reverse, and reverse_host returns that
        // argument.
        Device sharedOut = new Device("", "1-1.2", 5000, "client", "stick");
        assertTrue(sharedOut.isReverse() && sharedOut.isValid());
        assertEquals("client", sharedOut.reverse_host());

        // Three-argument form for a remote device: host, port and device name.
        Device remote = new Device("server", 5000, "Cruzer");
        assertTrue(remote.isRemote() && !remote.isLocal() && remote.isValid());
        assertEquals(List.of("server", 5000, "Cruzer"), List.of(remote.host(), remote.port(), remote.devicename()));
        // The two-argument form with true builds a reverse remote device for the given host.
        Device reverse = new Device("client", true);
        assertTrue(reverse.isRemote() && reverse.isReverse() && reverse.isValid());
    }

    @Test
    void refusesWhatIsNotABusIdAndDevicesMissingAField() {
        Device dev = new Device("", "1-1.2", 5000, "", "stick");
        // A hub with a space or a port with a letter is refused, and the bus id stays "1-1.2".
        assertFalse(dev.setUsbHub("x y"));
        assertFalse(dev.setUsbPort("2a"));
        assertEquals("1-1.2", dev.kernel_devname());
        assertTrue(dev.setUsbHub("3-4") && dev.setUsbPort("1"));
        // Once both setters succeed, the bus id is rebuilt as hub, dot, port.
        assertEquals("3-4.1", dev.kernel_devname());

        assertFalse(new Device("", "x y", 5000, "", "stick").isValid());
        assertFalse(new Device("", "", 5000, "", "stick").isValid());
        // Ports 0 and 65536 are both refused, while 5000 is accepted.
        assertFalse(new Device("", "1-1.2", 0, "", "stick").isValid());
        assertFalse(new Device("", "1-1.2", 65536, "", "stick").isValid());
        // A remote device with an empty host is invalid, and so is a host-only device without the
        // reverse flag.
        assertFalse(new Device("", 5000, "Cruzer").isValid());
        assertFalse(new Device("server", false).isValid());
    }

    @Test
    void knowsTheSameDeviceAndTakesItsSettings() {
        Device shared = new Device("", "1-1.2", 5000, "", "stick");
        Device again = new Device("", "1-1.2", 6000, "", "renamed");
        again.setPassword("secret");
        again.setAuthorization(true);
        // For local devices, isa compares host and bus id and ignores port and nick.
        assertTrue(shared.isa(again));
        // update takes nick, password and authorization from the matching device but keeps its own
        // port 5000. It returns true only when something changed, so the second call gives false.
        assertTrue(shared.update(again));
        assertEquals(List.of("renamed", "secret", true, 5000),
                List.of(shared.devicenick(), shared.password(), shared.authorization(), shared.port()));
        assertFalse(shared.update(again));

        Device other = new Device("", "1-1.3", 5000, "", "other");
        // A device on a different bus is neither the same device nor a source for update, and the
        // nick stays as it was.
        assertFalse(shared.isa(other) || shared.update(other));
        assertEquals("renamed", shared.devicenick());
        assertFalse(shared.isa(new Device("server", "1-1.2", 5000, "", "stick")));

        Device remote = new Device("server", 5000, "Cruzer");
        // Remote devices match on host and port; the device name does not count.
        assertTrue(remote.isa(new Device("server", 5000, "other name")));
        assertFalse(remote.isa(new Device("server", 5001, "Cruzer")));
    }

    @Test
    void comparesAndWritesDevices() {
        // The nick holds a tab, which the text form must not carry raw.
        Device dev = new Device("", "1-1.2", 5000, "", "my\tstick");
        dev.setPassword("secret");
        Device copy = dev.clone();
        assertEquals(dev, copy);
        assertEquals(dev.hashCode(), copy.hashCode());
        // Equal devices are not less than each other.
        assertFalse(dev.less(copy) || copy.less(dev));
        copy.setEncryption(true);
        assertNotEquals(dev, copy);
        // When the devices differ only in encryption, exactly one is less than the other.
        assertTrue(dev.less(copy) ^ copy.less(dev));

        for (String text : List.of(dev.toString(), dev.toStringWithPwd()))
            assertFalse(text.contains("\t") || text.contains("\n"), text);
        // toString leaves the password out; only toStringWithPwd includes it.
        assertFalse(dev.toString().contains("secret"));
        assertTrue(dev.toStringWithPwd().contains("secret"));
    }

    /** a transport that hands out the given pieces, then nothing */
    static class Feed extends EventHandler {
        final Deque<String> pieces;
        final List<Device> devices = new ArrayList<>();

        Feed(String... pieces) {
            this.pieces = new ArrayDeque<>(List.of(pieces));
        }

        @Override
        public int readFromDaemon(ByteBuffer buffer) {
            // Hands out one piece per call, then 0 once the script is used up, which the
            // Controller sees as no data.
            if (pieces.isEmpty())
                return 0;
            byte[] bytes = pieces.poll().getBytes();
            // The piece is written at the buffer's position, and its length is returned as the
            // byte count.
            buffer.put(bytes);
            return bytes.length;
        }

        @Override
        public void onServerDeviceFound(Device dev) {
            devices.add(dev.clone());
        }
    }

    @Test
    void readsDevicesBackFromTheirTextSplitAcrossReads() {
        // A nick with a space, '=' and '%', and a password with a space, must survive the
        // key=value text form and be parsed back intact.
        Device dev = new Device("server", "1-1.2", 5000, "client", "my stick=1%");
        dev.setPassword("se cret");
        dev.setCompression(true);
        dev.setSharedWith("someone");
        String line = "onServerDeviceFound\t" + dev.toStringWithPwd() + "\n";
        // Cutting at 30 characters ends the first read inside the device text, so the Controller
        // must hold the partial line until the second read completes it. That second piece also
        // carries a whole line for a device written without its password.
        Feed feed = new Feed(line.substring(0, 30), line.substring(30) + "onServerDeviceFound\t" + dev.toString() + "\n");
        Controller controller = new Controller();
        controller.setEventHandler(feed);

        // A single call consumes both reads, dispatches both lines and returns 0.
        assertEquals(0, controller.onDataAvailable(100000));
        Device withoutPassword = dev.clone();
        withoutPassword.setPassword("");
        // The second device comes back with an empty password because toString left it out.
        assertEquals(List.of(dev, withoutPassword), feed.devices);
    }

    @Test
    void dropsAPartialLineWhenCleared() {
        Device dev = new Device("server", 5000, "Cruzer");
        Feed feed = new Feed("onServerDeviceFound\thost=elsewhere");
        Controller controller = new Controller();
        controller.setEventHandler(feed);
        // A line without its newline is not dispatched, and the call ends with ETIMEDOUT.
        assertEquals(StandIn.ETIMEDOUT, controller.onDataAvailable(10000));
        // Drops the buffered partial line; otherwise it would be joined to the front of the next
        // line and spoil it.
        controller.clearDataAvailable();
        feed.pieces.add("onServerDeviceFound\t" + dev.toStringWithPwd() + "\n");
        assertEquals(0, controller.onDataAvailable(10000));
        // Only the device from the later, complete line is reported.
        assertEquals(List.of(dev), feed.devices);
    }

    @Test
    void passesTheHandlersExceptionToTheCaller() {
        Feed feed = new Feed("onVersion\t1.0\n") {
            @Override
            public void onVersion(String version) {
                throw new IllegalStateException(version);
            }
        };
        Controller controller = new Controller();
        controller.setEventHandler(feed);
        // An exception thrown in a callback propagates out of onDataAvailable to its caller,
        // carrying "1.0" from the decoded line.
        assertEquals("1.0", assertThrows(IllegalStateException.class, () -> controller.onDataAvailable(100000)).getMessage());
    }

    @Test
    void keepsDeviceInfoFields() {
        DeviceInfo info = new DeviceInfo();
        info.setBcdUSB(0x200);
        info.setDeviceClass(0xff);
        info.setDeviceSubClass(1);
        info.setDeviceProtocol(2);
        info.setMaxPacketSize(64);
        info.setIdVendor(0x781);
        info.setIdProduct(0x5567);
        info.setBcdDevice(0x100);
        info.setProduct("Cruzer Blade");
        info.setManufacturer("SanDisk");
        info.setSerial("4C53");
        info.setNumConfigurations(1);
        // Hex fields print without zero padding, such as 0x781, and 1 prints as 0x1; MaxPacketSize
        // and NumConfigurations print in decimal.
        assertEquals("bcdUSB 0x200, Class 0xff, SubClass 0x1, Protocol 0x2, MaxPacketSize 64, idVendor 0x781"
                + ", idProduct 0x5567, bcdDevice 0x100, Product 'Cruzer Blade', Manufacturer 'SanDisk', Serial '4C53'"
                + ", NumConfigurations 1", info.toString());
        assertEquals(info, info.clone());
    }

    @Test
    void keepsLicenseFieldsAndDatesToTheSecond() {
        License license = new License();
        license.setRegisteredTo("someone");
        license.setLicenseType("trial");
        license.setDeviceLimit(3);
        license.setCreationTime(new Date(1700000000999L));
        // The creation time keeps whole seconds only, so 1700000000999 ms becomes 1700000000000.
        assertEquals(1700000000000L, license.getCreationTime().getTime());
        // An unset expiry reads as time 0, and toString then has no expires part.
        assertEquals(0, license.getTrialExpires().getTime());
        // The expected text formats the time in this JVM's default time zone.
        String created = new java.text.SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(license.getCreationTime());
        assertEquals("name 'someone', type 'trial', device limit 3, created " + created, license.toString());

        license.setTrialExpires(new Date(1800000000000L));
        // Once an expiry is set, toString appends it.
        assertTrue(license.toString().contains(", expires "));
        assertEquals(license, license.clone());
    }
}
