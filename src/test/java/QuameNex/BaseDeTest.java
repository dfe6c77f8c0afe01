package QuameNex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;

import javazoom.jlgui.basicplayer.BasicPlayer;

import QuameNex.Core.Balle;
import QuameNex.Panels.GamePanel;

// Outils communs aux tests : fenêtres créées sur le fil Swing, champs privés, composants par texte
public abstract class BaseDeTest {

	public interface Bloc {
		void run() throws Exception;
	}

	// exécute le bloc sur le fil Swing, là où le jeu fait tout
	public static void surEDT(Bloc bloc) throws Exception {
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
		while (true) {
			try {
				Field f = classe.getDeclaredField(nom);
				f.setAccessible(true);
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
		return null;
	}

	// un jeu créé comme le menu le crée, son timer arrêté : les tests font avancer le jeu eux-mêmes
	public static Jeu nouveauJeu(String difficulte, boolean triche) throws Exception {
		Jeu[] jeu = new Jeu[1];
		surEDT(() -> {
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
		KeyEvent e = new KeyEvent(panneau, appuyee ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
		if (appuyee)
			panneau.getKeyListeners()[0].keyPressed(e);
		else
			panneau.getKeyListeners()[0].keyReleased(e);
	}

	// ferme toutes les fenêtres, arrête les jeux et leur musique
	@After
	public void fermerFenetres() throws Exception {
		surEDT(() -> {
			for (Frame f : Frame.getFrames()) {
				if (f instanceof Jeu) {
					((Timer) champ(f, "monTimer")).stop();
					((BasicPlayer) champ(f, "musicPlayer")).pause();
				}
				f.dispose();
			}
		});
	}
}
