/*
 * Reads and writes game progress and settings through a Prefs store, mostly under keys of the form
 * obbevel.<gameName>.<name>, while the device id, score name, score tab, ad removal and the sound,
 * vibration, hint, video and push flags are shared by all games. The two-argument constructor also
 * folds scores held by HashedGameProgress into the plain keys. Getters fall back to fixed defaults
 * when a key is missing, and the counters add one to the stored value.
 */
package com.obbevel.common.storage;

import android.content.Context;

import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.util.Prefs;

import java.util.UUID;

/**
 * Class used to read/write the progress of an application.
 */
public class GameProgress {

 	/**
	 * Creates the store and moves scores kept in the hashed format into the plain keys.
	 */
	public GameProgress(Context context, String gameName) {
		this(context, gameName, true);
	}

	/**
	 * Passing false skips the migration; HashedGameProgress does this, and that also stops this
	 * constructor from building another HashedGameProgress without end.
	 */
	public GameProgress(Context ctx, String gameName, boolean migrate) {
	    this.context = ctx;
	    prefs = new Prefs(ctx);	  
        this.gameName = gameName;
        // add the scores kept in the hashed format to the plain ones and drop the hashed keys
        if(migrate) {
    	    // Reads the hashed values with migration off, so they come from the old keys only.
    	    HashedGameProgress hashed = new HashedGameProgress(ctx, gameName);
            int hscore = hashed.getSavedScore();
            int htscore = hashed.getTotalSavedScore();
            // -1 marks a missing plain score, which is then counted as 0.
            int tscore = prefs.getInt("obbevel." + gameName + ".savedScore", -1);
            // HashedGameProgress returns 0 rather than a negative value when nothing valid is
            // stored, so this always runs: a plain 40 plus a hashed 25 becomes 65, the hashed key
            // is removed, and the next construction adds 0.
            if(hscore >= 0) {
                setSavedScore((tscore < 0 ? 0 : tscore) + hscore);
                prefs.remove("obbevel." + gameName + ".saveds");
            }
            // Same fold for the total score, using the total.savedts key.
            tscore = prefs.getInt("obbevel." + gameName + ".total.savedScore", -1);
            if(htscore >= 0) {
                setTotalSavedScore((tscore < 0 ? 0 : tscore) + htscore);
                prefs.remove("obbevel." + gameName + ".total.savedts");
            }
        }
	  }

    String gameName;

	Context context;

	Prefs prefs;

	/**
	 * Generates a random UUID on first call and stores it under a key shared by all games, so
	 * later calls return the same id.
	 */
	public final String getDeviceId()
	{
		String id = prefs.getString("obbevel.device.id", null);
		if(id == null)
		{
			id = UUID.randomUUID().toString();
			prefs.setString("obbevel.device.id", id);
		}
		return id;
	}

	/**
	 * Overridden by HashedGameProgress, which keeps the score under a separate key with a hash
	 * check; the migration calls this class's version.
	 */
	public int getSavedScore()
	{
		return prefs.getInt("obbevel." + gameName + ".savedScore", 0);
	}

	public void setSavedScore(int value)
	{
		prefs.setInt("obbevel." + gameName + ".savedScore", value);
	}

	/**
	 * Returns null when nothing is stored.
	 */
	public final String getSavedAddon()
	{
		return prefs.getString("obbevel." + gameName + ".savedAddon", null);
	}

	public final void setSavedAddon(String value)
	{
		prefs.setString("obbevel." + gameName + ".savedAddon", value);
	}

	public final int getGlobalSavedScore()
	{
		return prefs.getInt("obbevel." + gameName + ".globalSavedScore", 0);
	}

	public final void setGlobalSavedScore(int value)
	{
		prefs.setInt("obbevel." + gameName + ".globalSavedScore", value);
	}

	/**
	 * Also overridden by HashedGameProgress; missing keys give 0.
	 */
	public int getTotalSavedScore()
	{
		return prefs.getInt("obbevel." + gameName + ".total.savedScore", 0);
	}

	public void setTotalSavedScore(int value)
	{
		prefs.setInt("obbevel." + gameName + ".total.savedScore", value);
	}

	public final int getTotalGlobalSavedScore()
	{
		return prefs.getInt("obbevel." + gameName + ".total.globalSavedScore", 0);
	}

	public final void setTotalGlobalSavedScore(int value)
	{
		prefs.setInt("obbevel." + gameName + ".total.globalSavedScore", value);
	}

	public final int getTotalSavedGames()
	{
		return prefs.getInt("obbevel." + gameName + ".total.savedGames", 0);
	}

	/**
	 * Reads the current count, 0 when missing, and stores it plus one.
	 */
	public final void incrementTotalSavedGames()
	{
		prefs.setInt("obbevel." + gameName + ".total.savedGames", getTotalSavedGames() + 1);
	}

