/*
 * Row view for one record: inflates the record_row layout into itself, then fills the name and
 * value text views, putting the position before the name, adding a label line under it and
 * colouring selected rows yellow.
 */
package com.obbevel.common.highscores;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbevel.common.LayoutIds;
import com.obbevel.common.ViewIds;

final class RecordRowView extends LinearLayout {

	final RecordsListView list;

	public RecordRowView(RecordsListView list,
			Context context, String position, String name, String value, boolean selected, String description) {
		super(context);

		this.list = list;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutIds.record_row, this);

		TextView nameView = (TextView) findViewById(ViewIds.record_name);
		TextView valueView = (TextView) findViewById(ViewIds.record_value);

		String text = name;

		// An empty position marks a placeholder row, which shows the name alone; a position of "3"
		// gives "3.  " followed by the name.
		if (!"".equals(position)) {
			text = position + ".  " + name;
		}

		if(description != null) {
			description = description.trim();
			try {
				// Drops a trailing plus only when it is the first plus in the trimmed string:
				// "12+" becomes "12", while "1+2+" stays as it is.
				if((description.length() > 0) && description.indexOf("+") == description.length() - 1) {
					description = description.substring(0, description.length() - 1);
				}
			}
			catch (Exception e) {
			}
		}
		
		// A label line needs a label on the list, a non-null description and a non-empty position;
		// the empty description that RecordsLoadHandler uses for a missing element still adds the
		// label and a space.
		if(list.label != null && description != null && !"".equals(position)) {
			text += "\n" + list.label + " " + description; 
		}
		
		nameView.setText(text);
		valueView.setText(value);

		// Rows that are not selected keep the text colours from the inflated layout.
		if (selected) {
			nameView.setTextColor(Color.YELLOW);
			valueView.setTextColor(Color.YELLOW);
		}
	}

}
