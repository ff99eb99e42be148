/*
 * Platforms the game can run on; MyAudioManager checks for IOS.
 */
package com.pririvia.commons;

public enum MyOSType {
    ANDROID, IOS, HTML, DESKTOP, WINDOWSPHONE
}
