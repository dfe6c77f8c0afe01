/*
 * Checks level progression and speeds. Clearing the whole grid must build a new one, count each
 * brick once and speed the game up. The ball, bar and bonus speeds must match each difficulty.
 * Games start with the timer stopped, and bricks are broken directly through collide or
 * releaseBonus rather than by play.
 */
package QuameNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.swing.JLabel;
import javax.swing.Timer;

import org.junit.Test;

import QuameNex.Bonus.DoubleBall;
import QuameNex.Core.Balle;
import QuameNex.Core.Barre;
import QuameNex.Core.Bonus;
import QuameNex.Core.Briques;

public class NiveauTest extends BaseDeTest {

	// la balle du jeu casse chaque brique de la grille ; rend le nombre de briques cassées
	private static int casserTout(Jeu jeu) throws Exception {
		// The one ball is moved onto each brick in turn. Bricks already off screen are skipped, so
		// only live bricks are counted.
		Balle balle = balles(jeu).get(0);
		int cassees = 0;
		for (Briques[] colonne : (Briques[][]) champ(jeu, "briques"))
			for (Briques brique : colonne)
				if (!brique.outOfScreen) {
					balle.setX(brique.getX());
					balle.setY(brique.getY());
					balle.collide(brique);
					cassees++;
				}
		return cassees;
	}

	@Test
	public void viderLaGrilleConstruitUnNiveauPlusRapideEtCompteChaqueBriqueUneFois() throws Exception {
		Jeu jeu = nouveauJeu("medium", false);
		surEDT(() -> {
			int total = 0;
			// Two rounds of clearing, so the counters must add up across levels.
			for (int niveau = 1; niveau <= 2; niveau++) {
				Briques[][] grille = champ(jeu, "briques");
				int cassees = casserTout(jeu);
				assertTrue(cassees > 0);
				total += cassees;
				// Called on an empty grid, this builds the next level. The timer is stopped again
				// so the test alone drives the game.
				jeu.briquesRestantes();
				((Timer) champ(jeu, "monTimer")).stop();
				assertNotSame(grille, champ(jeu, "briques"));
				assertEquals(niveau, (int) champ(jeu, "nombreDeNiveau"));
				// 100 points per brick, summed over both levels.
				assertEquals(Integer.toString(total * 100), ((JLabel) champ(jeu, "lesPoints")).getText());
			}
			// 11 au départ en Normal, un de plus par niveau
			jeu.releaseBalls();
			// Medium starts at 11 and gains 1 per level: 11 + 2 = 13. The bar rises 11 → 13 and
			// the bonus 7 → 9 in the same way.
			assertEquals(13, balles(jeu).get(0).vitesse, 0);
			assertEquals(13, Jeu.getSpeed("barre"));
			assertEquals(9, Jeu.getSpeed("bonus"));
		});
	}

	@Test
	public void lesVitessesDeLaBalleDeLaBarreEtDesBonusSuiventLaDifficulte() throws Exception {
		String[] difficultes = { "easy", "medium", "hard", "bizuth" };
		// Each row gives the ball, bar and bonus speeds for the difficulty at the same index.
		int[][] vitesses = { { 8, 12, 3 }, { 11, 11, 7 }, { 14, 16, 7 }, { 25, 15, 2 } };
		for (int i = 0; i < difficultes.length; i++) {
			int[] attendues = vitesses[i];
			Jeu jeu = nouveauJeu(difficultes[i], false);
			surEDT(() -> {
				jeu.releaseBalls();
				assertEquals(attendues[0], balles(jeu).get(0).vitesse, 0);
				Barre barre = champ(jeu, "barre");
				int x = barre.getX();
				jeu.setKeyStatus("droite", true);
				jeu.gestionBarre();
				assertEquals(x + attendues[1], barre.getX());
				// un bonus lâché par une brique tombe à la vitesse des bonus
				Briques brique = new Briques(35, 83, 0, 0, null);
				Bonus bonus = new DoubleBall(0, 0, null, champ(jeu, "bonuses"), balles(jeu));
				brique.linkBonus(bonus);
				brique.releaseBonus();
				assertEquals(attendues[2], bonus.vitesse, 0);
			});
		}
	}
}
