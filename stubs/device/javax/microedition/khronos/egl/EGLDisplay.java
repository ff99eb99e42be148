/*
 * Stand-in for the device's EGL (test class path only): Robolectric cannot run android-all's
 * native EGL, so this reports one config and no current context, which is all libGDX asks.
 */
package javax.microedition.khronos.egl;

public abstract class EGLDisplay {
}
