package QuameNex.Core;

import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A ball either moves freely or is linked to another object and follows it; a linked ball has zero
 * speed and direction, and isLinked() reports which state holds.
 */
public class Balle extends Objet
{
	// Néant si la balle est libre, autre chose sinon
	private Objet linked;
	
	/* Explications importantes :
	 * Les rebonds s'appliquent sur la balle :
	 * dans move() (qui détecte un rebond sur un bord, c'est à dire limite/sortie de l'écran)
	 * dans onCollision() qui détecte une collision avec une barre ou une brique
	 */
	
	// Détermine si son angle a été changé ou non
	private boolean angleChangedX = false;
	/**
	 * Set on the tick a wall bounce is applied and cleared on the next tick, so a ball still past
	 * a wall does not flip its angle back again.
	 */
	private boolean angleChangedY = false;
	
	/**
	 * Constructeur d'un objet de la classe Balle.
	 * Cf. Objet.java pour une signification des paramètres.
	 * @param hauteur
	 * @param largeur
	 * @param x
	 * @param y
	 * @param direction
	 * @param vitesse
	 * @param image
	 */
	public Balle(int hauteur, int largeur, int x, int y, double direction, double vitesse, Image image)
	{
		super(hauteur, largeur, x, y, direction, vitesse, image);
		linked = null;
	}
	
	/**
	 * Change l'angle de la balle en fonction d'un critère.
	 * Par exemple, soit elle heurte un objet avec sa partie haute, alors elle rebondit sur Y
	 * Soit elle heurte un objet avec un bord latéral, alors elle rebondit sur X
	 * @param onY détermine si l'on doit rebondir sur Y plutôt que X
	 */
	private void changeAngle(boolean onY)
	{
		// A top or bottom hit negates the angle, so 1.25 PI becomes -1.25 PI (the same as 0.75
		// PI); a side hit mirrors it as PI minus the angle, so 0.25 PI becomes 0.75 PI.
		if (onY) // On rebondit sur Y (parce que l'on touche le haut ou le bas, par exemple)
			direction *= (-1);
		else // On rebondit sur X (parce que l'on touche un bord latéral, par exemple)
			direction = 180*Math.PI/180 - direction;
	}
	
	/**
	 * Génère un angle aléatoire vers le haut.
	 */
	public void genRandomAngle()
	{
		// The result lies between 1.05 PI and 1.95 PI, always aiming upward, and never closer than
		// 0.05 PI to horizontal.
		direction = Math.max(Math.random() * Math.PI*0.95, 0.05*Math.PI) + Math.PI;
	}
	
	/**
	 * Fonction qui donne un angle pour le tir de la balle
	 * Le décalage par rapport au centre de la barre est proportionnel à l'angle ajouté (Thalès) :
	 * au centre, aucun angle n'est ajouté ; à l'extrémité, on ajoute 60° (PI/3).
	 * 
	 * NOTE : l'angle est calculé en rad
	 * 
	 * @param x décalage X dans l'angle
	 * @param Xmax décalage X du bord le plus à droite (l'extrémité correspond à 60°)
	 * @param Xcentre décalage X du centre
	 * @param Asymetrie donne le côté où la balle heurte la barre (si droite, Asymetrie = false, sinon = true)
	 * @return angle à ajouter à la balle selon l'endroit où elle heurte la barre
	 */
	private double collisionAngle(int x, int Xmax, int Xcentre, boolean Asymetrie)
	{
		// Example: with Xmax 100 and Xcentre 50, an offset of 100 gives 50 times PI/150, which is
		// PI/3 (60 degrees). If Xmax equals Xcentre, the division is by zero and the result is
		// infinite or NaN.
		double angleBalle = ((Asymetrie ? (-1): 1)) * (x - Xcentre); // Décalage par rapport au centre
		angleBalle *= (Math.PI/(3*(Xmax-Xcentre))); // Proportion de PI/3, en rad
		return angleBalle;
	}
	
