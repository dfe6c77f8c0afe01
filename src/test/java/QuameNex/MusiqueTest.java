/*
 * Checks that the game's playlist holds five different tracks and that the player opens them in
 * list order, wrapping back to the first. A listener added after creation records, from the
 * player's callbacks, each track opened and each PLAYING event.
 */
package QuameNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import javazoom.jlgui.basicplayer.BasicController;
import javazoom.jlgui.basicplayer.BasicPlayer;
import javazoom.jlgui.basicplayer.BasicPlayerEvent;
import javazoom.jlgui.basicplayer.BasicPlayerListener;

public class MusiqueTest extends BaseDeTest {

	@Test
	public void laMusiqueDuJeuEnchaineLesCinqMorceauxEnBoucle() throws Exception {
		Jeu jeu = nouveauJeu("medium", false);
		ArrayList<URL> liste = champ(jeu, "musicPlaylist");
		// A set removes duplicates, so a size of 5 means five different URLs.
		assertEquals(5, new HashSet<>(liste).size());
		assertNotNull(liste.get(4));
		// les morceaux ouverts et joués après le premier
		List<Object> ouverts = new CopyOnWriteArrayList<>();
		List<Object> joues = new CopyOnWriteArrayList<>();
		((BasicPlayer) champ(jeu, "musicPlayer")).addBasicPlayerListener(new BasicPlayerListener() {
			public void opened(Object source, Map proprietes) {
				ouverts.add(source);
			}
			public void progress(int octets, long microsecondes, byte[] donnees, Map proprietes) {}
			public void setController(BasicController controleur) {}
			public void stateUpdated(BasicPlayerEvent e) {
				if (e.getCode() == BasicPlayerEvent.PLAYING)
					joues.add(e);
			}
		});
		// Polls for up to 20 s (200 × 100 ms) for five PLAYING events.
		for (int i = 0; i < 200 && joues.size() < 5; i++)
			Thread.sleep(100);
		assertTrue(joues.size() >= 5);
		// le suivant dans la liste mélangée, et après le dernier, le premier
		for (int i = 0; i < 5; i++)
			assertEquals(liste.get((i + 1) % 5), ouverts.get(i));
	}
}
