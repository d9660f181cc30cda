/*
 * List adapter for leaderboard rows. Its constructor checks for an active network and either
 * starts a RecordsFetchThread behind a loading dialog or adds a single no-connection row at once.
 * RecordsLoadHandler later adds the parsed rows to records and calls notifyDataSetChanged, and
 * getView turns each RecordEntry into a RecordRowView.
 */
package com.obbevel.common.highscores;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obbevel.common.StringIds;

import java.util.ArrayList;

public final class RecordsAdapter extends BaseAdapter {

	final RecordsListView list;

	Context context;

	/**
	 * Holds RecordEntry objects; filled here with a placeholder or later by RecordsLoadHandler,
	 * and read by getCount and getView.
	 */
	ArrayList records = new ArrayList();

	public RecordsAdapter(RecordsListView list, Context context,
			String gameName, String gameType, String userId) {

		super();

		this.list = list;

		this.context = context;

		ScoreService request = new ScoreService(userId, gameName, gameType);

		boolean available = false;

		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		// A null NetworkInfo means no active network, which leads to the placeholder with no
		// fetch.
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			available = true;
		}

		if (available) {
			// Indeterminate dialog with an empty title; RecordsLoadHandler dismisses it when the
			// fetch result arrives.
			ProgressDialog dialog = ProgressDialog.show(this.context, "", this.context.getResources().getString(StringIds.loading), true);
			// The handler is created here, so it is tied to the looper of the thread building the
			// adapter and records are changed on that thread.
			RecordsLoadHandler handler = new RecordsLoadHandler(this, dialog);
			RecordsFetchThread thread = new RecordsFetchThread(handler, request);
			thread.start();
		} else {
			addPlaceholder();
		}

	}

	/**
	 * Shared by the no-network path and the fetch-failure path in RecordsLoadHandler; the row has
	 * an empty position and value.
	 */
	final void addPlaceholder() {
		RecordEntry record = new RecordEntry(list, "", context.getResources().getString(StringIds.no_connection), "");
		records.add(record);
	}

	@Override
	public final int getCount() {
		return records.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Builds a new row on every call and ignores convertView, so each scroll inflates the row
		// layout again.
		RecordRowView v = new RecordRowView(list, context, 
				((RecordEntry) records.get(position)).position,
				((RecordEntry) records.get(position)).name,
				((RecordEntry) records.get(position)).value,
				((RecordEntry) records.get(position)).isSelected(),
				((RecordEntry) records.get(position)).description);
		return v;
	}


}
