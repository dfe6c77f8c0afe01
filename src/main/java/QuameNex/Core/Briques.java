package QuameNex.Core;

import QuameNex.Jeu;

import java.awt.Image;

public class Briques extends Objet
{
	private Bonus linkedBonus;
	private int life; // la vie de la brique
	
	public Briques(int hauteur, int largeur, int x, int y, Image image)
	{
		super(hauteur, largeur, x, y, image);
		linkedBonus = null;
		life = 1;
	}
	
	@Override
	public void onCollision(Objet o)
	{
		if (o instanceof Balle)
		{
			// On détruit la brique seulement si elle n'a plus de vie. Elle perd une couche de vie sinon
			if (life <= 1)
			{
				// The life check happens before the decrement, so life 1 destroys the brick on the
				// first hit, and life 3 takes three hits.
				setX(-1000); // Sert à ne pas comptabiliser les autres collisions avec la brique détruite
				setY(-1000);
				outOfScreen = true;
				releaseBonus();
			}
			
			// Une vie perdue
			life--;
		}
	}
	
	/**
	 * Lie un bonus à cette brique. Une brique ne peut posséder qu'un bonus au maximum.
	 */
	public void linkBonus(Bonus b)
	{
		linkedBonus = b;
		linkedBonus.setX(x + (largeur/2) - (b.getLargeur()/2));
		linkedBonus.setY(y + hauteur);
		// This is -1.5 PI, which points down (the same as 0.5 PI), so the bonus falls from under
		// the brick.
		linkedBonus.direction = -(270*Math.PI/180);
		linkedBonus.outOfScreen = true; // On invisibilise le bonus car il n'est pas lâché
	}
	
	/**
	 * Envoie le bonus à une vitesse donnée
	 * Suppose qu'il a été lié à la brique
	 */
	public void releaseBonus()
	{
		if (linkedBonus != null)
		{
			// A bonus with zero speed stays still; giving it a speed here is what makes it fall.
			linkedBonus.vitesse = Jeu.getSpeed("bonus");
			linkedBonus.outOfScreen = false;
			// On retire le bonus à la brique pour ne pas qu'il soit relancé si jamais la brique est touchée à nouveau plus tard
			linkedBonus = null;
		}
	}
	
	/**
	 * Change la vie de la brique
	 * @param nLife : nouvelle vie de la brique
	 */
	public void setLife(int nLife)
	{
		life = nLife;
	}
}
