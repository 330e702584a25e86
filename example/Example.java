/*
 * Connects a Controller to the daemon's UNIX socket, acts as its event handler, and runs a short
 * request sequence from main. The Controller calls writeToDaemon and readFromDaemon to move bytes
 * over the non-blocking channel, and calls the on* methods as it decodes events. Each on* method
 * turns its arguments into one text line through event, which records and prints it. await pumps
 * the Controller until a named event arrives and returns the events collected since the previous
 * await, so requests and awaits must alternate in the order the events are expected.
 */
package example;

import com.elvetro.eveusb.Controller;
import com.elvetro.eveusb.Device;
import com.elvetro.eveusb.DeviceInfo;
import com.elvetro.eveusb.EventHandler;
import com.elvetro.eveusb.License;
import com.elvetro.eveusb.eveusb_java;
import java.io.IOException;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * The library's caller: talks to eveusbd over its UNIX socket and prints a line for each event.
 * Run with the daemon (or its stand-in) started:
 * java -cp target/classes -Djava.library.path=target/native example/Example.java
 */
public class Example extends EventHandler implements AutoCloseable {
    /**
     * Non-blocking, so the Controller's reads and writes return at once; waiting is left to
     * controller.onDataAvailable.
     */
    private final SocketChannel channel;
    public final Controller controller = new Controller();
    /** every event so far, a line each */
    public final List<String> events = new ArrayList<>();
    /**
     * Index into events of the first line that await has not yet returned; only await advances it.
     */
    private int next;

    public Example() throws IOException {
        channel = SocketChannel.open(UnixDomainSocketAddress.of(Controller.getSocketPath()));
        channel.configureBlocking(false);
        // Registering this handler gives the Controller its transport; without it requests fail
        // with ENOTCONN, as ControllerTest checks.
        controller.setEventHandler(this);
    }

    /** dispatches events until one named name comes: the events since the last call, or null when none came */
    public List<String> await(String name) {
        // Scans from the first unreturned event, and blocks in onDataAvailable whenever the scan
        // reaches the end of the list. A nonzero result, such as a timeout or a closed connection,
        // gives null and leaves next unchanged, so the unmatched events are offered again on the
        // next call.
        for (int i = next;; i++) {
            while (i == events.size())
                if (controller.onDataAvailable(1000000) != 0)
                    return null;
            // Matches the whole line or its first word, so "onVersion" matches "onVersion 1.0" but
            // not "onVersionX". With next at 0 and two onLocalDeviceInfo lines followed by
            // onLocalDeviceTreeEnumerated, awaiting that name returns all three and sets next to
            // 3; any later lines wait for the next call.
            if (events.get(i).equals(name) || events.get(i).startsWith(name + " ")) {
                // Copies the slice, because subList is a view that later additions to events would
                // invalidate.
                List<String> since = new ArrayList<>(events.subList(next, i + 1));
                next = i + 1;
                return since;
            }
        }
    }

    @Override
    public void close() throws IOException {
        channel.close();
    }

    /**
     * Overridable so that a subclass can record events without printing them, as StandIn does.
     */
    protected void event(String line) {
        events.add(line);
        System.out.println(line);
    }

    @Override
    public int writeToDaemon(ByteBuffer buffer) {
        try {
            // On a non-blocking channel this may write fewer bytes than remain, or none; the count
            // goes back to the Controller.
            return channel.write(buffer);
        } catch (IOException e) {
            // An I/O failure is reported to the Controller as -1 instead of an exception.
            return -1;
        }
    }

