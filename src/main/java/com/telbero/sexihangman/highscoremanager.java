/*
 * Stores scores in one SharedPreferences file as int entries keyed by timestamp and name. Each
 * constructor points the static settings field at that file and loads it into arr. getHighScores
 * reloads arr and sorts it by punti in descending order.
 */
package com.telbero.sexihangman;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.Vector;

public class highscoremanager {

	private static int score = 0;
	private static int[] highSValue;
	private static String[] highSName;
	private static SharedPreferences settings;
	String PREFS_NAME = "SEXIHANGMAN";
	protected Vector<RecordSingolo> arr = new Vector<RecordSingolo>();

	public highscoremanager(Records records) {
		settings = records.getSharedPreferences(PREFS_NAME, 0);
		readRecords();
	}

	public highscoremanager(sexihangman game) {
		settings = game.getSharedPreferences(PREFS_NAME, 0);
		readRecords();
	}

	public void setHighScores(String quale, int quanto) {
		
		SharedPreferences.Editor editor = settings.edit();
		Calendar c = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		// The key is the formatted time, a space, then quale. Two saves within the same second
		// under one name share a key, so the later one overwrites the earlier.
		editor.putInt((formatter.format(c.getTime())+" "+quale), quanto);
		editor.commit();
	}

	public boolean clearall() {
		boolean b = false;
		try {
			SharedPreferences.Editor editor = settings.edit();
			// Every key in the file is removed, including those that readRecords skips. The method
			// returns true unless an exception is thrown.
			for (Map.Entry<String, ?> entry : settings.getAll().entrySet()) {
				String chi = entry.getKey();
				editor.remove(chi);
			}
			editor.commit();
			b = true;
		} catch (Exception e) {

		}
		return b;
	}

	public String[] getHighScores() {
		readRecords();
		String[] ns = new String[arr.size()];
		for (int i = 0; i < arr.size(); i++) {
			ns[i] = "";
		}
		// A later, larger entry is moved to index i: inserting it there shifts the rest right, and
		// removing j+1 drops its old copy. For punti 3,5,9, i=0 gives 5,3,9 and then 9,5,3.
		for (int i = 0; i < arr.size(); i++) {
			for (int j = (i + 1); j < arr.size(); j++) {
				if (arr.get(i).punti < arr.get(j).punti) {
					arr.insertElementAt(arr.get(j), i);
					arr.remove(j+1);
				}
			}
		}
		for (int i = 0; i < arr.size(); i++) {
			ns[i] = arr.get(i).toString();
		}
		return ns;
	}
	
	public void readRecords() {
		arr.clear();
			for (Map.Entry<String, ?> entry : settings.getAll().entrySet()) {
				Object val = entry.getValue();
				String chi = entry.getKey();
				// Keys containing the marker substring are not treated as scores.
				if(val!=null && chi.indexOf("namgnahixes")<0){
					RecordSingolo rs = new RecordSingolo(chi,settings.getInt(chi, 0));
							arr.add(rs);
				}
			}
	}
}
