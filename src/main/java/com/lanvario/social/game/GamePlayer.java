/*
 * Holds one leaderboard entry, or the signed-in player, as display strings plus a numeric rank,
 * and derives a short nickname from the display name.
 */
package com.lanvario.social.game;

public class GamePlayer {

	public GamePlayer(String id, String displayName, String score,
			String rank, String iconUri, String imageUri, long rankInt) {
		this.id = id;
		this.name = displayName;
		this.score = score;
		this.rank = rank;
		this.iconUri = iconUri;
		this.imageUri = imageUri;
		this.rankInt = rankInt;
	}

	public String id;

	private String name;

	public String score;

	public String rank;

	public long rankInt;

	public String iconUri;

	public String imageUri;

	public String getName() {
		return name;
	}

	public String getNickName() {
		if (name == null)
			return "";
		// Takes the first space-separated word and cuts it to 9 characters when it is 10 or
		// longer: "Dragonslayer 7" gives "Dragonsla".
		String nick = name.split(" ")[0];
		if (nick.length() >= 10)
			nick = nick.substring(0, 9);
		return nick;
	}

}
