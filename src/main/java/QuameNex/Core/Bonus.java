package QuameNex.Core;

import java.awt.Image;
import java.util.ArrayList;

/**
 * Classe les bonus possibles du jeu QuameNex
 * Elle dérive de Objet.java
 */
public abstract class Bonus extends Objet
{
	private final static int WIDTH = 21;
	private final static int HEIGHT = 21;
	
	/**
	 * One static list is shared by every bonus; only the first list passed in is kept, until
	 * clearBonusList() resets it.
	 */
	private static ArrayList<Bonus> bonuses = null;
	
	/**
	 * Création d'un bonus, toujours à une taille fixe.
	 * @param x
	 * @param y
	 * @param image
	 * @param list liste des bonus existants, dont le bonus se retire lorsqu'il est attrapé
	 */
	public Bonus(int x, int y, Image image, ArrayList<Bonus> list)
	{
		super(HEIGHT, WIDTH, x, y, image);
		if (bonuses == null) // La liste n'est retenue que si aucune n'est encore connue
			bonuses = list;
	}
	
	/**
	 * Applique l'effet du bonus sur l'objet donné.
	 * @param o
	 */
	protected abstract void applyEffect(Objet o);
	
	
	/**
	 * Lance l'effet du bonus si la barre le touche, puis retire le bonus de la liste.
	 */
	@Override
	public void onCollision(Objet o)
	{
		if (o instanceof Barre)
		{
			applyEffect(o);
			// If the list has been cleared to null and no bonus has been built since, this call
			// fails.
			bonuses.remove(this);
		}
	}
	
	public static void clearBonusList()
	{
		bonuses = null;
	}
}
