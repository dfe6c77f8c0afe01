/*
 * Runs one brick-breaker game window. It builds a random 12 by 9 brick grid, the bar, the balls,
 * the bonuses and the floor, and lays them out in a 1000-pixel game panel beside a 300-pixel score
 * panel while a shuffled music playlist plays. A Swing Timer started at the end of the constructor
 * fires every 20 ms through a GameTimer holding this window. Outside callers reach the game
 * through the public methods: bar, ball and bonus updates, key states, ball release and pause. The
 * static speeds array is chosen by difficulty, raised at each new level and served through
 * getSpeed. When no bricks remain the level is rebuilt, and when the third life is lost the window
 * closes and the final score goes to Defaite.
 */
package QuameNex;

import QuameNex.Bonus.AllongementBarre;
import QuameNex.Bonus.DoubleBall;
import QuameNex.Bonus.QuatriemeMur;
import QuameNex.Bonus.RalentissementBalle;
import QuameNex.Core.Balle;
import QuameNex.Core.Barre;
import QuameNex.Core.Bonus;
import QuameNex.Core.Briques;
import QuameNex.Core.Sol;
import QuameNex.Frames.Defaite;
import QuameNex.Listeners.KeyControls;
import QuameNex.Listeners.PauseButton;
import QuameNex.Panels.GamePanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import javazoom.jlgui.basicplayer.BasicController;
import javazoom.jlgui.basicplayer.BasicPlayer;
import javazoom.jlgui.basicplayer.BasicPlayerEvent;
import javazoom.jlgui.basicplayer.BasicPlayerException;
import javazoom.jlgui.basicplayer.BasicPlayerListener;

/**
 * Comme son nom l'indique cette classe fait référence au fenêtre du jeu.
 * 
 * L'intérêt spécifique de cette classe est de faire le lien entre l'affichage 
 * (GamePanel, panneau du score) et les entitées (Balle, Barre, Sol, etc.). Elle
 * fixe les composants graphiques sur une grille (la JFrame en l'occurence) et 
 * gère les interactions entre eux.
 */



@SuppressWarnings("serial")
public class Jeu extends JFrame {

    // - IMAGES -
    private Image Fond, BarreImg, BalleImg, BonusBleu, BonusRouge, BonusVert, BonusViolet, BriqueOrange, BriqueRouge, BriqueVerte, BriqueBleu, BriqueViolette, BriqueGrise, MiniBriqueRouge, MiniBriqueVerte, MiniBriqueGrise, MiniBriqueBleu, MiniBriqueViolette, Vie, Pause, Play, solImage, icone;
    
    
    
    // - LECTEUR MUSIQUE ET VERIFICATION DES TOUCHES -
    private BasicPlayer musicPlayer; private HashMap<String, Boolean> keys;
    
    
    
    // - PANNEAUX DE LA FENETRE -
    private JPanel core, score, jeu;
    
    
    
    // - MORCEAUX DU SCORE GRAPHIQUE -
    private JLabel affichageScore, tempsEcoule; private JButton pauseButton; private JLabel life1, lifesLeft, BriquesRestantes;
    
    
    
    // - ENTITES -
    private Barre barre; private ArrayList<Balle> balles; private ArrayList<Bonus> bonuses; private Briques[][] briques; private Sol sol;
    
    
    
    // - DIMENSION DE L'ECRAN -
    private Rectangle Ecran;
    
    
    
    // - TIMER ET FILE D'ATTENTE D'ELIMINATION -
    private Timer monTimer; private ConcurrentLinkedQueue<Balle> ballRemovalQueue = new ConcurrentLinkedQueue<>();
    
    
    
    // - INDICATEURS DE JEU -
    private int nbVies = 3, briquesCount = 100, time = 0; private String difficulty; private static int speeds[];  public boolean cheatMode = false;
    
    
    
    // - PLAYLISTE DU LECTEUR DE MUSIQUE -
    private ArrayList<URL> musicPlaylist = new ArrayList<>();
    
    
    
    // - GESTION DU SCORE -
    private int points = 0, pointsNiveau = 0, nombreDeNiveau = 0; private JLabel lesPoints;


