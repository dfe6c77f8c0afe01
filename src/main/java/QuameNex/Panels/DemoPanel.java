package QuameNex.Panels;

import QuameNex.Core.Balle;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.Timer;

public class DemoPanel extends JPanel implements ActionListener
{
	// Elements du jeu
	private ArrayList<Balle> balles;
	
	// Fond
	private Image fond;
	private BufferedImage ArrierePlan;
	private Graphics buffer;
	
	// Affichage
	private Rectangle Ecran;
	
	// Subpanels
	private JPanel subPanel;
	
	public DemoPanel(int width, int height, int x, int y, JPanel panel)
	{
		balles = new ArrayList<Balle>();
		
		subPanel = panel;
		
		this.setBounds(x, y, width, height);
		this.setLayout(null);
		this.setVisible(true);
		this.setFocusable(true);
		
		ArrierePlan = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		buffer = ArrierePlan.getGraphics();
		
		// Initialiser le jeu
		// Image des balles
		Toolkit T = Toolkit.getDefaultToolkit();
		Image imageBalle = T.getImage(this.getClass().getResource("/QuameNex/Images/balle.png"));
		fond = T.getImage(this.getClass().getResource("/QuameNex/Images/bg.jpg"));
		
		// Rectangle d'écran
		Ecran = new Rectangle(0, 0, this.getWidth(), this.getHeight());
		
		// Générer un paquet de balles
		int ballNb = (int)(3+10*Math.random()); // Nombre de balles à générer
		// The loop stops at 1, so it makes between 2 and 11 balls, not 3 to 12.
		while (ballNb > 1)
		{
			// A ball can start up to 10 pixels beyond the right edge and then bounce back in.
			int randomX = (int) (10 + Math.min(Math.random() * this.getWidth(), this.getWidth()-10)); // Position X aléatoire
			int randomY = (int) (10 + Math.min(Math.random() * this.getHeight(), this.getHeight()-10)); // Même chose mais en Y
			Balle newBall = new Balle(18, 18, randomX, randomY, 2*Math.PI*Math.random(), 7, imageBalle); // Position et direction aléatoires
			balles.add(newBall); // On ajoute la balle à notre collection de balles
			ballNb--;
		}
		
		// Lancement du temporisateur (toutes les 20 ms)
		new Timer(20, this).start();
	}
	
	// On affiche les éléments du jeu via l'image d'arrière-plan
	@Override
	public void paint(Graphics affichage)
	{
		// Everything is first drawn into an off-screen image and then copied in one go, which
		// avoids flicker.
		super.paint(affichage);
		
		if (buffer != null)
		{
			paintComponents(buffer);
			
			// dessin du fond
			buffer.drawImage(fond, 0, 0, this);
			
			// Dessin des balles
			for (Balle balle : balles)
			{
				balle.paint(buffer);
			}
		}
		
		// On dessine l'image d'arrière-plan à l'écran
		affichage.drawImage(ArrierePlan, 0, 0, this);
		// The menu panel is painted over the demo on every frame, so it stays visible above the
		// bouncing balls.
		subPanel.paintAll(affichage);
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Déplacement des balles
		for (Balle balle : balles)
		{
			if (balle != null)
				balle.move(Ecran);
		}
		
		// Rafraichissement de l'écran de jeu
		repaint();
	}
	
	public void setSpeed(int newS)
	{
		for (Balle b : balles)
			b.vitesse = newS;
	}
}
