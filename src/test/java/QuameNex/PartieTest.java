/*
 * Plays out a game by hand, from the score panel to the end. It checks the brick counter, the
 * points and the clock text, the loss of balls and lives, and that the third lost life closes the
 * game, stops its music and opens a centered defeat window. The replay button on that window must
 * reopen the menu. Ticks come from calling the timer's listener or the game steps directly.
 */
package QuameNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.Timer;

import org.junit.Test;

import QuameNex.Core.Balle;
import QuameNex.Core.Briques;
import QuameNex.Frames.Defaite;
import javazoom.jlgui.basicplayer.BasicPlayer;
import javazoom.jlgui.basicplayer.BasicPlayerEvent;

public class PartieTest extends BaseDeTest {

	// la balle lancée est posée au-dessus du sol, en descente : elle l'atteint au tick suivant
	private static void perdreLaBalle(Jeu jeu) throws Exception {
		// Frees the ball, points it straight down and puts it at y 640, so the next gestionBalles
		// takes it to the floor.
		Balle balle = balles(jeu).get(0);
		jeu.releaseBalls();
		balle.direction = Math.PI / 2;
		balle.setY(640);
		jeu.gestionBalles();
	}

	@Test
	public void lePanneauDuScoreCompteLesBriquesCasseesEtLeTemps() throws Exception {
		Jeu jeu = nouveauJeu("medium", false);
		surEDT(() -> {
			ActionListener tick = ((Timer) champ(jeu, "monTimer")).getActionListeners()[0];
			JLabel restantes = champ(jeu, "BriquesRestantes");
			JLabel temps = champ(jeu, "tempsEcoule");
			// Runs 20 ticks first so the remaining-bricks label holds a number before it is read.
			for (int i = 0; i < 20; i++)
				tick.actionPerformed(null);
			int avant = Integer.parseInt(restantes.getText());
			for (Briques[] colonne : (Briques[][]) champ(jeu, "briques"))
				if (!colonne[8].outOfScreen) {
					colonne[8].onCollision(balles(jeu).get(0));
					break;
				}
			for (int i = 0; i < 20; i++)
				tick.actionPerformed(null);
			// One brick gives 100 points and lowers the counter by one.
			assertEquals("100", ((JLabel) champ(jeu, "lesPoints")).getText());
			assertEquals(avant - 1, Integer.parseInt(restantes.getText()));
			// After 50 ticks in all, the clock shows 1s.
			for (int i = 0; i < 10; i++)
				tick.actionPerformed(null);
			assertEquals("1s", temps.getText());
			// 3604 more seconds make 3605 = 1h 0m 5s. The zero minutes are left out.
			for (int i = 1; i < 3605; i++)
				jeu.addSecond();
			assertEquals("1h 5s", temps.getText());
			// 120 more make 3725 = 1h 2m 5s.
			for (int i = 0; i < 120; i++)
				jeu.addSecond();
			assertEquals("1h 2m 5s", temps.getText());
		});
	}

	@Test
	public void uneBalleAuSolEstPerdueEtSansBalleUneVieAussi() throws Exception {
		Jeu jeu = nouveauJeu("medium", false);
		surEDT(() -> {
			// Reaching the floor removes the only ball. No life is lost yet.
			perdreLaBalle(jeu);
			assertEquals(0, balles(jeu).size());
			// The next step, with no ball left, costs a life and puts a new ball on the bar.
			jeu.gestionBalles();
			assertEquals("x 2", ((JLabel) champ(jeu, "lifesLeft")).getText());
			assertEquals(1, balles(jeu).size());
			assertTrue(balles(jeu).get(0).isLinked());
		});
	}

	@Test
	public void laTroisiemeVieFermeLeJeuEtLaDefaiteCentreeDonneLeScore() throws Exception {
		Jeu jeu = nouveauJeu("medium", false);
		surEDT(() -> {
			// Breaks one brick so the final score is 100, then updates the counters.
			Briques[][] briques = champ(jeu, "briques");
			for (Briques[] colonne : briques)
				if (!colonne[0].outOfScreen) {
					colonne[0].onCollision(balles(jeu).get(0)); // une brique cassée
					break;
				}
			jeu.briquesRestantes();
			jeu.addSecond();
			// Two lives lost. Each needs a second step to notice that no ball is left.
			for (int vie = 0; vie < 2; vie++) {
				perdreLaBalle(jeu);
				jeu.gestionBalles();
			}
		});
		// la troisième balle perdue met fin à la partie et à sa musique
		assertTrue(entendre(jeu, BasicPlayerEvent.STOPPED, () -> {
			// The third loss, made while a track is playing, must make the player report STOPPED.
			perdreLaBalle(jeu);
			jeu.gestionBalles();
		}));
		Thread.sleep(1500); // aucun morceau suivant ne s'ouvre
		assertEquals(BasicPlayer.STOPPED, ((BasicPlayer) champ(jeu, "musicPlayer")).getStatus());
		surEDT(() -> {
			assertFalse(jeu.isDisplayable());
			assertFalse(jeu.isRunning());

			// The defeat window shows the score and is centered on screen to within 1 px.
			Defaite defaite = ouverte(Defaite.class);
			assertNotNull(trouver(defaite, JLabel.class, "Score: 100"));
			Point centre = GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
			assertEquals(centre.x, defaite.getX() + defaite.getWidth() / 2, 1);
			assertEquals(centre.y, defaite.getY() + defaite.getHeight() / 2, 1);
			// Replay closes the defeat window and reopens the home menu.
			trouver(defaite, JButton.class, "Rejouer").doClick();
			assertFalse(defaite.isDisplayable());
			ouverte(HomePanel.class);
		});
	}
}