    // - CONSTRUCTEUR -
    /**
     * @param playerName nom du joueur
     * @param difficulty difficulté du jeu
     * @param cheatMode si le jeu est en mode triche
     */
    public Jeu(String playerName, String difficulty, boolean cheatMode) {
        // speeds is static, so every Jeu built rewrites the same array that the static getSpeed
        // serves. Index 0 is the ball speed, 1 the bar speed and 2 the bonus speed, following the
        // mapping in getSpeed.
        keys = new HashMap<>(); speeds = new int[3]; 
        this.difficulty = difficulty; this.cheatMode = cheatMode;
        // Any difficulty string other than easy, hard or bizuth gets 11, 11, 7. Bizuth pairs the
        // fastest ball speed, 25, with the lowest bonus speed, 2.
        if(difficulty.equals("easy")) {speeds[0] = 8; speeds[1] = 12; speeds[2] = 3;}
        else if (difficulty.equals("hard")) {speeds[0] = 14; speeds[1] = 16; speeds[2] = 7;}
        else if (difficulty.equals("bizuth")) {speeds[0] = 25; speeds[1] = 15; speeds[2] = 2;}
        else {speeds[0] = 11; speeds[1] = 11; speeds[2] = 7;}
        // Images must be loaded before genererEntites and genererAffichage, which hand them to the
        // entities and labels. The entities must exist before the display, because GamePanel
        // receives the brick grid and the lists.
        prepareImages();
        prepareMusicPlayer();
        Bonus.clearBonusList(); // la liste partagée des bonus repart de celle de ce jeu
        genererEntites();
        genererAffichage(playerName);
        monTimer = new Timer(20, new GameTimer(this)); // mettre à jour la position des "éléments" 50 fois par seconde (fps) = 1 fps toutes les 20 ms.
        monTimer.start();
    }

    /**
     * Charge les images à partir du dossier Images
     */

    // - CHARGER LES IMAGES -
    private void prepareImages() {
        // Each image is resolved on the class path under QuameNex/Images. Toolkit images load
        // asynchronously, so they are only fully read when first drawn.
        Toolkit T = Toolkit.getDefaultToolkit();
        Fond = T.getImage(Jeu.class.getResource("/QuameNex/Images/bg.jpg"));
        BarreImg = T.getImage(Jeu.class.getResource("/QuameNex/Images/barre1.png"));
        BalleImg = T.getImage(Jeu.class.getResource("/QuameNex/Images/balle.png"));
        BriqueRouge = T.getImage(Jeu.class.getResource("/QuameNex/Images/BriqueRouge.png"));
        BriqueVerte = T.getImage(Jeu.class.getResource("/QuameNex/Images/BriqueVerte.png"));
        BriqueBleu = T.getImage(Jeu.class.getResource("/QuameNex/Images/BriqueBleu.png"));
        BriqueViolette = T.getImage(Jeu.class.getResource("/QuameNex/Images/BriqueViolette.png"));
        BriqueOrange = T.getImage(Jeu.class.getResource("/QuameNex/Images/briqueorange.png"));
        BriqueGrise = T.getImage(Jeu.class.getResource("/QuameNex/Images/BriqueGrise.png"));
        MiniBriqueRouge = T.getImage(Jeu.class.getResource("/QuameNex/Images/miniBriqueRouge.png"));
        MiniBriqueVerte = T.getImage(Jeu.class.getResource("/QuameNex/Images/miniBriqueVerte.png"));
        MiniBriqueBleu = T.getImage(Jeu.class.getResource("/QuameNex/Images/miniBriqueBleu.png"));
        MiniBriqueViolette = T.getImage(Jeu.class.getResource("/QuameNex/Images/miniBriqueViolette.png"));
        MiniBriqueGrise = T.getImage(Jeu.class.getResource("/QuameNex/Images/miniBriqueGrise.png"));
        Vie = T.getImage(Jeu.class.getResource("/QuameNex/Images/life.png"));
        Pause = T.getImage(Jeu.class.getResource("/QuameNex/Images/pause.png"));
        Play = T.getImage(Jeu.class.getResource("/QuameNex/Images/play.png"));
        BonusBleu = T.getImage(Jeu.class.getResource("/QuameNex/Images/bonusBleu.png"));
        BonusRouge = T.getImage(Jeu.class.getResource("/QuameNex/Images/bonusRouge.png"));
        BonusVert = T.getImage(Jeu.class.getResource("/QuameNex/Images/bonusVert.png"));
        BonusViolet = T.getImage(Jeu.class.getResource("/QuameNex/Images/bonusViolet.png"));
        solImage = T.getImage(Jeu.class.getResource("/QuameNex/Images/sol.jpg"));
        icone = T.getImage(Jeu.class.getResource("/QuameNex/Images/icone.png"));
    }



