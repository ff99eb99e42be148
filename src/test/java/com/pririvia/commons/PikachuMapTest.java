/*
 * Tests PikachuMap.F_CanConnect on small boards drawn as text, with 'X' filling the cells that
 * must block. Each case names two cells by row and column and checks whether a path of at most
 * three straight segments joins them through empty cells or the ring just outside the board.
 */
package com.pririvia.commons;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The joining rule: at most three straight segments through empty cells or the ring outside. */
public class PikachuMapTest {
    /** A board from rows of text: a letter is a tile of that kind, '.' an empty cell. */
    static PikachuMap board(String... rows) {
        // The screen is null because F_CanConnect reads only the cells and the board size.
        PikachuMap map = new PikachuMap(null, rows.length, rows[0].length());
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r].length(); c++) {
                if (rows[r].charAt(c) == '.') continue;
                // The letter's char code becomes the tile's kind, so equal letters give equal
                // kinds.
                Pikachu p = new Pikachu(rows[r].charAt(c), null, null, null, 70, 70);
                p.setCell(map.cells[r][c]);
                map.cells[r][c].pikachu = p;
            }
        }
        return map;
    }

    static boolean joins(PikachuMap map, int r1, int c1, int r2, int c2) {
        return map.F_CanConnect(map.cells[r1][c1], map.cells[r2][c2]);
    }

    @Test
    public void joinsStraightWithOneTurnAndWithTwoTurns() {
        assertTrue(joins(board("XXXXX", "XA.AX", "XXXXX"), 1, 1, 1, 3));
        // Right into the empty cell, then down onto the tile: two segments.
        assertTrue(joins(board("XXXXX", "XA.XX", "XXAXX", "XXXXX"), 1, 1, 2, 2));
        // Right, down two cells, then right: three segments, the most allowed.
        assertTrue(joins(board("XXXXX", "XA.XX", "XX.XX", "XX.AX", "XXXXX"), 1, 1, 3, 3));
    }

    @Test
    public void joinsRoundTheRingOutsideTheBoard() {
        // Up into the ring row above the board, across, then down.
        assertTrue(joins(board("AXXXA", "XXXXX"), 0, 0, 0, 4));
        assertTrue(joins(board("XXXXX", "AXXXA"), 1, 0, 1, 4));
        assertTrue(joins(board("AXX", "XXX", "AXX"), 0, 0, 2, 0));
    }

    @Test
    public void refusesThreeTurnsAndPathsAcrossATile() {
        // The shortest way is right, down, right, down: four segments, one too many.
        assertFalse(joins(board("XXXXX", "XA.XX", "XX.XX", "XX..X", "XXXAX", "XXXXX"), 1, 1, 4, 3));
        assertFalse(joins(board("XXXXX", "XAXAX", "XXXXX"), 1, 1, 1, 3));
        // On a full board each way round the ring to the opposite corner needs four segments.
        assertFalse(joins(board("AXX", "XXX", "XXA"), 0, 0, 2, 2));
    }
}
