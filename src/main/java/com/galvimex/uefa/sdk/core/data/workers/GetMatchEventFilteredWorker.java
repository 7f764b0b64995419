/*
 * Filters a list of match events in memory, with no request. start keeps the events whose codes
 * contain any of the filter's event ids and writes the kept list back into the same bundle. It
 * extends the base worker directly, so no translation refresh happens.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseWorker;
import com.galvimex.uefa.sdk.core.bo.EventFilter;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchEventSorted;

import java.util.ArrayList;

public class GetMatchEventFilteredWorker extends BaseWorker {

	public GetMatchEventFilteredWorker(Context context) {
		super(context);
	}

	/**
	 * Stops at the first matching id; an empty filter returns false.
	 */
	private boolean eventContains(UEFAMatchEventSorted eventPlayer, int[] filter) {
		boolean res = false;
		for(int item : filter){
			if (eventPlayer.getCodes().contains(item)) {
				res = true;
				break;
			}
		}
		return res;
	}

	public static Bundle getParameters(ArrayList<UEFAMatchEventSorted> content, EventFilter filter) {
		Bundle b = new Bundle();
		// With null content the bundle stays empty, and start returns it without filtering.
		if (content != null) {
			b.putParcelableArrayList("match_events", content);
			b.putIntArray("match_events_filter", filter.getEventIds());
		}
		return b;
	}

	@Override
	public Bundle parseJson(String jsonResult, Bundle result) {
		// do nothing for this one
		return null;
	}

	@Override
	public Bundle start(Bundle param2) {

		final ArrayList<UEFAMatchEventSorted> events = param2.getParcelableArrayList("match_events");
		final int[] filter = param2.getIntArray("match_events_filter");

		if (events != null) {

			ArrayList<UEFAMatchEventSorted> filteredEvents = new ArrayList<UEFAMatchEventSorted>();
			final int size = events.size();
			for (int i = 0; i < size; i++) {
				UEFAMatchEventSorted event = events.get(i);
				// An empty filter array keeps every event. For example, ids {} keep all events,
				// while ids {3} keep only events whose codes include 3.
				if ((filter != null && filter.length == 0) || eventContains(event, filter)) {
					filteredEvents.add(event);
				}
			}
			// The output reuses the "match_events_filter" key, replacing the int array of ids with
			// the filtered list.
			param2.putParcelableArrayList("match_events_filter", filteredEvents);
		}

		return param2;

	}

	@Override
	public String getUrl(Bundle parameters) {
		// do nothing for this one
		return null;
	}

}