    // - GENERER LES ENTITES -
    private void genererEntites() {
        // A fresh bar is built at each level with the current bar speed. The balls must come after
        // it, because addBall positions each ball from the bar's coordinates.
        barre = new Barre(22, 177, 300, 625, 0, speeds[1], BarreImg);
        balles = new ArrayList<>();
        bonuses = new ArrayList<>();
        // Bizuth mode starts with 100 balls, all placed at the same spot on the bar.
        if(difficulty.equals("bizuth")) {
            for(int i = 0; i<100; i++)
                addBall();
        } else addBall();
        sol = new Sol(400, 1000, 0, 660, solImage, ballRemovalQueue);
        // The grid has 108 slots, and every slot ends up holding an object, either a real brick or
        // a placeholder, so later loops can call methods on every cell.
        briques = new Briques[12][9];
        for (int i = 0; i< 12; i++)
            for (int j = 0; j < 9; j++) {
                // remplissage, in [0, 1), picks the slot's content by range. Below probaNoBall the
                // slot stays empty; up to 0.9 it is orange, then red until 0.91, green until 0.95,
                // blue until 0.975 and violet above that. With the default 0.15, about 15% of
                // slots are empty and 1% are red.
                double remplissage = Math.random();
                Image laBrique = null; double probaNoBall = 0.15;
                // Easy leaves about 25% of slots empty and bizuth 30%. In hard mode, values
                // between 0.1 and 0.2 give a grey brick. That band lies below the orange range,
                // which then starts at 0.2, so the grey choice is never overwritten.
                if(difficulty.equals("easy")) probaNoBall = 0.25;
                else if(difficulty.equals("hard")) { probaNoBall = 0.2; if(remplissage > 0.1 && remplissage < probaNoBall) laBrique = BriqueGrise; }
                else if(difficulty.equals("bizuth")) {probaNoBall = 0.3;}
                // The red, green, blue and violet ranges are fixed, so only the empty and orange
                // share depends on difficulty.
                if(remplissage > probaNoBall && remplissage < 0.9) laBrique = BriqueOrange;
                if(remplissage > 0.9 && remplissage < 0.91) laBrique = BriqueRouge;
                if(remplissage > 0.91 && remplissage < 0.95) laBrique = BriqueVerte;
                if(remplissage > 0.95 && remplissage < 0.975) laBrique = BriqueBleu;
                if(remplissage > 0.975 && remplissage < 1) laBrique = BriqueViolette;
                // Empty slots get a placeholder brick at (-2000, -2000) flagged outOfScreen, which
                // briquesRestantes skips when counting. Grey bricks are set to 5 lives.
                if(laBrique != null) {
                    // Bricks sit on an 83 by 35 pixel pitch starting from (5, 30). For example, i
                    // = 11, j = 8 gives (918, 310).
                    briques[i][j] = new Briques(35, 83, 83 * i + 5, 35 * j + 30, laBrique);
                    // Each coloured brick is linked to its own bonus, created at (0, 0) and added
                    // to bonuses right away. Besides the bonus list, the bonus receives the balls
                    // (blue, violet), the bar (green) or the floor (red).
                    if(laBrique == BriqueBleu) {
                        Bonus toAdd = new DoubleBall(0, 0, BonusBleu, bonuses, balles);
                        bonuses.add(toAdd);
                        briques[i][j].linkBonus(toAdd);
                    } else if(laBrique == BriqueViolette) {
                        Bonus toAdd = new RalentissementBalle(0, 0, BonusViolet, bonuses, balles);
                        bonuses.add(toAdd);
                        briques[i][j].linkBonus(toAdd);
                    } else if(laBrique == BriqueVerte) {
                        Bonus toAdd = new AllongementBarre(0, 0, BonusVert, bonuses, barre);
                        bonuses.add(toAdd);
                        briques[i][j].linkBonus(toAdd);
                    } else if(laBrique == BriqueRouge) {
                        Bonus toAdd = new QuatriemeMur(0, 0, BonusRouge, bonuses, sol);
                        bonuses.add(toAdd);
                        briques[i][j].linkBonus(toAdd);
                    } else if(laBrique == BriqueGrise)
                        briques[i][j].setLife(5);
                } else { briques[i][j] = new Briques(0, 0, -2000, -2000, BriqueBleu); briques[i][j].outOfScreen = true; }
        }
    }

