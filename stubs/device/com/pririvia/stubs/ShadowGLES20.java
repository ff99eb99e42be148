/*
 * Stand-in for the device's OpenGL ES 2.0 (a Robolectric shadow, test class path only): shaders
 * compile and programs link, with fresh ids, so libGDX's SpriteBatch can be built. Nothing is drawn.
 */
package com.pririvia.stubs;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.IntBuffer;

@Implements(GLES20.class)
public class ShadowGLES20 {
    private static int nextId = 1;

    @Implementation
    protected static int glCreateShader(int type) {
        return nextId++;
    }

    @Implementation
    protected static int glCreateProgram() {
        return nextId++;
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        if (pname == GLES20.GL_COMPILE_STATUS) params.put(params.position(), 1);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        if (pname == GLES20.GL_LINK_STATUS) params.put(params.position(), 1);
    }

    @Implementation
    protected static String glGetString(int name) {
        return "";
    }
}
