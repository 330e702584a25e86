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
            if (!line.empty() && line[0] != '#')
                local_.push_back({wire::split(line).at(0), wire::deviceInfo(wire::split(line), 1)});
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
