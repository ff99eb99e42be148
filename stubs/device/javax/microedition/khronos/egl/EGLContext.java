/*
 * Stand-in for the device's EGL (test class path only): Robolectric cannot run android-all's
 * native EGL, so this reports one config and no current context, which is all libGDX asks.
 */
package javax.microedition.khronos.egl;

public abstract class EGLContext {
    private static final EGL10 EGL = new EGL10() {
        @Override
        public EGLDisplay eglGetDisplay(Object nativeDisplay) {
            return null;
        }

        @Override
        public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
            return true;
        }

        @Override
        public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig) {
            numConfig[0] = 1;
            return true;
        }

        @Override
        public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
            return false;
        }

        @Override
        public boolean eglTerminate(EGLDisplay display) {
            return true;
        }

        @Override
        public EGLContext eglGetCurrentContext() {
            return null;
        }
    };

    public static EGL getEGL() {
        return EGL;
    }
}
