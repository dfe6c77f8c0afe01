package QuameNex;

import QuameNex.Panels.DemoPanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import javazoom.jlgui.basicplayer.BasicPlayer;
import javazoom.jlgui.basicplayer.BasicPlayerException;

/**
 * Start menu window: player name, difficulty choice, music and a demo animation behind a
 * translucent panel.
 */
public class HomePanel extends JFrame implements ActionListener, KeyListener {
	// Composant de l'écran d'accueil
	private JPanel panel;
	private JLabel title;
	private JLabel playerTitle;
	private JTextField playerName;
	private JLabel difficultyTitle;
	private JLabel copyright;
	private JButton easyMode;
	private JButton mediumMode;
	private JButton hardMode;
	private JButton bizuthMode;
	private JButton play;
	private Font policeBig;
	private Font policeMedium;
	private Font policeSmall;
	private Image icone; // Icone de la fenêtre
	private String difficulty = "easy";
	private DemoPanel demoScreen;
	private HashMap<Integer, Integer> keyCount = new HashMap<Integer, Integer>();
	private BasicPlayer musicPlayer;
	private boolean cheats = false;

	public HomePanel() {
		// Ajout de musique
		musicPlayer = new BasicPlayer();
		// Music failures are swallowed so the menu still opens without sound.
		try {
			musicPlayer.open(HomePanel.class.getResource("/QuameNex/Music/digital_native.wav"));

			// Joue la musique
			musicPlayer.play();
			// Gain is set after play starts; a failure in open or play skips it silently.
			musicPlayer.setGain(0.2);
		} catch (Exception e) {
		}

		Toolkit T = Toolkit.getDefaultToolkit();
		// charge l'icone dans la variable icone
		icone = T.getImage(HomePanel.class.getResource("/QuameNex/Images/icone.png"));

		setSize(400, 600); // Taille de la fenêtre
		setLayout(null); // Pas de gestion automatique des composants standards
		// The frame is shown before its content is built, so components appear as they are added.
		setVisible(true); // Fenêtre visible
		setLocationRelativeTo(null); // Centre la fenêtre
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE); // Ferme tout lorsqu'on ferme la fenêtre
		setBackground(Color.white); // Fond blanc
		setResizable(false); // Redimension impossible
		setIconImage(icone); // Changement de l'icone par l'image icone
		setTitle("Casse Brique"); // Titre de la fenêtre

		// Paramètre du panel central
		panel = new JPanel(null);
		// Fixed bounds are required because the panel has a null layout; every child position
		// below is computed from these 400x600.
		panel.setBounds(0, 0, 400, 600);
		panel.setVisible(true);
		panel.setBackground(new Color(0.0f, 0.0f, 0.0f, 0.1f)); // Fond noir à 10% (effet voile)

		// Taille des police pour les divers composants
		policeBig = new Font("Arial", Font.BOLD, 24);
		policeMedium = new Font("Arial", Font.PLAIN, 20);
		policeSmall = new Font("Arial", Font.PLAIN, 18);

		title = new JLabel("Casse Brique"); // Titre
		title.setSize(350, 30); // Taille du label
		title.setHorizontalAlignment(SwingConstants.CENTER); // Centrage horizontal du titre
		title.setFont(policeBig); // Changement de police
		title.setLocation(panel.getWidth() / 2 - title.getWidth() / 2, 10); // Centre le titre horizontalement
		title.setVisible(true); // Affiche le label
		title.setForeground(Color.WHITE);

		playerTitle = new JLabel("Entrez votre nom de joueur:");
		playerTitle.setSize(350, 30);
		playerTitle.setHorizontalAlignment(SwingConstants.CENTER);
		playerTitle.setFont(policeMedium);
		// Uses title's width, which is also 350, so this centres the same way: 400/2 - 350/2 = 25.
		playerTitle.setLocation(panel.getWidth() / 2 - title.getWidth() / 2, 60);
		playerTitle.setVisible(true);
		playerTitle.setForeground(Color.WHITE);

		playerName = new JTextField();
		playerName.setSize(350, 30);
		playerName.setFont(policeMedium);
		playerName.setLocation(panel.getWidth() / 2 - playerName.getWidth() / 2, playerTitle.getY() + playerTitle.getHeight() + 10);
		playerName.setVisible(true);
		playerName.setForeground(Color.BLACK);

		difficultyTitle = new JLabel("Sélectionnez la difficulté:");
		difficultyTitle.setSize(350, 30);
		difficultyTitle.setHorizontalAlignment(SwingConstants.CENTER);
		difficultyTitle.setFont(policeMedium);
		difficultyTitle.setLocation(panel.getWidth() / 2 - difficultyTitle.getWidth() / 2, playerName.getY() + playerName.getHeight() + 25);
		difficultyTitle.setVisible(true);
		difficultyTitle.setForeground(Color.WHITE);

		copyright = new JLabel("© Atelier Demo - jeu.example");
		copyright.setSize(400, 30);
		copyright.setForeground(Color.WHITE);
		copyright.setHorizontalAlignment(SwingConstants.CENTER);
		copyright.setFont(policeSmall);
		copyright.setLocation(0, panel.getHeight() - copyright.getHeight() - 40);

		panel.add(copyright);

