// Stand-in for Crashlytics, the crash-reporting kit handed to Fabric (see stubs/io/fabric); it
// reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