    // - INTERFACE GRAPHIQUE -
    private void genererAffichage(String nomJoueur) {
        this.setTitle("Casse brique");
        // The frame uses absolute positioning: its layout and those of the panels are null, and
        // every component is placed by setBounds.
        this.setLayout(null);
        this.setBounds(0, 0, 1200, 700);
        // The frame is shown before any content is built, and its components appear once
        // setContentPane runs at the end of this method.
        this.setVisible(true);
        this.setLocationRelativeTo(null);
        this.setResizable(false);
        this.setDefaultCloseOperation(EXIT_ON_CLOSE);
        this.setIconImage(icone);
        // The game panel is 1000 wide and 690 high (the frame height of 700 less 10). Ecran is
        // derived from this size further down, so the panel must be built first.
        jeu = new GamePanel(1000, this.getHeight()-10, 0, 0, briques, barre, balles, bonuses, sol, Fond);
        // Polices disponibles pour la création de l'affichage
        Font police1 = new Font("Arial", Font.BOLD, 14);
        Font police2 = new Font("Arial", Font.BOLD, 18);
        Font police3 = new Font("Arial", Font.BOLD, 10);
        Font policeLife = new Font("Arial", Font.BOLD, 22);
        // PARTIE SCORE DE LA FENETRE (MOITIE DROITE)
        JPanel score = new JPanel();
        score.setBounds(1000, 0, 300, 700);
        score.setLayout(null);
        score.setBackground(Color.BLACK);
        score.setForeground(Color.WHITE);
        // Titre de la page
        JLabel titre = new JLabel("Casse Brique");
        Font police = new Font("Arial", Font.BOLD, 26);
        titre.setFont(police);
        titre.setBounds(20, 0, 300, 100);
        titre.setForeground(Color.WHITE);
        score.add(titre);
        // Section joueur
        JLabel joueur = new JLabel("Joueur");
        joueur.setFont(police1);
        joueur.setBounds(40, 70, 300, 20);
        joueur.setForeground(Color.WHITE);
        score.add(joueur);
        JLabel joueurName = new JLabel(nomJoueur);
        joueurName.setFont(police2);
        joueurName.setBounds(40, 100, 300, 20);
        joueurName.setForeground(Color.WHITE);
        score.add(joueurName);
        // Section temps
        JLabel temps = new JLabel("Temps écoulé");
        temps.setFont(police1);
        temps.setBounds(40, 150, 300, 20);
        temps.setForeground(Color.WHITE);
        score.add(temps);
        tempsEcoule = new JLabel("");
        tempsEcoule.setFont(policeLife);
        // The time value sits 10 pixels under its title: 150 + 20 + 10 = 180.
        tempsEcoule.setBounds(40, temps.getY() + temps.getHeight() + 10, 300, 20);
        tempsEcoule.setForeground(Color.WHITE);
        score.add(tempsEcoule);
        // Section points
        JLabel record = new JLabel("Score");
        record.setFont(police1);
        record.setBounds(40, 180, 300, 100);
        record.setForeground(Color.WHITE);
        score.add(record);
        lesPoints = new JLabel();
        lesPoints.setFont(policeLife);
        lesPoints.setBounds(40, 240, 200, 20);
        lesPoints.setForeground(Color.WHITE);
        lesPoints.setText(Integer.toString(points));
        score.add(lesPoints);
        // Section vies restantes
        JLabel vies = new JLabel("Vies restantes");
        vies.setFont(police1);
        vies.setBounds(40, 250, 300, 100);
        vies.setForeground(Color.WHITE);
        score.add(vies);
        life1 = new JLabel(new ImageIcon(Vie));
        life1.setBounds(40, 307, 40, 40);
        lifesLeft = new JLabel("x " + nbVies);
        lifesLeft.setFont(policeLife);
        lifesLeft.setForeground(Color.WHITE);
        lifesLeft.setBounds(90, 280, 150, 100);
        score.add(lifesLeft);
        score.add(life1);
        // Section briques restantes
        JLabel briquesRestantes = new JLabel("Briques restantes");
        briquesRestantes.setFont(police1);
        briquesRestantes.setBounds(40, 320, 300, 100);
        briquesRestantes.setForeground(Color.WHITE);
        score.add(briquesRestantes);
        BriquesRestantes = new JLabel();
        BriquesRestantes.setFont(police1);
        BriquesRestantes.setBounds(40, 370, 40, 40);
        BriquesRestantes.setForeground(Color.WHITE);
        // Shows the initial value of 100 until briquesRestantes first recounts the real grid.
        BriquesRestantes.setText(Integer.toString(briquesCount));
        score.add(BriquesRestantes);
        // Section bonus
        JLabel bonus = new JLabel("Bonus");
        bonus.setFont(police1);
        bonus.setBounds(40, 380, 300, 100);
        bonus.setForeground(Color.WHITE);
        score.add(bonus);
        JLabel bonusBarre = new JLabel("Barre Agrandie");
        JLabel bonusVitesse = new JLabel("Balles Ralenties");
        JLabel bonusBrique = new JLabel("Super-briques (5 coups)");
        JLabel bonusBalle = new JLabel("Multi-balles");
        JLabel bonusSol = new JLabel("Quatrième Mur");
        bonusBarre.setFont(police3);
        bonusVitesse.setFont(police3);
        bonusBalle.setFont(police3);
        bonusBrique.setFont(police3);
        bonusSol.setFont(police3);
        // Each bonus caption sits 23 pixels below the previous one (10 high plus 13 of gap),
        // giving y = 448, 471, 494, 517 and 540.
        bonusBarre.setBounds(65, 448, 300, 10);
        bonusVitesse.setBounds(bonusBarre.getX(), bonusBarre.getY()+bonusBarre.getHeight()+13, 300, 10);
        bonusBrique.setBounds(bonusBarre.getX(), bonusVitesse.getY()+bonusVitesse.getHeight()+13, 300, 10);
        bonusBalle.setBounds(bonusBarre.getX(), bonusBrique.getY()+bonusBrique.getHeight()+13, 300, 10);
        bonusSol.setBounds(bonusBarre.getX(), bonusBalle.getY()+bonusBalle.getHeight()+13, 300, 10);
        bonusBarre.setForeground(Color.WHITE);
        bonusVitesse.setForeground(Color.WHITE);
        bonusBrique.setForeground(Color.WHITE);
        bonusBalle.setForeground(Color.WHITE);
        bonusSol.setForeground(Color.WHITE);
        score.add(bonusBarre);
        score.add(bonusVitesse);
        score.add(bonusBrique);
        score.add(bonusBalle);
        score.add(bonusSol);
        JLabel labelMiniBriqueVerte = new JLabel(new ImageIcon(MiniBriqueVerte));
        JLabel labelMiniBriqueViolette = new JLabel(new ImageIcon(MiniBriqueViolette));
        JLabel labelMiniBriqueGrise = new JLabel(new ImageIcon(MiniBriqueGrise));
        JLabel labelMiniBriqueBleu = new JLabel(new ImageIcon(MiniBriqueBleu));
        JLabel labelMiniBriqueRouge = new JLabel(new ImageIcon(MiniBriqueRouge));
        // The small brick icons also step by 23 pixels (18 high plus 5), at y = 445 to 537, so
        // each caption sits 3 pixels lower than the icon beside it.
        labelMiniBriqueVerte.setBounds(15, 445, 42, 18);
        labelMiniBriqueViolette.setBounds(labelMiniBriqueVerte.getX(), labelMiniBriqueVerte.getY()+labelMiniBriqueVerte.getHeight()+5, 42, 18);
        labelMiniBriqueGrise.setBounds(labelMiniBriqueVerte.getX(), labelMiniBriqueViolette.getY()+labelMiniBriqueViolette.getHeight()+5, 42, 18);
        labelMiniBriqueBleu.setBounds(labelMiniBriqueVerte.getX(), labelMiniBriqueGrise.getY()+labelMiniBriqueGrise.getHeight()+5, 42, 18);
        labelMiniBriqueRouge.setBounds(labelMiniBriqueVerte.getX(), labelMiniBriqueBleu.getY()+labelMiniBriqueBleu.getHeight()+5, 42, 18);
        score.add(labelMiniBriqueVerte);
        score.add(labelMiniBriqueViolette);
        score.add(labelMiniBriqueGrise);
        score.add(labelMiniBriqueBleu);
        score.add(labelMiniBriqueRouge);
        // Bouton de pause
        pauseButton = new JButton(new ImageIcon(Pause));
        pauseButton.setBounds(50, 570, 105, 75);
        // Mouse events on the pause button go to a PauseButton that holds this window.
        pauseButton.addMouseListener(new PauseButton(this));
        score.add(pauseButton);
        // PARTIE GAUCHE DE LA FENETRE
        Ecran = new Rectangle(0, 0, jeu.getWidth(), jeu.getHeight());
        core = new JPanel();
        core.setBounds(0, 0, 1200, 700);
        core.setLayout(null);
        core.setBackground(Color.black);
        core.add(score);
        core.add(jeu);
        this.setContentPane(core);
        // Key events are delivered to the game panel, so the panel gets the key listener and
        // requests focus.
        jeu.addKeyListener(new KeyControls(this));
        jeu.grabFocus();
    }

