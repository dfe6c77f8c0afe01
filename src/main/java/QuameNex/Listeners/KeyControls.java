package QuameNex.Listeners;

import QuameNex.Jeu;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

// Contrôles clavier du jeu : déplacement de la barre, lancement des balles, balle en plus (triche)
public class KeyControls implements KeyListener {
	private Jeu game;

	public KeyControls(Jeu gameEntity) {
		game = gameEntity;
	}

	/**
	 * Typed characters are not used; only key codes from press and release matter.
	 */
	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// en pause, une touche appuyée ne fait rien
		if (!game.isRunning())
			return;
		// Presses are ignored in pause, but releases are always handled, so an arrow held when
		// pausing can't stay set after resuming.
		switch (e.getKeyCode()) {
		case KeyEvent.VK_RIGHT:
			game.setKeyStatus("droite", true);
			break;
		case KeyEvent.VK_LEFT:
			game.setKeyStatus("gauche", true);
			break;
		case KeyEvent.VK_SPACE:
			game.releaseBalls(); // lance les balles posées sur la barre
			break;
		// Outside cheat mode, B does nothing.
		case KeyEvent.VK_B:
			if (game.cheatMode)
				game.addBall(); // nouvelle balle sur la barre (mode triche seulement)
			break;
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
		// une flèche relâchée arrête la barre, même en pause
		if (e.getKeyCode() == KeyEvent.VK_RIGHT)
			game.setKeyStatus("droite", false);
		else if (e.getKeyCode() == KeyEvent.VK_LEFT)
			game.setKeyStatus("gauche", false);
	}
}
