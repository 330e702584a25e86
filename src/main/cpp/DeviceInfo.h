#ifndef EVEUSB_DEVICEINFO_H
#define EVEUSB_DEVICEINFO_H

#include <string>

namespace eveusb {

/** The descriptor fields of a USB device. */
struct DeviceInfo {
    int bcdUSB = 0;
    int DeviceClass = 0;
    int DeviceSubClass = 0;
    int DeviceProtocol = 0;
    int MaxPacketSize = 0;
    int idVendor = 0;
    int idProduct = 0;
    int bcdDevice = 0;
    std::string product;
    std::string manufacturer;
    std::string serial;
    int NumConfigurations = 0;
};

} // namespace eveusb

#endif
