#include "Wire.h"

namespace eveusb::wire {

std::string field(const DeviceInfo &i)
{
    std::string s = field(i.bcdUSB);
    for (const std::string &f : {field(i.DeviceClass), field(i.DeviceSubClass), field(i.DeviceProtocol),
                                 field(i.MaxPacketSize), field(i.idVendor), field(i.idProduct), field(i.bcdDevice),
                                 i.product, i.manufacturer, i.serial, field(i.NumConfigurations)})
        s += '\t' + f;
    return s;
}

std::string field(const License &l)
{
    return field(l.deviceLimit) + '\t' + l.licenseType + '\t' + l.registeredTo + '\t' + field(l.creationTime) +
           '\t' + field(l.trialExpires);
}

Fields split(const std::string &line)
{
    Fields fields;
    for (size_t start = 0;;) {
        size_t tab = line.find('\t', start);
        fields.push_back(line.substr(start, tab - start));
        if (tab == std::string::npos)
            return fields;
        start = tab + 1;
    }
}

int number(const std::string &s)
{
    return int(std::stol(s, nullptr, s.compare(0, 2, "0x") == 0 ? 16 : 10));
}

DeviceInfo deviceInfo(const Fields &f, size_t at)
{
    DeviceInfo i;
    i.bcdUSB = number(f.at(at));
    i.DeviceClass = number(f.at(at + 1));
    i.DeviceSubClass = number(f.at(at + 2));
    i.DeviceProtocol = number(f.at(at + 3));
    i.MaxPacketSize = number(f.at(at + 4));
    i.idVendor = number(f.at(at + 5));
    i.idProduct = number(f.at(at + 6));
    i.bcdDevice = number(f.at(at + 7));
    i.product = f.at(at + 8);
    i.manufacturer = f.at(at + 9);
    i.serial = f.at(at + 10);
    i.NumConfigurations = number(f.at(at + 11));
    return i;
}

License license(const Fields &f, size_t at)
{
    License l;
    l.deviceLimit = number(f.at(at));
    l.licenseType = f.at(at + 1);
    l.registeredTo = f.at(at + 2);
    l.creationTime = std::stol(f.at(at + 3));
    l.trialExpires = std::stol(f.at(at + 4));
    return l;
}

} // namespace eveusb::wire
