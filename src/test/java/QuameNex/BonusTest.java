package QuameNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;

import org.junit.Test;

import QuameNex.Bonus.DoubleBall;
import QuameNex.Core.Bonus;

public class BonusTest extends BaseDeTest {

	@Test
	public void multiBallesAjouteUneBalleUneSeuleFoisMemeApresRejouer() throws Exception {
		nouveauJeu("medium", false); // première partie
		Jeu jeu = nouveauJeu("medium", false); // partie suivante, comme après « Rejouer »
		surEDT(() -> {
			ArrayList<Bonus> bonuses = champ(jeu, "bonuses");
			Bonus bonus = new DoubleBall(0, 0, null, bonuses, balles(jeu));
			attraper(jeu, bonus);
			assertFalse(bonuses.contains(bonus));
			for (int i = 0; i < 5; i++)
				jeu.gestionBonuses();
			assertEquals(2, balles(jeu).size());
			assertFalse(balles(jeu).get(1).isLinked());
		});
	}
}
