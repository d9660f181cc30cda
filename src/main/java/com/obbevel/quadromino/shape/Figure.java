/*
 * Models a four-cell piece as a Vector of Cell offsets that each subclass fills in initCells, and
 * keeps a static registry of one shared instance per shape, keyed by cell count. The static block
 * fills only the size-4 group, in a fixed order that randomOfSize, indexOf and byIndex all read;
 * fits tests given offsets against this figure's cells.
 */
package com.obbevel.quadromino.shape;

import com.obbevel.common.ui.TileType;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.Vector;

public abstract class Figure {

    Vector                  cells;
    static Map              figureGroups = new TreeMap();
    static Random           random;
	
    /**
     * Called from the Figure constructor before any subclass field initialisers run, so each
     * implementation must assign cells here and cannot rely on its own fields.
     */
    protected abstract void initCells();
    public abstract TileType getType();
    public abstract int getDrawableId();
    
    public Figure() {
        initCells();
    }

    /**
     * Lowers a reference point from (x, y) to the smallest offset x and y, then succeeds if all
     * offsets land on cells with the reference unmoved, one or two columns lower, or one or two
     * rows lower. Example: offsets (5,3),(6,3),(5,4),(6,4) with x=y=9 give reference (5,3) and map
     * to (0,0),(1,0),(0,1),(1,1), matching Square.
     */
    public final boolean fits(Vector offsets, int x, int y) {
        Cell cell = new Cell(x, y);
        for (Iterator ofs = offsets.iterator(); ofs.hasNext();) {
            Cell c = (Cell) ofs.next();
            if (c.getY() < cell.getY())
                cell.setY(c.getY());
            if (c.getX() < cell.getX())
                cell.setX(c.getX());
        }
        return countMatches(offsets, cell.getX(), cell.getY()) == offsets.size()
            || countMatches(offsets, cell.getX() - 1, cell.getY()) == offsets.size()
            || countMatches(offsets, cell.getX() - 2, cell.getY()) == offsets.size()
            || countMatches(offsets, cell.getX(), cell.getY() - 1) == offsets.size()
            || countMatches(offsets, cell.getX(), cell.getY() - 2) == offsets.size();
    }

    /**
     * Counts offset-cell pairs where the offset minus (x, y) equals the cell; subclasses list
     * distinct cells, so each offset adds at most one.
     */
    private int countMatches(Vector offsets, int x, int y) {
        int count = 0;
        for (Iterator ofs = offsets.iterator(); ofs.hasNext();) {
            Cell offset = (Cell) ofs.next();
            for (Iterator iter = cells.iterator(); iter.hasNext();) {
                Cell cell = (Cell) iter.next();
                if (offset.getY() - y == cell.getY() && offset.getX() - x == cell.getX())
                    count++;
            }
        }
        return count;
    }

    public final Vector getCells() {
        return cells;
    }

    public final int getCellCount() {
        return cells.size();
    }

    public static Figure randomOfSize(int size) {
        // A size with no group gives null from the TreeMap and throws NullPointerException here;
        // the pick returns a shared registry instance, not a new one.
        int count = ((Vector) figureGroups.get(Integer.valueOf(size))).size();
        int fig = random.nextInt(count);
        return (Figure) ((Vector) figureGroups.get(size)).get(fig);
    }

    public static int indexOf(Figure figure) {
        // Figure does not override equals, so this matches by identity and returns -1 for any
        // instance not taken from the registry.
        return ((Vector) figureGroups.get(4)).indexOf(figure);
    }

    /**
     * The -1 from indexOf maps back to null; an index past the end throws.
     */
    public static Figure byIndex(int index) {
        if (index < 0) 
            return null;
        return (Figure) ((Vector) figureGroups.get(Integer.valueOf(4))).get(index);
    }

    @Override
    public String toString() {
        return "Figure " + cells.size() + " image=" + getType();
    }
    
    
    static {
        // This order fixes the indices used by byIndex and indexOf; reordering changes what
        // stored indices mean.
        Vector quad = new Vector();
        quad.add(new Square());
        quad.add(new LineHorizontal());
        quad.add(new LineVertical());
        quad.add(new SShapeA());
        quad.add(new SShapeB());
        quad.add(new TShapeA());
        quad.add(new TShapeB());
        quad.add(new TShapeC());
        quad.add(new TShapeD());
        quad.add(new ZigzagA());
        quad.add(new ZigzagB());
        quad.add(new LShapeA());
        quad.add(new LShapeB());
        quad.add(new LShapeC());
        quad.add(new LShapeD());
        quad.add(new LShapeE());
        quad.add(new LShapeF());
        quad.add(new LShapeG());
        quad.add(new LShapeH());
        figureGroups.put(4, quad);
        
        random = new Random();
    }
    
}
