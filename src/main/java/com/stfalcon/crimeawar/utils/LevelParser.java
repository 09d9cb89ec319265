/*
 * Reads plain-text level scripts and the enemy balance table from internal assets. parseLevel
 * takes the first line as a header (reward and helicopter flag) and turns each later line into
 * events through parseLevelEvent. parseLevelEvent chooses the event by the prefix of the line's
 * first token. A line that fails to parse is logged and skipped, so one bad line does not stop the
 * rest of the level. parseEnemyBalance maps each non-comment line of data/enemy.txt to a
 * BalanceEnemyValues keyed by its first token.
 */
package com.stfalcon.crimeawar.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.level.CustomObjectEvent;
import com.stfalcon.crimeawar.level.CustomObjectStuffEvent;
import com.stfalcon.crimeawar.level.FogEvent;
import com.stfalcon.crimeawar.level.GiftAmmo;
import com.stfalcon.crimeawar.level.GiftUnlock;
import com.stfalcon.crimeawar.level.Helicopter;
import com.stfalcon.crimeawar.level.Level;
import com.stfalcon.crimeawar.level.LevelEvent;
import com.stfalcon.crimeawar.level.Pause;
import com.stfalcon.crimeawar.level.RocketEvent;
import com.stfalcon.crimeawar.level.Spawn;
import com.stfalcon.crimeawar.level.TutorialActionEvent;
import com.stfalcon.crimeawar.level.TutorialEvent;
import com.stfalcon.crimeawar.level.Wait;
import com.stfalcon.crimeawar.level.WaitObjects;
import com.stfalcon.crimeawar.managers.BalanceEnemyValues;
import com.stfalcon.crimeawar.managers.BalanceManager;

import java.util.ArrayList;

public class LevelParser {

	public static Level parseLevel(String path) {

		// path is a bare name: "1" reads levels/1.txt. Splitting on runs of CR/LF drops blank
		// lines between entries.
		String[] lines = Gdx.files.internal("levels/"  + path + ".txt").readString().split("[\\r\\n]+");

		Level level = new Level();
		// Header tokens: token 0 is ignored, token 1 is the reward and token 2 the helicopter
		// flag. Boolean.valueOf is true only for "true" in any case. Header errors are not caught,
		// unlike errors on event lines.
		String[] bonusInfo = lines[0].split("\\s+");
		level.name = path;
		level.reward = Float.parseFloat(bonusInfo[1]);

		boolean helicopter = Boolean.valueOf(bonusInfo[2]);
		if(helicopter) {
			level.addEvent(new Helicopter());
		}

		for(int i = 1; i < lines.length; ++i) {
			try{
				// A null result means a comment line, so nothing is added.
				ArrayList<LevelEvent> currentLevelEvents = parseLevelEvent(lines[i]);
				if (currentLevelEvents != null) {
					level.addAllEvents(currentLevelEvents);
				}
			}catch (Exception e){
				Gdx.app.log("Error", " in " + path);
				e.printStackTrace();
			}
		}
		return level;
	}

