/*
 * Wraps a handle to a device record and forwards every query and setter to eveusb_javaJNI with
 * that handle. Three public constructors create owned records from different field sets, while the
 * no-argument constructor holds handle 0 and owns nothing. Unlike Controller, equals and hashCode
 * are decided by eveusb_javaJNI through equal_to and Device_hashCode rather than by handle value,
 * so two wrappers of distinct records can compare equal. clone returns a separately owned wrapper
 * that its own delete releases.
 */
package com.elvetro.eveusb;

public class Device {
    private long swigCPtr;
    protected boolean swigCMemOwn;
    
    protected Device(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }
    
    /**
     * Turns a null Device into handle 0 for the methods that take another Device.
     */
    protected static long getCPtr(Device obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }
    
    /**
     * Synchronized so delete and finalize cannot release the same handle twice; the ownership flag
     * is cleared before the release call and the handle zeroed afterwards.
     */
    public synchronized void delete() {
        if(swigCPtr != 0) {
            if(swigCMemOwn) {
                swigCMemOwn = false;
                eveusb_javaJNI.delete_Device(swigCPtr);
            }
            swigCPtr = 0;
        }
    }
    
    /**
     * Wraps handle 0 without ownership, so delete does nothing and every other method passes 0 to
     * eveusb_javaJNI.
     */
    public Device() {
        this(0, false);
    }
    
    /**
     * Only Device instances are compared, and then by equal_to, so the result depends on the
     * wrapped records, not on whether the handles match.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if(obj instanceof Device)
            equal = equal_to((Device)obj);
        return equal;
    }
    
    public Device(String host, int port, String devicename) {
        this(eveusb_javaJNI.new_Device__SWIG_0(host, port, devicename), true);
    }
    
    public Device(String host, String bus, int port, String reverse_host, String devicenick) {
        this(eveusb_javaJNI.new_Device__SWIG_1(host, bus, port, reverse_host, devicenick), true);
    }
    
    public Device(String host, boolean reverse) {
        this(eveusb_javaJNI.new_Device__SWIG_2(host, reverse), true);
    }
    
    public boolean isa(Device dev) {
        return eveusb_javaJNI.Device_isa(swigCPtr, this, Device.getCPtr(dev), dev);
    }
    
    public boolean update(Device dev) {
        return eveusb_javaJNI.Device_update(swigCPtr, this, Device.getCPtr(dev), dev);
    }
    
    /**
     * Wraps the returned handle with ownership true, so the copy and the original are released
     * independently; Object.clone is not called, so no CloneNotSupportedException can arise.
     */
    public Device clone() {
        return new Device(eveusb_javaJNI.Device_clone(swigCPtr, this), true);
    }
    
    /**
     * As with isa and update, a null dev is passed as handle 0 alongside the null reference.
     */
    public boolean less(Device dev) {
        return eveusb_javaJNI.Device_less(swigCPtr, this, Device.getCPtr(dev), dev);
    }
    
    public boolean equal_to(Device dev) {
        return eveusb_javaJNI.Device_equal_to(swigCPtr, this, Device.getCPtr(dev), dev);
    }
    
    public boolean isLocal() {
        return eveusb_javaJNI.Device_isLocal(swigCPtr, this);
    }
    
    public boolean isRemote() {
        return eveusb_javaJNI.Device_isRemote(swigCPtr, this);
    }
    
    public String host() {
        return eveusb_javaJNI.Device_host(swigCPtr, this);
    }
    
    public int port() {
        return eveusb_javaJNI.Device_port(swigCPtr, this);
    }
    
    public String reverse_host() {
        return eveusb_javaJNI.Device_reverse_host(swigCPtr, this);
    }
    
    public boolean isReverse() {
        return eveusb_javaJNI.Device_isReverse(swigCPtr, this);
    }
    
    /**
     * Returns the boolean result of eveusb_javaJNI, unlike the void nick and name setters below.
     */
    public boolean setUsbHub(String usbhub) {
        return eveusb_javaJNI.Device_setUsbHub(swigCPtr, this, usbhub);
    }
    
    public String usbhub() {
        return eveusb_javaJNI.Device_usbhub(swigCPtr, this);
    }
    
    public boolean setUsbPort(String usbport) {
        return eveusb_javaJNI.Device_setUsbPort(swigCPtr, this, usbport);
    }
    
    public String usbport() {
        return eveusb_javaJNI.Device_usbport(swigCPtr, this);
    }
    
    public String devicenick() {
        return eveusb_javaJNI.Device_devicenick(swigCPtr, this);
    }
    
    public void setDeviceNick(String devicenick) {
        eveusb_javaJNI.Device_setDeviceNick(swigCPtr, this, devicenick);
    }
    
    public String devicename() {
        return eveusb_javaJNI.Device_devicename(swigCPtr, this);
    }
    
    public void setDeviceName(String devicename) {
        eveusb_javaJNI.Device_setDeviceName(swigCPtr, this, devicename);
    }
    
    public String kernel_devname() {
        return eveusb_javaJNI.Device_kernel_devname(swigCPtr, this);
    }
    
    public boolean authorization() {
        return eveusb_javaJNI.Device_authorization(swigCPtr, this);
    }
    
    public void setAuthorization(boolean authorization) {
        eveusb_javaJNI.Device_setAuthorization(swigCPtr, this, authorization);
    }
    
    public boolean encryption() {
        return eveusb_javaJNI.Device_encryption(swigCPtr, this);
    }
    
    public void setEncryption(boolean encryption) {
        eveusb_javaJNI.Device_setEncryption(swigCPtr, this, encryption);
    }
    
    public boolean compression() {
        return eveusb_javaJNI.Device_compression(swigCPtr, this);
    }
    
    public void setCompression(boolean compression) {
        eveusb_javaJNI.Device_setCompression(swigCPtr, this, compression);
    }
    
    public boolean hasPassword() {
        return eveusb_javaJNI.Device_hasPassword(swigCPtr, this);
    }
    
    public String password() {
        return eveusb_javaJNI.Device_password(swigCPtr, this);
    }
    
    public void setPassword(String password) {
        eveusb_javaJNI.Device_setPassword(swigCPtr, this, password);
    }
    
    public String sharedWith() {
        return eveusb_javaJNI.Device_sharedWith(swigCPtr, this);
    }
    
    public void setSharedWith(String sharedWith) {
        eveusb_javaJNI.Device_setSharedWith(swigCPtr, this, sharedWith);
    }
    
    public boolean isValid() {
        return eveusb_javaJNI.Device_isValid(swigCPtr, this);
    }
    
    /**
     * Overrides Object.hashCode without the annotation; the value comes from eveusb_javaJNI,
     * alongside the equal_to call used by equals.
     */
    public int hashCode() {
        return eveusb_javaJNI.Device_hashCode(swigCPtr, this);
    }
    
    public String toString() {
        return eveusb_javaJNI.Device_toString(swigCPtr, this);
    }
    
    /**
     * A separate delegate from toString; which fields each includes is decided by eveusb_javaJNI.
     */
    public String toStringWithPwd() {
        return eveusb_javaJNI.Device_toStringWithPwd(swigCPtr, this);
    }
}
