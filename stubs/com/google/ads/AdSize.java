// Stand-in for the ad SDK's AdSize: the ad service is not rebuilt here, only the banner height the game's view takes.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(50);

	final int height;

	private AdSize(int height) {
		this.height = height;
	}
}
