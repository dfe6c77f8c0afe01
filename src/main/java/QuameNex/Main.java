package QuameNex;

public class Main {

	/**
	 * Entry point: opens only the menu; the game itself is created from HomePanel.
	 */
	public static void main(String[] args) {
		new HomePanel(); // Création d'un nouveau menu
	}
}
