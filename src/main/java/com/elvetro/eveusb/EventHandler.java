/*
 * Exposes callback methods for errors, messages, license, device and server events on a handle
 * linked to this Java object. The public constructor creates an owned object, then calls
 * EventHandler_director_connect with this, the handle and the ownership flag, and
 * Controller.setEventHandler passes that handle to a Controller. Every public method can be
 * overridden in a subclass, and the base versions forward to eveusb_javaJNI. Ownership can be
 * handed over or taken back at run time, and equality goes by handle value as in Controller.
 */
package com.elvetro.eveusb;

import java.nio.ByteBuffer;

/**
 * eveusb java event handler API
 */
public class EventHandler {
    /**
     * Handle of the wrapped object; 0 after delete or after swigDirectorDisconnect.
     */
    private long swigCPtr;
    protected boolean swigCMemOwn;
    
    protected EventHandler(long cPtr, boolean cMemoryOwn)   {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }
    
    protected static long getCPtr(EventHandler obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    /**
     * Calls delete when collected; delete's zero check makes it a no-op after an earlier delete.
     */
    protected void finalize() {
        delete();
    }
    
    public synchronized void delete()   {
        if(swigCPtr != 0) {
            if(swigCMemOwn) {
                swigCMemOwn = false;
                eveusb_javaJNI.delete_EventHandler(swigCPtr);
            }
            swigCPtr = 0;
        }
    }
    
    /**
     * Clears ownership before delete, so the handle is zeroed without calling delete_EventHandler.
     */
    protected void swigDirectorDisconnect() {
        swigCMemOwn = false;
        delete();
    }
    
    /**
     * Sets the Java flag and reports the change to eveusb_javaJNI together; after this, delete
     * only zeroes the handle.
     */
    public void swigReleaseOwnership() {
        swigCMemOwn = false;
        eveusb_javaJNI.EventHandler_change_ownership(this, swigCPtr, false);
    }
    
    /**
     * Reverses swigReleaseOwnership, so the next delete or finalize releases the handle.
     */
    public void swigTakeOwnership() {
        swigCMemOwn = true;
        eveusb_javaJNI.EventHandler_change_ownership(this, swigCPtr, true);
    }
    
    public boolean equals(Object obj)   {
        boolean equal = false;
        if(obj instanceof EventHandler)
            equal = ((EventHandler)obj).swigCPtr == this.swigCPtr;
        return equal;
    }
    
    /**
     * Low 32 bits of the handle, consistent with the handle-based equals.
     */
    public int hashCode() {
        return (int)this.swigCPtr;
    }
    
    /**
     * Passes the ByteBuffer reference through with the handle and returns the delegate's int
     * result.
     */
    public int writeToDaemon(ByteBuffer wrappedBuffer) {
        return eveusb_javaJNI.EventHandler_writeToDaemon(swigCPtr, this, wrappedBuffer);
    }
    
    public int readFromDaemon(ByteBuffer wrappedBuffer) {
        return eveusb_javaJNI.EventHandler_readFromDaemon(swigCPtr, this, wrappedBuffer);
    }
    
    public void onError(String message) {
        eveusb_javaJNI.EventHandler_onError(swigCPtr, this, message);
    }
    
    public void onMessage(String msg, boolean important) {
        eveusb_javaJNI.EventHandler_onMessage(swigCPtr, this, msg, important);
    }
    
    public void onVersion(String version) {
        eveusb_javaJNI.EventHandler_onVersion(swigCPtr, this, version);
    }
    
    /**
     * A null license or device argument here and in later callbacks is sent as handle 0.
     */
    public void onLicense(License _license) {
        eveusb_javaJNI.EventHandler_onLicense(swigCPtr, this, License.getCPtr(_license), _license);
    }
    
    public void onLoglevel(int loglevel) {
        eveusb_javaJNI.EventHandler_onLoglevel(swigCPtr, this, loglevel);
    }
    
    public void onShareLimitExceeded(Device dev, int max_devices) {
        eveusb_javaJNI.EventHandler_onShareLimitExceeded(swigCPtr, this, Device.getCPtr(dev), dev, max_devices);
    }
    
    public void onLocalDeviceTreeEnumerated() {
        eveusb_javaJNI.EventHandler_onLocalDeviceTreeEnumerated(swigCPtr, this);
    }
    
    public void onSharedDevicesEnumerated() {
        eveusb_javaJNI.EventHandler_onSharedDevicesEnumerated(swigCPtr, this);
    }
    
    public void onRemoteDevicesEnumerated() {
        eveusb_javaJNI.EventHandler_onRemoteDevicesEnumerated(swigCPtr, this);
    }
    
    public void onServerFound(String host) {
        eveusb_javaJNI.EventHandler_onServerFound(swigCPtr, this, host);
    }
    
    public void onServerDeviceFound(Device dev) {
        eveusb_javaJNI.EventHandler_onServerDeviceFound(swigCPtr, this, Device.getCPtr(dev), dev);
    }
    
    public void onServerDevicesEnumerated(String host) {
        eveusb_javaJNI.EventHandler_onServerDevicesEnumerated(swigCPtr, this, host);
    }
    
    public void onLocalDeviceInfo(String usbhub, DeviceInfo devinfo) {
        eveusb_javaJNI.EventHandler_onLocalDeviceInfo(swigCPtr, this, usbhub, DeviceInfo.getCPtr(devinfo), devinfo);
    }
    
    /**
     * Carries plain values rather than a Device, so no handle is passed besides this object's own.
     */
    public void onLocalAddedRemoved(String usbport, int num_devices, String product, boolean added) {
        eveusb_javaJNI.EventHandler_onLocalAddedRemoved(swigCPtr, this, usbport, num_devices, product, added);
    }
    
    public void onLocalSharedUnshared(Device dev, boolean shared) {
        eveusb_javaJNI.EventHandler_onLocalSharedUnshared(swigCPtr, this, Device.getCPtr(dev), dev, shared);
    }
    
    public void onLocalAcquiredReleased(Device dev, boolean acquired) {
        eveusb_javaJNI.EventHandler_onLocalAcquiredReleased(swigCPtr, this, Device.getCPtr(dev), dev, acquired);
    }
    
    public void onRemoteConnecting(Device dev) {
        eveusb_javaJNI.EventHandler_onRemoteConnecting(swigCPtr, this, Device.getCPtr(dev), dev);
    }
    
    public void onRemoteConnected(Device dev) {
        eveusb_javaJNI.EventHandler_onRemoteConnected(swigCPtr, this, Device.getCPtr(dev), dev);
    }
    
    public void onRemoteReconnecting(Device dev) {
        eveusb_javaJNI.EventHandler_onRemoteReconnecting(swigCPtr, this, Device.getCPtr(dev), dev);
    }
    
    public void onRemoteDisconnecting(Device dev) {
        eveusb_javaJNI.EventHandler_onRemoteDisconnecting(swigCPtr, this, Device.getCPtr(dev), dev);
    }
    
    public void onRemoteDisconnected(Device dev) {
        eveusb_javaJNI.EventHandler_onRemoteDisconnected(swigCPtr, this, Device.getCPtr(dev), dev);
    }
    
    public void onRemoteDeleted(Device dev) {
        eveusb_javaJNI.EventHandler_onRemoteDeleted(swigCPtr, this, Device.getCPtr(dev), dev);
    }
    
    public void onCompressionHint(boolean compressionHint) {
        eveusb_javaJNI.EventHandler_onCompressionHint(swigCPtr, this, compressionHint);
    }
    
    public EventHandler()   {
        this(eveusb_javaJNI.new_EventHandler(), true);
        // Runs only after this(...) has stored the handle and ownership flag, since both are
        // passed to EventHandler_director_connect.
        eveusb_javaJNI.EventHandler_director_connect(this, swigCPtr, swigCMemOwn, true);
    }
}
