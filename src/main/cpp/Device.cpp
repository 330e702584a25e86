#include "Device.h"

#include <cstdio>
#include <functional>
#include <regex>
#include <sstream>
#include <tuple>

namespace eveusb {

namespace {

const std::regex hubForm("\\d+(-\\d+(\\.\\d+)*)?"), portForm("\\d+");

/** escapes what would end a field: white space, '=' and '%' */
std::string escape(const std::string &s)
{
    std::string out;
    for (unsigned char c : s) {
        if (c <= ' ' || c == '%' || c == '=') {
            char hex[4];
            std::snprintf(hex, sizeof hex, "%%%02X", c);
            out += hex;
        } else {
            out += char(c);
        }
    }
    return out;
}

std::string unescape(const std::string &s)
{
    std::string out;
    for (size_t i = 0; i < s.size(); ++i) {
        if (s[i] == '%' && i + 2 < s.size()) {
            out += char(std::stoi(s.substr(i + 1, 2), nullptr, 16));
            i += 2;
        } else {
            out += s[i];
        }
    }
    return out;
}

} // namespace

Device::Device(const std::string &host, int port, const std::string &devicename)
    : host_(host), devicename_(devicename), port_(port)
{
}

Device::Device(const std::string &host, const std::string &bus, int port, const std::string &reverse_host,
               const std::string &devicenick)
    : host_(host), reverse_host_(reverse_host), devicenick_(devicenick), port_(port), reverse_(!reverse_host.empty())
{
    setBus(bus);
}

Device::Device(const std::string &host, bool reverse) : host_(host), reverse_(reverse)
{
}

Device::Device(const std::string &text)
{
    std::istringstream in(text);
    std::string item;
    while (in >> item) {
        size_t eq = item.find('=');
        std::string key = item.substr(0, eq), value = eq == std::string::npos ? "" : unescape(item.substr(eq + 1));
        if (key == "host") host_ = value;
        else if (key == "bus") setBus(value);
        else if (key == "port") port_ = std::stoi(value);
        else if (key == "reverse_host") reverse_host_ = value;
        else if (key == "reverse") reverse_ = value == "1";
        else if (key == "nick") devicenick_ = value;
        else if (key == "name") devicename_ = value;
        else if (key == "auth") authorization_ = value == "1";
        else if (key == "enc") encryption_ = value == "1";
        else if (key == "comp") compression_ = value == "1";
        else if (key == "sharedWith") sharedWith_ = value;
        else if (key == "password") password_ = value;
    }
}

std::string Device::text(bool withPassword) const
{
    std::ostringstream out;
    out << "host=" << escape(host_) << " bus=" << escape(kernel_devname()) << " port=" << port_
        << " reverse_host=" << escape(reverse_host_) << " reverse=" << reverse_ << " nick=" << escape(devicenick_)
        << " name=" << escape(devicename_) << " auth=" << authorization_ << " enc=" << encryption_
        << " comp=" << compression_ << " sharedWith=" << escape(sharedWith_);
    if (withPassword)
        out << " password=" << escape(password_);
    return out.str();
}

/** splits a bus id at its last '.' (1-1.2: hub 1-1, port 2), or at its '-' (1-1: hub 1, port 1) */
void Device::setBus(const std::string &bus)
{
    size_t at = bus.rfind('.');
    if (at == std::string::npos)
        at = bus.find('-');
    usbhub_ = bus.substr(0, at);
    usbport_ = at == std::string::npos ? "" : bus.substr(at + 1);
}

std::string Device::kernel_devname() const
{
    if (usbhub_.empty() || usbport_.empty())
        return "";
    return usbhub_ + (usbhub_.find('-') == std::string::npos ? "-" : ".") + usbport_;
}

bool Device::setUsbHub(const std::string &usbhub)
{
    bool ok = std::regex_match(usbhub, hubForm);
    if (ok)
        usbhub_ = usbhub;
    return ok;
}

bool Device::setUsbPort(const std::string &usbport)
{
    bool ok = std::regex_match(usbport, portForm);
    if (ok)
        usbport_ = usbport;
    return ok;
}

bool Device::isValid() const
{
    bool tcpPort = port_ > 0 && port_ < 65536;
    if (!usbhub_.empty() || !usbport_.empty())
        return std::regex_match(usbhub_, hubForm) && std::regex_match(usbport_, portForm) && tcpPort;
    return !host_.empty() && (reverse_ || tcpPort);
}

bool Device::isa(const Device &dev) const
{
    if (host_ != dev.host_)
        return false;
    std::string bus = kernel_devname(), otherBus = dev.kernel_devname();
    return bus.empty() || otherBus.empty() ? port_ == dev.port_ : bus == otherBus;
}

bool Device::update(const Device &dev)
{
    if (!isa(dev))
        return false;
    Device before = *this;
    devicenick_ = dev.devicenick_;
    devicename_ = dev.devicename_;
    authorization_ = dev.authorization_;
    encryption_ = dev.encryption_;
    compression_ = dev.compression_;
    password_ = dev.password_;
    sharedWith_ = dev.sharedWith_;
    return !equal_to(before);
}

namespace {
auto fields(const Device &d)
{
    return std::make_tuple(d.host(), d.usbhub(), d.usbport(), d.port(), d.reverse_host(), d.isReverse(),
                           d.devicenick(), d.devicename(), d.authorization(), d.encryption(), d.compression(),
                           d.password(), d.sharedWith());
}
} // namespace

bool Device::less(const Device &dev) const { return fields(*this) < fields(dev); }

bool Device::equal_to(const Device &dev) const { return fields(*this) == fields(dev); }

int Device::hashCode() const { return int(std::hash<std::string>()(toStringWithPwd())); }

} // namespace eveusb
