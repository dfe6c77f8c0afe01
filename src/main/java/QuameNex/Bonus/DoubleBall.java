package QuameNex.Bonus;

import QuameNex.Core.Balle;
import QuameNex.Core.Bonus;
import QuameNex.Core.Objet;
import QuameNex.Jeu;

import java.awt.Image;
import java.util.ArrayList;

// Classe du Bonus double balle
public class DoubleBall extends Bonus {
	private ArrayList<Balle> balles; // liste contenant les balles

	public DoubleBall(int x, int y, Image image, ArrayList<Bonus> bonuses, ArrayList<Balle> balles) {
		super(x, y, image, bonuses);
		this.balles = balles;
	}

	// applique l'effet de Double balle
	@Override
	protected void applyEffect(Objet handler) {
		Balle selectedBall = null;

		// Loops until a non-null ball is drawn; never ends if the list is empty or holds only
		// nulls.
		while (true) {
			int random = (int)(Math.random() * balles.size());
			selectedBall = balles.get(random);
			if(selectedBall != null) // recherche une balle afin de la multiplier
				break;
		}

		int speed = Jeu.getSpeed("ball");

		// creer une nouvelle balle
		Balle newBall = new Balle(selectedBall.getHauteur(), selectedBall.getLargeur(), selectedBall.getX(), selectedBall.getY(), selectedBall.direction * Math.random(), speed, selectedBall.image);
		newBall.genRandomAngle(); // randomise l'angle
		balles.add(newBall); // ajout à la liste
	}
}
