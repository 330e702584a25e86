/*
 * Wraps a long handle to an object reached through eveusb_javaJNI and forwards each public call to
 * a matching eveusb_javaJNI static method, passing the handle and this wrapper first. A Controller
 * made with the public constructor owns its handle; delete releases it at most once and zeroes it,
 * and finalize calls delete as a fallback. Equality and hashing go by handle value alone. Most
 * operations return the delegate's int result unchanged, and EventHandler and Device arguments are
 * passed as their own handles.
 */
package com.elvetro.eveusb;

public class Controller {
    /**
     * Handle held for the wrapped object; 0 means none, either never set or already cleared by
     * delete.
     */
    private long swigCPtr;
    /**
     * True only while this wrapper is responsible for releasing the handle; delete clears it
     * before the release call so a second delete cannot release again.
     */
    protected boolean swigCMemOwn;
    
    protected Controller(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }
    
    /**
     * Maps a null Controller to handle 0 so callers can pass null without a check.
     */
    protected static long getCPtr(Controller obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }
    
    /**
     * Synchronized so an explicit delete and finalize cannot both pass the nonzero check and
     * release twice. The handle is zeroed even when not owned, so later calls on this wrapper pass
     * 0.
     */
    public synchronized void delete() {
        if(swigCPtr != 0) {
            if(swigCMemOwn) {
                swigCMemOwn = false;
                eveusb_javaJNI.delete_Controller(swigCPtr);
            }
            swigCPtr = 0;
        }
    }
    
    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if(obj instanceof Controller)
            equal = ((Controller)obj).swigCPtr == this.swigCPtr;
        return equal;
    }
    
    /**
     * Keeps only the low 32 bits of the handle, e.g. 0x100000010 gives 16; equal handles still
     * give equal hashes, matching equals.
     */
    @Override
    public int hashCode() {
        return (int)swigCPtr;
    }
    
    public Controller() {
        this(eveusb_javaJNI.new_Controller(), true);
    }
    
    public static String getSocketPath() {
        return eveusb_javaJNI.Controller_getSocketPath();
    }
    
    /**
     * A null eh is sent as handle 0 together with the null reference.
     */
    public void setEventHandler(EventHandler eh) {
        eveusb_javaJNI.Controller_setEventHandler(swigCPtr, this, EventHandler.getCPtr(eh), eh);
    }
    
    /**
     * Passes timeout_usec through unchanged; the no-argument overload below calls a separate
     * delegate rather than supplying a default here.
     */
    public int onDataAvailable(int timeout_usec) {
        return eveusb_javaJNI.Controller_onDataAvailable__SWIG_0(swigCPtr, this, timeout_usec);
    }
    
    public int onDataAvailable() {
        return eveusb_javaJNI.Controller_onDataAvailable__SWIG_1(swigCPtr, this);
    }
    
    public void clearDataAvailable() {
        eveusb_javaJNI.Controller_clearDataAvailable(swigCPtr, this);
    }
    
    public int reloadDaemon() {
        return eveusb_javaJNI.Controller_reloadDaemon(swigCPtr, this);
    }
    
    public int stopDaemon() {
        return eveusb_javaJNI.Controller_stopDaemon(swigCPtr, this);
    }
    
    public int getLoglevel() {
        return eveusb_javaJNI.Controller_getLoglevel(swigCPtr, this);
    }
    
    public int setLoglevel(int loglevel) {
        return eveusb_javaJNI.Controller_setLoglevel(swigCPtr, this, loglevel);
    }
    
    public int getLicense() {
        return eveusb_javaJNI.Controller_getLicense(swigCPtr, this);
    }
    
    public int Register(String username, String license) {
        return eveusb_javaJNI.Controller_Register(swigCPtr, this, username, license);
    }
    
    public int getVersion() {
        return eveusb_javaJNI.Controller_getVersion(swigCPtr, this);
    }
    
    public int enumLocalDeviceTree() {
        return eveusb_javaJNI.Controller_enumLocalDeviceTree(swigCPtr, this);
    }
    
    public int enumSharedDevices() {
        return eveusb_javaJNI.Controller_enumSharedDevices(swigCPtr, this);
    }
    
    public int enumRemoteDevices() {
        return eveusb_javaJNI.Controller_enumRemoteDevices(swigCPtr, this);
    }
    
    public int findServers() {
        return eveusb_javaJNI.Controller_findServers(swigCPtr, this);
    }
    
    public int findServerDevices(String host) {
        return eveusb_javaJNI.Controller_findServerDevices(swigCPtr, this, host);
    }
    
    /**
     * Device arguments here and below go as Device.getCPtr(dev), so a null or deleted Device is
     * sent as handle 0.
     */
    public int localShare(Device dev) {
        return eveusb_javaJNI.Controller_localShare(swigCPtr, this, Device.getCPtr(dev), dev);
    }
    
    public int localUnshare(Device dev) {
        return eveusb_javaJNI.Controller_localUnshare(swigCPtr, this, Device.getCPtr(dev), dev);
    }
    
    public int localUnshareAll() {
        return eveusb_javaJNI.Controller_localUnshareAll(swigCPtr, this);
    }
    
    public int localDisconnectClient(Device dev) {
        return eveusb_javaJNI.Controller_localDisconnectClient(swigCPtr, this, Device.getCPtr(dev), dev);
    }
    
    public int remoteAdd(Device dev) {
        return eveusb_javaJNI.Controller_remoteAdd(swigCPtr, this, Device.getCPtr(dev), dev);
    }
    
    public int remoteConnect(Device dev, boolean exclusive) {
        return eveusb_javaJNI.Controller_remoteConnect(swigCPtr, this, Device.getCPtr(dev), dev, exclusive);
    }
    
    public int remoteDisconnect(Device dev) {
        return eveusb_javaJNI.Controller_remoteDisconnect(swigCPtr, this, Device.getCPtr(dev), dev);
    }
    
    public int remoteDelete(Device dev) {
        return eveusb_javaJNI.Controller_remoteDelete(swigCPtr, this, Device.getCPtr(dev), dev);
    }
    
    public int getCompressionHint() {
        return eveusb_javaJNI.Controller_getCompressionHint(swigCPtr, this);
    }
    
    public int setCompressionHint(boolean compressionHint) {
        return eveusb_javaJNI.Controller_setCompressionHint(swigCPtr, this, compressionHint);
    }
    
    public int saveDevices() {
        return eveusb_javaJNI.Controller_saveDevices(swigCPtr, this);
    }
}
