/*
 * Exercises the four bonus kinds by catching each one through attraper, which ties it to a brick
 * just above the bar, breaks that brick and runs gestionBonuses until the bar picks it up. Each
 * game starts with its timer stopped, and the steps are driven by hand on the Swing thread. The
 * slowdown test is the exception: it sleeps in real time for the effect to wear off.
 */
package QuameNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.swing.ImageIcon;

import org.junit.Test;

import QuameNex.Bonus.AllongementBarre;
import QuameNex.Bonus.DoubleBall;
import QuameNex.Bonus.QuatriemeMur;
import QuameNex.Bonus.RalentissementBalle;
import QuameNex.Core.Balle;
import QuameNex.Core.Barre;
import QuameNex.Core.Bonus;

public class BonusTest extends BaseDeTest {

	@Test
	public void multiBallesAjouteUneBalleUneSeuleFoisMemeApresRejouer() throws Exception {
		// This earlier game stays open, so the catch below runs while two games exist, as after a
		// replay. The bonus must still add exactly one ball.
		nouveauJeu("medium", false); // première partie
		Jeu jeu = nouveauJeu("medium", false); // partie suivante, comme après « Rejouer »
		surEDT(() -> {
			ArrayList<Bonus> bonuses = champ(jeu, "bonuses");
			Bonus bonus = new DoubleBall(0, 0, null, bonuses, balles(jeu));
			attraper(jeu, bonus);
			// Once caught, the bonus is no longer in the list. The five extra gestionBonuses calls
			// then check that no second ball appears later.
			assertFalse(bonuses.contains(bonus));
			for (int i = 0; i < 5; i++)
				jeu.gestionBonuses();
			// The original ball plus one from the bonus. The new ball is already free, not held on
			// the bar.
			assertEquals(2, balles(jeu).size());
			assertFalse(balles(jeu).get(1).isLinked());
		});
	}

	@Test
	public void ballesRalentiesDivisentLaVitesseParDeuxSansDescendreSousDeuxPuisLaRendentApres5s() throws Exception {
		Jeu jeu = nouveauJeu("medium", false);
		surEDT(() -> {
			jeu.addBall();
			jeu.releaseBalls();
			// Set by hand to 3 so that halving it gives 1.5, which is below the floor of 2
			// asserted below.
			balles(jeu).get(1).vitesse = 3;
			attraper(jeu, new RalentissementBalle(0, 0, null, champ(jeu, "bonuses"), balles(jeu)));
			// The medium start speed of 11 halves to 5.5.
			assertEquals(5.5, balles(jeu).get(0).vitesse, 0);
			assertEquals(2, balles(jeu).get(1).vitesse, 0);
		});
		// Waits past the 5 s the effect lasts. The game timer stays stopped, so the restore cannot
		// come from a tick.
		Thread.sleep(6000);
		assertEquals(11, balles(jeu).get(0).vitesse, 0);
		// The restore doubles the current value, so 2 comes back as 4, not the 3 set before.
		assertEquals(4, balles(jeu).get(1).vitesse, 0);
	}

	@Test
	public void barreAgrandieElargitLaBarreDeuxFoisAuPlus() throws Exception {
		Jeu jeu = nouveauJeu("medium", false);
		surEDT(() -> {
			Barre barre = champ(jeu, "barre");
			// The first catch gives the barre2 width and the second gives barre3. A third catch
			// keeps barre3, so growth stops after two.
			for (String image : new String[] { "barre2", "barre3", "barre3" }) {
				attraper(jeu, new AllongementBarre(0, 0, null, champ(jeu, "bonuses"), barre));
				// The expected width is read from the same image, so no pixel count is written
				// here. The hit box must follow it.
				int largeur = new ImageIcon(Jeu.class.getResource("/QuameNex/Images/" + image + ".png")).getIconWidth();
				assertEquals(largeur, barre.getLargeur());
				assertEquals(largeur, barre.hitBox.width);
			}
		});
	}

	@Test
	public void quatriemeMurEloigneLeSolEtLaBalleRebonditEnBas() throws Exception {
		Jeu jeu = nouveauJeu("medium", false);
		surEDT(() -> {
			attraper(jeu, new QuatriemeMur(0, 0, null, champ(jeu, "bonuses"), champ(jeu, "sol")));
			Balle balle = balles(jeu).get(0);
			jeu.releaseBalls();
			// Low and heading straight down (π/2, with y growing downward). Without the wall this
			// ball would reach the floor and be lost.
			balle.setX(600);
			balle.setY(640);
			balle.direction = Math.PI / 2;
			for (int i = 0; i < 10; i++)
				jeu.gestionBalles();
			assertTrue(balles(jeu).contains(balle));
			assertTrue(balle.getY() < 640);
		});
	}
}
