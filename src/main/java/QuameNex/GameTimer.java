package QuameNex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Code executé a chaque déclenchement du timer du jeu
public class GameTimer  implements ActionListener {
	private Jeu game;
	private int count = 0;

	public GameTimer(Jeu gameEntity) {
		game = gameEntity;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// count is reset to 0 every 50 ticks, so it cycles 1..50; the check for 20 fires at 20, 40
		// and also at 50 after the reset.
		count++;
		// tous les 50 déclenchements
		if (count % 50 == 0) {
			game.addSecond(); // ajoute une seconde au timer
			count = 0;
		}
		// Runs after the reset, so on the 50th tick count is 0 and remaining bricks are tested
		// then too.
		if (count % 20 == 0) {
			game.briquesRestantes(); // teste s'il reste des briques à casser
		}

		game.gestionBalles(); // gestion/deplacement des balles
		game.gestionBonuses(); // gestion/deplacement des bonuses
		game.gestionBarre(); // gestion/deplacement de la barre

		game.repaint(); // met à jour l'écran
	}

}
