/*
 * Drives the budget referential window through its tables and buttons on the Swing thread, then
 * reads the files back through a new ServiceReferentielBudget to see what was saved. Each test
 * starts from wiped settings and data and ends with every window disposed. Data is written first,
 * through the service or FichierCSVTransaction, and the window is opened afterwards so it reads
 * that data. Several tests check that a filtered view maps its rows, colours and buttons to the
 * right stored items, and that an edit creating a duplicate is refused.
 */
package dorlaNo.interfaceGraphique.budget;

import static main.OutilsTest.surEDT;
import static main.OutilsTest.bouton;
import static main.OutilsTest.filtrer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import braraDor.referentiel.budget.FichierCSVTransaction;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import main.OutilsTest;

import referentiel.ResultatControl;
import referentiel.ServiceReferentielBudget;
import referentiel.donnee.DateCSV;
import referentiel.donnee.budget.CategorieBudget;
import referentiel.donnee.budget.Transaction;

class FenetreModifReferentielBudgetTest {

	private FenetreModifReferentielBudget fenetre;

	@BeforeEach
	void initialiser() throws Exception {
		OutilsTest.reinitialiser();
	}

	@AfterEach
	void fermer() {
		OutilsTest.fermerFenetres();
	}

	/**
	 * The window is built on the EDT, and the fenetre field set here is read by the later surEDT
	 * blocks of the test.
	 */
	private void ouvrir() throws Exception {
		surEDT(() -> fenetre = new FenetreModifReferentielBudget(new JFrame(), new ServiceReferentielBudget()));
	}

	/**
	 * Dates go through DateCSV, so "01/02/2024" is read as dd/MM/yyyy, that is 1 February.
	 */
	private static Transaction transaction(String date, String libelle, double montant) {
		return new Transaction(new DateCSV(date).getdate(), libelle, montant);
	}

	@Test
	void ajouterPuisModifierUneTransactionEtUneDefinition() throws Exception {
		ouvrir();
		surEDT(() -> {
			bouton(fenetre.pannelTransaction, "Ajouter").doClick();
			bouton(fenetre.pannelDefinition, "Ajouter").doClick();
			bouton(fenetre.pannelCategorieBudget, "Ajouter").doClick();
			// un second ajout prend le numero suivant : il n'est pas refuse comme doublon
			bouton(fenetre.pannelTransaction, "Ajouter").doClick();
			bouton(fenetre.pannelDefinition, "Ajouter").doClick();
			fenetre.pannelTransaction.jTableReferentiel.getModel().setValueAt(-12.5, 0, 2);
			// la nouvelle definition suit la definition par defaut
			fenetre.pannelDefinition.jTableReferentiel.getModel().setValueAt("NUMERO 1", 1, 0);
			// Column 0 of a definition is its search phrase; column 1 is what the transaction
			// table shows in its column 3, in upper case, so "essai" reads back as "ESSAI".
			fenetre.pannelDefinition.jTableReferentiel.getModel().setValueAt("essai", 1, 1);
			// la transaction est liee a la definition dont la phrase est dans son libelle
			assertEquals("ESSAI", fenetre.pannelTransaction.jTableReferentiel.getValueAt(0, 3));
		});
		// No button saves anything here: a fresh service reads the files, so each add and
		// setValueAt must reach them at once. Two categories after one add, two transactions after
		// two adds and three definitions after two adds imply that one category and one definition
		// exist from the start.
		ServiceReferentielBudget relu = new ServiceReferentielBudget();
		assertEquals(-12.5, relu.getTransactions().get(0).getMontant());
		assertEquals("NUMERO 1", relu.getDefinitions().get(1).getPhraseRecherche());
		assertEquals(2, relu.nbPosteCategorieBudget());
		assertEquals(2, relu.nbPosteTransaction());
		assertEquals(3, relu.nbPosteDefinition());
	}

	// clic sur le bouton de la colonne sous-categorie de la ligne affichee
	private void choisirCategorie(int ligne) {
		JTable table = fenetre.pannelCategorieBudget.jTableReferentiel;
		// editCellAt must come first, because getEditorComponent gives the editor only while a
		// cell is being edited. Column 4 is expected to edit through a button.
		table.editCellAt(ligne, 4);
		((JButton) table.getEditorComponent()).doClick();
	}

	private static String texte(JTable table, int ligne, int colonne) {
		return String.valueOf(table.getValueAt(ligne, colonne));
	}

