package QuameNex.Core;

import java.awt.Image;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Sol extends Objet
{
	/**
	 * A concurrent queue, so balls can be queued here and removed from the ball list elsewhere
	 * without breaking an iteration.
	 */
	private ConcurrentLinkedQueue<Balle> removeQueue;
	
	public Sol(int hauteur, int largeur, int x, int y, Image image, ConcurrentLinkedQueue<Balle> removeQueue)
	{
		super(hauteur, largeur, x, y, image);
		this.removeQueue = removeQueue;
	}
	
	@Override
	public void onCollision(Objet o)
	{
		// si c'est une balle, l'ajouter à la file des balles à retirer
		if (o instanceof Balle)
			removeQueue.add((Balle)o);
	}
}
