/*
 * Receives the fetch result on the adapter's thread, closes the loading dialog and turns the
 * records XML into RecordEntry rows. Each record element gives a position, username, selected
 * flag, record value and description, with "" for any missing text. An empty result adds a
 * no-records row, a null result adds the no-connection row, and either way the list is told to
 * redraw.
 */
package com.obbevel.common.highscores;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.obbevel.common.StringIds;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class RecordsLoadHandler extends Handler {

	final RecordsAdapter adapter;

	private final ProgressDialog dialog;

	RecordsLoadHandler(RecordsAdapter adapter, ProgressDialog dialog) {
		super();
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {

		// Guarded so that a dismiss failure does not stop the list from being filled.
		try {
			dialog.dismiss();
		} catch (Exception e) {
		}

		if (msg.obj != null) {

			Document document = (Document) msg.obj;

			// Collects record elements at any depth in document order; the row order on screen
			// follows it.
			NodeList recordsList = document.getElementsByTagName("record");			

			for (int r = 0; r < recordsList.getLength(); r++) {

				Node recordNode = recordsList.item(r);

				if (recordNode instanceof Element) {

					// Only the first matching descendant of each field is read; its first child's
					// text is the value, and an element with no children gives "".
					NodeList positionNodeList = ((Element) recordNode).getElementsByTagName("position");
					Node positionNode = positionNodeList.item(0);
					String position = "";
					if (positionNode.getFirstChild() != null) {
						position = positionNode.getFirstChild().getNodeValue();
					}					

					NodeList nameList = ((Element) recordNode).getElementsByTagName("username");
					Node nameNode = nameList.item(0);
					String name = "";
					if (nameNode != null && nameNode.getFirstChild() != null) {
						name = nameNode.getFirstChild().getNodeValue();
					}
					// Boolean.parseBoolean is true only for "true", ignoring case, so a missing or
					// other attribute value leaves the row unselected.
					Node selectedNode = nameNode == null ? null : nameNode.getAttributes().getNamedItem("selected");
					boolean selected = selectedNode != null && Boolean.parseBoolean(selectedNode.getNodeValue());

					NodeList recordValueList = ((Element) recordNode).getElementsByTagName("recordvalue");
					Node recordValueNode = recordValueList.item(0);
					String recordValue = "";
					if (recordValueNode.getFirstChild() != null) {
						recordValue = recordValueNode.getFirstChild().getNodeValue();	
					}

					NodeList descriptionNodeList = ((Element) recordNode).getElementsByTagName("description");
					Node descriptionNode = descriptionNodeList.item(0);
					String description = "";
					if (descriptionNode != null &&descriptionNode.getFirstChild() != null) {
						description = descriptionNode.getFirstChild().getNodeValue();
					}
					
					// The name is trimmed but the position, value and description are kept as they
					// are.
					RecordEntry record = new RecordEntry(adapter.list, position, name.trim(), recordValue, description, selected);
					adapter.records.add(record);
					
				}

			}

			// Rows are only added by this handler when connected, so an empty list here means the
			// document had no record elements.
			if (adapter.records.size() == 0) {
				RecordEntry record = new RecordEntry(adapter.list, "", adapter.context.getResources().getString(StringIds.no_records), "");
				adapter.records.add(record);
			}

		} else {
			// A null obj means the fetch thread caught an exception.
			adapter.addPlaceholder();
		}

		// Needed in every branch so the ListView picks up the changed row count.
		adapter.notifyDataSetChanged();
	}

}
