# Builds the native library (SWIG wrapper + src/main/cpp) and the daemon stand-in; pom.xml runs it.
JAVA_HOME ?= $(shell dirname $$(dirname $$(readlink -f $$(which javac))))
CXXFLAGS = -std=c++17 -O1 -Wall -Wno-unused-parameter -fPIC -Isrc/main/cpp
SOURCES = $(wildcard src/main/cpp/*.cpp)
HEADERS = $(wildcard src/main/cpp/*.h)

all: target/native/libeveusb_java.so target/native/eveusbd

# the Java that SWIG writes goes to target/swig-java and is never compiled: src/main/java holds the proxies
target/eveusb_java_wrap.cxx: src/main/swig/eveusb_java.i $(HEADERS)
	mkdir -p target/swig-java
	swig -c++ -java -package com.elvetro.eveusb -Isrc/main/cpp -outdir target/swig-java -o $@ $<

target/native/libeveusb_java.so: target/eveusb_java_wrap.cxx $(SOURCES) $(HEADERS)
	mkdir -p target/native
	$(CXX) $(CXXFLAGS) -shared -I$(JAVA_HOME)/include -I$(JAVA_HOME)/include/linux -o $@ $< $(SOURCES)

target/native/eveusbd: stubs/eveusbd.cpp $(SOURCES) $(HEADERS)
	mkdir -p target/native
	$(CXX) $(CXXFLAGS) -o $@ $< $(SOURCES)
