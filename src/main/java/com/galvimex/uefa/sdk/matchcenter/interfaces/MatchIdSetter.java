/*
 * Lets a caller pass the numeric id of a match to an implementer.
 */
package com.galvimex.uefa.sdk.matchcenter.interfaces;

public interface MatchIdSetter {
   void setMatchId(long matchId);
}