	/**
	 * Détecte la collision de la balle et d'un autre objet, et rend compte de l'angle que doit prendre la balle en fonction de ça.
	 */
	@Override
	public void onCollision(Objet o)
	{
		if (o instanceof Barre)
		{
			/* 
			 * Explication :
			 * Si la balle est sur le côté droit par rapport au centre, relativeDir > 0 et elle part vers la droite
			 * Elle a donc une direction vers le haut (270°/1.5PI rad), plus un décalage en X
			 * Inversement, si elle est sur la gauche, elle a une direction vers le haut, moins un décalage en X
			 */
			
			// On récupère le décalage x, et donc la direction relative au centre
			int relativeDir = (x+(largeur/2)) - (o.getX() + (o.getLargeur())/2);
			// De base, la balle a une direction vers le haut
			direction = 270*Math.PI/180;
			// Both branches add an angle with the same sign, because the left branch passes a
			// negative factor and then subtracts. The left branch measures from the bar's left
			// edge, not from its centre.
			if (relativeDir > 0)
				// La balle est sur la droite, elle a un angle vers le haut plus le décalage
				direction += collisionAngle(x + (largeur/2) - o.getX(), o.getLargeur(), o.getLargeur()/2, false);
			else
				// Elle se trouve sur la gauche, elle a un angle vers le haut moins le décalage
				direction -= collisionAngle(Math.abs(x + (largeur/2) - o.getX()), o.getLargeur(), o.getLargeur()/2, true);
			
			// On remonte la balle de 10 pixels, sinon elle entrerait dans la barre sans arrêt
			y -= 10;
		}
		else if (o instanceof Briques)
		{
			// On calcule la répartition du collide et on réagit en fonction
			Point topPoint = new Point(x + (largeur/2), y);
			// Four points at the middle of each side of the ball; whichever lies inside the brick
			// decides the bounce axis, and a top or bottom point wins when both kinds match.
			Point rightPoint = new Point(x + largeur, y + (hauteur/2));
			Point bottomPoint = new Point(x + (largeur/2), y + hauteur);
			Point leftPoint = new Point(x, y + (hauteur/2));
			
			if (o.hitBox.contains(topPoint) || o.hitBox.contains(bottomPoint))
				// Si le point haut ou bas est contenu dans la hitBox de la brique, on rebondit en Y
				changeAngle(true);
			else if (o.hitBox.contains(rightPoint) || o.hitBox.contains(leftPoint))
				// Si c'est le point droit ou gauche, on rebondit en X
				changeAngle(false);
			else
				// Sinon, par défaut, rebond en X
				changeAngle(false);
		}
		else if (o instanceof Sol)
		{
			// This flag is set before the position moves, and the next move() of a free ball
			// clears it again.
			outOfScreen = true;
			setX(-1000);	// La balle se téléporte ailleurs quand elle disparait pour ne pas comptabiliser d'autres collisions
			setY(-1000);	// Idem
		}
	}
	
	/**
	 * Lie un objet à la Balle, généralement la Barre pour la remise à zéro.
	 * Dans ce cas là, la Balle ne bouge pas par elle-même et suit l'objet lié.
	 * @param o
	 */
	public void setLinkedTo(Objet o)
	{
		// Speed and direction are reset so that, once unlinked, the ball stays still until a new
		// angle is given.
		linked = o;
		direction = 0;
		vitesse = 0;
	}
	
	/**
	 * Permet de savoir si la balle est liée à un autre objet ou si elle bouge librement
	 * @return true si la balle est liée à un objet, false sinon
	 */
	public boolean isLinked()
	{
		return linked != null;
	}
	
	/**
	 * (§ de Objet->move)
	 * On dérive (override) sa classe parente pour gérer la liaison et les rebonds sur les bords.
	 */
	@Override
	public void move(Rectangle Ecran)
	{
		if (isLinked())
		{
			// Si liée, la balle est placée au-dessus du centre de l'objet lié, sans sortir de l'écran
			x = Math.max(0, Math.min(Ecran.width - largeur, linked.getX() + (linked.getLargeur()/2) - largeur/2));
			// The ball is placed above the linked object by half of each height.
			y = linked.getY() - (linked.getHauteur()/2) - hauteur/2;
			hitBox.setLocation(x, y); // La HitBox doit être en accord avec le nouvel emplacement
		}
		else
		{
			int oldX = x;
			int oldY = y;
			// The position is saved before moving, so a bounce can put the ball back inside the
			// screen.
			super.move(Ecran);
			
			// La balle rebondit sur les bords, elle n'est donc pas considérée hors de l'écran
			if (outOfScreen)
				outOfScreen = false;
				
			// Rebond si x < 0 ou x > ecran.getWidth()
			if ((x < 0 || (x+largeur) > Ecran.getWidth()) && !angleChangedX)
			{
				changeAngle(false);
				angleChangedX = true;
				x = oldX; // Sinon un problème de rebond apparait...
			}
			else if (angleChangedX)
				// Angle changé, et est revenu dans l'écran, changement d'angle possible plus tard
				angleChangedX = false;
			
			/*
			 * Note : si la balle touche le bord gauche/droit sans que l'on remette x = oldX, elle peut rester
			 * hors des limites au pas suivant, déclencher un nouveau changement d'angle, et ainsi de suite :
			 * la balle dérive. D'où le fait que l'on remette X à son état original.
			 */
			
			// Rebond si y < 0 ou y > ecran.getHeight()
			if ((y < 0 || (y+hauteur) > Ecran.getHeight()) && !angleChangedY)
			{
				// Here y is restored before the angle changes; for x the order is the reverse,
				// which gives the same result.
				y = oldY; // Si on ne relocalise pas la balle à l'ancien y, elle serait coincée par les deux murs
				changeAngle(true);
				angleChangedY = true;
			}
			else if (angleChangedY)
				// Angle changé, et est revenu dans l'écran, changement d'angle possible plus tard
				angleChangedY = false;
			
			hitBox.setLocation(x, y); // recalcul de la HitBox
		}
	}
}
