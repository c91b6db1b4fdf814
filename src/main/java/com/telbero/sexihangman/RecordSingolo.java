package com.telbero.sexihangman;

/**
 * One saved score: the stored key (date, time and player name) and its points.
 */
public class RecordSingolo {
	String chi;
	int punti;

	public RecordSingolo(String chi, int punti) {
		this.chi = chi;
		this.punti = punti;
	}

	@Override
	public String toString() {
		return chi + " : " + punti;
	}
}
