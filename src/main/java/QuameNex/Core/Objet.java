package QuameNex.Core;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * Classe de tous les objets (Balle, Barre, etc.) du jeu QuameNex
 * Vous pouvez vous concentrer sur les fonctions "move()" et "onCollision()", qui sont les principales.
 */
public abstract class Objet
{
	/**
	 * Les angles vont dans le sens défini par Java (Swing), où l'axe Y est dirigé vers le bas.
	 * Attention, c'est inversé par rapport au cours de géométrie !
	 * 
	 *       270°/1.5PI rad (haut)
	 * 180°/PI rad (gauche)    0° (droite)
	 *       90°/0.5PI rad (bas)
	 */
	
	// Paramètres de l'objet
	protected int x;
	protected int y;
	public double vitesse;
	/**
	 * Cosine gives the x step and sine the y step. With y pointing down, 0.5 PI moves down the
	 * screen.
	 */
	public double direction; // En radians, dans le sens horaire en partant de la droite
	
	// Paramètres dimensionnels
	protected int hauteur;
	protected int largeur;
	
	// Booléen pour ne pas afficher l'objet si c'est une brique que l'on détruit par exemple
	public boolean outOfScreen;
	
	// Rectangle servant à détecter les collisions
	public Rectangle hitBox;
	
	// Image de l'objet
	public Image image;
	
	/**
	 * Constructeur "vide" d'un objet de la classe Objet.
	 * Celui-ci n'a ni vitesse ni direction données.
	 * @param hauteur
	 * @param largeur
	 * @param x
	 * @param y
	 * @param image
	 */
	public Objet(int hauteur, int largeur, int x, int y, Image image)
	{
		this.hauteur = hauteur;
		this.largeur = largeur;
		this.x =x;
		this.y = y;
		this.image = image;
		
		regenBox();
	}
	
	/**
	 * Constructeur "plein" d'un objet.
	 * Il s'agit de l'objet dynamique de la classe Objet, il se déplace.
	 * @param hauteur, hauteur en pixels de l'objet
	 * @param largeur, largeur en pixels de l'objet
	 * @param x, position abscisse en pixels de l'objet
	 * @param y, position ordonnée en pixels de l'objet
	 * @param direction, direction où va se diriger l'objet
	 * @param vitesse, vitesse de l'objet
	 * @param image, image de l'objet
	 */
	public Objet(int hauteur, int largeur, int x, int y, double direction, double vitesse, Image image)
	{
		this.hauteur = hauteur;
		this.largeur = largeur;
		this.x = x;
		this.y = y;
		this.vitesse = vitesse;
		this.direction = direction;
		this.image = image;
		
		regenBox();
	}
	
	/**
	 * Recrée la hitbox à partir de la position et des dimensions de l'objet.
	 * Sert lorsque la dimension de l'objet change (taille de la barre changée par exemple).
	 */
	public void regenBox()
	{
		// This builds a new Rectangle, so any code still holding the old hitBox stops following
		// the object.
		hitBox = new Rectangle(x, y, largeur, hauteur);
	}
	
	/**
	 * Vérifie si les deux objets se touchent ; si oui, on lance l'action onCollision des deux côtés.
	 * @param o l'objet à tester
	 * @return true s'il y a une collision, false sinon
	 */
	public boolean collide(Objet o)
	{
		// Both sides react, each seeing the other object; the caller must not test the same pair
		// in both orders, or each side reacts twice.
		boolean collision = o.hitBox.intersects(hitBox);
		
		if (collision)
		{
			onCollision(o);
			o.onCollision(this);
		}
		
		return collision;
	}
	/**
	 * Réaction de l'objet à une collision.
	 * Cette fonction est appelée par collide(Objet) lorsqu'une collision est détectée.
	 * @param o, l'objet avec lequel l'objet courant entre en collision.
	 */
	public abstract void onCollision(Objet o);
	
	/**
	 * Fonction déterminant le déplacement de l'objet en fonction de sa vitesse et de sa direction.
	 * @param Ecran, rectangle représentant les dimensions du canvas où s'affichent les objets.
	 */
	public void move(Rectangle Ecran)
	{
		// Each step is cut to an int, so at speed 7 and angle 1.5 PI the step is (0, -7). A very
		// small speed can round to no movement at all.
		if (vitesse > 0)
		{
			// Bouger vers là où l'objet doit aller
			x += (int)(vitesse * Math.cos(direction));
			y += (int)(vitesse * Math.sin(direction));
			hitBox.setLocation(x, y);
			
			// outOfScreen détecte s'il n'est plus dans l'écran
			if (x+largeur < 0 || y+hauteur < 0 || x > Ecran.getWidth() || y > Ecran.getHeight())
				outOfScreen = true;
		}
	}
	
	/**
	 * Modifier le x, et donc la hitBox
	 * @param x
	 */
	public void setX(int x)
	{
		this.x = x;
		hitBox.setLocation(this.x, y);
	}
	
	/**
	 * Modifier le y, et donc la hitBox
	 * @param y
	 */
	public void setY(int y)
	{
		this.y = y;
		hitBox.setLocation(x, y);
	}
	
	/**
	 * Getters principaux de la classe
	 * @return les valeurs associées
	 */
	public int getX() { return x; }
	public int getY() { return y; }
	public int getHauteur() { return hauteur; }
	public int getLargeur() { return largeur; }
	
	/**
	 * Affiche l'objet sur la fenêtre si celui-ci n'est pas hors de l'écran (cf. 'outOfScreen').
	 * @param buffer, Graphics sur lequel dessiner.
	 */
	public void paint(Graphics buffer)
	{
		if (!outOfScreen)
		{
			// Objects flagged outOfScreen are still there; they are only not drawn.
			buffer.drawImage(image, x, y, null);
		}
	}
}
