/*
 * Wraps a handle to a record of USB device descriptor fields, with one get and set pair per field,
 * each forwarded to eveusb_javaJNI. toString reads all twelve fields and formats them into one
 * line, and both equals and hashCode are derived from that string, so two wrappers of different
 * handles are equal whenever their formatted fields match. clone builds a fresh owned instance and
 * copies every field through the setters. The public constructor creates and owns a new record;
 * delete releases it once.
 */
package com.elvetro.eveusb;

public class DeviceInfo {
    private long swigCPtr;
    protected boolean swigCMemOwn;
    
    protected DeviceInfo(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }
    
    protected static long getCPtr(DeviceInfo obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }
    
    /**
     * Synchronized so delete and finalize cannot both release; the flag is cleared first and the
     * handle zeroed even when not owned.
     */
    public synchronized void delete() {
        if(swigCPtr != 0) {
            if(swigCMemOwn) {
                swigCMemOwn = false;
                eveusb_javaJNI.delete_DeviceInfo(swigCPtr);
            }
            swigCPtr = 0;
        }
    }
    
    /**
     * %#x prints hex with a 0x prefix, e.g. an idVendor of 4660 shows as 0x1234; %s prints a null
     * string as null, so a null product and the text null format alike.
     */
    public String toString() {
        return String.format(
                "bcdUSB %#x, Class %#x, SubClass %#x, Protocol %#x"+
                ", MaxPacketSize %d, idVendor %#x, idProduct %#x, bcdDevice %#x"+
                ", Product '%s', Manufacturer '%s', Serial '%s', NumConfigurations %d",
                getBcdUSB(), getDeviceClass(), getDeviceSubClass(), getDeviceProtocol(),
                getMaxPacketSize(), getIdVendor(), getIdProduct(), getBcdDevice(),
                getProduct(), getManufacturer(), getSerial(), getNumConfigurations());
    }
    
    /**
     * Equality is textual: each call formats both objects, reading twelve fields from each through
     * eveusb_javaJNI.
     */
    public boolean equals(Object obj) {
        boolean equal = false;
        if(obj instanceof DeviceInfo)
            equal = ((DeviceInfo)obj).toString().equals(toString());
        return equal;
    }
    
    /**
     * Hashes the same string that equals compares, so equal objects always get equal hashes.
     */
    public int hashCode() {
        return toString().hashCode();
    }
    
    /**
     * Does not call Object.clone; the new instance owns its own record, so deleting one copy
     * leaves the other's handle untouched.
     */
    public DeviceInfo clone() {
        DeviceInfo dup = new DeviceInfo();
        dup.setBcdUSB(getBcdUSB());
        dup.setDeviceClass(getDeviceClass());
        dup.setDeviceSubClass(getDeviceSubClass());
        dup.setDeviceProtocol(getDeviceProtocol());
        dup.setMaxPacketSize(getMaxPacketSize());
        dup.setIdVendor(getIdVendor());
        dup.setIdProduct(getIdProduct());
        dup.setBcdDevice(getBcdDevice());
        dup.setProduct(getProduct());
        dup.setManufacturer(getManufacturer());
        dup.setSerial(getSerial());
        dup.setNumConfigurations(getNumConfigurations());
        // Checked only when assertions are enabled; it verifies through the toString-based equals
        // that every field was copied.
        assert(dup.equals(this));
        return dup;
    }
    
    public void setBcdUSB(int bcdUSB) {
        eveusb_javaJNI.DeviceInfo_bcdUSB_set(swigCPtr, this, bcdUSB);
    }
    
    public int getBcdUSB() {
        return eveusb_javaJNI.DeviceInfo_bcdUSB_get(swigCPtr, this);
    }
    
    public void setDeviceClass(int DeviceClass) {
        eveusb_javaJNI.DeviceInfo_DeviceClass_set(swigCPtr, this, DeviceClass);
    }
    
    public int getDeviceClass() {
        return eveusb_javaJNI.DeviceInfo_DeviceClass_get(swigCPtr, this);
    }
    
    public void setDeviceSubClass(int DeviceSubClass) {
        eveusb_javaJNI.DeviceInfo_DeviceSubClass_set(swigCPtr, this, DeviceSubClass);
    }
    
    public int getDeviceSubClass() {
        return eveusb_javaJNI.DeviceInfo_DeviceSubClass_get(swigCPtr, this);
    }
    
    public void setDeviceProtocol(int DeviceProtocol) {
        eveusb_javaJNI.DeviceInfo_DeviceProtocol_set(swigCPtr, this, DeviceProtocol);
    }
    
    public int getDeviceProtocol() {
        return eveusb_javaJNI.DeviceInfo_DeviceProtocol_get(swigCPtr, this);
    }
    
    public void setMaxPacketSize(int MaxPacketSize) {
        eveusb_javaJNI.DeviceInfo_MaxPacketSize_set(swigCPtr, this, MaxPacketSize);
    }
    
    public int getMaxPacketSize() {
        return eveusb_javaJNI.DeviceInfo_MaxPacketSize_get(swigCPtr, this);
    }
    
    public void setIdVendor(int idVendor) {
        eveusb_javaJNI.DeviceInfo_idVendor_set(swigCPtr, this, idVendor);
    }
    
    public int getIdVendor() {
        return eveusb_javaJNI.DeviceInfo_idVendor_get(swigCPtr, this);
    }
    
    public void setIdProduct(int idProduct) {
        eveusb_javaJNI.DeviceInfo_idProduct_set(swigCPtr, this, idProduct);
    }
    
    public int getIdProduct() {
        return eveusb_javaJNI.DeviceInfo_idProduct_get(swigCPtr, this);
    }
    
    public void setBcdDevice(int bcdDevice) {
        eveusb_javaJNI.DeviceInfo_bcdDevice_set(swigCPtr, this, bcdDevice);
    }
    
    public int getBcdDevice() {
        return eveusb_javaJNI.DeviceInfo_bcdDevice_get(swigCPtr, this);
    }
    
    /**
     * The string is handed to eveusb_javaJNI as given; a null here later formats as null in
     * toString.
     */
    public void setProduct(String product) {
        eveusb_javaJNI.DeviceInfo_product_set(swigCPtr, this, product);
    }
    
    public String getProduct() {
        return eveusb_javaJNI.DeviceInfo_product_get(swigCPtr, this);
    }
    
    public void setManufacturer(String manufacturer) {
        eveusb_javaJNI.DeviceInfo_manufacturer_set(swigCPtr, this, manufacturer);
    }
    
    public String getManufacturer() {
        return eveusb_javaJNI.DeviceInfo_manufacturer_get(swigCPtr, this);
    }
    
    public void setSerial(String serial) {
        eveusb_javaJNI.DeviceInfo_serial_set(swigCPtr, this, serial);
    }
    
    public String getSerial() {
        return eveusb_javaJNI.DeviceInfo_serial_get(swigCPtr, this);
    }
    
    public void setNumConfigurations(int NumConfigurations) {
        eveusb_javaJNI.DeviceInfo_NumConfigurations_set(swigCPtr, this, NumConfigurations);
    }
    
    public int getNumConfigurations() {
        return eveusb_javaJNI.DeviceInfo_NumConfigurations_get(swigCPtr, this);
    }
    
    /**
     * Creates a new record and owns it; clone relies on this constructor for its copy.
     */
    public DeviceInfo() {
        this(eveusb_javaJNI.new_DeviceInfo(), true);
    }
}
