/*
 * Runs background data requests: each incoming intent names a worker type by its enum ordinal, and
 * the service builds that worker by reflection and hands it to the base WorkerService. WorkerType
 * maps every request id to a worker class, so the position of each constant is the id callers
 * send. If building the worker fails, the error is logged and the request is reported through
 * sendFailure instead of being thrown.
 */
package com.galvimex.uefa.sdk.core.data;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.foxykeep.datadroid.interfaces.Worker;
import com.foxykeep.datadroid.service.WorkerService;
import com.galvimex.uefa.sdk.core.data.workers.GetCalendarMatchdayWorker;
import com.galvimex.uefa.sdk.core.data.workers.GetConfigurationWorker;
import com.galvimex.uefa.sdk.core.data.workers.GetGroupCalendarWorker;
import com.galvimex.uefa.sdk.core.data.workers.GetGroupStageInfoWorker;
import com.galvimex.uefa.sdk.core.data.workers.GetKnockoutCalendarWorker;
import com.galvimex.uefa.sdk.core.data.workers.GetKnockoutMatchDayWorker;
import com.galvimex.uefa.sdk.core.data.workers.GetMatchEventWorker;
import com.galvimex.uefa.sdk.core.data.workers.GetMatchHeaderWorker;
import com.galvimex.uefa.sdk.core.data.workers.GetMatchLineupWorker;
import com.galvimex.uefa.sdk.core.data.workers.GetMatchStatsWorker;
import com.galvimex.uefa.sdk.core.data.workers.GetMatchesWorker;
import com.galvimex.uefa.sdk.core.data.workers.GetMenuInitWorker;
import com.galvimex.uefa.sdk.core.data.workers.GetPlayOffMatchDayWorker;
import com.galvimex.uefa.sdk.core.data.workers.GetResultsWorker;
import com.galvimex.uefa.sdk.core.data.workers.GetSuperCupWorker;
import com.galvimex.uefa.sdk.core.data.workers.GetTeamMatches;
import com.galvimex.uefa.sdk.core.data.workers.GetTeamsAndPlayersTeamList;
import com.galvimex.uefa.sdk.core.data.workers.GetTeamsComparisonTeamList;
import com.galvimex.uefa.sdk.core.data.workers.GetTournamentWorker;
import com.galvimex.uefa.sdk.core.data.workers.GetTradsWorker;
import com.galvimex.uefa.sdk.core.data.workers.GetVodHeaderFiltersWorker;
import com.galvimex.uefa.sdk.core.data.workers.GetVodMatchesWorker;
import com.galvimex.uefa.sdk.core.data.workers.GetVodVideosWorker;
import com.galvimex.uefa.sdk.core.data.workers.LoginWorker;
import com.galvimex.uefa.sdk.core.data.workers.UEFAPlayerStatsWorker;
import com.galvimex.uefa.sdk.core.data.workers.UEFAPlayersComparisonCompareTwoPlayers;
import com.galvimex.uefa.sdk.core.data.workers.UEFAPlayersComparisonPlayersList;
import com.galvimex.uefa.sdk.core.data.workers.UEFAPlayersComparisonTeamList;
import com.galvimex.uefa.sdk.core.data.workers.UEFATeamSquadWorker;
import com.galvimex.uefa.sdk.core.data.workers.UEFATeamStatsWorker;
import com.galvimex.uefa.sdk.core.data.workers.UEFATeamsComparisonWorker;

import java.lang.reflect.Constructor;

public class DataService extends WorkerService {

    /**
     * Tag for the error log entries written when a worker cannot be created.
     */
    private static final String LOG_TAG = DataService.class.getSimpleName();

    /**
     * Ordinals are the request ids read from the intent extra, so reordering, inserting or
     * removing a constant changes which worker an id selects; new types belong at the end to keep
     * existing ids.
     */
    public enum WorkerType {

