/*
 * Fixed-size grid of cells indexed by row then column. Slots start null until setCell fills them;
 * getCell returns null both outside the grid and for an unfilled slot, and isFree treats either as
 * not free. setCell has no range check and throws for an index outside the grid.
 */
package com.obbevel.common.ui;

/**
 * The cells of a board, by row and column.
 */
public final class BoardModel {

	final BoardCell[][] cells;

	public BoardModel(int rows, int cols) {
		cells = new BoardCell[rows][cols];
	}

	public final int getRowCount() {
		return cells.length;
	}

	public final int getColumnCount() {
		// Takes the length of row 0, so a board with no rows has 0 columns.
		return cells.length == 0 ? 0 : cells[0].length;
	}

	/**
	 * Null outside the board.
	 */
	public final BoardCell getCell(int row, int col) {
		if (row < 0 || col < 0 || row >= getRowCount() || col >= getColumnCount()) {
			return null;
		}
		return cells[row][col];
	}

	public final void setCell(int row, int col, BoardCell cell) {
		cells[row][col] = cell;
	}

	/**
	 * True for an empty cell that can be picked.
	 */
	public final boolean isFree(int row, int col) {
		BoardCell cell = getCell(row, col);
		return cell != null && cell.isEmpty() && !cell.isBlocked();
	}

}
