package QuameNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

public class MenuTest extends BaseDeTest {

	@Test
	public void lancerLaPartieOuvreLeJeuAvecLeNomEtLaDifficulte() throws Exception {
		surEDT(() -> {
			HomePanel menu = new HomePanel();
			trouver(menu, JTextField.class, null).setText("Alice");
			JButton difficile = trouver(menu, JButton.class, "Difficile");
			difficile.doClick();
			assertFalse(difficile.isEnabled());
			assertTrue(trouver(menu, JButton.class, "Facile").isEnabled());
			trouver(menu, JButton.class, "Lancer la Partie !").doClick();
			assertFalse(menu.isDisplayable());

			Jeu jeu = null;
			for (Frame f : Frame.getFrames())
				if (f instanceof Jeu && f.isDisplayable())
					jeu = (Jeu) f;
			assertEquals("hard", jeu.getDifficulty());
			assertFalse(jeu.cheatMode);
			assertNotNull(trouver(jeu, JLabel.class, "Alice"));
		});
	}
}
