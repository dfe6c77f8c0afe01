package QuameNex.Listeners;

import QuameNex.Jeu;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Bouton de pause : arrête ou relance le jeu, puis rend les touches au panneau de jeu
public class PauseButton extends MouseAdapter {
	private Jeu game;

	public PauseButton(Jeu gameEntity) {
		game = gameEntity;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		game.switchState();
		// Focus is reset after the switch, in either state, so keys reach the game panel again.
		game.resetFocus();
	}
}
