package QuameNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.swing.JLabel;
import javax.swing.Timer;

import org.junit.Test;

import QuameNex.Core.Balle;
import QuameNex.Core.Briques;

public class NiveauTest extends BaseDeTest {

	// la balle du jeu casse chaque brique de la grille ; rend le nombre de briques cassées
	private static int casserTout(Jeu jeu) throws Exception {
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
			for (int niveau = 1; niveau <= 2; niveau++) {
				Briques[][] grille = champ(jeu, "briques");
				int cassees = casserTout(jeu);
				assertTrue(cassees > 0);
				total += cassees;
				jeu.briquesRestantes();
				((Timer) champ(jeu, "monTimer")).stop();
				assertNotSame(grille, champ(jeu, "briques"));
				assertEquals(niveau, (int) champ(jeu, "nombreDeNiveau"));
				assertEquals(Integer.toString(total * 100), ((JLabel) champ(jeu, "lesPoints")).getText());
			}
			// 11 au départ en Normal, un de plus par niveau
			jeu.releaseBalls();
			assertEquals(13, balles(jeu).get(0).vitesse, 0);
			assertEquals(13, Jeu.getSpeed("barre"));
			assertEquals(9, Jeu.getSpeed("bonus"));
		});
	}
}