	public static ArrayList<LevelEvent> parseLevelEvent(String eventString) {
		// Whitespace runs collapse to single spaces, so tokens split the same however the line is
		// aligned. event[0] is the keyword, matched by prefix below.
		String qwe = eventString.replaceAll("\\s+", " ").trim();
		String[] event = qwe.split(" ");
		String eventType = event[0];
		ArrayList<LevelEvent> events = new ArrayList<LevelEvent>();

		// Format: spawn <enemy> <count or min-max> <float> [<enemy>, only for SURPRISE].
		if(eventType.startsWith("spawn")) {

			int val;
			if(event[2].contains("-")){
				String[] intervals = event[2].split("-");
				int min = Integer.parseInt(intervals[0]);
				int max = Integer.parseInt(intervals[1]);

				// The range is inclusive: for "2-5", nextInt(4) yields 0..3, so val is 2..5.
				val = min + CrimeaWarGame.random.nextInt(max + 1 - min);
			}else {
				val = Integer.parseInt(event[2]);
			}

			// An unknown enemy name is logged and rejected with an exception, which parseLevel
			// catches before skipping the line.
			if(BalanceManager.ENEMIES.get(event[1]) == null) {
				Gdx.app.log("LOLOLO", "spawn " + BalanceManager.ENEMIES.get(event[1]) + "   " + event[1] + qwe);
				throw new NullPointerException("wrong enemy");
			} else {
				// A SURPRISE spawn reads a fifth token, another enemy name, and passes it to Spawn
				// as an extra argument.
				if(BalanceManager.ENEMIES.get(event[1]) == BalanceManager.ENEMIES_TYPE.SURPRISE)
					events.add(new Spawn(BalanceManager.ENEMIES.get(event[1]), val, Float.parseFloat(event[3]), BalanceManager.ENEMIES.get(event[4])));
				else
					events.add(new Spawn(BalanceManager.ENEMIES.get(event[1]), val, Float.parseFloat(event[3])));

				return events;
			}

		} else if(eventType.startsWith("pause")){
			events.add(new Pause(Float.parseFloat(event[1])));
			return events;

		} else if(eventType.startsWith("wait")) {
			// "wait all" gives Wait(0, true), and "wait stuff" gives WaitObjects. Anything else is
			// read as a number with any % removed, so "wait 50%" gives Wait(50, false).
			if(event[1].equals("all")) {
				events.add(new Wait(0, true));
			} else if(event[1].equals("stuff")){
				events.add(new WaitObjects());
			} else {
				events.add(new Wait(Float.parseFloat(event[1].replace("%", "")), false));
			}
			return events;

		} else if(eventType.startsWith("gift")) {
			boolean waitStuff = false;

			// A gift line ending in the tokens "wait objects" sets waitStuff and queues a
			// WaitObjects right after the gift.
			if(String.valueOf(event[event.length - 2]).equals("wait") && String.valueOf(event[event.length - 1]).equals("objects"))
				waitStuff = true;

			if(event[1].equals("unlock")) {
				// Quotes are stripped before parseStuff. Tokens are split on spaces, so the stuff
				// name must be one token.
				events.add(new GiftUnlock(GiftUnlock.parseStuff(event[2].replace(String.valueOf('"'), "")), waitStuff));

				if(waitStuff)
					events.add(new WaitObjects());
			} else if(event[1].equals("ammo")) {
				events.add(new GiftAmmo(GiftUnlock.parseStuff(event[2].replace(String.valueOf('"'), "")), Integer.parseInt(event[3]), waitStuff));
				if(waitStuff)
					events.add(new WaitObjects());
			} else {
				throw new NullPointerException("Invalid gift type " + event[1]);
			}
			return events;

		} else if(eventType.startsWith("tutorial")) {
			// "tutorial action <token>" keeps the token as is. Any other tutorial line uses token
			// 1 with its quotes removed.
			if(event[1].equals("action")){
				events.add(new TutorialActionEvent(event[2]));
			} else{
				events.add(new TutorialEvent(event[1].replace(String.valueOf('"'), "")));
			}
			return events;
			
		} else if(eventType.startsWith("//")) {
			// Comment lines return null, which parseLevel treats as nothing to add.
			return null;

		} else if(eventType.startsWith("@")){
			// @name "a" "b" <int> <int>: the text after @, two quote-stripped tokens and two
			// integers.
			events.add(new CustomObjectEvent(event[0].substring(1),
					event[1].replace(String.valueOf('"'), ""),
					event[2].replace(String.valueOf('"'), ""),
					Integer.parseInt(event[3]),
					Integer.parseInt(event[4])));
			return events;

		} else if(eventType.startsWith("#")) {
			// A quoted name may span several tokens; join them into event[2]
			int shift = 0;
			// Example: tokens #x, t, "big, red, box" make event[2] "big red box" in quotes, with i
			// = 4 and shift = 2, so the numbers are read from index 5 on. A one-token quoted name
			// leaves shift at 0. A missing closing quote runs past the last token and throws, and
			// parseLevel reports it.
			if(event[2].startsWith("\"")) {
				int i = 2;
				while (!event[i].endsWith("\"")) {
					event[2] += " " + event[++i];
				}
				shift = i - 2;
			}

			// Tries the long form with four integers and a float first. If the line is too short,
			// the index error falls back to the short form with two integers; a bad number in the
			// long form is not caught here.
			try {
				events.add(new CustomObjectStuffEvent(event[0].substring(1),
						event[1],
						event[2].replace(String.valueOf('"'), ""),
						Integer.parseInt(event[3 + shift]),
						Integer.parseInt(event[4 + shift]),
						Integer.parseInt(event[5 + shift]),
						Integer.parseInt(event[6 + shift]),
						Float.parseFloat(event[7 + shift])));
			} catch(ArrayIndexOutOfBoundsException e) {
				try {
					events.add(new CustomObjectStuffEvent(event[0].substring(1),
							event[1],
							event[2].replace(String.valueOf('"'), ""),
							Integer.parseInt(event[3 + shift]),
							Integer.parseInt(event[4 + shift])));
				} catch (Exception e2) {
					e2.printStackTrace();
					// Surfaces as NullPointerException, as the other invalid-line cases here do.
					throw new NullPointerException("Invalid level event type " + event[0]);
				}
			}
			return events;

		} else if(eventType.startsWith("fog")){
			// fog <int> <float>.
			events.add(0, new FogEvent(Integer.parseInt(event[1]), Float.parseFloat(event[2])));
			return events;

		} else if(eventType.startsWith("rocket")) {
			events.add(new RocketEvent());
			return events;

		} else {
			// Any other keyword is rejected, including an empty first token from a line of spaces;
			// parseLevel logs it and skips the line.
			throw new NullPointerException("Invalid level event type " + event[0]);
		}
	}

