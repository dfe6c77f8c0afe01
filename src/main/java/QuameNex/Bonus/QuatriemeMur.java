package QuameNex.Bonus;

import QuameNex.Core.Bonus;
import QuameNex.Core.Objet;
import QuameNex.Core.Sol;

import java.awt.Image;
import java.util.ArrayList;

// Bonus qui déplace temporairement le Sol du jeu
public class QuatriemeMur extends Bonus {
	private Sol sol;
	/**
	 * Static, so one active wall blocks all other copies of this bonus until it resets.
	 */
	private static boolean active = false;

	public QuatriemeMur(int x, int y, Image image, ArrayList<Bonus> bonuses1, Sol sol1) {
		super(x, y, image, bonuses1);
		sol = sol1;
	}

	// applique l'effet
	@Override
	protected void applyEffect(Objet handler) {
		if (!active) { // si ce bonus n'a pas déjà été appliqué
			int oldY = sol.getY();
			// Moving the floor 1000 pixels down puts it out of reach, so balls bounce off the
			// bottom edge instead of being lost.
			sol.setY(oldY + 1000); // déplace le sol de 1000 vers le bas
			active = true; // active le bonus

			new Thread(new Runnable() { // créer un nouveau thread afin de remettre le sol en place après 20sec
				@Override
				public void run() {
					try {
						Thread.currentThread().sleep(20000);
						// oldY is captured before the move, so the floor returns to its exact
						// original place.
						sol.setY(oldY);
						active = false;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
}
