/*
 * Fetches a match's event feed, turns each tagged event into a home-side or away-side
 * UEFAMatchEventSorted, and stores the full list and a code-filtered copy in the Bundle. start()
 * first makes sure a "match" parcelable is present, running GetMatchHeaderWorker if it is missing,
 * because parseJson needs the home team id and returns the bundle untouched without it. When the
 * bundle already carries "match_events", start() only refilters them and returns; otherwise it
 * hands over to the base class start. The filter is the int array under
 * "match_events_filter_list", and an absent or empty filter keeps every event.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvimex.uefa.sdk.core.util.ArrayUtils;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.bo.EventFilter;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchEvent;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchEventSorted;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMatchEventWorker extends CoreBaseWorker {

	private static final String EVENTS = "events";

	private static final String URL = "/match=%d/events.json"; //$NON-NLS-1$

	/**
	 * Keeps each side of the pair only if that side's code is in the filter; a null or empty
	 * filter keeps both sides. Returns null when neither side survives, so the caller drops the
	 * pair. Example: filter {1, 5}, first code 5, second code 3 gives a pair of (first, null).
	 */
	private UEFAMatchEventSorted getFilteredEvent(UEFAMatchEventSorted event, int[] filter) {
		UEFAMatchEventSorted result = null;

		// Boxes the filter into an Integer array for ArrayUtils.contains; the array has length 0
		// when the filter is null.
		final Integer[] filtroIntegers = new Integer[filter == null ? 0 : filter.length];

		int index = 0;
		if(filter != null){
			for(int i : filter){
				filtroIntegers[index++] = i;
			}
		}

		UEFAMatchEvent first = null;
		UEFAMatchEvent second = null;

		if(filter == null || filter.length == 0){
			first = event.getFirst();
			second = event.getSecond();
		} else {
			first = event.getFirst() != null && ArrayUtils.contains(filtroIntegers, event.getFirst().getCode()) ?
					event.getFirst() :
					null;

			second = event.getSecond() != null && ArrayUtils.contains(filtroIntegers, event.getSecond().getCode()) ?
					event.getSecond() :
					null;
		}

		if(first != null || second != null){
			result = new UEFAMatchEventSorted(first, second);
		}

		return result;
	}

	public GetMatchEventWorker(Context context) {
		super(context);
	}

	/**
	 * A non-null match is stored in place of the id. filter must be non-null, since getEventIds is
	 * called on it unconditionally.
	 */
	public static Bundle getParameters(UEFAMatch match, long matchId, EventFilter filter) {
		Bundle bundle = new Bundle();
		if(match != null) {
			bundle.putParcelable("match", match);
		} else {
			bundle.putLong("match_id", matchId);
		}

		bundle.putIntArray("match_events_filter_list", filter.getEventIds());

		return bundle;
	}

	/**
	 * Carries already loaded events so that start() can refilter them without a new fetch. The
	 * filter list is written only when events is non-null, and filter must then be non-null.
	 */
	public static Bundle getParameters(UEFAMatch match, long matchId, ArrayList<UEFAMatchEventSorted> events,
	                                   EventFilter filter) {
		Bundle bundle = new Bundle();
		if(match != null) {
			bundle.putParcelable("match", match);
		} else {
			bundle.putLong("match_id", matchId);
		}

		if(events != null){
			bundle.putParcelableArrayList("match_events", events);
			bundle.putIntArray("match_events_filter_list", filter.getEventIds());
		}

		return bundle;
	}

	public ArrayList<UEFAMatchEventSorted> getFilteredMatchEvent(Bundle bundle, ArrayList<UEFAMatchEventSorted> result){
		// A missing key gives null here, and getFilteredEvent then keeps every pair.
		int[] filtro = bundle.getIntArray("match_events_filter_list");

		final ArrayList<UEFAMatchEventSorted> filteredEvents = new ArrayList<UEFAMatchEventSorted>();

		// A null list yields an empty list, never null.
		if(result != null){
			for (final UEFAMatchEventSorted uefaMatchEventSorted : result) {
				UEFAMatchEventSorted filteredEvent = getFilteredEvent(uefaMatchEventSorted, filtro);
				if(filteredEvent != null){
					filteredEvents.add(filteredEvent);
				}
			}
		}
		return filteredEvents;
	}

	@Override
	public String getUrl(Bundle params) {
		// Defaults to -1; any non-positive id falls back to the parcelled match's id, and with
		// neither present -1 is formatted into the path.
		long match_id = params.getLong("match_id", -1);
		if(match_id <= 0) {
			final UEFAMatch match = params.getParcelable("match");

			match_id = match != null ? match.getMatchId() : -1;
		}
		return ApiUrlBuilder.buildUrl(mContext, String.format(URL, match_id));
	}

	@Override
	public Bundle parseJson(String contentResponse, Bundle bundle) {
		final JSONObject rootObject = parseJsonObject(contentResponse);
		if(rootObject == null){
			return bundle;
		}
		final JSONArray eventsArray = rootObject.optJSONArray(EVENTS);
		final UEFAMatch match = bundle.getParcelable("match");

		// A missing or empty events array, or no match to decide home and away, leaves the bundle
		// as it came in.
		if(eventsArray == null || eventsArray.length() <= 0 || match == null){
			return bundle;
		}

		final ArrayList<UEFAMatchEventSorted> result = new ArrayList<UEFAMatchEventSorted>();
		final ArrayList<UEFAMatchEvent> events = new ArrayList<UEFAMatchEvent>();
		final ArrayList<UEFAMatchEventSorted> tmpEvents = new ArrayList<UEFAMatchEventSorted>();
		UEFAMatchEventSorted currentEventSorted = null;
		for(int i = 0; i < eventsArray.length(); ++i) {
			final JSONObject child = eventsArray.optJSONObject(i);
			if(child != null) {
				final UEFAMatchEvent event = new UEFAMatchEvent(child, TranslationManager.getInstance(mContext).getTranslations(mContext));
				events.add(event);
			}
		}

		// Events are paired in the reverse of their feed order.
		Collections.reverse(events);
		for(UEFAMatchEvent event : events){
			// Events with an empty tag are skipped and never reach either list.
			if(TextUtils.isEmpty(event.getTag())){
				continue;
			}

			// Only the home team id puts an event in the first slot; any other team id puts it in
			// the second.
			boolean isFirst = event.getTeamFrom() == match.getHomeTeamId();
			if(currentEventSorted != null){
				// Buffered pairs move into the result when the minute changes or a shootout kick
				// arrives, so a kick is never placed ahead of earlier events.
				if(currentEventSorted.getTotalMinute() != event.getTotalMinute() || event.isShootoutKick()){
					if(tmpEvents.size() > 0){
						result.addAll(tmpEvents);
						tmpEvents.clear();
					}
				}
				// A shootout kick goes straight into the result and resets currentEventSorted, so
				// the next event starts a new group.
				if(event.isShootoutKick()) {
					currentEventSorted = null;
					result.add(new UEFAMatchEventSorted(isFirst ? event : null, isFirst ? null : event));
				} else {
					currentEventSorted = new UEFAMatchEventSorted(isFirst ? event : null, isFirst ? null : event);
					tmpEvents.add(currentEventSorted);
				}
			} else {
				currentEventSorted = new UEFAMatchEventSorted(isFirst ? event : null, isFirst ? null : event);
				// This branch handles the first kept event and the event after a shootout kick.
				if(currentEventSorted.isShootoutKick()){
					result.add(currentEventSorted);
					currentEventSorted = null;
				} else {
					tmpEvents.add(currentEventSorted);
				}
			}
		}
		// Flushes whatever is still buffered after the last event.
		if(tmpEvents.size() > 0){
			result.addAll(tmpEvents);
			tmpEvents.clear();
		}
		// Filter events
		bundle.putParcelableArrayList("match_events_filter", getFilteredMatchEvent(bundle, result));

		// Both keys are written: "match_events_filter" holds the filtered copy and "match_events"
		// the full list.
		bundle.putParcelableArrayList("match_events", result);

		return bundle;
	}

	@Override
	public Bundle start(Bundle bundle) {

		UEFAMatch match = bundle.getParcelable("match");
		if(match == null){
			// The header worker reads "match_id" and puts "match" into the bundle it returns,
			// which replaces this one.
			GetMatchHeaderWorker worker = new GetMatchHeaderWorker(mContext);
			bundle = worker.start(bundle);
		}

		if(bundle != null) {
			ArrayList<UEFAMatchEventSorted> result =
				bundle.getParcelableArrayList("match_events");
			// Already loaded events only need filtering, so no request is made.
			if (result != null) {
				// Filter events
				ArrayList<UEFAMatchEventSorted> filtered_events = getFilteredMatchEvent(bundle, result);
				bundle.putParcelableArrayList("match_events_filter", filtered_events);
				return bundle;
			}
		}

		return super.start(bundle);
	}

}
