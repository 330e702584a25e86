/*
 * Shares, connects and persists devices through the daemon, with this machine serving as both
 * server and client of itself over localhost. Each test drives requests through answer and checks
 * the returned events one by one against regular expressions, so the count and order of events
 * matter as well as their text. The device fields are created fresh for each test instance, and
 * some tests change them.
 */
package com.elvetro.eveusb;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Sharing and connecting devices through the real Controller and socket, against the daemon stand-in. */
class DeviceJobsTest extends StandIn {
    /**
     * A usb-devices row for a device on bus 2-1, written into the file in savesAndReloadsDevices
     * so that a reload finds it added.
     */
    static final String HUB = "2-1\t0x300\t9\t0\t3\t9\t0x1d6b\t0x3\t0x515\tHub\tGeneric\t0000\t1\n";

    final Device stick = new Device("", "1-1.2", 5000, "", "stick");
    final Device serial = new Device("", "1-1.3", 5001, "", "serial");
    /**
     * Same bus and port as stick but with host localhost, so it names stick as offered by this
     * machine's server.
     */
    final Device remoteStick = new Device("localhost", "1-1.2", 5000, "", "stick");

    /** each event matches its pattern */
    static void assertMatches(List<String> events, String... patterns) {
        // Comparing sizes first makes a missing or extra event fail with the whole list shown;
        // matches must cover each event entirely.
        assertEquals(patterns.length, events.size(), events.toString());
        for (int i = 0; i < patterns.length; i++)
            assertTrue(events.get(i).matches(patterns[i]), events.get(i) + " does not match " + patterns[i]);
    }

    @Test
    void sharesUpToTheLicenseLimit() {
        assertMatches(answer(controller.localShare(stick), "onLocalSharedUnshared"),
                "onLocalSharedUnshared host= bus=1-1.2 port=5000 .* nick=stick .* true");
        // 9-9 is not in the usb-devices file, so sharing it fails.
        assertMatches(answer(controller.localShare(new Device("", "9-9", 5000, "", "none")), "onError"), "onError .*");
        // The license allows one shared device, so sharing a second one is refused and reports the
        // limit 1.
        assertMatches(answer(controller.localShare(serial), "onShareLimitExceeded"),
                "onShareLimitExceeded host= bus=1-1.3 .* 1");
        stick.setDeviceNick("renamed");
        // Sharing the same bus again updates the existing entry instead of counting as a second
        // device, and the new nick shows.
        assertMatches(answer(controller.localShare(stick), "onLocalSharedUnshared"),
                "onLocalSharedUnshared host= bus=1-1.2 .* nick=renamed .* true");
        assertMatches(answer(controller.enumSharedDevices(), "onSharedDevicesEnumerated"),
                "onLocalSharedUnshared host= bus=1-1.2 .* nick=renamed .* true", "onSharedDevicesEnumerated");
    }

    @Test
    void unsharesSharedDevicesOnly() {
        answer(controller.localShare(stick), "onLocalSharedUnshared");
        assertMatches(answer(controller.localUnshare(stick), "onLocalSharedUnshared"),
                "onLocalSharedUnshared host= bus=1-1.2 .* false");
        // A device that is no longer shared cannot be unshared.
        assertMatches(answer(controller.localUnshare(stick), "onError"), "onError .*");
        answer(controller.localShare(serial), "onLocalSharedUnshared");
        assertMatches(answer(controller.localUnshareAll(), "onLocalSharedUnshared"),
                "onLocalSharedUnshared host= bus=1-1.3 .* false");
        assertMatches(answer(controller.enumSharedDevices(), "onSharedDevicesEnumerated"), "onSharedDevicesEnumerated");
    }

    @Test
    void findsThisMachineAsAServerWhileItShares() {
        // Nothing is shared yet, so no server is reported. The getVersion round trip would collect
        // any onServerFound that arrived in the meantime, and the match requires exactly one
        // event.
        assertEquals(0, controller.findServers());
        assertMatches(answer(controller.getVersion(), "onVersion"), "onVersion .*");
        answer(controller.localShare(stick), "onLocalSharedUnshared");
        assertMatches(answer(controller.findServers(), "onServerFound"), "onServerFound localhost");
        // The server's devices arrive before the closing event, which names the host.
        assertMatches(answer(controller.findServerDevices("localhost"), "onServerDevicesEnumerated"),
                "onServerDeviceFound host=localhost bus=1-1.2 port=5000 .* nick=stick .*",
                "onServerDevicesEnumerated localhost");
        assertMatches(answer(controller.findServerDevices("elsewhere"), "onServerDevicesEnumerated"),
                "onError .*", "onServerDevicesEnumerated elsewhere");
    }

