/*
 * Keeps the saved score and total score under their own keys (saveds and total.savedts) together
 * with a hash string for each, stored through setString as sh and sth. A getter returns a value
 * only when it is positive and its hash matches the stored string, and otherwise returns 0.
 * GameProgress reads these getters during migration and then removes the value keys.
 */
package com.obbevel.common.storage;

import android.content.Context;

import com.obbevel.common.util.ScoreHasher;

import java.security.NoSuchAlgorithmException;

/**
 * Score storage that checks each stored value against a stored hash.
 */
public final class HashedGameProgress extends GameProgress {

  public HashedGameProgress(Context ctx, String gameName) {
    // false turns off migration; otherwise the GameProgress constructor would build another
    // HashedGameProgress.
    super(ctx, gameName, false);
  }

  @Override
  public final int getSavedScore()
	{
		int score = prefs.getInt("obbevel." + gameName + ".saveds", 0);
		if(score > 0) {
		  try {
        // ScoreHasher.hash gets empty strings for every argument except the score; a missing sh
        // string or a changed score gives a mismatch and 0.
        if(ScoreHasher.hash("", "", score, "").equals(getString("sh"))) {
          return score;
        }
		  }
		  catch (Exception e) {
		    // If hashing throws, the stored score is returned without a check.
		    return score;
		  }
		}
		return 0;
	}

	@Override
	public final void setSavedScore(int value)
	{
		// Writes the value first and then its hash; if hashing throws, the previous hash string is
		// left in place.
		prefs.setInt("obbevel." + gameName + ".saveds", value);
    try {
      setString("sh", ScoreHasher.hash("", "", value, ""));
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
	}

	@Override
	public final int getTotalSavedScore()
	{
		int score = prefs.getInt("obbevel." + gameName + ".total.savedts", 0);
		if(score > 0) {
		  try {
        // Same check as getSavedScore, using the total.savedts value and the sth string.
        if(ScoreHasher.hash("", "", score, "").equals(getString("sth"))) {
          return score;
        }
		  }
		  catch (Exception e) {
		    return score;
		  }
		}
		return 0;
	}

	@Override
	public final void setTotalSavedScore(int value)
	{
		prefs.setInt("obbevel." + gameName + ".total.savedts", value);
    try {
      setString("sth", ScoreHasher.hash("", "", value, ""));
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
	}

}
