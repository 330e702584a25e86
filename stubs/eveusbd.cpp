// A plain stand-in for eveusbd, the eveusb daemon, which drives USB hardware and other machines.
// It answers the Controller's requests over Controller::getSocketPath(), one client at a time, with
// its state in memory: its "USB devices" are the lines of USB_DEVICES_FILE, and it shares and connects
// on this machine alone (a device that it shares is found on localhost and connected back to it).
// No licence is registered and Register is always refused.
//
//   eveusbd USB_DEVICES_FILE STATE_FILE
//   USB_DEVICES_FILE: one device a line, its bus id then the DeviceInfo fields, tab-separated ('#': comment)
#include <csignal>
#include <cstdio>
#include <cstring>
#include <ctime>
#include <fstream>
#include <stdexcept>
#include <string>
#include <vector>

#include <sys/socket.h>
#include <sys/un.h>
#include <unistd.h>

#include "Controller.h"
#include "Wire.h"

using namespace eveusb;

namespace {

struct Local {
    std::string bus;
    DeviceInfo info;
};

struct Remote {
    Device dev;
    bool connected;
};

const Local *findLocal(const std::vector<Local> &devices, const std::string &bus)
{
    for (const Local &l : devices)
        if (l.bus == bus)
            return &l;
    return nullptr;
}

class Daemon {
public:
    Daemon(const std::string &devicesFile, const std::string &stateFile)
        : devicesFile_(devicesFile), stateFile_(stateFile)
    {
        license_.deviceLimit = 1;
        license_.licenseType = "unregistered";
        license_.creationTime = time(nullptr);
    }

    bool readLocal()
    {
        std::ifstream in(devicesFile_);
        local_.clear();
        for (std::string line; std::getline(in, line);)
            if (!line.empty() && line[0] != '#') {
                wire::Fields f = wire::split(line);
                local_.push_back({f.at(0), wire::deviceInfo(f, 1)});
            }
        return bool(in.eof());
    }

    void serve(int client)
    {
        client_ = client;
        std::string input;
        char buf[4096];
        for (ssize_t n; (n = read(client, buf, sizeof buf)) > 0;) {
            input.append(buf, n);
            for (size_t end; (end = input.find('\n')) != std::string::npos;) {
                std::string line = input.substr(0, end);
                input.erase(0, end + 1);
                try {
                    handle(wire::split(line));
                } catch (const std::logic_error &) {
                    send("onError", "malformed request: " + line);
                }
            }
        }
        close(client);
    }

private:
    std::string devicesFile_, stateFile_;
    int client_ = -1;
    License license_;
    int loglevel_ = 6;
    bool compressionHint_ = false;
    std::vector<Local> local_;
    std::vector<Device> shared_;
    std::vector<Remote> remote_;

    Device *findShared(const Device &dev)
    {
        for (Device &s : shared_)
            if (s.isa(dev))
                return &s;
        return nullptr;
    }

    static bool isThisMachine(const std::string &host)
    {
        char name[256] = "";
        gethostname(name, sizeof name - 1);
        return host == "localhost" || host == "127.0.0.1" || host == name;
    }

    /** the shared device that a remote entry on this machine points at */
    Device *localOf(const Device &remote)
    {
        if (!isThisMachine(remote.host()))
            return nullptr;
        for (Device &s : shared_)
            if (remote.kernel_devname().empty() ? s.port() == remote.port() : s.kernel_devname() == remote.kernel_devname())
                return &s;
        return nullptr;
    }

    /** the remote entry of dev, added or updated with its settings */
    Remote &entry(const Device &dev)
    {
        for (Remote &e : remote_)
            if (e.dev.isa(dev)) {
                e.dev.update(dev);
                return e;
            }
        return remote_.emplace_back(Remote{dev, false});
    }

    /** the connected remote entry that uses shared device s */
    Remote *clientOf(const Device *s)
    {
        for (Remote &e : remote_)
            if (e.connected && localOf(e.dev) == s)
                return &e;
        return nullptr;
    }

    /** the remote entry of dev; onError when there is none */
    Remote *findRemote(const Device &dev)
    {
        for (Remote &e : remote_)
            if (e.dev.isa(dev))
                return &e;
        send("onError", "no remote entry for " + dev.toString());
        return nullptr;
    }

    void sendState(const Remote &e) { send(e.connected ? "onRemoteConnected" : "onRemoteDisconnected", e.dev); }

