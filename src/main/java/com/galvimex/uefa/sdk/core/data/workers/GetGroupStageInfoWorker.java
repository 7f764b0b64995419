/*
 * Runs two other workers in turn on the same bundle instead of making its own request:
 * GetGroupInfoWorker for the groups and GetGroupStageMatchDayWorker for the match days. Both
 * lists, plus any draws, are written back into the caller's bundle, which is then returned.
 * Because start is overridden, parseJson and getUrl are not reached through it.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFADraw;
import com.galvimex.uefa.sdk.core.bo.UEFAGroupInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayInfo;

import java.util.ArrayList;

public class GetGroupStageInfoWorker extends CoreBaseWorker {

	public GetGroupStageInfoWorker(Context context) {
		super(context);
	}

	/**
	 * The bundle must carry "app_configuration" because both inner workers build their URLs from
	 * it.
	 */
	public static Bundle getParameters(UEFAAppConfiguration selectedCompetition) {
		Bundle b = new Bundle();
		b.putParcelable("app_configuration", selectedCompetition);
		return b;
	}

	@Override
	public Bundle parseJson(String jsonResult, Bundle result) {
		// do nothing for this one
		return null;
	}

	private ArrayList<UEFAGroupInfo> getGroups(Bundle param) {
		GetGroupInfoWorker worker = new GetGroupInfoWorker(mContext);
		// The inner worker returns a new bundle from parseJson, so its lists are read from ans,
		// not from param.
		Bundle ans = worker.start(param);
		ArrayList<UEFAGroupInfo> calendarFilters = null;
		if (ans != null) {
			calendarFilters = ans.getParcelableArrayList("calendar_filters");
		}
		return calendarFilters;

	}

	private ArrayList<UEFAMatchDayInfo> getMatchday(Bundle param) {
		GetGroupStageMatchDayWorker worker = new GetGroupStageMatchDayWorker(mContext);
		Bundle ans = worker.start(param);
		ArrayList<UEFAMatchDayInfo> calendarFilters = null;
		if (ans != null) {
			calendarFilters = ans.getParcelableArrayList("calendar_filters");

			ArrayList<UEFADraw> draw = ans.getParcelableArrayList("draw");
			if (draw != null) {
				// Copies the draws into the caller's bundle so they come back with the final
				// result.
				param.putParcelableArrayList("draw", draw);
			}
		}
		return calendarFilters;
	}

	@Override
	public Bundle start(Bundle param2) {
		final ArrayList<UEFAGroupInfo> groups = getGroups(param2);
		final ArrayList<UEFAMatchDayInfo> matchday = getMatchday(param2);
		// A worker that yields no list leaves null stored under its key.
		param2.putParcelableArrayList("calendar_groups", groups);
		param2.putParcelableArrayList("calendar_matchday", matchday);
		return param2;
	}

	@Override
	public String getUrl(Bundle parameters) {
		// do nothing for this one
		return null;
	}
}
