package QuameNex.Bonus;

import QuameNex.Core.Balle;
import QuameNex.Core.Bonus;
import QuameNex.Core.Objet;

import java.awt.Image;
import java.util.ArrayList;

public class RalentissementBalle extends Bonus {

	private ArrayList<Balle> balles; // liste avec les balles pour les ralentir

	public RalentissementBalle(int x, int y, Image image, ArrayList<Bonus> bonuses, ArrayList<Balle> balles1) {
		super(x, y, image, bonuses);
		balles = balles1;
	}

	// applique l'effet de ralentissement
	@Override
	protected void applyEffect(Objet handler) {
		// The copy fixes which balls get restored later; balls added to the game list after this
		// are not sped back up.
		balles = new ArrayList<>(balles); // copie de la liste
		int nombreDeBalles = balles.size(); // stocke le nombre de balles

		// divise la vitesse des balles par 2 (minimum 2)
		for (int i = 0; i < nombreDeBalles; i++) {
			Balle ballei = balles.get(i);
			double oldSpeed = ballei.vitesse;
			// Example: speed 10 becomes 5, while speed 3 becomes 2, not 1.5, because of the floor
			// of 2.
			double newSpeed = Math.max(oldSpeed * 0.5, 2.0);
			ballei.vitesse = newSpeed;
		}

		new Thread(new Runnable() {
			// multiplie la vitesse des balles par 2 après 5sec
			// les balles créées entre-temps ne sont pas dans la copie
			@Override
			public void run() {
				try {
					Thread.currentThread().sleep(5000);
					for (Balle balle : balles) {
						// Doubling does not undo the floor: a ball slowed from 3 to 2 comes back
						// at 4.
						balle.vitesse *= 2;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

}
