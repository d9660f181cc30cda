/*
 * Plain holder for one leaderboard row; RecordsAdapter hands its fields one by one to
 * RecordRowView.
 */
package com.obbevel.common.highscores;

final class RecordEntry {

	String position;

	String name;

	String value;

	private boolean selected = false;

	String description;
	
	final RecordsListView list;

	/**
	 * Used for placeholder rows: description stays null, so RecordRowView adds no label line, and
	 * selected stays false.
	 */
	public RecordEntry(RecordsListView list, String position, String name, String value) {
		super();
		this.list = list;
		this.position = position;
		this.name = name;
		this.value = value;
		this.description = null;
	}

	/**
	 * Used by RecordsLoadHandler for parsed rows; selected comes from the username element's
	 * selected attribute.
	 */
	public RecordEntry(RecordsListView list, String position, String name, String value, String description, boolean selected) {
		super();
		this.list = list;
		this.position = position;
		this.name = name;
		this.value = value;
		this.description = description;
		this.selected = selected;
	}

	public final boolean isSelected() {
		return selected;
	}


}
