/*
 * Holds a mutable pair of grid coordinates used as a figure cell offset; Figure.fits reuses one
 * instance and lowers its coordinates in place while scanning.
 */
package com.obbevel.quadromino.shape;

public final class Cell implements Comparable {

    int x, y;

    public Cell(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final int getX() {
        return x;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final int getY() {
        return y;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final boolean sameAs(Cell cell) {
        return x == cell.x && y == cell.y;
    }

    @Override
    public final String toString() {
        return "P[" + x + "," + y + "]";
    }

    
    /**
     * Gives 0 for a cell with equal x and y and -1 for any other; an argument that is not a Cell
     * makes the cast throw.
     */
    @Override
    public final int compareTo(Object cell) {
        return sameAs((Cell) cell) ? 0 : -1;
    }

}
