package main;

import dorlaNo.interfaceGraphique.ModeleFiltreBoolean;
import dorlaNo.interfaceGraphique.ModeleFiltreDonnee;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

/**
 * Outils communs des tests : dossier de travail neuf sous user.home (target/home) et fenetres Swing.
 */
public final class OutilsTest {

	public interface Action {
		void executer() throws Exception;
	}

	static {
		// un dossier par JVM de test : deux lancements en parallele ne s'effacent pas leurs fichiers
		System.setProperty("user.home", Paths.get(System.getProperty("user.home"), "jvm" + ProcessHandle.current().pid()).toString());
	}

	private OutilsTest() {
	}

	/** Efface les parametres et les donnees puis recree les dossiers par defaut. */
	public static Parametre reinitialiser() throws IOException {
		fermerFenetres();
		Path config = Paths.get(System.getProperty("user.home"), ".save_Gestion_Finance");
		if (Files.exists(config)) {
			try (Stream<Path> chemins = Files.walk(config)) {
				chemins.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		return new Parametre();
	}

	/** Execute l'action sur le fil Swing et rend la main quand elle est finie. */
	public static void surEDT(Action action) throws Exception {
		Exception[] erreur = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				action.executer();
			} catch (Exception e) {
				erreur[0] = e;
			}
		});
		if (erreur[0] != null) {
			throw erreur[0];
		}
	}

	/** Attend (5 s au plus) qu'une fenetre de cette classe soit visible et la rend. */
	public static <T extends Window> T fenetre(Class<T> classe) throws Exception {
		for (int essai = 0; essai < 100; essai++) {
			for (Window w : Window.getWindows()) {
				if (classe.isInstance(w) && w.isShowing()) {
					return classe.cast(w);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("aucune fenetre visible : " + classe.getSimpleName());
	}

	public static void fermerFenetres() {
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
	}

	/** Premier composant de cette classe qui passe le test, en parcourant les conteneurs. */
	public static <T extends Component> T trouver(Container c, Class<T> classe, Predicate<T> test) {
		for (Component k : c.getComponents()) {
			if (classe.isInstance(k) && test.test(classe.cast(k))) return classe.cast(k);
			if (k instanceof Container) {
				T t = trouver((Container) k, classe, test);
				if (t != null) return t;
			}
		}
		return null;
	}

	public static JButton bouton(Container c, String texte) {
		return trouver(c, JButton.class, b -> texte.equals(b.getText()));
	}

	/** Message du controle global, en haut d'une fenetre de modification de referentiel. */
	public static String message(JFrame fenetre) {
		return ((JTextPane) ((BorderLayout) fenetre.getContentPane().getLayout()).getLayoutComponent(BorderLayout.PAGE_START)).getText();
	}

	/** Un clic sur l'interrupteur de la colonne applique le filtre, avec la valeur donnee si elle n'est pas nulle. */
	public static void filtrer(Container p, int colonne, Object valeur) {
		if (valeur != null) {
			trouver(p, JTable.class, t -> t.getModel() instanceof ModeleFiltreDonnee).getModel().setValueAt(valeur, 0, colonne);
		}
		JTable interrupteurs = trouver(p, JTable.class, t -> t.getModel() instanceof ModeleFiltreBoolean);
		Rectangle r = interrupteurs.getCellRect(0, colonne, true);
		interrupteurs.dispatchEvent(new MouseEvent(interrupteurs, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON1_DOWN_MASK, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
	}
}
