package android.support.multidex;

import android.app.Application;

/**
 * Stand-in for the support library's MultiDexApplication (served only as an AAR): on the JVM there
 * is no second dex file to install, so it is a plain Application.
 */
public class MultiDexApplication extends Application {
}
