/*
 * Answers whether a package name is on one of two fixed lists, using List.contains; both lists
 * hold only this app's own package, so any other name, or null, gives false.
 */
package booster.game.strange.prom;

import java.util.Arrays;
import java.util.List;

/**
 * The apps that get the promo notification, and those of them that also get an interstitial.
 */
public class Chck {

	static final List<String> notiList = Arrays.asList("booster.game.strange.gamebooster");
	static final List<String> spmList = Arrays.asList("booster.game.strange.gamebooster");

	public static boolean isNotiOnList(String packa){
		return notiList.contains(packa);
	}

	public static boolean isOnSpmList(String packa){
		return spmList.contains(packa);
	}
}
