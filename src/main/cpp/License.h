#ifndef EVEUSB_LICENSE_H
#define EVEUSB_LICENSE_H

#include <ctime>
#include <string>

namespace eveusb {

/** The licence that the daemon runs under. */
struct License {
    int deviceLimit = 0;
    std::string licenseType;
    std::string registeredTo;
    time_t creationTime = 0;
    /** 0: no trial expiry */
    time_t trialExpires = 0;
};

} // namespace eveusb

#endif
