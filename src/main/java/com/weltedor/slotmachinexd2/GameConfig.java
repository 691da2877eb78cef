/*
 * Shared static settings: a reference screen size, the names of the two preference files, and one
 * Random seeded from the clock at class load.
 */
package com.weltedor.slotmachinexd2;

import java.util.Random;

public final class GameConfig {
	public static int SCREEN_WIDTH = 1440;
	public static int SCREEN_HEIGHT = 2400;
	
	public static String OPTION_PREFS = "com.weltedor.slotmachinexd2.option";
	public static String RANK_PREFS = "com.weltedor.slotmachinexd2.rank";
	
	public static Random RANDOM = new Random(System.currentTimeMillis());
}
