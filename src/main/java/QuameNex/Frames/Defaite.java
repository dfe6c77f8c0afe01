/*
 * Shows a fixed 400 by 250 window after a lost game, with the final score and two buttons placed
 * by absolute coordinates. The constructor builds a black panel with the labels and buttons, and
 * actionPerformed handles both buttons: replay disposes this window and constructs a new
 * HomePanel, while quit ends the process.
 */
package QuameNex.Frames;

import QuameNex.HomePanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Defaite extends JFrame implements ActionListener
{
	private JButton replay;
	private JButton quit;
	
	private Image icone;
	
	public Defaite(int score)
	{
		Toolkit T = Toolkit.getDefaultToolkit();
		icone = T.getImage(Defaite.class.getResource("/QuameNex/Images/icone.png"));
		
		this.setTitle("Casse Brique - Défaite");
		this.setIconImage(icone);
		
		this.setLayout(null); // Layout à nulle pour pouvoir utiliser un système de coordonnées
		this.setSize(400, 250);
		this.setLocationRelativeTo(null); // Centre la fenêtre, une fois sa taille fixée
		// Closing the window ends the whole program, just like the quit button.
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setVisible(true);
		
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(null);
		// The panel takes the frame size set above, so its width is 400, which the centring maths
		// below relies on.
		mainPanel.setSize(this.getWidth(), this.getHeight());
		mainPanel.setBackground(Color.BLACK);
		mainPanel.setVisible(true);
		
		Font defaiteFont = new Font("Arial", Font.BOLD, 32);
		Font buttonFont = new Font("Arial", Font.PLAIN, 20);
		
		JLabel defaiteText = new JLabel("Vous avez perdu...");
		defaiteText.setFont(defaiteFont);
		defaiteText.setVisible(true);
		defaiteText.setSize(300, 40);
		defaiteText.setForeground(Color.RED);
		// Centres the 300-pixel label: 400/2 - 300/2 gives x = 50.
		defaiteText.setLocation(mainPanel.getWidth()/2-defaiteText.getWidth()/2, 20);
		mainPanel.add(defaiteText);
		
		JLabel scoreFinal = new JLabel("Score: " + Integer.toString(score));
		scoreFinal.setFont(defaiteFont);
		scoreFinal.setVisible(true);
		scoreFinal.setHorizontalAlignment(JLabel.CENTER);
		scoreFinal.setSize(400, 25);
		scoreFinal.setForeground(Color.WHITE);
		scoreFinal.setLocation(0, 90);
		mainPanel.add(scoreFinal);
		
		replay = new JButton("Rejouer");
		replay.setFont(buttonFont);
		replay.setVisible(true);
		replay.setSize(120, 50);
		replay.setLocation(15, 140);
		replay.addActionListener(this);
		mainPanel.add(replay);
		
		quit = new JButton("Quitter");
		quit.setFont(buttonFont);
		quit.setVisible(true);
		quit.setSize(120, 50);
		// Mirrors replay: 400 - 120 - 30 gives x = 250, on the same y of 140.
		quit.setLocation(mainPanel.getWidth()-replay.getWidth() - 30, replay.getY());
		quit.addActionListener(this);
		mainPanel.add(quit);
		
		this.setContentPane(mainPanel);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Sources are compared by reference, so events from any other component are ignored.
		if (e.getSource() == replay)
		{
			this.dispose();
			new HomePanel();
		}
		else if (e.getSource() == quit)
			System.exit(0);
	}

}
