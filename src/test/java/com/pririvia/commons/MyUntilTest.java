/*
 * Checks MyUntil.ToaDoMotDiemTrenDuongThang against points worked out by hand on slanted,
 * horizontal and vertical lines. Each case gives two points and a distance; the expected point
 * lies that far past the second point along the line from the first.
 */
package com.pririvia.commons;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;

/** A point a distance past p2 on the line from p1, or back toward p1 when the distance is negative. */
public class MyUntilTest {
    static void assertPoint(float x, float y, float[] point) {
        // Coordinates are compared within 0.001, so float rounding in the square root does not
        // fail a case.
        assertArrayEquals(new float[]{x, y}, point, 0.001f);
    }

    @Test
    public void goesPastP2OrBackTowardP1WhicheverWayTheLineRuns() {
        // The unit step from (0,0) to (3,4) is (0.6,0.8), and (3,4) plus 5 steps gives (6,8).
        assertPoint(6, 8, MyUntil.ToaDoMotDiemTrenDuongThang(0, 0, 3, 4, 5));
        assertPoint(-3, -4, MyUntil.ToaDoMotDiemTrenDuongThang(3, 4, 0, 0, 5));
        // The step from (3,4) to (0,0) is (-0.6,-0.8), and (0,0) minus one step gives (0.6,0.8).
        assertPoint(0.6f, 0.8f, MyUntil.ToaDoMotDiemTrenDuongThang(3, 4, 0, 0, -1));
        assertPoint(3, 4, MyUntil.ToaDoMotDiemTrenDuongThang(3, 4, 0, 0, -5));
        // On a horizontal line the step from (5,1) to (2,1) is (-1,0), so y stays 1.
        assertPoint(1, 1, MyUntil.ToaDoMotDiemTrenDuongThang(5, 1, 2, 1, 1));
        assertPoint(6, 1, MyUntil.ToaDoMotDiemTrenDuongThang(5, 1, 2, 1, -4));
    }

    @Test
    public void movesAlongYOnAVerticalLine() {
        // With equal x, only y moves: (2,3) plus one step of (0,1) gives (2,4).
        assertPoint(2, 4, MyUntil.ToaDoMotDiemTrenDuongThang(2, 0, 2, 3, 1));
        assertPoint(2, 2, MyUntil.ToaDoMotDiemTrenDuongThang(2, 0, 2, 3, -1));
        assertPoint(2, -1, MyUntil.ToaDoMotDiemTrenDuongThang(2, 3, 2, 0, 1));
        assertPoint(2, 1, MyUntil.ToaDoMotDiemTrenDuongThang(2, 3, 2, 0, -1));
    }
}
