/*
 * Declares the native entry points for the Device, DeviceInfo, License, EventHandler and
 * Controller wrappers, plus three module-level functions, and routes native callbacks back into
 * Java. Instance-level natives take the object's native address as a long, usually followed by the
 * Java wrapper itself. new_ functions return a fresh address and delete_ functions free one. The
 * static initializer loads the library and runs module setup before any native here can run. The
 * static methods at the end handle the reverse direction: native code calls them with a Java
 * EventHandler and raw addresses, and they wrap those addresses in non-owning objects before
 * invoking the handler's methods.
 */
package com.elvetro.eveusb;

/**
 * This class is package-private, so only classes in this package call these natives directly.
 * eveusb_java re-exports the three module-level functions publicly.
 */
class eveusb_javaJNI {
  /**
   * Three native constructor overloads, told apart by their suffix. Each returns the address of a
   * new native Device, and delete_Device frees such an address.
   */
  public final static native long new_Device__SWIG_0(String jarg1, int jarg2, String jarg3);
  public final static native long new_Device__SWIG_1(String jarg1, String jarg2, int jarg3, String jarg4, String jarg5);
  public final static native long new_Device__SWIG_2(String jarg1, boolean jarg2);
  /**
   * Operations on two Devices take one address/wrapper pair per operand. Passing the wrapper
   * objects keeps them reachable for the whole native call, so a finalizer cannot free either
   * address while the call is running.
   */
  public final static native boolean Device_isa(long jarg1, Device jarg1_, long jarg2, Device jarg2_);
  public final static native boolean Device_update(long jarg1, Device jarg1_, long jarg2, Device jarg2_);
  /**
   * Returns the address of a separate native copy. Whoever wraps that address decides whether the
   * Java side owns it.
   */
  public final static native long Device_clone(long jarg1, Device jarg1_);
  public final static native boolean Device_less(long jarg1, Device jarg1_, long jarg2, Device jarg2_);
  public final static native boolean Device_equal_to(long jarg1, Device jarg1_, long jarg2, Device jarg2_);
  public final static native boolean Device_isLocal(long jarg1, Device jarg1_);
  public final static native boolean Device_isRemote(long jarg1, Device jarg1_);
  public final static native String Device_host(long jarg1, Device jarg1_);
  public final static native int Device_port(long jarg1, Device jarg1_);
  public final static native String Device_reverse_host(long jarg1, Device jarg1_);
  public final static native boolean Device_isReverse(long jarg1, Device jarg1_);
  /**
   * Unlike the void setters further down, setUsbHub and setUsbPort return a boolean result from
   * the native side.
   */
  public final static native boolean Device_setUsbHub(long jarg1, Device jarg1_, String jarg2);
  public final static native String Device_usbhub(long jarg1, Device jarg1_);
  public final static native boolean Device_setUsbPort(long jarg1, Device jarg1_, String jarg2);
  public final static native String Device_usbport(long jarg1, Device jarg1_);
  public final static native String Device_devicenick(long jarg1, Device jarg1_);
  public final static native void Device_setDeviceNick(long jarg1, Device jarg1_, String jarg2);
  public final static native String Device_devicename(long jarg1, Device jarg1_);
  public final static native void Device_setDeviceName(long jarg1, Device jarg1_, String jarg2);
  public final static native String Device_kernel_devname(long jarg1, Device jarg1_);
  public final static native boolean Device_authorization(long jarg1, Device jarg1_);
  public final static native void Device_setAuthorization(long jarg1, Device jarg1_, boolean jarg2);
  public final static native boolean Device_encryption(long jarg1, Device jarg1_);
  public final static native void Device_setEncryption(long jarg1, Device jarg1_, boolean jarg2);
  public final static native boolean Device_compression(long jarg1, Device jarg1_);
  public final static native void Device_setCompression(long jarg1, Device jarg1_, boolean jarg2);
  public final static native boolean Device_hasPassword(long jarg1, Device jarg1_);
  public final static native String Device_password(long jarg1, Device jarg1_);
  public final static native void Device_setPassword(long jarg1, Device jarg1_, String jarg2);
  public final static native String Device_sharedWith(long jarg1, Device jarg1_);
  public final static native void Device_setSharedWith(long jarg1, Device jarg1_, String jarg2);
  public final static native boolean Device_isValid(long jarg1, Device jarg1_);
  /**
   * Hashing and both text forms are computed natively from the native object's state, not from any
   * Java field.
   */
  public final static native int Device_hashCode(long jarg1, Device jarg1_);
  public final static native String Device_toString(long jarg1, Device jarg1_);
  public final static native String Device_toStringWithPwd(long jarg1, Device jarg1_);
  /**
   * Takes only the address and frees it. A wrapper must call this at most once per address, as
   * License.delete does for delete_License.
   */
  public final static native void delete_Device(long jarg1);
  /**
   * Set/get pairs for the DeviceInfo fields. Numeric fields cross as Java int and text fields as
   * String, and each call names its target by address plus wrapper.
   */
  public final static native void DeviceInfo_bcdUSB_set(long jarg1, DeviceInfo jarg1_, int jarg2);
  public final static native int DeviceInfo_bcdUSB_get(long jarg1, DeviceInfo jarg1_);
  public final static native void DeviceInfo_DeviceClass_set(long jarg1, DeviceInfo jarg1_, int jarg2);
  public final static native int DeviceInfo_DeviceClass_get(long jarg1, DeviceInfo jarg1_);
  public final static native void DeviceInfo_DeviceSubClass_set(long jarg1, DeviceInfo jarg1_, int jarg2);
  public final static native int DeviceInfo_DeviceSubClass_get(long jarg1, DeviceInfo jarg1_);
  public final static native void DeviceInfo_DeviceProtocol_set(long jarg1, DeviceInfo jarg1_, int jarg2);
  public final static native int DeviceInfo_DeviceProtocol_get(long jarg1, DeviceInfo jarg1_);
  public final static native void DeviceInfo_MaxPacketSize_set(long jarg1, DeviceInfo jarg1_, int jarg2);
  public final static native int DeviceInfo_MaxPacketSize_get(long jarg1, DeviceInfo jarg1_);
  public final static native void DeviceInfo_idVendor_set(long jarg1, DeviceInfo jarg1_, int jarg2);
  public final static native int DeviceInfo_idVendor_get(long jarg1, DeviceInfo jarg1_);
  public final static native void DeviceInfo_idProduct_set(long jarg1, DeviceInfo jarg1_, int jarg2);
  public final static native int DeviceInfo_idProduct_get(long jarg1, DeviceInfo jarg1_);
  public final static native void DeviceInfo_bcdDevice_set(long jarg1, DeviceInfo jarg1_, int jarg2);
  public final static native int DeviceInfo_bcdDevice_get(long jarg1, DeviceInfo jarg1_);
  public final static native void DeviceInfo_product_set(long jarg1, DeviceInfo jarg1_, String jarg2);
  public final static native String DeviceInfo_product_get(long jarg1, DeviceInfo jarg1_);
  public final static native void DeviceInfo_manufacturer_set(long jarg1, DeviceInfo jarg1_, String jarg2);
  public final static native String DeviceInfo_manufacturer_get(long jarg1, DeviceInfo jarg1_);
  public final static native void DeviceInfo_serial_set(long jarg1, DeviceInfo jarg1_, String jarg2);
  public final static native String DeviceInfo_serial_get(long jarg1, DeviceInfo jarg1_);
  public final static native void DeviceInfo_NumConfigurations_set(long jarg1, DeviceInfo jarg1_, int jarg2);
  public final static native int DeviceInfo_NumConfigurations_get(long jarg1, DeviceInfo jarg1_);
  /**
   * Takes no arguments and returns a fresh address that delete_DeviceInfo can free.
   */
  public final static native long new_DeviceInfo();
  public final static native void delete_DeviceInfo(long jarg1);
  /**
   * Used by the License accessors, each of which passes its swigCPtr and itself.
   */
  public final static native void License_deviceLimit_set(long jarg1, License jarg1_, int jarg2);
  public final static native int License_deviceLimit_get(long jarg1, License jarg1_);
  public final static native void License_licenseType_set(long jarg1, License jarg1_, String jarg2);
  public final static native String License_licenseType_get(long jarg1, License jarg1_);
  public final static native void License_registeredTo_set(long jarg1, License jarg1_, String jarg2);
  public final static native String License_registeredTo_get(long jarg1, License jarg1_);
  /**
   * Times cross as java.util.Date objects. License.toString treats a trial-expiry Date whose
   * getTime() is zero as meaning there is no expiry.
   */
  public final static native void License_creationTime_set(long jarg1, License jarg1_, java.util.Date jarg2);
  public final static native java.util.Date License_creationTime_get(long jarg1, License jarg1_);
  public final static native void License_trialExpires_set(long jarg1, License jarg1_, java.util.Date jarg2);
  public final static native java.util.Date License_trialExpires_get(long jarg1, License jarg1_);
  /**
   * The public License() constructor calls new_License and owns the result. License.delete calls
   * delete_License at most once, and only for an owned, non-zero address.
   */
  public final static native long new_License();
  public final static native void delete_License(long jarg1);
  public final static native void delete_EventHandler(long jarg1);
  /**
   * Native counterparts of the EventHandler methods, each taking the handler's address and
   * wrapper. The two daemon I/O calls exchange data through a java.nio.ByteBuffer and return an
   * int.
   */
  public final static native int EventHandler_writeToDaemon(long jarg1, EventHandler jarg1_, java.nio.ByteBuffer jarg2);
  public final static native int EventHandler_readFromDaemon(long jarg1, EventHandler jarg1_, java.nio.ByteBuffer jarg2);
  public final static native void EventHandler_onError(long jarg1, EventHandler jarg1_, String jarg2);
  public final static native void EventHandler_onMessage(long jarg1, EventHandler jarg1_, String jarg2, boolean jarg3);
  public final static native void EventHandler_onVersion(long jarg1, EventHandler jarg1_, String jarg2);
  /**
   * Object arguments such as License and Device cross the same way as the receiver, as an address
   * followed by the wrapper.
   */
  public final static native void EventHandler_onLicense(long jarg1, EventHandler jarg1_, long jarg2, License jarg2_);
  public final static native void EventHandler_onLoglevel(long jarg1, EventHandler jarg1_, int jarg2);
  public final static native void EventHandler_onShareLimitExceeded(long jarg1, EventHandler jarg1_, long jarg2, Device jarg2_, int jarg3);
  public final static native void EventHandler_onLocalDeviceTreeEnumerated(long jarg1, EventHandler jarg1_);
  public final static native void EventHandler_onSharedDevicesEnumerated(long jarg1, EventHandler jarg1_);
  public final static native void EventHandler_onRemoteDevicesEnumerated(long jarg1, EventHandler jarg1_);
  public final static native void EventHandler_onServerFound(long jarg1, EventHandler jarg1_, String jarg2);
  public final static native void EventHandler_onServerDeviceFound(long jarg1, EventHandler jarg1_, long jarg2, Device jarg2_);
  public final static native void EventHandler_onServerDevicesEnumerated(long jarg1, EventHandler jarg1_, String jarg2);
  public final static native void EventHandler_onLocalDeviceInfo(long jarg1, EventHandler jarg1_, String jarg2, long jarg3, DeviceInfo jarg3_);
  public final static native void EventHandler_onLocalAddedRemoved(long jarg1, EventHandler jarg1_, String jarg2, int jarg3, String jarg4, boolean jarg5);
  public final static native void EventHandler_onLocalSharedUnshared(long jarg1, EventHandler jarg1_, long jarg2, Device jarg2_, boolean jarg3);
  public final static native void EventHandler_onLocalAcquiredReleased(long jarg1, EventHandler jarg1_, long jarg2, Device jarg2_, boolean jarg3);
  public final static native void EventHandler_onRemoteConnecting(long jarg1, EventHandler jarg1_, long jarg2, Device jarg2_);
  public final static native void EventHandler_onRemoteConnected(long jarg1, EventHandler jarg1_, long jarg2, Device jarg2_);
  public final static native void EventHandler_onRemoteReconnecting(long jarg1, EventHandler jarg1_, long jarg2, Device jarg2_);
  public final static native void EventHandler_onRemoteDisconnecting(long jarg1, EventHandler jarg1_, long jarg2, Device jarg2_);
  public final static native void EventHandler_onRemoteDisconnected(long jarg1, EventHandler jarg1_, long jarg2, Device jarg2_);
  public final static native void EventHandler_onRemoteDeleted(long jarg1, EventHandler jarg1_, long jarg2, Device jarg2_);
  public final static native void EventHandler_onCompressionHint(long jarg1, EventHandler jarg1_, boolean jarg2);
  /**
   * Returns the address of a new native handler, which director_connect can link to a Java object.
   */
  public final static native long new_EventHandler();
  /**
   * Links a Java handler object to the native handler at cptr. mem_own and weak_global are passed
   * through unchanged. The SwigDirector_ methods below are what native code calls on that linked
   * Java object.
   */
  public final static native void EventHandler_director_connect(EventHandler obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * take_or_release is passed to the native side unchanged, alongside the handler's address.
   */
  public final static native void EventHandler_change_ownership(EventHandler obj, long cptr, boolean take_or_release);
  public final static native long new_Controller();
  public final static native void delete_Controller(long jarg1);
  /**
   * A static native with no receiver. It returns a String without needing a controller address.
   */
  public final static native String Controller_getSocketPath();
  /**
   * Takes two address/wrapper pairs, the controller first and the handler second.
   */
  public final static native void Controller_setEventHandler(long jarg1, Controller jarg1_, long jarg2, EventHandler jarg2_);
  /**
   * Two overloads told apart by suffix: one takes an int argument and the other takes none. Both
   * return an int.
   */
  public final static native int Controller_onDataAvailable__SWIG_0(long jarg1, Controller jarg1_, int jarg2);
  public final static native int Controller_onDataAvailable__SWIG_1(long jarg1, Controller jarg1_);
  public final static native void Controller_clearDataAvailable(long jarg1, Controller jarg1_);
  /**
   * These controller operations each return an int to the caller unchanged. Apart from the
   * controller itself, they take no argument, one or two Strings, or a boolean.
   */
  public final static native int Controller_reloadDaemon(long jarg1, Controller jarg1_);
  public final static native int Controller_stopDaemon(long jarg1, Controller jarg1_);
  public final static native int Controller_getLoglevel(long jarg1, Controller jarg1_);
  public final static native int Controller_setLoglevel(long jarg1, Controller jarg1_, int jarg2);
  public final static native int Controller_getLicense(long jarg1, Controller jarg1_);
  public final static native int Controller_Register(long jarg1, Controller jarg1_, String jarg2, String jarg3);
  public final static native int Controller_getVersion(long jarg1, Controller jarg1_);
  public final static native int Controller_enumLocalDeviceTree(long jarg1, Controller jarg1_);
  public final static native int Controller_enumSharedDevices(long jarg1, Controller jarg1_);
  public final static native int Controller_enumRemoteDevices(long jarg1, Controller jarg1_);
  public final static native int Controller_findServers(long jarg1, Controller jarg1_);
  public final static native int Controller_findServerDevices(long jarg1, Controller jarg1_, String jarg2);
  /**
   * Operations that target a Device take its address/wrapper pair after the controller's pair.
   * remoteConnect also takes a boolean.
   */
  public final static native int Controller_localShare(long jarg1, Controller jarg1_, long jarg2, Device jarg2_);
  public final static native int Controller_localUnshare(long jarg1, Controller jarg1_, long jarg2, Device jarg2_);
  public final static native int Controller_localUnshareAll(long jarg1, Controller jarg1_);
  public final static native int Controller_localDisconnectClient(long jarg1, Controller jarg1_, long jarg2, Device jarg2_);
  public final static native int Controller_remoteAdd(long jarg1, Controller jarg1_, long jarg2, Device jarg2_);
  public final static native int Controller_remoteConnect(long jarg1, Controller jarg1_, long jarg2, Device jarg2_, boolean jarg3);
  public final static native int Controller_remoteDisconnect(long jarg1, Controller jarg1_, long jarg2, Device jarg2_);
  public final static native int Controller_remoteDelete(long jarg1, Controller jarg1_, long jarg2, Device jarg2_);
  public final static native int Controller_getCompressionHint(long jarg1, Controller jarg1_);
  /**
   * The setter takes a boolean, but both the getter and the setter return an int.
   */
  public final static native int Controller_setCompressionHint(long jarg1, Controller jarg1_, boolean jarg2);
  public final static native int Controller_saveDevices(long jarg1, Controller jarg1_);
  /**
   * Module-level functions with no receiver. eveusb_java forwards its public static methods of the
   * same names to these.
   */
  public final static native String getLoglevelStr(int jarg1);
  public final static native int getLoglevelValue(String jarg1);
  public final static native String strerror(int jarg1);
  /**
   * Private, and called only from the static initializer below, once the library has been loaded.
   */
  private final static native void swig_module_init();
  static {
      // Loading failures are silent here because print is false. Loading must come first, since
      // swig_module_init is itself a native call.
      eveusb_java.loadLibs(false);
      // If loading failed, this call throws UnsatisfiedLinkError. An Error thrown from a static
      // initializer is rethrown as-is, and any later use of the class then fails with
      // NoClassDefFoundError.
      swig_module_init();
    }
    /**
     * The int returned by the Java handler goes back to the native caller unchanged, and the
     * ByteBuffer is passed straight through.
     */
    public static int SwigDirector_EventHandler_writeToDaemon(EventHandler jself, java.nio.ByteBuffer buf) {
      return jself.writeToDaemon(buf);
    }
    /**
     * Mirrors writeToDaemon: the handler's int is returned to the native side as-is.
     */
    public static int SwigDirector_EventHandler_readFromDaemon(EventHandler jself, java.nio.ByteBuffer buf) {
      return jself.readFromDaemon(buf);
    }
    /**
     * String and boolean arguments reach the handler unchanged. No wrapping is needed because they
     * are not addresses.
     */
    public static void SwigDirector_EventHandler_onError(EventHandler jself, String error) {
      jself.onError(error);
    }
    public static void SwigDirector_EventHandler_onMessage(EventHandler jself, String msg, boolean important) {
      jself.onMessage(msg, important);
    }
    public static void SwigDirector_EventHandler_onVersion(EventHandler jself, String version) {
      jself.onVersion(version);
    }
    public static void SwigDirector_EventHandler_onLicense(EventHandler jself, long license) {
      // The wrapper is built with memory ownership false, so its delete or finalize never frees
      // the native record. A handler that wants to keep the data can call clone, which copies it
      // into a newly allocated record owned by the copy.
      jself.onLicense(new License(license, false));
    }
    public static void SwigDirector_EventHandler_onLoglevel(EventHandler jself, int loglevel) {
      jself.onLoglevel(loglevel);
    }
    public static void SwigDirector_EventHandler_onShareLimitExceeded(EventHandler jself, long dev, int devicelimit) {
      // The Device wrapper does not own its address. devicelimit is passed through as a plain int.
      jself.onShareLimitExceeded(new Device(dev, false), devicelimit);
    }
    /**
     * The three enumeration-finished callbacks carry no data. They simply call the matching
     * handler method.
     */
    public static void SwigDirector_EventHandler_onLocalDeviceTreeEnumerated(EventHandler jself) {
      jself.onLocalDeviceTreeEnumerated();
    }
    public static void SwigDirector_EventHandler_onSharedDevicesEnumerated(EventHandler jself) {
      jself.onSharedDevicesEnumerated();
    }
    public static void SwigDirector_EventHandler_onRemoteDevicesEnumerated(EventHandler jself) {
      jself.onRemoteDevicesEnumerated();
    }
    /**
     * Server notifications pass the address as a String only.
     */
    public static void SwigDirector_EventHandler_onServerFound(EventHandler jself, String address) {
      jself.onServerFound(address);
    }
    public static void SwigDirector_EventHandler_onServerDeviceFound(EventHandler jself, long dev) {
      // A new non-owning Device wrapper is created for each call. So comparing with == wrappers
      // from two callbacks gives false even when both hold the same native address.
      jself.onServerDeviceFound(new Device(dev, false));
    }
    public static void SwigDirector_EventHandler_onServerDevicesEnumerated(EventHandler jself, String address) {
      jself.onServerDevicesEnumerated(address);
    }
    public static void SwigDirector_EventHandler_onLocalDeviceInfo(EventHandler jself, String usbhub, long devinfo) {
      // The DeviceInfo wrapper is non-owning, just like the Device wrappers, and the hub String is
      // passed ahead of it.
      jself.onLocalDeviceInfo(usbhub, new DeviceInfo(devinfo, false));
    }
    public static void SwigDirector_EventHandler_onLocalAddedRemoved(EventHandler jself, String usbport, int num_devices, String product, boolean added) {
      // Only plain values are passed here: two Strings, an int count and a boolean. None of them
      // is an address.
      jself.onLocalAddedRemoved(usbport, num_devices, product, added);
    }
    public static void SwigDirector_EventHandler_onLocalSharedUnshared(EventHandler jself, long dev, boolean shared) {
      // One callback covers both directions. The boolean tells the handler which of the paired
      // events happened, and the same applies to acquired/released below.
      jself.onLocalSharedUnshared(new Device(dev, false), shared);
    }
    public static void SwigDirector_EventHandler_onLocalAcquiredReleased(EventHandler jself, long dev, boolean acquired) {
      jself.onLocalAcquiredReleased(new Device(dev, false), acquired);
    }
    public static void SwigDirector_EventHandler_onRemoteConnecting(EventHandler jself, long dev) {
      // Each remote-device lifecycle callback below wraps its address in a new non-owning Device
      // before calling the matching handler method.
      jself.onRemoteConnecting(new Device(dev, false));
    }
    public static void SwigDirector_EventHandler_onRemoteConnected(EventHandler jself, long dev) {
      jself.onRemoteConnected(new Device(dev, false));
    }
    public static void SwigDirector_EventHandler_onRemoteReconnecting(EventHandler jself, long dev) {
      jself.onRemoteReconnecting(new Device(dev, false));
    }
    public static void SwigDirector_EventHandler_onRemoteDisconnecting(EventHandler jself, long dev) {
      jself.onRemoteDisconnecting(new Device(dev, false));
    }
    public static void SwigDirector_EventHandler_onRemoteDisconnected(EventHandler jself, long dev) {
      jself.onRemoteDisconnected(new Device(dev, false));
    }
    public static void SwigDirector_EventHandler_onRemoteDeleted(EventHandler jself, long dev) {
      jself.onRemoteDeleted(new Device(dev, false));
    }
    public static void SwigDirector_EventHandler_onCompressionHint(EventHandler jself, boolean enabled) {
      // The boolean reaches the handler unchanged.
      jself.onCompressionHint(enabled);
    }
}
