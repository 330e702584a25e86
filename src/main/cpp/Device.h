#ifndef EVEUSB_DEVICE_H
#define EVEUSB_DEVICE_H

#include <string>

namespace eveusb {

/** A USB device on this machine or on a server, with its sharing settings. */
class Device {
public:
    /** a remote device that server host offers on TCP port */
    Device(const std::string &host, int port, const std::string &devicename);
    /** the device at USB bus id bus (1-1.2), shared on TCP port; an empty host means this machine */
    Device(const std::string &host, const std::string &bus, int port, const std::string &reverse_host,
           const std::string &devicenick);
    /** a remote entry for host; reverse: the server connects to us */
    Device(const std::string &host, bool reverse);
#ifndef SWIG
    /** reads back what toString() or toStringWithPwd() wrote */
    explicit Device(const std::string &text);
#endif

    /** the same device, whatever its settings */
    bool isa(const Device &dev) const;
    /** takes dev's settings when isa(dev); true when any changed */
    bool update(const Device &dev);
    Device *clone() const { return new Device(*this); }
    bool less(const Device &dev) const;
    bool equal_to(const Device &dev) const;

    bool isLocal() const { return host_.empty(); }
    bool isRemote() const { return !isLocal(); }
    const std::string &host() const { return host_; }
    int port() const { return port_; }
    const std::string &reverse_host() const { return reverse_host_; }
    bool isReverse() const { return reverse_; }
    bool setUsbHub(const std::string &usbhub);
    const std::string &usbhub() const { return usbhub_; }
    bool setUsbPort(const std::string &usbport);
    const std::string &usbport() const { return usbport_; }
    const std::string &devicenick() const { return devicenick_; }
    void setDeviceNick(const std::string &devicenick) { devicenick_ = devicenick; }
    const std::string &devicename() const { return devicename_; }
    void setDeviceName(const std::string &devicename) { devicename_ = devicename; }
    /** the whole bus id, usbhub and usbport joined */
    std::string kernel_devname() const;
    bool authorization() const { return authorization_; }
    void setAuthorization(bool authorization) { authorization_ = authorization; }
    bool encryption() const { return encryption_; }
    void setEncryption(bool encryption) { encryption_ = encryption; }
    bool compression() const { return compression_; }
    void setCompression(bool compression) { compression_ = compression; }
    bool hasPassword() const { return !password_.empty(); }
    const std::string &password() const { return password_; }
    void setPassword(const std::string &password) { password_ = password; }
    const std::string &sharedWith() const { return sharedWith_; }
    void setSharedWith(const std::string &sharedWith) { sharedWith_ = sharedWith; }
    bool isValid() const;
    int hashCode() const;
    /** one line without tabs and without the password */
    std::string toString() const { return text(false); }
    std::string toStringWithPwd() const { return text(true); }

private:
    std::string host_, usbhub_, usbport_, reverse_host_, devicenick_, devicename_, password_, sharedWith_;
    int port_ = 0;
    bool reverse_ = false, authorization_ = false, encryption_ = false, compression_ = false;

    void setBus(const std::string &bus);
    std::string text(bool withPassword) const;
};

} // namespace eveusb

#endif
