#ifndef EVEUSB_EVENTHANDLER_H
#define EVEUSB_EVENTHANDLER_H

#include <cstddef>
#include <string>

#include "Device.h"
#include "DeviceInfo.h"
#include "License.h"

namespace eveusb {

/** Memory that the transport writes from or reads into; Java sees it as a direct ByteBuffer. */
struct Buffer {
    char *data;
    size_t size;
};

/**
 * The daemon's events, and the transport to it. The library's caller overrides writeToDaemon and
 * readFromDaemon (over a UNIX stream socket to Controller::getSocketPath()) and the events it wants.
 */
class EventHandler {
public:
    virtual ~EventHandler() {}

    /** writes from wrappedBuffer; returns the bytes written, or -1 */
    virtual int writeToDaemon(Buffer wrappedBuffer) { return -1; }
    /** reads into wrappedBuffer; returns the bytes read, 0 when nothing is there yet, -1 when closed */
    virtual int readFromDaemon(Buffer wrappedBuffer) { return -1; }

    virtual void onError(const std::string &message) {}
    virtual void onMessage(const std::string &msg, bool important) {}
    virtual void onVersion(const std::string &version) {}
    virtual void onLicense(const License &license) {}
    virtual void onLoglevel(int loglevel) {}
    virtual void onShareLimitExceeded(const Device &dev, int devicelimit) {}
    virtual void onLocalDeviceTreeEnumerated() {}
    virtual void onSharedDevicesEnumerated() {}
    virtual void onRemoteDevicesEnumerated() {}
    virtual void onServerFound(const std::string &address) {}
    virtual void onServerDeviceFound(const Device &dev) {}
    virtual void onServerDevicesEnumerated(const std::string &address) {}
    virtual void onLocalDeviceInfo(const std::string &usbhub, const DeviceInfo &devinfo) {}
    virtual void onLocalAddedRemoved(const std::string &usbport, int num_devices, const std::string &product,
                                     bool added) {}
    virtual void onLocalSharedUnshared(const Device &dev, bool shared) {}
    virtual void onLocalAcquiredReleased(const Device &dev, bool acquired) {}
    virtual void onRemoteConnecting(const Device &dev) {}
    virtual void onRemoteConnected(const Device &dev) {}
    virtual void onRemoteReconnecting(const Device &dev) {}
    virtual void onRemoteDisconnecting(const Device &dev) {}
    virtual void onRemoteDisconnected(const Device &dev) {}
    virtual void onRemoteDeleted(const Device &dev) {}
    virtual void onCompressionHint(bool compressionHint) {}
};

} // namespace eveusb

#endif
