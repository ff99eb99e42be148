package com.pririvia.commons;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The stars run clockwise round the border of a tile from its top-left corner. */
public class PikachuTest {
    @Test
    public void starsFollowTheBottomEdgeOfATileWiderThanItIsHigh() {
        Pikachu tile = new Pikachu(1, null, null, null, 80, 60);
        tile.setPosition(0, 0);
        MyPosition corner = tile.getStarPosition(140);
        assertEquals(80, corner.x, 0.001f);
        assertEquals(0, corner.y, 0.001f);
        assertEquals(10, tile.getStarPosition(210).x, 0.001f);
        assertEquals(0, tile.getStarPosition(220).x, 0.001f);
    }
}