        GET_PLAYER_STATS(UEFAPlayerStatsWorker.class),
        GET_TEAM_SQUAD(UEFATeamSquadWorker.class),
        /**
         * The left and right player lists are distinct ids that build the same worker class.
         */
        GET_STATS_CENTER_LEFT_PLAYERS_LIST(UEFAPlayersComparisonPlayersList.class),
        GET_STATS_CENTER_RIGHT_PLAYERS_LIST(UEFAPlayersComparisonPlayersList.class),
        LOGIN(LoginWorker.class),
        COMPARE_TWO_PLAYERS(UEFAPlayersComparisonCompareTwoPlayers.class),
        COMPARE_TWO_TEAMS(UEFATeamsComparisonWorker.class),
        GET_TEAM_STATS(UEFATeamStatsWorker.class),
        GET_MENU_INIT(GetMenuInitWorker.class),
        GET_SUPER_CUP(GetSuperCupWorker.class),
        GET_MATCHES(GetMatchesWorker.class),
        GET_TOURNAMENT(GetTournamentWorker.class),
        GET_RESULTS(GetResultsWorker.class),
        GET_GROUP_CALENDAR(GetGroupCalendarWorker.class),
        GET_MATCHDAY_CALENDAR(GetCalendarMatchdayWorker.class),
        GET_KNOCKOUT_CALENDAR(GetKnockoutCalendarWorker.class),
        GET_CONFIGURATION(GetConfigurationWorker.class),
        GET_CALENDAR_FILTERS(GetGroupStageInfoWorker.class),
        GET_VOD_HEADER_FILTERS(GetVodHeaderFiltersWorker.class),
        GET_VOD_MATCHES(GetVodMatchesWorker.class),
        GET_VOD_VIDEOS(GetVodVideosWorker.class),
        GET_KNOCKOUT_MATCHDAY(GetKnockoutMatchDayWorker.class),
        GET_PLAY_OFF_MATCHDAY(GetPlayOffMatchDayWorker.class),
        GET_MATCH_HEADER(GetMatchHeaderWorker.class),
        GET_MATCH_EVENTS(GetMatchEventWorker.class),
        GET_MATCH_STATS(GetMatchStatsWorker.class),
        GET_MATCH_LINEUP(GetMatchLineupWorker.class),
        GET_STATS_CENTER_TEAM_LIST(GetTeamsComparisonTeamList.class),
        GET_TEAMS_AND_PLAYERS_TEAM_LIST(GetTeamsAndPlayersTeamList.class),
        GET_TEAM_MATCHES(GetTeamMatches.class),
        GET_STATS_CENTER_PLAYERS_TEAMS_LIST(UEFAPlayersComparisonTeamList.class),
        GET_TRADS(GetTradsWorker.class);

        /**
         * Must name a class with a public constructor taking a Context, because handleRequest
         * looks it up with getConstructor(Context.class), which finds only public constructors.
         */
        private Class<? extends Worker> workerClass;

        /**
         * Selects in handleRequest whether the worker runs through runWorker or
         * runWorkerWithoutResult.
         */
        private boolean callbackEnabled;

        WorkerType(Class<? extends Worker> clazz) {
            workerClass = clazz;
            callbackEnabled = true;
        }

    }

    @Override
    protected final void handleRequest(Intent intent) {
        // The extra must hold an in-range ordinal. The values() lookup runs before either try, so
        // a bad id throws here rather than reaching sendFailure(intent).
        int operationId = intent.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1);
        // With 32 constants, valid ids run from 0 (GET_PLAYER_STATS) to 31 (GET_TRADS); the
        // default of -1 used when the extra is missing is out of range.
        WorkerType workerType = WorkerType.values()[operationId];
        // Both branches build the worker the same way and differ only in the base-class method
        // that runs it.
        if (workerType.callbackEnabled) {
            try {
                /**
                 * Reflectively create the requested worker
                 */
                Constructor<? extends Worker> constructor = workerType.workerClass
                        .getConstructor(Context.class);
                // The service itself is passed in as the worker's Context.
                Worker worker = constructor.newInstance(this);
                // runWorker and runWorkerWithoutResult are inherited from WorkerService, which
                // runs the worker once it is built.
                runWorker(intent, worker);

            } catch (Exception e) {
                // Any reflection failure lands here, such as a missing constructor or an exception
                // thrown inside it. The request then goes to sendFailure(intent) instead of a worker.
                Log.e(LOG_TAG, "Error creating worker", e);
                sendFailure(intent);
            }
        } else {
            try {
                /**
                 * Reflectively create the requested worker
                 */
                Constructor<? extends Worker> constructor = workerType.workerClass
                        .getConstructor(Context.class);
                Worker worker = constructor.newInstance(this);
                runWorkerWithoutResult(intent, worker);

            } catch (Exception e) {
                // Same handling as the first branch: log the error, then call sendFailure with the
                // original intent.
                Log.e(LOG_TAG, "Error creating worker", e);
                sendFailure(intent);
            }
        }
    }
}
