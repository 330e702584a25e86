#ifndef EVEUSB_WIRE_H
#define EVEUSB_WIRE_H

#include <string>
#include <vector>

#include "Device.h"
#include "DeviceInfo.h"
#include "License.h"

/**
 * The wire between the Controller and the daemon: one message a line, fields separated by tabs, the
 * first field its name. Devices travel as toStringWithPwd(), DeviceInfo and License as their fields in
 * order, dates as seconds since 1970, booleans as 0 and 1.
 */
namespace eveusb::wire {

using Fields = std::vector<std::string>;

inline std::string field(const std::string &s) { return s; }
inline std::string field(const char *s) { return s; }
inline std::string field(bool b) { return b ? "1" : "0"; }
inline std::string field(int i) { return std::to_string(i); }
inline std::string field(time_t t) { return std::to_string(t); }
inline std::string field(const Device &dev) { return dev.toStringWithPwd(); }
std::string field(const DeviceInfo &info);
std::string field(const License &license);

/** the line of message name with its fields */
template <class... Args> std::string message(const std::string &name, const Args &...args)
{
    std::string line = name;
    ((line += '\t', line += field(args)), ...);
    return line + '\n';
}

/** a line's fields, without its line end */
Fields split(const std::string &line);
/** a number in decimal, or in hex with 0x */
int number(const std::string &s);
/** the DeviceInfo whose fields start at fields[at] */
DeviceInfo deviceInfo(const Fields &fields, size_t at);
/** the License whose fields start at fields[at] */
License license(const Fields &fields, size_t at);

} // namespace eveusb::wire

#endif
