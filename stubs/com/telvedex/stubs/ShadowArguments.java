package com.telvedex.stubs;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for React Native's JNI bridge maps: a Robolectric shadow of Arguments that gives
 * react-android's pure-Java JavaOnlyMap and JavaOnlyArray instead of WritableNativeMap and
 * WritableNativeArray, whose native library can't load on the JVM.
 */
@Implements(Arguments.class)
public class ShadowArguments {
  @Implementation
  public static WritableMap createMap() { return new JavaOnlyMap(); }

  @Implementation
  public static WritableArray createArray() { return new JavaOnlyArray(); }
}