    @Test
    void connectsDisconnectsAndDeletesARemoteDevice() {
        answer(controller.localShare(stick), "onLocalSharedUnshared");
        // A newly added remote device starts out disconnected.
        assertMatches(answer(controller.remoteAdd(remoteStick), "onRemoteDisconnected"),
                "onRemoteDisconnected host=localhost bus=1-1.2 .*");
        assertMatches(answer(controller.remoteConnect(remoteStick, false), "onRemoteConnected"),
                "onRemoteConnecting host=localhost .*", "onLocalAcquiredReleased host= bus=1-1.2 .* sharedWith=localhost true",
                "onRemoteConnected host=localhost .*");
        assertMatches(answer(controller.enumSharedDevices(), "onSharedDevicesEnumerated"),
                "onLocalSharedUnshared .* sharedWith=localhost true", "onSharedDevicesEnumerated");
        assertMatches(answer(controller.enumRemoteDevices(), "onRemoteDevicesEnumerated"),
                "onRemoteConnected host=localhost .*", "onRemoteDevicesEnumerated");
        assertMatches(answer(controller.remoteDisconnect(remoteStick), "onRemoteDisconnected"),
                "onRemoteDisconnecting host=localhost .*", "onLocalAcquiredReleased host= .* sharedWith= false",
                "onRemoteDisconnected host=localhost .*");
        assertMatches(answer(controller.enumRemoteDevices(), "onRemoteDevicesEnumerated"),
                "onRemoteDisconnected host=localhost .*", "onRemoteDevicesEnumerated");
        assertMatches(answer(controller.remoteDelete(remoteStick), "onRemoteDeleted"), "onRemoteDeleted host=localhost .*");
        assertMatches(answer(controller.enumRemoteDevices(), "onRemoteDevicesEnumerated"), "onRemoteDevicesEnumerated");
        // After deletion the daemon no longer knows the device, so disconnecting it fails.
        assertMatches(answer(controller.remoteDisconnect(remoteStick), "onError"), "onError .*");
    }

    @Test
    void connectsWithTheRightPasswordOnly() {
        stick.setAuthorization(true);
        stick.setPassword("secret");
        answer(controller.localShare(stick), "onLocalSharedUnshared");
        remoteStick.setPassword("guess");
        // With authorization on, a wrong password gives an error and leaves the device
        // disconnected; the right password connects it.
        assertMatches(answer(controller.remoteConnect(remoteStick, false), "onRemoteDisconnected"),
                "onRemoteConnecting .*", "onError .*", "onRemoteDisconnected .*");
        remoteStick.setPassword("secret");
        assertMatches(answer(controller.remoteConnect(remoteStick, false), "onRemoteConnected"),
                "onRemoteConnecting .*", "onLocalAcquiredReleased .* true", "onRemoteConnected .*");
    }

    @Test
    void disconnectsTheClientOfASharedDevice() {
        answer(controller.localShare(stick), "onLocalSharedUnshared");
        // No client is connected yet, so there is nobody to disconnect.
        assertMatches(answer(controller.localDisconnectClient(stick), "onError"), "onError .*");
        answer(controller.remoteConnect(remoteStick, false), "onRemoteConnected");
        assertMatches(answer(controller.localDisconnectClient(stick), "onRemoteDisconnected"),
                "onLocalAcquiredReleased host= bus=1-1.2 .* false", "onRemoteDisconnected host=localhost .*");
        answer(controller.remoteConnect(remoteStick, false), "onRemoteConnected");
        assertMatches(answer(controller.localUnshare(stick), "onLocalSharedUnshared"),
                "onRemoteReconnecting host=localhost .*", "onLocalSharedUnshared host= bus=1-1.2 .* false");
    }

    @Test
    void savesAndReloadsDevices() throws Exception {
        answer(controller.localShare(stick), "onLocalSharedUnshared");
        answer(controller.remoteAdd(remoteStick), "onRemoteDisconnected");
        // Saves the current shared and remote devices to the state file; the later reload brings
        // both back, although they are removed in between.
        answer(controller.saveDevices(), "onMessage");
        answer(controller.localUnshare(stick), "onLocalSharedUnshared");
        answer(controller.remoteDelete(remoteStick), "onRemoteDeleted");
        assertMatches(answer(controller.reloadDaemon(), "onMessage"),
                "onLocalSharedUnshared host= bus=1-1.2 .* nick=stick .* true", "onRemoteDisconnected host=localhost .*",
                "onMessage .* false");

        Files.writeString(usbDevices, CRUZER + SERIAL + HUB);
        // Reload also rereads the usb-devices file; the count in this event is 3, the number of
        // rows now in the file.
        assertMatches(answer(controller.reloadDaemon(), "onMessage"),
                "onLocalAddedRemoved 2-1 3 Hub true", "onLocalSharedUnshared .*", "onRemoteDisconnected .*", "onMessage .*");
        Files.writeString(usbDevices, CRUZER);
        assertMatches(answer(controller.reloadDaemon(), "onMessage"),
                "onLocalAddedRemoved 1-1.3 1 USB-Serial false", "onLocalAddedRemoved 2-1 1 Hub false",
                "onLocalSharedUnshared .*", "onRemoteDisconnected .*", "onMessage .*");
    }
}
