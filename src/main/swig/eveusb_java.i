/* The Java binding of eveusb: proxies in com.elvetro.eveusb over the C++ classes in src/main/cpp. */
%module(directors="1") eveusb_java

%{
#include "Controller.h"
%}

%include "std_string.i"

/* time_t travels as java.util.Date, to the second; a null Date is 0 */
%typemap(jni) time_t "jobject"
%typemap(jtype) time_t "java.util.Date"
%typemap(jstype) time_t "java.util.Date"
%typemap(javain) time_t "$javainput"
%typemap(javaout) time_t { return $jnicall; }
%typemap(in) time_t {
  jclass date = jenv->FindClass("java/util/Date");
  $1 = $input ? (time_t)(jenv->CallLongMethod($input, jenv->GetMethodID(date, "getTime", "()J")) / 1000) : 0;
}
%typemap(out) time_t {
  jclass date = jenv->FindClass("java/util/Date");
  $result = jenv->NewObject(date, jenv->GetMethodID(date, "<init>", "(J)V"), (jlong)$1 * 1000);
}

/* the transport's buffer travels as a direct java.nio.ByteBuffer over the C++ memory */
%typemap(jni) eveusb::Buffer "jobject"
%typemap(jtype) eveusb::Buffer "java.nio.ByteBuffer"
%typemap(jstype) eveusb::Buffer "java.nio.ByteBuffer"
%typemap(javain) eveusb::Buffer "$javainput"
%typemap(javadirectorin) eveusb::Buffer "$jniinput"
%typemap(in) eveusb::Buffer {
  $1.data = (char *)jenv->GetDirectBufferAddress($input);
  $1.size = $1.data ? (size_t)jenv->GetDirectBufferCapacity($input) : 0;
}
%typemap(directorin, descriptor="Ljava/nio/ByteBuffer;") eveusb::Buffer
%{ $input = jenv->NewDirectByteBuffer($1.data, (jlong)$1.size);
   Swig::LocalRefGuard $1_refguard(jenv, $input); %}

%ignore eveusb::Buffer;
%newobject eveusb::Device::clone;
%feature("director") eveusb::EventHandler;

%include "Device.h"
%include "DeviceInfo.h"
%include "License.h"
%include "EventHandler.h"
/* an exception that the caller's handler throws reaches the caller of the Controller as it was thrown */
%exception {
  try {
    $action
  } catch (Swig::DirectorException &e) {
    e.throwException(jenv);
    return $null;
  }
}
%include "Controller.h"