	/**
	 * Lines starting with // are skipped. Every other line needs 19 tokens: the name, then 18
	 * numbers, where index 4 is an integer and the rest are floats. A bad line here is not caught,
	 * so it aborts the whole parse. A repeated name replaces the earlier entry.
	 */
	public static ObjectMap<String, BalanceEnemyValues> parseEnemyBalance(){
		ObjectMap<String, BalanceEnemyValues> enemies = new ObjectMap<>();
		String[] lines = Gdx.files.internal("data/enemy.txt").readString().split("[\\r\\n]+");
		for (String line : lines) {
			if(line.startsWith("//")) continue;

			String enemyValues[] = line.split("\\s+");
			BalanceEnemyValues balanceEnemyValues = new BalanceEnemyValues(
					Float.parseFloat(enemyValues[1]),
					Float.parseFloat(enemyValues[2]),
					Float.parseFloat(enemyValues[3]),
					Integer.parseInt(enemyValues[4]),
					Float.parseFloat(enemyValues[5]),
					Float.parseFloat(enemyValues[6]),
					Float.parseFloat(enemyValues[7]),
					Float.parseFloat(enemyValues[8]),
					Float.parseFloat(enemyValues[9]),
					Float.parseFloat(enemyValues[10]),
					Float.parseFloat(enemyValues[11]),
					Float.parseFloat(enemyValues[12]),
					Float.parseFloat(enemyValues[13]),
					Float.parseFloat(enemyValues[14]),
					Float.parseFloat(enemyValues[15]),
					Float.parseFloat(enemyValues[16]),
					Float.parseFloat(enemyValues[17]),
					Float.parseFloat(enemyValues[18]));
			enemies.put(enemyValues[0], balanceEnemyValues);
		}
		return enemies;
	}
}
