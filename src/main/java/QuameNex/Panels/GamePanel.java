package QuameNex.Panels;

import QuameNex.Core.Balle;
import QuameNex.Core.Barre;
import QuameNex.Core.Bonus;
import QuameNex.Core.Briques;
import QuameNex.Core.Sol;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

public class GamePanel extends JPanel
{
	// Elements du jeu
	private Briques[][] briques;
	private Barre barre;
	private ArrayList<Balle> balles;
	private ArrayList<Bonus> bonuses;
	private Sol sol;
	
	// Fond
	private Image fond;
	private BufferedImage ArrierePlan;
	private Graphics buffer;
	
	public GamePanel(int width, int height, int x, int y, Briques[][] b, Barre bar, ArrayList<Balle> ba, ArrayList<Bonus> bo, Sol s, Image f)
	{
		briques = b;
		barre = bar;
		balles = ba;
		bonuses = bo;
		fond = f;
		sol = s;
		
		this.setBounds(x, y, width, height);
		this.setLayout(null);
		this.setVisible(true);
		this.setFocusable(true);
		
		ArrierePlan = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		buffer = ArrierePlan.getGraphics();
	}
	
	
	// On affiche les éléments du jeu via l'image d'arrière-plan
	@Override
	public void paint(Graphics affichage)
	{
		super.paint(affichage);
		
		if (buffer != null)
		{
			// The drawing order matters: the background first, then everything else, with the
			// bricks drawn last so they sit on top.
			paintComponents(buffer);
			
			// dessin du fond
			buffer.drawImage(fond, 0, 0, this);
			
			// Dessin de la barre et du sol
			barre.paint(buffer);
			sol.paint(buffer);
			
			// Dessin des balles
			for (Balle balle : balles)
			{
				balle.paint(buffer);
			}
			
			// Dessin des bonus
			for (Bonus bonus : bonuses)
			{
				bonus.paint(buffer);
			}
			
			// Dessin des briques
			for (Briques[] briqueTab : briques)
			{
				for (Briques brique : briqueTab)
				{
					// Empty cells of the brick grid are null and are skipped.
					if (brique != null)
						brique.paint(buffer);
				}
			}
		}
		
		// On dessine l'image d'arrière-plan à l'écran
		affichage.drawImage(ArrierePlan, 0, 0, this);
	}
	
}
