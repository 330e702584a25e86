#ifndef EVEUSB_CONTROLLER_H
#define EVEUSB_CONTROLLER_H

#include <string>

#include "EventHandler.h"

namespace eveusb {

/**
 * Sends the daemon's requests through the EventHandler's transport and hands its answers to the
 * handler's events. Each command returns 0 or an errno value; the answer comes later, through
 * onDataAvailable.
 */
class Controller {
public:
    /** the UNIX socket that eveusbd listens on */
    static std::string getSocketPath();
    void setEventHandler(EventHandler *eh) { handler_ = eh; }
    /** reads and dispatches every complete message: 0, ETIMEDOUT when none came, ECONNRESET when closed */
    int onDataAvailable(int timeout_usec = 1000000);
    /** drops a partly read message */
    void clearDataAvailable() { input_.clear(); }

    int reloadDaemon();
    int stopDaemon();
    int getLoglevel();
    int setLoglevel(int loglevel);
    int getLicense();
    int Register(const std::string &username, const std::string &license);
    int getVersion();
    int enumLocalDeviceTree();
    int enumSharedDevices();
    int enumRemoteDevices();
    int findServers();
    int findServerDevices(const std::string &host);
    int localShare(const Device &dev);
    int localUnshare(const Device &dev);
    int localUnshareAll();
    int localDisconnectClient(const Device &dev);
    int remoteAdd(const Device &dev);
    int remoteConnect(const Device &dev, bool exclusive);
    int remoteDisconnect(const Device &dev);
    int remoteDelete(const Device &dev);
    int getCompressionHint();
    int setCompressionHint(bool compressionHint);
    int saveDevices();

private:
    EventHandler *handler_ = nullptr;
    std::string input_;

    int send(const std::string &message);
    void dispatch(const std::string &line);
};

/** the name of a syslog level 0-7, "unknown" for another number */
std::string getLoglevelStr(int level);
/** the syslog level of a name, -1 for an unknown one */
int getLoglevelValue(const std::string &level);
/** the text of an errno value */
std::string strerror(int errnum);

} // namespace eveusb

#endif
