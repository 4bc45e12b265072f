package model.automata;

/**
 * Hands out numbers that grow with every call, shared by everything that needs a fresh id.
 */
public class Generator {
	private static int counter=0;
	/**
	 * Returns 0 first, then 1, 2 and so on; the counter is never reset.
	 */
	public static int generate(){
		return counter++;
	}
}
