/*
 * Loads the native library named by libname and forwards three module-level functions to
 * eveusb_javaJNI. loadLibs reports a failure by returning false instead of throwing, and it prints
 * the UnsatisfiedLinkError only when print is true.
 */
package com.elvetro.eveusb;

public class eveusb_java
{
   public final static java.lang.String libname = "eveusb_java";
   public static java.lang.String getLoglevelStr(int level) { return eveusb_javaJNI.getLoglevelStr(level); }
   public static int getLoglevelValue(java.lang.String level) { return eveusb_javaJNI.getLoglevelValue(level); }
   public static java.lang.String strerror(int errno) { return eveusb_javaJNI.strerror(errno); }
   /** load native library */
   private static boolean loadLibrary(boolean print)
   {
       boolean success = true;
       try
       {
           // Searches java.library.path for the platform-specific file name built from libname,
           // and throws UnsatisfiedLinkError if no such file is found.
           System.loadLibrary(libname);
       }
       catch(UnsatisfiedLinkError e)
       {
           success = false;
           if (print)
               System.err.println(e);
       }
       return success;
   }
   /** load native Java library */
   public static boolean loadLibs(boolean print)
   {
       return loadLibrary(print);
   }
}
