package com.pririvia.commons;

/**
 * A point in stage units.
 */
public class MyPosition {
    public float x, y;

    public MyPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