    void share(Device dev)
    {
        const Local *local = findLocal(local_, dev.kernel_devname());
        if (!local)
            return send("onError", "no USB device at bus id " + dev.kernel_devname());
        if (dev.devicename().empty())
            dev.setDeviceName(local->info.product);
        Device *s = findShared(dev);
        dev.setSharedWith(s ? s->sharedWith() : "");
        if (s) {
            s->update(dev);
            return send("onLocalSharedUnshared", *s, true);
        }
        if (int(shared_.size()) >= license_.deviceLimit)
            return send("onShareLimitExceeded", dev, license_.deviceLimit);
        shared_.push_back(dev);
        send("onLocalSharedUnshared", dev, true);
    }

    void unshare(const Device &dev)
    {
        Device *s = findShared(dev);
        if (!s)
            return send("onError", "not shared: " + dev.kernel_devname());
        if (Remote *client = clientOf(s)) {
            client->connected = false;
            send("onRemoteReconnecting", client->dev);
        }
        Device unshared = *s;
        shared_.erase(shared_.begin() + (s - shared_.data()));
        send("onLocalSharedUnshared", unshared, false);
    }

    void disconnectClient(const Device &dev)
    {
        Device *s = findShared(dev);
        if (!s || s->sharedWith().empty())
            return send("onError", "no client uses " + dev.kernel_devname());
        if (Remote *client = clientOf(s)) {
            release(*client);
            send("onRemoteDisconnected", client->dev);
        }
    }

    void findServerDevices(const std::string &host)
    {
        if (!isThisMachine(host))
            send("onError", "cannot reach server " + host);
        else
            for (const Device &s : shared_) {
                Device seen(host, s.kernel_devname(), s.port(), "", s.devicenick());
                seen.setDeviceName(s.devicename());
                seen.setAuthorization(s.authorization());
                seen.setEncryption(s.encryption());
                seen.setCompression(s.compression());
                seen.setSharedWith(s.sharedWith());
                send("onServerDeviceFound", seen);
            }
        send("onServerDevicesEnumerated", host);
    }

    void connect(Remote &e)
    {
        send("onRemoteConnecting", e.dev);
        if (e.connected)
            return send("onRemoteConnected", e.dev);
        Device *s = localOf(e.dev);
        std::string refused;
        if (!s)
            refused = "no such device on " + e.dev.host();
        else if (!s->sharedWith().empty())
            refused = "in use by " + s->sharedWith();
        else if (s->authorization() && s->password() != e.dev.password())
            refused = "wrong password";
        if (!refused.empty()) {
            send("onError", refused);
            return send("onRemoteDisconnected", e.dev);
        }
        s->setSharedWith("localhost");
        send("onLocalAcquiredReleased", *s, true);
        e.connected = true;
        send("onRemoteConnected", e.dev);
    }

    /** ends a remote entry's connection, freeing the shared device it used */
    void release(Remote &e)
    {
        Device *s = e.connected ? localOf(e.dev) : nullptr;
        e.connected = false;
        if (s) {
            s->setSharedWith("");
            send("onLocalAcquiredReleased", *s, false);
        }
    }

    void reload()
    {
        std::vector<Local> before = local_;
        if (!readLocal())
            return send("onError", "cannot read " + devicesFile_);
        for (const Local &l : before)
            if (!findLocal(local_, l.bus))
                send("onLocalAddedRemoved", l.bus, int(local_.size()), l.info.product, false);
        for (const Local &l : local_)
            if (!findLocal(before, l.bus))
                send("onLocalAddedRemoved", l.bus, int(local_.size()), l.info.product, true);
        std::ifstream in(stateFile_);
        for (std::string line; std::getline(in, line);) {
            wire::Fields f = wire::split(line);
            if (f.at(0) == "shared")
                share(Device(f.at(1)));
            else
                sendState(entry(Device(f.at(1))));
        }
        send("onMessage", "reloaded " + devicesFile_, false);
    }

    template <class... Args> void send(const std::string &name, const Args &...args)
    {
        std::string m = wire::message(name, args...);
        for (ssize_t done = 0, n; done < ssize_t(m.size()); done += n)
            if ((n = write(client_, m.data() + done, m.size() - done)) < 0)
                return;
    }

