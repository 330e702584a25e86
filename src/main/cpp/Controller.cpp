#include "Controller.h"

#include <cerrno>
#include <chrono>
#include <cstring>
#include <functional>
#include <map>
#include <stdexcept>
#include <thread>

#include "Wire.h"

namespace eveusb {

namespace {

using wire::Fields;
using Event = std::function<void(EventHandler &, const Fields &)>;

/** an event whose only argument is a device */
Event deviceEvent(void (EventHandler::*callback)(const Device &))
{
    return [callback](EventHandler &h, const Fields &f) { (h.*callback)(Device(f.at(1))); };
}

const std::map<std::string, Event> events = {
    {"onError", [](EventHandler &h, const Fields &f) { h.onError(f.at(1)); }},
    {"onMessage", [](EventHandler &h, const Fields &f) { h.onMessage(f.at(1), f.at(2) == "1"); }},
    {"onVersion", [](EventHandler &h, const Fields &f) { h.onVersion(f.at(1)); }},
    {"onLicense", [](EventHandler &h, const Fields &f) { h.onLicense(wire::license(f, 1)); }},
    {"onLoglevel", [](EventHandler &h, const Fields &f) { h.onLoglevel(wire::number(f.at(1))); }},
    {"onShareLimitExceeded",
     [](EventHandler &h, const Fields &f) { h.onShareLimitExceeded(Device(f.at(1)), wire::number(f.at(2))); }},
    {"onLocalDeviceTreeEnumerated", [](EventHandler &h, const Fields &) { h.onLocalDeviceTreeEnumerated(); }},
    {"onSharedDevicesEnumerated", [](EventHandler &h, const Fields &) { h.onSharedDevicesEnumerated(); }},
    {"onRemoteDevicesEnumerated", [](EventHandler &h, const Fields &) { h.onRemoteDevicesEnumerated(); }},
    {"onServerFound", [](EventHandler &h, const Fields &f) { h.onServerFound(f.at(1)); }},
    {"onServerDeviceFound", deviceEvent(&EventHandler::onServerDeviceFound)},
    {"onServerDevicesEnumerated", [](EventHandler &h, const Fields &f) { h.onServerDevicesEnumerated(f.at(1)); }},
    {"onLocalDeviceInfo", [](EventHandler &h, const Fields &f) { h.onLocalDeviceInfo(f.at(1), wire::deviceInfo(f, 2)); }},
    {"onLocalAddedRemoved",
     [](EventHandler &h, const Fields &f) {
         h.onLocalAddedRemoved(f.at(1), wire::number(f.at(2)), f.at(3), f.at(4) == "1");
     }},
    {"onLocalSharedUnshared",
     [](EventHandler &h, const Fields &f) { h.onLocalSharedUnshared(Device(f.at(1)), f.at(2) == "1"); }},
    {"onLocalAcquiredReleased",
     [](EventHandler &h, const Fields &f) { h.onLocalAcquiredReleased(Device(f.at(1)), f.at(2) == "1"); }},
    {"onRemoteConnecting", deviceEvent(&EventHandler::onRemoteConnecting)},
    {"onRemoteConnected", deviceEvent(&EventHandler::onRemoteConnected)},
    {"onRemoteReconnecting", deviceEvent(&EventHandler::onRemoteReconnecting)},
    {"onRemoteDisconnecting", deviceEvent(&EventHandler::onRemoteDisconnecting)},
    {"onRemoteDisconnected", deviceEvent(&EventHandler::onRemoteDisconnected)},
    {"onRemoteDeleted", deviceEvent(&EventHandler::onRemoteDeleted)},
    {"onCompressionHint", [](EventHandler &h, const Fields &f) { h.onCompressionHint(f.at(1) == "1"); }},
};

const char *const loglevels[] = {"emerg", "alert", "crit", "err", "warning", "notice", "info", "debug"};

} // namespace

std::string Controller::getSocketPath() { return "/tmp/eveusbd.socket"; }

int Controller::send(const std::string &message)
{
    if (!handler_)
        return ENOTCONN;
    for (size_t done = 0; done < message.size();) {
        errno = 0;
        int n = handler_->writeToDaemon(Buffer{const_cast<char *>(message.data()) + done, message.size() - done});
        if (n < 0)
            return errno ? errno : EIO;
        if (n == 0)
            std::this_thread::sleep_for(std::chrono::milliseconds(1));
        done += n;
    }
    return 0;
}

int Controller::onDataAvailable(int timeout_usec)
{
    if (!handler_)
        return ENOTCONN;
    auto deadline = std::chrono::steady_clock::now() + std::chrono::microseconds(timeout_usec);
    char buf[4096];
    for (;;) {
        int n = handler_->readFromDaemon(Buffer{buf, sizeof buf});
        if (n < 0)
            return ECONNRESET;
        input_.append(buf, n);
        int dispatched = 0;
        for (size_t end; (end = input_.find('\n')) != std::string::npos; ++dispatched) {
            std::string line = input_.substr(0, end);
            input_.erase(0, end + 1);
            dispatch(line);
        }
        if (dispatched)
            return 0;
        if (n == 0) {
            if (std::chrono::steady_clock::now() >= deadline)
                return ETIMEDOUT;
            std::this_thread::sleep_for(std::chrono::milliseconds(1));
        }
    }
}

void Controller::dispatch(const std::string &line)
{
    Fields f = wire::split(line);
    try {
        events.at(f.at(0))(*handler_, f);
    } catch (const std::logic_error &) { // an unknown event, missing fields or a malformed number
        handler_->onError("malformed message from the daemon: " + line);
    }
}

int Controller::reloadDaemon() { return send(wire::message("reloadDaemon")); }
int Controller::stopDaemon() { return send(wire::message("stopDaemon")); }
int Controller::getLoglevel() { return send(wire::message("getLoglevel")); }
int Controller::setLoglevel(int loglevel) { return send(wire::message("setLoglevel", loglevel)); }
int Controller::getLicense() { return send(wire::message("getLicense")); }
int Controller::Register(const std::string &username, const std::string &license)
{
    return send(wire::message("Register", username, license));
}
int Controller::getVersion() { return send(wire::message("getVersion")); }
int Controller::enumLocalDeviceTree() { return send(wire::message("enumLocalDeviceTree")); }
int Controller::enumSharedDevices() { return send(wire::message("enumSharedDevices")); }
int Controller::enumRemoteDevices() { return send(wire::message("enumRemoteDevices")); }
int Controller::findServers() { return send(wire::message("findServers")); }
int Controller::findServerDevices(const std::string &host) { return send(wire::message("findServerDevices", host)); }
int Controller::localShare(const Device &dev) { return send(wire::message("localShare", dev)); }
int Controller::localUnshare(const Device &dev) { return send(wire::message("localUnshare", dev)); }
int Controller::localUnshareAll() { return send(wire::message("localUnshareAll")); }
int Controller::localDisconnectClient(const Device &dev) { return send(wire::message("localDisconnectClient", dev)); }
int Controller::remoteAdd(const Device &dev) { return send(wire::message("remoteAdd", dev)); }
int Controller::remoteConnect(const Device &dev, bool exclusive)
{
    return send(wire::message("remoteConnect", dev, exclusive));
}
int Controller::remoteDisconnect(const Device &dev) { return send(wire::message("remoteDisconnect", dev)); }
int Controller::remoteDelete(const Device &dev) { return send(wire::message("remoteDelete", dev)); }
int Controller::getCompressionHint() { return send(wire::message("getCompressionHint")); }
int Controller::setCompressionHint(bool compressionHint)
{
    return send(wire::message("setCompressionHint", compressionHint));
}
int Controller::saveDevices() { return send(wire::message("saveDevices")); }

std::string getLoglevelStr(int level) { return level >= 0 && level <= 7 ? loglevels[level] : "unknown"; }

int getLoglevelValue(const std::string &level)
{
    for (int i = 0; i <= 7; ++i)
        if (level == loglevels[i])
            return i;
    return -1;
}

std::string strerror(int errnum) { return std::strerror(errnum); }

} // namespace eveusb