	@Test
	void filtreSurLeLibelleChaqueLigneGardeSaCouleur() throws Exception {
		ServiceReferentielBudget service = new ServiceReferentielBudget();
		service.restaurerDictionaireParDefault();
		service.ajoutTransaction(new ArrayList<>(List.of(transaction("01/02/2024", "PRLV NETFLIX", -10),
				transaction("01/01/2024", "CB BOULANGERIE", -3))));
		ouvrir();
		surEDT(() -> {
			PannelModficationReferentielTransaction p = fenetre.pannelTransaction;
			// Column 1 is the label. After filtering, view row 0 is the BOULANGERIE line, the one
			// without a definition. getResultatControl(0) and the renderer must therefore follow
			// the view row, giving that line its warning result and ORANGE background.
			filtrer(p, 1, "BOULANGERIE");
			JTable table = p.jTableReferentiel;
			assertEquals(1, table.getRowCount());
			assertEquals("CB BOULANGERIE", table.getValueAt(0, 1));
			// la seconde transaction, sans definition, est en avertissement ; la premiere est ok
			assertEquals(ResultatControl.ResultatTransactionAvecDefParDefault, p.model.getResultatControl(0));
			assertEquals(Color.ORANGE, table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1).getBackground());
		});
	}

	@Test
	void restaurerDictionaireExemple() throws Exception {
		// The transaction is saved before the window opens, so the restore must link an already
		// stored transaction to the new definitions.
		new ServiceReferentielBudget().ajoutTransaction(new ArrayList<>(List.of(transaction("01/02/2024", "PRLV NETFLIX", -10))));
		ouvrir();
		surEDT(() -> {
			fenetre.restaurerDictionaireParDefault.doClick();
			JTable definitions = fenetre.pannelDefinition.jTableReferentiel;
			// The row count must equal what a freshly read service finds, so the restored
			// dictionary is saved and not only shown.
			assertEquals(new ServiceReferentielBudget().nbPosteDefinition(), definitions.getRowCount());
			assertTrue(definitions.getRowCount() > 50);
			// la transaction est reliee a la definition NETFLIX de l'exemple
			assertEquals("culture", String.valueOf(fenetre.pannelTransaction.jTableReferentiel.getValueAt(0, 4)));
		});
	}

	@Test
	void annulerRestaureLEtatEnregistre() throws Exception {
		ouvrir();
		surEDT(() -> {
			bouton(fenetre.pannelCategorieBudget, "Ajouter").doClick();
			// Adding a category saves at once, since a fresh service already counts 2. annuler
			// must then bring both the table and the files back to the single category held when
			// the window opened.
			assertEquals(2, new ServiceReferentielBudget().nbPosteCategorieBudget());
			bouton(fenetre.getContentPane(), "annuler").doClick();
			assertEquals(1, fenetre.pannelCategorieBudget.jTableReferentiel.getRowCount());
		});
		assertEquals(1, new ServiceReferentielBudget().nbPosteCategorieBudget());
	}

	@Test
	void filtreSurLaCategorieCommeLaTableLAffiche() throws Exception {
		ServiceReferentielBudget service = new ServiceReferentielBudget();
		service.restaurerDictionaireParDefault();
		service.ajoutTransaction(new ArrayList<>(List.of(transaction("01/02/2024", "PRLV NETFLIX", -10),
				transaction("01/01/2024", "RETRAIT INCONNU", -3))));
		ouvrir();
		surEDT(() -> {
			// le filtre garde sa categorie par defaut, "autre", un autre objet que celui des lignes
			filtrer(fenetre.pannelTransaction, 4, null);
			assertEquals(1, fenetre.pannelTransaction.jTableReferentiel.getRowCount());
			assertEquals("RETRAIT INCONNU", texte(fenetre.pannelTransaction.jTableReferentiel, 0, 1));
		});
	}

	@Test
	void leBoutonDUneCategorieFiltreeOuvreSesSousCategories() throws Exception {
		ouvrir();
		surEDT(() -> {
			fenetre.restaurerDictionaireParDefault.doClick();
			filtrer(fenetre.pannelCategorieBudget, 0, "frais fixe");
			// View row 0 of the filtered table is "frais fixe", not the first stored category. Its
			// button must open that category's sub-categories, the first of which is
			// "electricite".
			choisirCategorie(0);
			assertEquals("electricite", texte(fenetre.pannelSousCategorieBudget.jTableReferentiel, 0, 0));
		});
	}

	@Test
	void laSousCategorieAutreDonneeAUneCategorieEstLaSienne() throws Exception {
		ouvrir();
		surEDT(() -> {
			fenetre.restaurerDictionaireParDefault.doClick();
			// nouriture, la categorie choisie, a recu sa sous-categorie "autre", de cible 0
			choisirCategorie(0);
			JTable sousCategories = fenetre.pannelSousCategorieBudget.jTableReferentiel;
			int autre = sousCategories.getRowCount() - 1;
			assertEquals("autre", texte(sousCategories, autre, 0));
			assertEquals(0.0, sousCategories.getValueAt(autre, 1));
			sousCategories.getModel().setValueAt(-5.0, autre, 1);
		});
		// Setting -5 on nouriture's "autre" must leave the "autre" category's own "autre"
		// sub-category at -10. Each category holds its own sub-category of that name.
		for (CategorieBudget c : new ServiceReferentielBudget().getCategorieBudgets()) {
			if (c.getLibelle().equals("autre")) assertEquals(-10.0, c.getSousCategorieBudget("autre").getMontantCible());
		}
	}

	@Test
	void miseAZerosAvecUneCategorieChoisieAuDelaDeLaPremiere() throws Exception {
		ouvrir();
		surEDT(() -> {
			fenetre.restaurerDictionaireParDefault.doClick();
			// Row 5 is chosen so that, once the reset leaves a single category, the chosen index
			// no longer exists. The window must still show the remaining category's "autre", and
			// the files must hold one category.
			choisirCategorie(5);
			fenetre.MiseAZerosDictionaire.doClick();
			assertEquals(1, fenetre.pannelCategorieBudget.jTableReferentiel.getRowCount());
			assertEquals("autre", texte(fenetre.pannelSousCategorieBudget.jTableReferentiel, 0, 0));
		});
		assertEquals(1, new ServiceReferentielBudget().nbPosteCategorieBudget());
	}

	@Test
	void supprimerLaCategorieAfficheeRafraichitLesSousCategories() throws Exception {
		ouvrir();
		surEDT(() -> {
			fenetre.restaurerDictionaireParDefault.doClick();
			// frais fixe a dix sous-categories, autre, qui prend sa place, en a quatre
			choisirCategorie(1);
			// The delete button works on the selected row, so row 1 is selected as well as chosen.
			fenetre.pannelCategorieBudget.jTableReferentiel.setRowSelectionInterval(1, 1);
			bouton(fenetre.pannelCategorieBudget, "supprimer").doClick();
			JTable sousCategories = fenetre.pannelSousCategorieBudget.jTableReferentiel;
			assertEquals(4, sousCategories.getRowCount());
			assertEquals("soin", texte(sousCategories, 0, 0));
		});
	}

	@Test
	void uneModificationQuiCreeUnDoublonEstRefuseeEtSignalee() throws Exception {
		new ServiceReferentielBudget().ajoutTransaction(new ArrayList<>(List.of(transaction("01/02/2024", "ACHAT", -10),
				transaction("01/01/2024", "AUTRE ACHAT", -3))));
		ouvrir();
		surEDT(() -> {
			JTable table = fenetre.pannelTransaction.jTableReferentiel;
			// Three separate edits bring row 1 to row 0's label, amount and date; only the last
			// one, the date, completes the duplicate. The refusal shows the ResultatPresqueOk
			// message and marks both rows. The saved second transaction keeps its date of
			// 01/01/2024.
			table.getModel().setValueAt("ACHAT", 1, 1);
			table.getModel().setValueAt(-10.0, 1, 2);
			table.getModel().setValueAt("01/02/2024", 1, 0);
			assertEquals(ResultatControl.ResultatPresqueOk.getmessageErreur(), OutilsTest.message(fenetre));
			assertEquals(ResultatControl.ResultatDoublonAnnule, fenetre.pannelTransaction.model.getResultatControl(0));
			assertEquals(ResultatControl.ResultatDoublonAnnule, fenetre.pannelTransaction.model.getResultatControl(1));
		});
		ArrayList<Transaction> enregistrees = new ServiceReferentielBudget().getTransactions();
		assertEquals(2, enregistrees.size());
		assertEquals("01/01/2024", new DateCSV(enregistrees.get(1).getDate()).toString());
	}

	@Test
	void supprimerUneLigneAvecUnDoublonEnregistreEstRefuseSansPerte() {
		// un fichier qui garde deux fois la meme transaction : toute modification est refusee
		new FichierCSVTransaction().setTabDonnee(new ArrayList<>(List.of(transaction("02/01/2024", "ACHAT", -10),
				transaction("02/01/2024", "ACHAT", -10), transaction("01/01/2024", "AUTRE ACHAT", -3))));
		// The duplicate is written straight to the file, with no window. Removing index 2, the
		// line that is not duplicated, is still refused: all three lines stay, and index 1 is
		// flagged.
		ServiceReferentielBudget service = new ServiceReferentielBudget();
		service.removeTransaction(2);
		assertEquals(ResultatControl.ResultatPresqueOk, service.getResultatControlGlobal());
		assertEquals(3, service.nbPosteTransaction());
		assertEquals(ResultatControl.ResultatDoublonAnnule, service.getResultatControlTransaction(1));
	}
}