    @Override
    public int readFromDaemon(ByteBuffer buffer) {
        try {
            // Gives -1 when the daemon has closed the connection, the same value a failure gives
            // below, and 0 when nothing is waiting.
            return channel.read(buffer);
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public void onError(String message) {
        event("onError " + message);
    }

    @Override
    public void onMessage(String msg, boolean important) {
        event("onMessage " + msg + " " + important);
    }

    @Override
    public void onVersion(String version) {
        event("onVersion " + version);
    }

    @Override
    public void onLicense(License license) {
        event("onLicense " + license);
    }

    @Override
    public void onLoglevel(int loglevel) {
        event("onLoglevel " + loglevel);
    }

    @Override
    public void onShareLimitExceeded(Device dev, int limit) {
        event("onShareLimitExceeded " + dev + " " + limit);
    }

    @Override
    public void onLocalDeviceTreeEnumerated() {
        event("onLocalDeviceTreeEnumerated");
    }

    @Override
    public void onSharedDevicesEnumerated() {
        event("onSharedDevicesEnumerated");
    }

    @Override
    public void onRemoteDevicesEnumerated() {
        event("onRemoteDevicesEnumerated");
    }

    @Override
    public void onServerFound(String host) {
        event("onServerFound " + host);
    }

    @Override
    public void onServerDeviceFound(Device dev) {
        event("onServerDeviceFound " + dev);
    }

    @Override
    public void onServerDevicesEnumerated(String host) {
        event("onServerDevicesEnumerated " + host);
    }

    @Override
    public void onLocalDeviceInfo(String bus, DeviceInfo info) {
        event("onLocalDeviceInfo " + bus + " " + info);
    }

    @Override
    public void onLocalAddedRemoved(String bus, int count, String product, boolean added) {
        event("onLocalAddedRemoved " + bus + " " + count + " " + product + " " + added);
    }

    @Override
    public void onLocalSharedUnshared(Device dev, boolean shared) {
        event("onLocalSharedUnshared " + dev + " " + shared);
    }

    @Override
    public void onLocalAcquiredReleased(Device dev, boolean acquired) {
        event("onLocalAcquiredReleased " + dev + " " + acquired);
    }

    @Override
    public void onRemoteConnecting(Device dev) {
        event("onRemoteConnecting " + dev);
    }

    @Override
    public void onRemoteConnected(Device dev) {
        event("onRemoteConnected " + dev);
    }

    @Override
    public void onRemoteReconnecting(Device dev) {
        event("onRemoteReconnecting " + dev);
    }

    @Override
    public void onRemoteDisconnecting(Device dev) {
        event("onRemoteDisconnecting " + dev);
    }

    @Override
    public void onRemoteDisconnected(Device dev) {
        event("onRemoteDisconnected " + dev);
    }

    @Override
    public void onRemoteDeleted(Device dev) {
        event("onRemoteDeleted " + dev);
    }

    @Override
    public void onCompressionHint(boolean hint) {
        event("onCompressionHint " + hint);
    }

    public static void main(String[] args) throws IOException {
        // Exits with status 1 when the native library cannot be loaded, before any socket is
        // opened.
        if (!eveusb_java.loadLibs(true))
            System.exit(1);
        try (Example eveusb = new Example()) {
            eveusb.controller.getVersion();
            eveusb.await("onVersion");
            eveusb.controller.getLicense();
            eveusb.await("onLicense");
            eveusb.controller.enumLocalDeviceTree();
            // Holds the onLocalDeviceInfo lines followed by the closing event; fewer than two
            // entries means null or no device was listed.
            List<String> tree = eveusb.await("onLocalDeviceTreeEnumerated");
            if (tree == null || tree.size() < 2)
                return;
            // share the first local device, find it on this machine, connect to it and back
            String bus = tree.get(0).split(" ")[1];
            // bus is the second word of the first device line, e.g. "1-1.2" from
            // "onLocalDeviceInfo 1-1.2 bcdUSB ...". The empty host makes shared a local device,
            // while remote names localhost, so it refers to the same bus and port as offered by
            // this machine.
            Device shared = new Device("", bus, 5000, "", "example");
            Device remote = new Device("localhost", bus, 5000, "", "example");
            // Each request waits for the event that confirms it before the next one is sent.
            eveusb.controller.localShare(shared);
            eveusb.await("onLocalSharedUnshared");
            eveusb.controller.findServerDevices("localhost");
            eveusb.await("onServerDevicesEnumerated");
            eveusb.controller.remoteConnect(remote, false);
            eveusb.await("onRemoteConnected");
            eveusb.controller.remoteDisconnect(remote);
            eveusb.await("onRemoteDisconnected");
            eveusb.controller.localUnshare(shared);
            eveusb.await("onLocalSharedUnshared");
        }
    }
}
