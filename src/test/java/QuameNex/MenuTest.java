/*
 * Drives the home menu by hand: the name field, the difficulty buttons, the launch button and the
 * hidden cheat code. It then checks the game window that opens. Everything runs on the Swing
 * thread, since the menu builds and closes windows there.
 */
package QuameNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

import QuameNex.Core.Balle;
import javazoom.jlgui.basicplayer.BasicPlayer;

public class MenuTest extends BaseDeTest {

	@Test
	public void lancerLaPartieOuvreLeJeuAvecLeNomEtLaDifficulte() throws Exception {
		surEDT(() -> {
			HomePanel menu = new HomePanel();
			// The typed name must show up later as a label in the game window.
			trouver(menu, JTextField.class, null).setText("Alice");
			JButton difficile = trouver(menu, JButton.class, "Difficile");
			// The chosen difficulty button is disabled while the others stay enabled.
			difficile.doClick();
			assertFalse(difficile.isEnabled());
			assertTrue(trouver(menu, JButton.class, "Facile").isEnabled());
			// The demo ball behind the menu takes the hard speed of 15 as soon as the button is
			// clicked.
			ArrayList<Balle> demo = champ(menu.getContentPane(), "balles");
			assertEquals(15, demo.get(0).vitesse, 0);
			BasicPlayer musique = champ(menu, "musicPlayer");
			// Launching closes the menu and stops its music.
			trouver(menu, JButton.class, "Lancer la Partie !").doClick();
			assertFalse(menu.isDisplayable());
			assertEquals(BasicPlayer.STOPPED, musique.getStatus());

			Jeu jeu = ouverte(Jeu.class);
			// The "Difficile" button maps to "hard".
			assertEquals("hard", jeu.getDifficulty());
			assertFalse(jeu.cheatMode);
			assertNotNull(trouver(jeu, JLabel.class, "Alice"));
		});
	}

	@Test
	public void leCodeDeTricheEntenduOuEstLeFocusOuvreLeModeBizuth() throws Exception {
		surEDT(() -> {
			HomePanel menu = new HomePanel();
			// à l'ouverture, le focus va à la démo (le panneau de fond)
			Component demo = menu.getContentPane();
			// Ten keys, each sent as a release to every key listener on the content pane, since
			// that pane holds the focus.
			int[] code = { KeyEvent.VK_UP, KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_DOWN, KeyEvent.VK_LEFT,
					KeyEvent.VK_RIGHT, KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT, KeyEvent.VK_B, KeyEvent.VK_A };
			for (int touche : code)
				for (KeyListener l : demo.getKeyListeners())
					l.keyReleased(new KeyEvent(demo, KeyEvent.KEY_RELEASED, 0, 0, touche, KeyEvent.CHAR_UNDEFINED));
			// The code reveals this hidden button.
			JButton bizuth = trouver(menu, JButton.class, "B1ZUTH M0DE !");
			assertTrue(bizuth.isVisible());
			bizuth.doClick();
			trouver(menu, JButton.class, "Lancer la Partie !").doClick();

			Jeu jeu = ouverte(Jeu.class);
			assertTrue(jeu.cheatMode);
			assertEquals("bizuth", jeu.getDifficulty());
			// Bizuth starts with 100 balls. The last one is still held on the bar.
			assertEquals(100, balles(jeu).size());
			assertTrue(balles(jeu).get(99).isLinked());
		});
	}
}
