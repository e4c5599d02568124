package com.telvedex.stubs;

import com.facebook.soloader.SoLoader;
import org.junit.BeforeClass;

/**
 * Stand-in for React Native's native libraries (the JS engine and the JNI bridge), which can't load
 * on the JVM: SoLoader's test mode makes every native library load a no-op. A Robolectric class
 * that extends this one has it set before Robolectric creates MainApplication, whose onCreate
 * calls SoLoader.init.
 */
public abstract class ReactNativeOnJvm {
  @BeforeClass
  public static void loadNoNativeLibraries() {
    SoLoader.setInTestMode();
  }
}
