package QuameNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Image;

import org.junit.Test;

import QuameNex.Core.Balle;
import QuameNex.Core.Barre;
import QuameNex.Core.Briques;

public class PhysiqueTest extends BaseDeTest {

	// la balle du jeu, lancée, placée en (x, y) avec la direction donnée
	private static Balle lancer(Jeu jeu, int x, int y, double direction) throws Exception {
		Balle balle = balles(jeu).get(0);
		jeu.releaseBalls();
		balle.setX(x);
		balle.setY(y);
		balle.direction = direction;
		return balle;
	}

	@Test
	public void uneBalleLibreRebonditSurLesMurs() throws Exception {
		Jeu jeu = nouveauJeu("medium", false);
		surEDT(() -> {
			// vers la gauche et le haut, contre le mur gauche
			Balle balle = lancer(jeu, 2, 500, 1.25 * Math.PI);
			jeu.gestionBalles();
			// cos > 0: now heading right.
			assertTrue(Math.cos(balle.direction) > 0);
			assertTrue(balle.getX() >= 0);
			// vers le haut, contre le plafond
			lancer(jeu, 500, 2, 1.5 * Math.PI);
			jeu.gestionBalles();
			// sin > 0: now heading down, since y grows downward.
			assertTrue(Math.sin(balle.direction) > 0);
			// vers la droite, contre le mur droit
			lancer(jeu, 1000 - 20, 500, 0.25 * Math.PI);
			jeu.gestionBalles();
			assertTrue(Math.cos(balle.direction) < 0);
		});
	}

	@Test
	public void laBarreRenvoieLaBalleVersLeHautDuCoteOuElleLaTouche() throws Exception {
		Jeu jeu = nouveauJeu("medium", false);
		surEDT(() -> {
			Barre barre = champ(jeu, "barre");
			int centre = barre.getX() + barre.getLargeur() / 2;
			// chaque balle tombe sur la barre, à droite puis à gauche du centre, puis au bord droit
			for (int decalage : new int[] { 40, -40, barre.getLargeur() / 2 }) {
				// Starting 20 above the bar, straight down, one step brings the ball onto it.
				Balle balle = lancer(jeu, centre + decalage - 9, barre.getY() - 20, Math.PI / 2);
				jeu.gestionBalles();
				// y < 0 means upward; the sign of x gives the side.
				double x = Math.cos(balle.direction), y = Math.sin(balle.direction);
				assertTrue(y < 0);
				assertEquals(Math.signum(decalage), Math.signum(x), 0);
				// au plus 60° de la verticale
				assertTrue(Math.abs(x) <= Math.sin(Math.PI / 3) + 1e-9);
			}
			// au bord, l'angle est de 60°
			assertEquals(Math.sin(Math.PI / 3), Math.cos(balles(jeu).get(0).direction), 0.05);
		});
	}

	@Test
	public void uneBriqueRenvoieLaBalleEtCasseUneGriseApresCinqCoups() throws Exception {
		// Hard; the test requires its grid to hold at least one grey brick.
		Jeu jeu = nouveauJeu("hard", false);
		surEDT(() -> {
			Image grise = champ(jeu, "BriqueGrise");
			Briques normale = null, dure = null;
			for (Briques[] colonne : (Briques[][]) champ(jeu, "briques"))
				for (Briques brique : colonne)
					if (!brique.outOfScreen && brique.image == grise)
						dure = brique;
					else if (!brique.outOfScreen)
						normale = brique;
			assertNotNull(dure);

			// la balle monte dans la brique par-dessous
			Balle balle = lancer(jeu, normale.getX() + 32, normale.getY() + 24, 1.5 * Math.PI);
			jeu.gestionBalles();
			// A broken brick is moved to x -1000.
			assertEquals(-1000, normale.getX());
			assertTrue(Math.sin(balle.direction) > 0);
			// la grise ne casse qu'au cinquième coup
			for (int coup = 1; coup <= 5; coup++) {
				lancer(jeu, dure.getX() + 32, dure.getY() + 24, 1.5 * Math.PI);
				jeu.gestionBalles();
				// Each pass launches the ball at the grey brick again; only the fifth hit breaks
				// it.
				assertEquals(coup == 5, dure.getX() == -1000);
			}
		});
	}
}