	/**
	 * Shared by all games and empty when never set.
	 */
	public final String getScoreName()
	{
		return prefs.getString("obbevel.score.name", "");
	}

	
	public final boolean isBonusOpen3()
	{
		return prefs.getBoolean("obbevel." + gameName + ".bonusOpen3", false);
	}

	
	public final void setBonusOpen3()
	{
		prefs.setBoolean("obbevel." + gameName + ".bonusOpen3", true);
	}

	public final boolean isFirstRunDone()
	{
		return prefs.getBoolean("obbevel." + gameName + ".firstRunDone", false);
	}

	public final void setFirstRunDone()
	{
		prefs.setBoolean("obbevel." + gameName + ".firstRunDone", true);
	}
	
	public final void setScoreName(String value)
	{
		prefs.setString("obbevel.score.name", value);
	}

	public final void setScoreTab(String tab)
	{
		prefs.setString("obbevel.score.tab", tab);
	}

	/**
	 * Defaults to "classic" when no tab is stored.
	 */
	public final String getScoreTab()
	{
		return prefs.getString("obbevel.score.tab", "classic");
	}

	public final void setCanVibrate(boolean value)
	{
		prefs.setBoolean("obbevel.game.canVibrate", value);
	}

	public final void setCanSound(boolean value)
	{
		prefs.setBoolean("obbevel.game.canSound", value);
	}

	public final boolean isVideoOffer()
	{
		return prefs.getBoolean("obbevel.game.videoOffer", false);
	}

	public final void setVideoOffer(boolean b)
	{
		prefs.setBoolean("obbevel.game.videoOffer", b);
	}

	public final boolean isPushNotif()
	{
		return prefs.getBoolean("obbevel.game.pushNotif", false);
	}

	public final void setPushNotif(boolean value)
	{
		prefs.setBoolean("obbevel.game.pushNotif", value);
	}

	/**
	 * Defaults to true, unlike the other flags, which default to false.
	 */
	public final boolean isShowHint() {
		return prefs.getBoolean("obbevel.game.showHint", true);
	}

	public final void setShowHint(boolean value)
	{
		prefs.setBoolean("obbevel.game.showHint", value);
	}

	public final void incrementAdClicks()
	{
		// Counted per game; isAdRemoved compares this count with its threshold.
		prefs.setInt("obbevel." + gameName + ".adclicks", getAdClicks() + 1);
	}

	private int getAdClicks() {
		return prefs.getInt("obbevel." + gameName + ".adclicks", 0);
	}

	/**
	 * True when ObbevelActivity.adFree is set, the shared removead flag has been stored through
	 * removeAds, or this game's ad click count has reached 100000.
	 */
	public final boolean isAdRemoved() {
		return ObbevelActivity.adFree || prefs.getBoolean("obbevel.bonus.removead", false) || getAdClicks() >= 100000;
	}

	/**
	 * Unlike getString and setString, these four use the key exactly as given, with no game
	 * prefix.
	 */
	public final int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public final void setInt(String key, int value) {
		prefs.setInt(key, value);
	}
	public final boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	public final void setBoolean(String key, boolean value) {
		prefs.setBoolean(key, value);
	}
	

	public final String getString(String key) {
		// Prefixes the key with obbevel.<gameName>., so getString("sh") reads
		// obbevel.<gameName>.sh; returns null when the key is missing.
		key = "obbevel." + this.gameName + "." + key;
	    return prefs.getString(key, null);
	}

	public final void setString(String key, String value) {
		key = "obbevel." + this.gameName + "." + key;
	    prefs.setString(key, value);
	}

	public final void incrementGamesNum()
	{
		prefs.setInt("obbevel." + gameName + ".gamesnum", prefs.getInt("obbevel." + gameName + ".gamesnum", 0) + 1);
	}
	
	public final int getGamesNum()
	{
		return prefs.getInt("obbevel." + gameName + ".gamesnum", 0);
	}
	
	public final void removeAds()
	{
		prefs.setBoolean("obbevel.bonus.removead", true);
	}

	public final void incrementGameStarts()
	{
		prefs.setInt("obbevel." + gameName + ".gamestarts", prefs.getInt("obbevel." + gameName + ".gamestarts", 0) + 1);
	}
	
	public final int getGameStarts()
	{
		return prefs.getInt("obbevel." + gameName + ".gamestarts", 0);
	}

	public final void incrementStartAdShow()
	{
		prefs.setInt("obbevel." + gameName + ".startadshow", prefs.getInt("obbevel." + gameName + ".startadshow", 0) + 1);
	}
	
	public final int getStartAdShow()
	{
		return prefs.getInt("obbevel." + gameName + ".startadshow", 0);
	}

	public final int getSavedPosition()
	{
		return prefs.getInt("obbevel." + gameName + ".savedPosition", 0);	
	}
	
	public final void setSavedPosition(int value)
	{
		prefs.setInt("obbevel." + gameName + ".savedPosition", value);	
	}
}