    void handle(const wire::Fields &f)
    {
        const std::string &r = f.at(0);
        if (r == "getVersion") {
            send("onVersion", "eveusbd stand-in 1.0");
        } else if (r == "getLicense") {
            send("onLicense", license_);
        } else if (r == "Register") {
            send("onError", "registration refused for " + f.at(1));
        } else if (r == "getLoglevel") {
            send("onLoglevel", loglevel_);
        } else if (r == "setLoglevel") {
            int level = wire::number(f.at(1));
            if (level < 0 || level > 7)
                send("onError", "no such log level: " + f.at(1));
            else
                send("onLoglevel", loglevel_ = level);
        } else if (r == "getCompressionHint") {
            send("onCompressionHint", compressionHint_);
        } else if (r == "setCompressionHint") {
            send("onCompressionHint", compressionHint_ = f.at(1) == "1");
        } else if (r == "enumLocalDeviceTree") {
            for (const Local &l : local_)
                send("onLocalDeviceInfo", l.bus, l.info);
            send("onLocalDeviceTreeEnumerated");
        } else if (r == "localShare") {
            share(Device(f.at(1)));
        } else if (r == "localUnshare") {
            unshare(Device(f.at(1)));
        } else if (r == "localUnshareAll") {
            while (!shared_.empty())
                unshare(Device(shared_.front()));
        } else if (r == "localDisconnectClient") {
            disconnectClient(Device(f.at(1)));
        } else if (r == "enumSharedDevices") {
            for (const Device &dev : shared_)
                send("onLocalSharedUnshared", dev, true);
            send("onSharedDevicesEnumerated");
        } else if (r == "findServers") {
            if (!shared_.empty())
                send("onServerFound", "localhost");
        } else if (r == "findServerDevices") {
            findServerDevices(f.at(1));
        } else if (r == "remoteAdd") {
            sendState(entry(Device(f.at(1))));
        } else if (r == "remoteConnect") {
            connect(entry(Device(f.at(1))));
        } else if (r == "remoteDisconnect") {
            if (Remote *e = findRemote(Device(f.at(1)))) {
                send("onRemoteDisconnecting", e->dev);
                release(*e);
                send("onRemoteDisconnected", e->dev);
            }
        } else if (r == "remoteDelete") {
            if (Remote *e = findRemote(Device(f.at(1)))) {
                release(*e);
                Device deleted = e->dev;
                remote_.erase(remote_.begin() + (e - remote_.data()));
                send("onRemoteDeleted", deleted);
            }
        } else if (r == "enumRemoteDevices") {
            for (const Remote &e : remote_)
                sendState(e);
            send("onRemoteDevicesEnumerated");
        } else if (r == "saveDevices") {
            std::ofstream out(stateFile_);
            for (const Device &dev : shared_)
                out << wire::message("shared", dev);
            for (const Remote &e : remote_)
                out << wire::message("remote", e.dev);
            send("onMessage", out.flush() ? "devices saved to " + stateFile_ : "cannot write " + stateFile_, false);
        } else if (r == "reloadDaemon") {
            reload();
        } else if (r == "stopDaemon") {
            send("onMessage", "eveusbd stand-in stopping", true);
            close(client_);
            unlink(Controller::getSocketPath().c_str());
            exit(0);
        } else {
            send("onError", "unknown request: " + r);
        }
    }
};

} // namespace

int main(int argc, char **argv)
{
    if (argc != 3) {
        std::fprintf(stderr, "usage: eveusbd USB_DEVICES_FILE STATE_FILE\n");
        return 2;
    }
    Daemon daemon(argv[1], argv[2]);
    if (!daemon.readLocal()) {
        std::perror(argv[1]);
        return 1;
    }
    std::signal(SIGPIPE, SIG_IGN);
    std::string path = Controller::getSocketPath();
    sockaddr_un addr{};
    addr.sun_family = AF_UNIX;
    std::strncpy(addr.sun_path, path.c_str(), sizeof addr.sun_path - 1);
    int server = socket(AF_UNIX, SOCK_STREAM, 0);
    unlink(path.c_str());
    if (bind(server, (sockaddr *)&addr, sizeof addr) < 0 || listen(server, 1) < 0) {
        std::perror(path.c_str());
        return 1;
    }
    for (;;) {
        int client = accept(server, nullptr, nullptr);
        if (client >= 0)
            daemon.serve(client);
    }
}
