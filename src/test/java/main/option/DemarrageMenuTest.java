/*
 * Tests startup, the settings window and the main menu together, on wiped settings and data.
 * Main.main, then ok on the settings window, must lead to the menu. ok with a missing or mistyped
 * folder must name that folder and stay on the settings. Each menu button must open its own window
 * while the menu hides. The windows must read what is saved when they open, for the user chosen in
 * the settings.
 */
package main.option;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dorlaNo.interfaceGraphique.budget.FenetreModifReferentielBudget;
import dorlaNo.interfaceGraphique.patrimoine.FenetreModifReferentielPatrimoine;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import main.FenetreMenu;
import main.Main;
import main.OutilsTest;
import main.Parametre;
import main.selectionFichier.FenetreSelectionFichierTransaction;
import main.selectionFichier.FenetreSelectionFichierValorisation;
import main.selectionFichier.FenetreSelectionFichierValorisationIndiceRef;
import main.selectionFichier.FenetreSelectionFichierVersement;

import referentiel.ServiceReferentielBudget;
import referentiel.ServiceReferentielUtilisateur;
import referentiel.donnee.budget.Transaction;

import selviLor.budget.FenetreResultatBudget;
import selviLor.patrimoine.FenetreResultatPatrimoine;

/**
 * Demarrage, fenetre des parametres, menu principal et ses fenetres (jobs 1, 2 et 5).
 */
class DemarrageMenuTest {

	/**
	 * Settings created by reinitialiser; the tests take the default folder paths from it.
	 */
	private Parametre parametre;

	@BeforeEach
	void preparer() throws Exception {
		parametre = OutilsTest.reinitialiser();
	}

	@AfterEach
	void fermer() {
		OutilsTest.fermerFenetres();
	}

	@Test
	void leDemarrageOuvreLesParametresDontOkOuvreLeMenu() throws Exception {
		// main queues the window with invokeLater, so the test polls for it instead of reading it
		// directly.
		Main.main(new String[0]);
		FenetreChoixCHemin fenetre = OutilsTest.fenetre(FenetreChoixCHemin.class);
		OutilsTest.surEDT(() -> fenetre.ok.doClick());
		OutilsTest.fenetre(FenetreMenu.class);
		// After ok the settings window is disposed, so it is no longer displayable.
		assertFalse(fenetre.isDisplayable());
	}

	@Test
	void okAvecUnDossierManquantLeNommeEtResteSurLesParametres() throws Exception {
		FenetreChoixCHemin[] fenetre = new FenetreChoixCHemin[1];
		OutilsTest.surEDT(() -> fenetre[0] = new FenetreChoixCHemin());
		// The folder is deleted after the window is built, so the check happens at ok and not when
		// the window opens.
		Files.delete(parametre.getpathDossierVersementFortuneo());
		OutilsTest.surEDT(() -> fenetre[0].ok.doClick());

		// MessageErreur is private, so it is read through reflection. The message must name only
		// the missing versement folder.
		Field champ = FenetreChoixCHemin.class.getDeclaredField("MessageErreur");
		champ.setAccessible(true);
		String message = ((JTextField) champ.get(fenetre[0])).getText();
		assertTrue(message.contains("Le dossier versement Fortuneo n'existe pas"), message);
		assertFalse(message.contains("Transaction"), message);
		assertTrue(fenetre[0].isDisplayable());
		for (Window w : Window.getWindows()) {
			assertFalse(w instanceof FenetreMenu && w.isShowing());
		}
	}

	@Test
	void okAvecUnCheminSaisiInexistantLeNommeEtNEnregistreRien() throws Exception {
		// This path is a folder that does not exist inside the existing transaction folder; it is
		// typed into the advanced field that shows the current path.
		String saisi = parametre.getpathDossierTransactionFortuneo().resolve("inexistant").toString();
		FenetreChoixCHemin[] fenetre = new FenetreChoixCHemin[1];
		OutilsTest.surEDT(() -> {
			fenetre[0] = new FenetreChoixCHemin();
			fenetre[0].OptionAvance.doClick();
			String chemin = parametre.getpathDossierTransactionFortuneo().toString();
			OutilsTest.trouver(fenetre[0].getContentPane(), JTextField.class, t -> t.getText().equals(chemin)).setText(saisi);
			fenetre[0].ok.doClick();
		});
		assertNotNull(OutilsTest.trouver(fenetre[0].getContentPane(), JTextField.class, t -> t.getText().contains("Le dossier Transaction Fortuneo n'existe pas")));
		// A fresh Parametre still finds its stored transaction folder, so the refused path was not
		// saved.
		assertTrue(new Parametre().getDossierTransactionFortuneoExiste());
	}

	@Test
	void unDossierPersonnelAuxSeparateursWindowsEstRelu() throws Exception {
		String home = System.getProperty("user.home");
		// The home path contains Windows separators. user.home is restored in finally because
		// later tests in this JVM build their folders from it.
		Path perso = Paths.get(home, "C:\\Users\\utilisateur");
		System.setProperty("user.home", perso.toString());
		try {
			OutilsTest.surEDT(() -> new FenetreChoixCHemin().ok.doClick());
			OutilsTest.fenetre(FenetreMenu.class);
			assertEquals(perso.resolve(".save_Gestion_Finance"), new Parametre().getpathDossierSaveReferentiel().getParent());
		} finally {
			System.setProperty("user.home", home);
		}
	}