    // - MUSIQUE -
    private void prepareMusicPlayer() {
        // Ajouter les chemins d'accès à chaque fichier musical et les insérer dans une playliste (ArrayList<URL>)
        musicPlaylist.add(Jeu.class.getResource("/QuameNex/Music/arpanauts.wav"));
        musicPlaylist.add(Jeu.class.getResource("/QuameNex/Music/hhavok_intro.wav"));
        musicPlaylist.add(Jeu.class.getResource("/QuameNex/Music/jumpshot.wav"));
        musicPlaylist.add(Jeu.class.getResource("/QuameNex/Music/resistors.wav"));
        musicPlaylist.add(Jeu.class.getResource("/QuameNex/Music/prologue.wav"));
        // Mélanger la playliste et la parcourir en boucle
        Collections.shuffle(musicPlaylist, new Random());
        // The player is created after the shuffle, so the first track is random.
        musicPlayer = new BasicPlayer();
        try {
            // The first shuffled track plays straight away. The listener below starts at index 1,
            // so with five tracks the order runs 0, 1, 2, 3, 4 and then cycles back from 0.
            musicPlayer.open(musicPlaylist.get(0));
            musicPlayer.play();
            musicPlayer.setGain(0.2);
            musicPlayer.addBasicPlayerListener(new BasicPlayerListener() {
                // count is the index of the next track to open. It is kept in the listener itself,
                // so the rotation carries on from one track to the next.
                private int count = 1;
                @Override
                public void opened(Object o, Map map) {}
                @Override
                public void progress(int i, long l, byte[] bytes, Map map) {}
                @Override
                public void stateUpdated(BasicPlayerEvent basicPlayerEvent) {
                    // STOPPED is the signal that a track has ended, and it triggers opening the
                    // next one, unless the game is over. The gain is set again after each open.
                    if (basicPlayerEvent.getCode() == BasicPlayerEvent.STOPPED && nbVies > 0) {
                        try {
                            musicPlayer.open(musicPlaylist.get(count));
                            musicPlayer.play();
                            musicPlayer.setGain(0.2);
                            count++;
                            // Wraps after the last index: with 5 tracks, opening index 4 moves
                            // count to 5, which is reset to 0.
                            if (count > musicPlaylist.size()-1)
                                count = 0;
                        } catch (BasicPlayerException e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void setController(BasicController basicController) {}
            });
        } catch (BasicPlayerException e) {
            // A failure to open or play the first track only prints a stack trace, and the game
            // continues without music.
            e.printStackTrace();
        }
    }



    // - GESTION DES BONUS (appelé pendant chaque GTF) -
    public void gestionBonuses() {
        // Walks the list backwards, so removing the current bonus does not shift any bonus still
        // to be visited. Bonuses not flagged outOfScreen move within Ecran and test the bar. An
        // off-screen bonus is removed only when its vitesse is non-zero, so one with zero speed
        // stays in the list.
        for (int i = bonuses.size()-1; i>=0; i--) {
            Bonus bonus = bonuses.get(i);
            if(bonus != null && !bonus.outOfScreen) {
                bonus.move(Ecran);
                bonus.collide(barre);
            } else if (bonus != null && bonus.vitesse != 0)
                bonuses.remove(bonus);
        }
    }



    // - DEPLACEMENT DE LA BARRE (appelé pendant chaque GTF) -
    public void gestionBarre() {
        // Each held key moves the bar once per tick at the bar speed, with direction 0 for right
        // and PI for left. The second else runs whenever left is not held, so vitesse is back to 0
        // after a right-only move. With both keys held, the bar moves right and then left in the
        // same tick.
        if(keys.getOrDefault("droite", false)) {
            barre.vitesse = speeds[1];
            barre.direction = 0;
            barre.move(Ecran);
        } else barre.vitesse = 0;
        if(keys.getOrDefault("gauche", false)) {
            barre.vitesse = speeds[1];
            barre.direction = Math.PI;
            barre.move(Ecran);
        } else barre.vitesse = 0;
    }



    // - MOUVEMENT DES BALLES + GESTION DES PERTES DE VIES + COLLISIONS DES BALLES AVEC LES ENTITES DU MONDE GRAPHIQUE (appelé pendant chaque GTF) -
    public void gestionBalles() {
        // An empty ball list costs a life. lostLife then adds a new ball on the bar, so the loop
        // below already handles it.
        if(balles.size() == 0) lostLife();
        // Each ball moves, then tests the bar, the floor and all 108 brick slots, placeholders
        // included.
        for(Balle balle : balles) {
            if(balle != null) { 
                balle.move(Ecran);
                balle.collide(barre);
                balle.collide(sol);
                for(Briques[] briqueTab : briques)
                    for(Briques brique : briqueTab) 
                        balle.collide(brique);
                }
            }
            // Balls are removed only after the loop, taken from the queue the floor received in
            // genererEntites. Removing them inside the for-each would make the list iterator throw
            // ConcurrentModificationException.
            Balle balle;
		    while( (balle = ballRemovalQueue.poll()) != null)
			    balles.remove(balle);
    }



    // - DETACHEMENT DE TOUTES LES BALLES COLLÉES SUR LA BARRE -
    public void releaseBalls() {
        // Only balls still linked to the bar are launched. Each one is unlinked, given an angle by
        // genRandomAngle and set to the current ball speed, which rises with each level.
        for (Balle balle : balles) {
            if (balle != null && balle.isLinked()) {
                balle.setLinkedTo(null);
                balle.genRandomAngle();
                balle.vitesse = speeds[0];
            }
        }
    }



    // - GENERE UNE NOUVELLE BALLE SUR LA BARRE -
    public void addBall() {
        // The ball is centred on the bar: x = bar x + bar width / 2 - half the ball width. For
        // example, a bar at x = 300 that is 100 wide with an 18-wide ball gives 300 + 50 - 9 =
        // 341. y is the bar's y less half the bar height and half the ball height.
        Balle balle = new Balle(18, 18, 0, 0, 0, 0, BalleImg);
        balle.setX( barre.getX() + barre.getLargeur() / 2 - balle.getLargeur() / 2 );
        balle.setY( barre.getY() - barre.getHauteur() / 2 - balle.getHauteur() / 2 );
        // releaseBalls later clears this link and gives the ball its speed.
        balle.setLinkedTo(barre);
        balles.add(balle);
    }



    // - RESET DU FOCUS -
    public void resetFocus() { jeu.grabFocus(); }



    // - VERIFIER QUEL EST L'ETAT DE PAUSE -
    public boolean isRunning() { return monTimer.isRunning(); }



    // - SWITCH DE L'ETAT DE PAUSE -
    public void switchState() {
        // The timer's running state doubles as the pause flag, which isRunning also reports. The
        // button icon and the music follow it on each switch.
        if(monTimer.isRunning()) { 
            monTimer.stop();
            pauseButton.setIcon(new ImageIcon(Play));
            try { musicPlayer.pause(); } catch (BasicPlayerException e) { e.printStackTrace(); }
		} else {
			monTimer.start(); 
            pauseButton.setIcon(new ImageIcon(Pause));
            try { musicPlayer.resume(); } catch (BasicPlayerException e) { e.printStackTrace(); }
        }
    }



    // - GESTION DES VIES (appelé quand il ne reste plus de balle) -
    private void lostLife() {
        // nbVies starts at 3, so the third call to lostLife ends the game.
        nbVies--; lifesLeft.setText("x "+nbVies);
        if(nbVies == 0) { monTimer.stop(); this.dispose(); try { musicPlayer.stop(); } catch (BasicPlayerException e) { e.printStackTrace(); }
            // The final score adds nombreDeNiveau * 800 / time in integer arithmetic. For example,
            // 2 levels after 400 seconds add 2 * 800 / 400 = 4.
            int scoreFinal = points + nombreDeNiveau * 800 / time; new Defaite(scoreFinal); } addBall();
    }



    // - COMPTAGE DE LA DUREE -
    public void addSecond() {
        // time counts seconds, one per call, and is split into hours, minutes and seconds. Zero
        // hours or minutes are left out: 3725 gives "1h 2m 5s" and 3605 gives "1h 5s".
        time = (time + 1); int hours = time/3600; int minutes = (time%3600)/60; int seconds = time%60; String text = "";
        if(hours>0) { text += (hours + "h ");}; if(minutes>0) { text += (minutes + "m "); } text += seconds + "s"; tempsEcoule.setText(text);
    }



    // - GETTER DES VITESSES -
    public static int getSpeed(String object) { if(object.equals("bonus")) return speeds[2]; else if (object.equals("barre")) return speeds[1]; else return speeds[0]; }



    // - COMPTAGE DES BRIQUES RESTANTES ET MISE A JOUR DU SCORE -
    public void briquesRestantes() {
        // Both counts are rebuilt from the whole grid on each call. briquesCount counts slots not
        // flagged outOfScreen, so placeholders never count; compte counts bricks whose x is -1000.
        briquesCount = 0; int compte = 0;
        for(int i = 0; i<12; i++)
            for(int j = 0; j<9; j++) {
                if(briques[i][j] != null && !briques[i][j].outOfScreen) briquesCount++;
                if(briques[i][j]!= null && briques[i][j].getX() == -1000) compte++;
            }
        BriquesRestantes.setText(Integer.toString(briquesCount));
        // augmentationScore replaces points rather than adding to it. With pointsNiveau at 3000
        // and 12 bricks at x = -1000, points becomes 3000 + 1200 = 4200.
        augmentationScore(compte*100);
        // Once every slot is flagged outOfScreen, the next level is built.
        if(briquesCount == 0) regenererNiveau();
    }



    // - REGENERER LA SCENE QUAND IL NE RESTE PLUS DE BRIQUES -
    private void regenererNiveau() {
        // This level's points (the current points less those already banked) are banked into
        // pointsNiveau first. That way the new level's brick count, which starts again at zero,
        // adds to them.
        augmentationScoreNiveau(points - pointsNiveau);
        // The timer stays stopped while the bonus list, the entities and the game panel are
        // rebuilt, and starts again only after the new panel is in place.
        monTimer.stop();
        Bonus.clearBonusList();
        // Speeds rise before genererEntites, so the new bar is built with the higher bar speed.
        incrementationVitesses();
        genererEntites();
        core.remove(jeu);
        // The new panel is bound to the new grid and lists. It needs its own key listener and
        // focus, because the old panel and its listener are discarded.
        jeu = new GamePanel(1000, this.getHeight()-10, 0, 0, briques, barre, balles, bonuses, sol, Fond);
        core.add(jeu);
        jeu.addKeyListener(new KeyControls(this));
        jeu.grabFocus();
        // nombreDeNiveau counts completed levels and feeds the level bonus in the final score.
        nombreDeNiveau++;
        monTimer.start();
    }



    // - LIRE LA DIFFICULTE -
    public String getDifficulty() { return this.difficulty; }



    // - SETTER DES TOUCHES SOUS FORMES DE BOOLEENS -
    public void setKeyStatus(String key, boolean status) { keys.put(key, status); }



    // - SETTERS ET GESTION DU SCORE -
    private void augmentationScore(int augmentation) { points = augmentation+pointsNiveau; lesPoints.setText(Integer.toString(points)); }

    /**
     * pointsNiveau accumulates the points banked at the end of each level, and the label shows
     * that banked total.
     */
    private void augmentationScoreNiveau(int augmentation) { pointsNiveau = pointsNiveau+augmentation; lesPoints.setText(Integer.toString(pointsNiveau)); }

    /**
     * The speeds are ints, so += 1.5 truncates after adding: 8 becomes 9.5, stored as 9. Each
     * level therefore adds 1 to every speed.
     */
    private void incrementationVitesses() { for(int i = 0; i<speeds.length; i++) speeds[i] += 1.5; }

}
