package main;

import javax.swing.SwingUtilities;

import main.option.FenetreChoixCHemin;

/**
 * Demarrage du programme : ouvre la fenetre des parametres.
 */
public class Main {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> new FenetreChoixCHemin().setVisible(true));
	}
}
