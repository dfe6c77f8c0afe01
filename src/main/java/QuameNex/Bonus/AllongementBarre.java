package QuameNex.Bonus;

import QuameNex.Core.Barre;
import QuameNex.Core.Bonus;
import QuameNex.Core.Objet;

import java.awt.Image;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

// Classe du Bonus allongement
public class AllongementBarre extends Bonus {

	private Barre barre;
	/**
	 * Size levels go from 1 to 3, so at most two extensions stack at once.
	 */
	private final int MAX_SIZE = 3;
	/**
	 * Static, so the level is shared by every instance and outlives a single bonus.
	 */
	private static int bonusSize = 1; // taille du bonus

	public AllongementBarre(int x, int y, Image image, ArrayList<Bonus> bonuses, Barre barre1) {
		super(x, y, image, bonuses);
		barre = barre1;
	}

	// Allonge la barre en lui passant la taille
	// du bonus qu'elle applique
	@Override
	protected void applyEffect(Objet handler) {
		if (bonusSize < MAX_SIZE) {
			// Example: from 1, a first bonus sets 2 and a second sets 3; each thread later steps
			// down by one after 10 seconds.
			bonusSize++;
			barre.expand(bonusSize); // applique "expand" dans Barre
			new Thread(new Runnable() { // creer un nouveau thread pour appliquer le raccourcissment après 10sec
				@Override
				public void run() {
					try {
						Thread.currentThread().sleep(10000);
						// raccourcit sur le thread du jeu, celui qui attrape les bonus et dessine la barre
						SwingUtilities.invokeLater(() -> { bonusSize--; barre.expand(bonusSize); });
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

}
