/*
 * Wraps a native license record held by its address, with every getter and setter forwarding that
 * address and this object to eveusb_javaJNI. swigCMemOwn decides whether delete, called directly
 * or from finalize, frees the record or only forgets its address. equals and hashCode both compare
 * the text built by toString, and clone copies each field into a newly allocated record that it
 * owns.
 */
package com.elvetro.eveusb;

public class License {
  /**
   * Native address of the record. delete sets it to zero, and getCPtr also returns zero for a null
   * wrapper.
   */
  private long swigCPtr;
  /**
   * True only when this wrapper must free the native record. Wrappers created for callbacks in
   * eveusb_javaJNI pass false.
   */
  protected boolean swigCMemOwn;
  
  protected License(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(License obj)
  {
    return (obj == null) ? 0L : obj.swigCPtr;
  }
  
  protected void finalize()
  {
    delete();
  }
  
  public synchronized void delete()
  {
    // The flag is cleared before the native delete and the address is set to zero. Because of
    // this, a second call, or a later finalize, does nothing.
    if (swigCPtr != 0L)
    {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        eveusb_javaJNI.delete_License(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }
  
  public String toString()
  {
      java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
      StringBuilder sb = new StringBuilder();

      sb.append("name '");
      sb.append(this.getRegisteredTo());
      sb.append("', type '");
      sb.append(this.getLicenseType());
      sb.append("'");

      // A negative limit is left out of the text. For example, -1 adds nothing, while 5 adds ",
      // device limit 5".
      int devlimit = this.getDeviceLimit();
      if (devlimit >= 0) {
          sb.append(", device limit ");
          sb.append(devlimit);
      }

      sb.append(", created ");
      sb.append(sdf.format(this.getCreationTime()));

      // a zero expiry time means the license has no trial expiry
      java.util.Date expires = this.getTrialExpires();
      if (expires.getTime() != 0) {
          sb.append(", expires ");
          sb.append(sdf.format(expires));
      }

      return sb.toString();
  }
  
  public boolean equals(Object obj) 
  {
      boolean equals = false;
      if (obj instanceof License)
          equals = toString().equals(((License) obj).toString());
      return equals;
  }
 
  public int hashCode()
  {
      return this.toString().hashCode();
  }
  
  public License clone()
  {
      License clone = new License();

      clone.setDeviceLimit(this.getDeviceLimit());
      clone.setLicenseType(this.getLicenseType());
      clone.setRegisteredTo(this.getRegisteredTo());
      clone.setCreationTime(this.getCreationTime());
      clone.setTrialExpires(this.getTrialExpires());

      // This check runs only when assertions are enabled.
      assert(clone.equals(this));
      return clone;
  }
  
  public void setDeviceLimit(int value)
  {
    eveusb_javaJNI.License_deviceLimit_set(swigCPtr, this, value);
  }
  
  public int getDeviceLimit()
  {
    return eveusb_javaJNI.License_deviceLimit_get(swigCPtr, this);
  }
  
  public void setLicenseType(String value)
  {
    eveusb_javaJNI.License_licenseType_set(swigCPtr, this, value);
  }
  
  public String getLicenseType()
  {
    return eveusb_javaJNI.License_licenseType_get(swigCPtr, this);
  }
  
  public void setRegisteredTo(String value)
  {
    eveusb_javaJNI.License_registeredTo_set(swigCPtr, this, value);
  }
  
  public String getRegisteredTo()
  {
    return eveusb_javaJNI.License_registeredTo_get(swigCPtr, this);
  }
  
  public void setCreationTime(java.util.Date value)
  {
    eveusb_javaJNI.License_creationTime_set(swigCPtr, this, value);
  }
  
  public java.util.Date getCreationTime()
  {
    return eveusb_javaJNI.License_creationTime_get(swigCPtr, this);
  }
  
  public void setTrialExpires(java.util.Date value)
  {
    eveusb_javaJNI.License_trialExpires_set(swigCPtr, this, value);
  }
  
  public java.util.Date getTrialExpires()
  {
    return eveusb_javaJNI.License_trialExpires_get(swigCPtr, this);
  }
  
  public License()
  {
    // The new native record is owned by this wrapper, so delete frees it.
    this(eveusb_javaJNI.new_License(), true);
  }
}
