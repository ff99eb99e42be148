package com.pririvia.commons;

/**
 * One cell of the board: its row (0 at the top), its column, and the tile on it, null when empty.
 */
public class MyCell {
    public int row, col;
    public Pikachu pikachu;

    public MyCell(int row, int col) {
        this.row = row;
        this.col = col;
    }
}
