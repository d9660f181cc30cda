/*
 * Holds the shared ranking scores in ascending order and turns a score into a reward.
 * loadOptimalScores hands a new ScoreLoadHandler to an OptimalScoresThread and starts it; that
 * handler replaces scores when its message arrives, and rewardForScore reads whatever list is
 * current.
 */
package com.obbevel.common.highscores;

import java.util.Vector;

public final class ScoreRanking {

    public static int rewardForScore(int score) {

        // Returns 0 when no scores are loaded yet or the score is zero.
        if (scores.size() == 0 || score == 0) return 0;

        // Starts one below the last place and moves up once for each stored score that is not
        // greater, stopping at the first greater one: with [5, 10, 20] a score of 12 gives 4, 3,
        // 2.
        int rank = scores.size() + 1;
        for (int i = 0; i < scores.size(); i++) {
            if (score >= ((Integer) (scores.get(i))).intValue()) {
                rank--;
            } else {
                break;
            }
        }

        // Ranks 101 to 109 are mapped to fixed rewards; every other rank is returned unchanged.
        switch (rank) {
            case 101:
                return 200;
            case 102:
                return 500;
            case 103:
                return 1000;
            case 104:
                return 10000;
            case 105:
                return 100000;
            case 106:
                return 1000000;
            case 107:
                return 10000000;
            case 108:
                return 100000000;
            case 109:
                return 1000000000;
        }

        return rank;

    }

    protected static void loadOptimalScores(String gameName) {
        ScoreLoadHandler handler = new ScoreLoadHandler();
        OptimalScoresThread thread = new OptimalScoresThread(handler, gameName);
        thread.start();
    }

    /**
     * Replaced, not changed in place, by ScoreLoadHandler.
     */
    static Vector scores = new Vector();

}