		easyMode = new JButton("Facile");
		easyMode.setSize(100, 60);
		easyMode.setFont(policeSmall);
		easyMode.setLocation(30, difficultyTitle.getY() + difficultyTitle.getHeight() + 10);
		easyMode.addActionListener(this);
		// Easy starts disabled because it matches the initial difficulty "easy", marking it as the
		// selected one.
		easyMode.setEnabled(false);

		mediumMode = new JButton("Normal");
		mediumMode.setSize(100, 60);
		mediumMode.setFont(policeSmall);
		mediumMode.setLocation(panel.getWidth() / 2 - mediumMode.getWidth() / 2,
				difficultyTitle.getY() + difficultyTitle.getHeight() + 10);
		mediumMode.addActionListener(this);

		hardMode = new JButton("Difficile");
		hardMode.setSize(100, 60);
		hardMode.setFont(policeSmall);
		hardMode.setLocation(panel.getWidth() - hardMode.getWidth() - 30,
				difficultyTitle.getY() + difficultyTitle.getHeight() + 10);
		hardMode.addActionListener(this);

		bizuthMode = new JButton("B1ZUTH M0DE !");
		bizuthMode.setSize(300, 60);
		bizuthMode.setFont(policeSmall);
		// Hidden until the key sequence in keyReleased is completed.
		bizuthMode.setVisible(false);
		bizuthMode.setLocation(panel.getWidth() / 2 - bizuthMode.getWidth() / 2,
				hardMode.getY() + hardMode.getHeight() + 20);
		bizuthMode.addActionListener(this);

		play = new JButton("Lancer la Partie !");
		play.setSize(300, 60);
		play.setFont(policeBig);
		// Placed below the hidden bizuth button, so a gap stays where that button would appear.
		play.setLocation(panel.getWidth() / 2 - play.getWidth() / 2, bizuthMode.getY() + bizuthMode.getHeight() + 20);
		play.addActionListener(this);

		panel.add(title);
		panel.add(playerTitle);
		panel.add(playerName);
		panel.add(difficultyTitle);
		panel.add(easyMode);
		panel.add(mediumMode);
		panel.add(hardMode);
		panel.add(bizuthMode);
		panel.add(play);

		// Height minus 28 leaves room for the window title bar inside the 600-pixel frame.
		demoScreen = new DemoPanel(panel.getWidth(), panel.getHeight() - 28, 0, 0, panel);

		this.addKeyListener(this);
		// Key events reach this listener when the frame, the panel or the demo (which takes the
		// focus when the menu opens) has focus, not while the text field has it.
		panel.addKeyListener(this);
		demoScreen.addKeyListener(this);

		// The demo becomes the content pane and the menu panel is added on top of it, so the
		// animation shows through the 10% black veil.
		setContentPane(demoScreen);
		add(panel);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof JButton) { // vérifie si le composants est un bouton
			if (e.getSource() == play) { // lance la partie si le bouton est appuyé
				// The name is passed as typed and may be empty.
				new Jeu(playerName.getText(), difficulty, cheats); // création d'un nouveau jeu
				try {
					musicPlayer.stop(); // stop la musique
				} catch (BasicPlayerException e1) {
				}
				dispose(); // ferme la fenetre
			} else {
				// Any other button is one of the difficulty buttons.
				setActiveButton((JButton) e.getSource()); // sinon définit le bouton choisi
			}
		}
	}
	
	// applique les paramètres de difficulté (selon boutons)
	private void setActiveButton(JButton button) {
		// Re-enabling all then disabling the chosen one keeps exactly one difficulty button
		// disabled as the current selection.
		easyMode.setEnabled(true);
		mediumMode.setEnabled(true);
		hardMode.setEnabled(true);
		bizuthMode.setEnabled(true);

		button.setEnabled(false);

		if (button == easyMode) {
			// Demo speed follows the difficulty: 7, 10, 15 or 50 for bizuth.
			demoScreen.setSpeed(7);
			difficulty = "easy";
		} else if (button == mediumMode) {
			demoScreen.setSpeed(10);
			difficulty = "medium";
		} else if (button == hardMode) {
			demoScreen.setSpeed(15);
			difficulty = "hard";
		} else if (button == bizuthMode) {
			demoScreen.setSpeed(50);
			difficulty = "bizuth";
		}
	}

	// Gestion des touches (code triche)
	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
		// Counts every release per key code; counts never reset, so an extra press of a listed key
		// makes the sequence impossible to reach.
		keyCount.put(e.getKeyCode(), keyCount.getOrDefault(e.getKeyCode(), 0) + 1);

		int keyB = keyCount.getOrDefault(KeyEvent.VK_B, 0);
		int keyA = keyCount.getOrDefault(KeyEvent.VK_A, 0);
		int keyUp = keyCount.getOrDefault(KeyEvent.VK_UP, 0);
		int keyDown = keyCount.getOrDefault(KeyEvent.VK_DOWN, 0);
		int keyLeft = keyCount.getOrDefault(KeyEvent.VK_LEFT, 0);
		int keyRight = keyCount.getOrDefault(KeyEvent.VK_RIGHT, 0);

		// si chaque touche a été relâchée le bon nombre de fois affiche le bouton bizuth
		if(keyB == 1 && keyA == 1 && keyUp == 2 &&keyDown == 2 && keyLeft == 2 && keyRight == 2) {
			bizuthMode.setVisible(true);
			cheats = true;
		}
	}
}
