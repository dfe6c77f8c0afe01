package QuameNex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import static org.junit.Assert.assertTrue;

import org.junit.After;

import javazoom.jlgui.basicplayer.BasicController;
import javazoom.jlgui.basicplayer.BasicPlayer;
import javazoom.jlgui.basicplayer.BasicPlayerEvent;
import javazoom.jlgui.basicplayer.BasicPlayerListener;

import QuameNex.Core.Balle;
import QuameNex.Core.Barre;
import QuameNex.Core.Bonus;
import QuameNex.Core.Briques;
import QuameNex.Panels.GamePanel;

// Outils communs aux tests : fenêtres créées sur le fil Swing, champs privés, composants par texte
public abstract class BaseDeTest {

	/**
	 * Like Runnable but able to throw checked exceptions, so test bodies can call champ and other
	 * throwing helpers.
	 */
	public interface Bloc {
		void run() throws Exception;
	}

	// exécute le bloc sur le fil Swing, là où le jeu fait tout
	public static void surEDT(Bloc bloc) throws Exception {
		// invokeAndWait would wrap a thrown exception in InvocationTargetException; catching
		// inside and rethrowing here keeps its type, so assertion failures surface as they are.
		Exception[] erreur = new Exception[1];
		Error[] echec = new Error[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				bloc.run();
			} catch (Exception e) {
				erreur[0] = e;
			} catch (Error e) {
				echec[0] = e;
			}
		});
		if (echec[0] != null)
			throw echec[0];
		if (erreur[0] != null)
			throw erreur[0];
	}

	@SuppressWarnings("unchecked")
	public static <T> T champ(Object objet, String nom) throws Exception {
		Class<?> classe = objet.getClass();
		// getDeclaredField sees only one class's own fields, so the search climbs the
		// superclasses; after Object it rethrows the last NoSuchFieldException.
		while (true) {
			try {
				Field f = classe.getDeclaredField(nom);
				f.setAccessible(true);
				// Unchecked cast: a wrong T only fails as ClassCastException where the caller
				// assigns the result.
				return (T) f.get(objet);
			} catch (NoSuchFieldException e) {
				classe = classe.getSuperclass();
				if (classe == null)
					throw e;
			}
		}
	}

	// premier composant du type donné (et du texte donné, s'il y en a un) dans le conteneur
	public static <T extends Component> T trouver(Container c, Class<T> type, String texte) {
		// Depth-first: a match inside an earlier child wins over later siblings. A null texte
		// matches any component of the type.
		for (Component enfant : c.getComponents()) {
			if (type.isInstance(enfant) && (texte == null
					|| (enfant instanceof AbstractButton && texte.equals(((AbstractButton) enfant).getText()))
					|| (enfant instanceof JLabel && texte.equals(((JLabel) enfant).getText()))))
				return type.cast(enfant);
			if (enfant instanceof Container) {
				T trouve = trouver((Container) enfant, type, texte);
				if (trouve != null)
					return trouve;
			}
		}
		// null when nothing matches, which callers use to assert absence or presence.
		return null;
	}

	// la fenêtre ouverte de ce type
	public static <T extends Frame> T ouverte(Class<T> type) {
		// Disposed frames still appear in getFrames, so only displayable ones count.
		for (Frame f : Frame.getFrames())
			if (type.isInstance(f) && f.isDisplayable())
				return type.cast(f);
		throw new AssertionError("aucune fenêtre " + type.getSimpleName() + " ouverte");
	}

	// un jeu créé comme le menu le crée, son timer arrêté : les tests font avancer le jeu eux-mêmes
	public static Jeu nouveauJeu(String difficulte, boolean triche) throws Exception {
		Jeu[] jeu = new Jeu[1];
		surEDT(() -> {
			// Stopped in the same EDT task as construction, so no tick can run before the test
			// drives the game.
			jeu[0] = new Jeu("Testeur", difficulte, triche);
			((Timer) champ(jeu[0], "monTimer")).stop();
		});
		return jeu[0];
	}

	public static ArrayList<Balle> balles(Jeu jeu) throws Exception {
		return champ(jeu, "balles");
	}

	// une touche envoyée au panneau de jeu, par l'écouteur que le jeu lui a donné
	public static void touche(Jeu jeu, int code, boolean appuyee) throws Exception {
		GamePanel panneau = champ(jeu, "jeu");
		// KeyControls reads only the key code; time and modifiers are zero.
		KeyEvent e = new KeyEvent(panneau, appuyee ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
		// The first listener is called directly, not dispatched, so focus and the event queue play
		// no part.
		if (appuyee)
			panneau.getKeyListeners()[0].keyPressed(e);
		else
			panneau.getKeyListeners()[0].keyReleased(e);
	}

	// un bonus lié à une brique comme genererEntites le fait, lâché quand une balle la casse, puis
	// attrapé par la barre
	public static void attraper(Jeu jeu, Bonus bonus) throws Exception {
		ArrayList<Bonus> bonuses = champ(jeu, "bonuses");
		bonuses.add(bonus);
		Barre barre = champ(jeu, "barre");
		// Placed at the bar's x, 60 above it, so the dropped bonus falls onto the bar.
		Briques brique = new Briques(35, 83, barre.getX(), barre.getY() - 60, null);
		brique.linkBonus(bonus);
		// Needs at least one ball; the collision breaks the brick and releases its bonus.
		brique.onCollision(balles(jeu).get(0));
		// At most 20 steps, ending early once the bonus leaves the list.
		for (int i = 0; i < 20 && bonuses.contains(bonus); i++)
			jeu.gestionBonuses();
	}

	// fait l'action sur le fil Swing juste après le début d'un morceau du jeu, pour qu'elle tombe en
	// plein morceau et pas entre deux, et dit si le lecteur signale ensuite l'événement attendu
	public static boolean entendre(Jeu jeu, int attendu, Bloc action) throws Exception {
		CountDownLatch debut = new CountDownLatch(1);
		CountDownLatch evenement = new CountDownLatch(1);
		((BasicPlayer) champ(jeu, "musicPlayer")).addBasicPlayerListener(new BasicPlayerListener() {
			public void opened(Object source, Map proprietes) {}
			public void progress(int octets, long microsecondes, byte[] donnees, Map proprietes) {}
			public void setController(BasicController controleur) {}
			public void stateUpdated(BasicPlayerEvent e) {
				// Only events after a PLAYING count, so an event from before the track started
				// isn't taken as the action's effect.
				if (e.getCode() == BasicPlayerEvent.PLAYING)
					debut.countDown();
				else if (e.getCode() == attendu && debut.getCount() == 0)
					evenement.countDown();
			}
		});
		assertTrue(debut.await(10, TimeUnit.SECONDS));
		surEDT(action);
		// false if the awaited event doesn't arrive within 5 s.
		return evenement.await(5, TimeUnit.SECONDS);
	}

	// ferme toutes les fenêtres, arrête les jeux et leur musique
	@After
	public void fermerFenetres() throws Exception {
		surEDT(() -> {
			for (Frame f : Frame.getFrames()) {
				if (f instanceof Jeu) {
					((Timer) champ(f, "monTimer")).stop();
					BasicPlayer musique = champ(f, "musicPlayer");
					musique.getListeners().clear(); // sans quoi un morceau arrêté ouvre le suivant
					musique.stop();
				}
				// Every frame is disposed, game or not, so the next test starts with no open
				// windows.
				f.dispose();
			}
		});
	}
}