	@Test
	void fermerUneFenetreDImportRendLeMenu() throws Exception {
		FenetreMenu[] menu = new FenetreMenu[1];
		OutilsTest.surEDT(() -> {
			menu[0] = new FenetreMenu();
			menu[0].setVisible(true);
		});
		// invokeLater is used rather than surEDT because the import window is modal, so doClick
		// returns only once that window closes.
		SwingUtilities.invokeLater(((JButton) menu[0].getContentPane().getComponent(0))::doClick);
		FenetreSelectionFichierTransaction fenetre = OutilsTest.fenetre(FenetreSelectionFichierTransaction.class);
		// le bouton de fermeture de la fenetre
		OutilsTest.surEDT(() -> fenetre.dispatchEvent(new WindowEvent(fenetre, WindowEvent.WINDOW_CLOSING)));
		assertTrue(menu[0].isVisible());
	}

	@Test
	void chaqueBoutonDuMenuOuvreSaFenetre() throws Exception {
		// les resultats du budget demandent au moins une transaction
		ajouterTransaction("ACHAT");
		FenetreMenu[] menu = new FenetreMenu[1];
		OutilsTest.surEDT(() -> {
			menu[0] = new FenetreMenu();
			menu[0].setVisible(true);
		});
		FenetreMenu m = menu[0];
		// Each entry pairs a content-pane component, taken by position, with the window class its
		// click must show, so the order of the menu's components matters.
		Object[][] boutons = {
				{ m.getContentPane().getComponent(0), FenetreSelectionFichierTransaction.class },
				{ m.getContentPane().getComponent(1), FenetreSelectionFichierVersement.class },
				{ m.getContentPane().getComponent(2), FenetreSelectionFichierValorisation.class },
				{ m.getContentPane().getComponent(3), FenetreSelectionFichierValorisationIndiceRef.class },
				{ m.getContentPane().getComponent(4), FenetreModifReferentielBudget.class },
				{ m.getContentPane().getComponent(5), FenetreModifReferentielPatrimoine.class },
				{ m.getContentPane().getComponent(6), FenetreResultatBudget.class },
				{ m.getContentPane().getComponent(7), FenetreResultatPatrimoine.class },
				{ m.getContentPane().getComponent(8), FenetreChoixCHemin.class } };
		for (Object[] bouton : boutons) {
			// les fenetres d'import sont modales : le clic ne rend la main qu'a leur fermeture
			SwingUtilities.invokeLater(((JButton) bouton[0])::doClick);
			@SuppressWarnings("unchecked")
			Window fenetre = OutilsTest.fenetre((Class<Window>) bouton[1]);
			// The menu is hidden while the child window is open. Disposing the child and showing
			// the menu again prepares the next click.
			assertFalse(m.isVisible(), "le menu se cache derriere " + fenetre.getClass().getSimpleName());
			OutilsTest.surEDT(() -> {
				fenetre.dispose();
				m.setVisible(true);
			});
		}
	}

	@Test
	void lUtilisateurChoisiEstCeluiDontLesFichiersSontLus() throws Exception {
		// les fichiers de l'utilisateur par defaut sont ouverts une premiere fois
		ajouterTransaction("ACHAT DE L'UTILISATEUR PAR DEFAUT");
		new ServiceReferentielUtilisateur().ajout();
		// Index 1 is the user just added, after the default one.
		String autre = new ServiceReferentielUtilisateur().getTabName()[1];

		FenetreChoixCHemin[] fenetre = new FenetreChoixCHemin[1];
		OutilsTest.surEDT(() -> {
			fenetre[0] = new FenetreChoixCHemin();
			// The user combo is private, so it is reached by reflection.
			Field combo = FenetreChoixCHemin.class.getDeclaredField("JComboBoxChoixUtilisateur");
			combo.setAccessible(true);
			((javax.swing.JComboBox<?>) combo.get(fenetre[0])).setSelectedItem(autre);
			fenetre[0].ok.doClick();
		});
		FenetreMenu menu = OutilsTest.fenetre(FenetreMenu.class);

		assertEquals(autre, new Parametre().getUtilisateurEC());
		for (Transaction t : new ServiceReferentielBudget().getTransactions()) {
			// No transaction read for the chosen user carries the default user's label.
			assertFalse(t.getLibelleComplet().contains("PAR DEFAUT"));
		}
		assertTrue(menu.isShowing());
	}

	@Test
	void chaqueFenetreDuMenuLitLesReferentielsEnregistres() throws Exception {
		FenetreMenu[] menu = new FenetreMenu[1];
		// The menu is built before the transaction is saved, so the budget window must read the
		// files when it opens. annuler then returns to that state, which holds one transaction.
		OutilsTest.surEDT(() -> menu[0] = new FenetreMenu());
		// enregistree apres l'ouverture du menu, comme par un import
		ajouterTransaction("IMPORTEE");
		OutilsTest.surEDT(() -> ((JButton) menu[0].getContentPane().getComponent(4)).doClick());
		FenetreModifReferentielBudget fenetre = OutilsTest.fenetre(FenetreModifReferentielBudget.class);
		// annuler rend l'etat enregistre a l'ouverture de la fenetre, avec la transaction
		OutilsTest.surEDT(() -> OutilsTest.bouton(fenetre.getContentPane(), "annuler").doClick());
		assertEquals(1, new ServiceReferentielBudget().nbPosteTransaction());
	}

	/**
	 * Saves one transaction dated now, with amount -10, through a fresh service.
	 */
	private static void ajouterTransaction(String libelle) {
		ArrayList<Transaction> transactions = new ArrayList<>();
		transactions.add(new Transaction(new Date(), libelle, -10.0));
		new ServiceReferentielBudget().ajoutTransaction(transactions);
	}
}
