/*
 * ListView that builds its own RecordsAdapter. label is set after the adapter, which still works
 * because RecordRowView only reads it when getView creates rows later.
 */
package com.obbevel.common.highscores;

import android.content.Context;
import android.widget.ListView;

public final class RecordsListView extends ListView {

	/**
	 * Stays null when none is given, which turns off the label line in every row.
	 */
	String label = null;
	
	public RecordsListView(Context context, String gameName, String gameType,
			String userId, String label) {
		super(context);

		setAdapter(new RecordsAdapter(this, context, gameName, gameType, userId));

		this.label  = label;
	}

}
