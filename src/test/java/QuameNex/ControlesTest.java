/*
 * Sends key and mouse events through the listeners the game itself installed: the key listener on
 * the game panel and the pause button's mouse listener. It then checks how the bar, the balls, the
 * running state and the music respond. Where keys must act, the timer is started so the game
 * counts as running. The steps after that are still called directly, or through the timer's own
 * listener, instead of waiting for real ticks.
 */
package QuameNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.Timer;

import org.junit.Test;

import QuameNex.Core.Balle;
import QuameNex.Core.Barre;
import javazoom.jlgui.basicplayer.BasicPlayerEvent;

public class ControlesTest extends BaseDeTest {

	@Test
	public void lesFlechesDeplacentLaBarreEtEspaceLanceLaBalle() throws Exception {
		Jeu jeu = nouveauJeu("medium", false);
		surEDT(() -> {
			((Timer) champ(jeu, "monTimer")).start(); // une touche n'agit que jeu en marche
			Barre barre = champ(jeu, "barre");
			int x = barre.getX();
			touche(jeu, KeyEvent.VK_RIGHT, true);
			// A single step with the right flag set moves the bar by exactly getSpeed("barre").
			jeu.gestionBarre();
			assertEquals(x + Jeu.getSpeed("barre"), barre.getX());
			touche(jeu, KeyEvent.VK_RIGHT, false);
			touche(jeu, KeyEvent.VK_LEFT, true);
			jeu.gestionBarre();
			// One step left undoes the step right. The step after release must leave the bar
			// still, which shows that release clears the flag.
			touche(jeu, KeyEvent.VK_LEFT, false);
			jeu.gestionBarre();
			assertEquals(x, barre.getX());

			Balle balle = balles(jeu).get(0);
			// Space frees the ball at once. The next step moves it up, where y gets smaller.
			touche(jeu, KeyEvent.VK_SPACE, true);
			assertFalse(balle.isLinked());
			int y = balle.getY();
			jeu.gestionBalles();
			assertTrue(balle.getY() < y);
		});
	}

	@Test
	public void contreLeMurDroitEspaceLanceLaBalleDansLaZoneDeJeu() throws Exception {
		Jeu jeu = nouveauJeu("easy", false);
		surEDT(() -> {
			Timer timer = champ(jeu, "monTimer");
			timer.start();
			// Calling the timer's listener directly runs one full tick synchronously, with no
			// wait.
			ActionListener tic = timer.getActionListeners()[0]; // le GameTimer du jeu
			touche(jeu, KeyEvent.VK_RIGHT, true);
			// With the easy bar speed of 12, 100 ticks would cover 1200 px, more than the 1000 px
			// width, so the bar ends against the wall.
			for (int i = 0; i < 100; i++) // la barre va jusqu'au mur droit et s'y arrête
				tic.actionPerformed(null);
			touche(jeu, KeyEvent.VK_RIGHT, false);
			touche(jeu, KeyEvent.VK_SPACE, true);
			for (int i = 0; i < 3; i++)
				tic.actionPerformed(null);
			Balle balle = balles(jeu).get(0);
			// A ball launched from against the wall must stay inside the 0 to 1000 play area.
			assertTrue("balle en x = " + balle.getX(), balle.getX() >= 0 && balle.getX() + balle.getLargeur() <= 1000);
		});
	}

	@Test
	public void bAjouteUneBalleEnModeTricheSeulement() throws Exception {
		Jeu triche = nouveauJeu("medium", true);
		Jeu normal = nouveauJeu("medium", false);
		surEDT(() -> {
			for (Jeu jeu : new Jeu[] { triche, normal }) {
				((Timer) champ(jeu, "monTimer")).start();
				// B is pressed in both games. Only the cheat game may react.
				touche(jeu, KeyEvent.VK_B, true);
			}
			assertEquals(2, balles(triche).size());
			// The extra ball sits on the bar until it is launched.
			assertTrue(balles(triche).get(1).isLinked());
			assertEquals(1, balles(normal).size());
		});
	}

	@Test
	public void leBoutonPauseArreteEtRelanceLeJeuEtSaMusique() throws Exception {
		Jeu jeu = nouveauJeu("easy", false);
		// The pause button is taken to be the first JButton in the window.
		JButton pause = trouver(jeu, JButton.class, null);
		MouseEvent clic = new MouseEvent(pause, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1);
		surEDT(() -> ((Timer) champ(jeu, "monTimer")).start());
		// Clicks in the middle of a playing track and expects the player to then report PAUSED.
		assertTrue(entendre(jeu, BasicPlayerEvent.PAUSED, () -> pause.dispatchEvent(clic)));
		surEDT(() -> {
			assertFalse(jeu.isRunning());
			// While paused, the button shows the Play image.
			assertSame(champ(jeu, "Play"), ((ImageIcon) pause.getIcon()).getImage());
			// en pause, une flèche appuyée ne fait rien
			HashMap<String, Boolean> touches = champ(jeu, "keys");
			touche(jeu, KeyEvent.VK_RIGHT, true);
			assertFalse(touches.getOrDefault("droite", false));
			// A second click resumes the game and brings back the Pause image.
			pause.dispatchEvent(clic);
			assertTrue(jeu.isRunning());
			assertSame(champ(jeu, "Pause"), ((ImageIcon) pause.getIcon()).getImage());
		});
	}
}
