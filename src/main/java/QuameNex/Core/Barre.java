package QuameNex.Core;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.ImageIcon;

/**
 * Classe la barre du jeu de brique.
 * Elle dérive de Objet.java
 */
public class Barre extends Objet
{
	/**
	 * Cf. Objet.java pour une signification des paramètres.
	 * @param hauteur
	 * @param largeur
	 * @param x
	 * @param y
	 * @param direction
	 * @param vitesse
	 * @param image
	 */
	public Barre(int hauteur, int largeur, int x, int y, double direction, double vitesse, Image image)
	{
		super(hauteur, largeur, x, y, direction, vitesse, image);
	}
	
	/**
	 * La Barre ne réagit pas aux collisions. Elle est vide.
	 */
	@Override
	public void onCollision(Objet o) {}
	
	/**
	 * (§ de Objet->move)
	 * La limite latérale se fait sur le centre de la barre, pas sur son extrémité (on peut donc aller à moitié dans le mur)
	 */
	@Override
	public void move(Rectangle ecran)
	{
		// A bar with zero speed never moves, even if a direction is set.
		if (vitesse > 0)
		{
			int midPos = x + (largeur/2);
			// The edge check only blocks a direction of exactly PI or 0, so any other angle still
			// moves past the limit.
			if (!(midPos < 0 && direction == Math.PI) && !(midPos > ecran.getWidth() && direction == 0))
				super.move(ecran);
		}
	}
	
	/**
	 * Agrandit la barre, et change son image en accord.
	 * On suppose qu'une image pour la barre agrandie existe.
	 * @param value: Valeur de l'agrandissement, utilisée dans le nom de l'image
	 */
	public void expand(int value)
	{
		// Changer l'image de la barre pour qu'elle soit en accord avec l'agrandissement
		Toolkit T = Toolkit.getDefaultToolkit();
		// The size comes from the image file, so the file must exist and have finished loading; if
		// it is missing or not loaded, the width becomes -1.
		Image newImage = T.getImage(this.getClass().getResource("/QuameNex/Images/barre" + value + ".png"));
		ImageIcon iconBarre = new ImageIcon(newImage);
		
		// Changement des variables en accord avec les nouvelles données de la barre
		image = newImage;
		largeur = iconBarre.getIconWidth();
		
		// On régénère la HitBox de la barre pour qu'elle soit en accord
		regenBox();
	}
}
