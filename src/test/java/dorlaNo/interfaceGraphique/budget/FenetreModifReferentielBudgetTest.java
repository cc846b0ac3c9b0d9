package dorlaNo.interfaceGraphique.budget;

import static main.OutilsTest.surEDT;
import static main.OutilsTest.bouton;
import static main.OutilsTest.trouver;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dorlaNo.interfaceGraphique.ModeleFiltreBoolean;
import dorlaNo.interfaceGraphique.ModeleFiltreDonnee;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import main.OutilsTest;

import referentiel.ResultatControl;
import referentiel.ServiceReferentielBudget;
import referentiel.donnee.DateCSV;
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

	private void ouvrir() throws Exception {
		surEDT(() -> fenetre = new FenetreModifReferentielBudget(new JFrame(), new ServiceReferentielBudget()));
	}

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
			fenetre.pannelDefinition.jTableReferentiel.getModel().setValueAt("essai", 1, 1);
			// la transaction est liee a la definition dont la phrase est dans son libelle
			assertEquals("ESSAI", fenetre.pannelTransaction.jTableReferentiel.getValueAt(0, 3));
		});
		ServiceReferentielBudget relu = new ServiceReferentielBudget();
		assertEquals(-12.5, relu.getTransactions().get(0).getMontant());
		assertEquals("NUMERO 1", relu.getDefinitions().get(1).getPhraseRecherche());
		assertEquals(2, relu.nbPosteCategorieBudget());
		assertEquals(2, relu.nbPosteTransaction());
		assertEquals(3, relu.nbPosteDefinition());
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
			trouver(p, JTable.class, t -> t.getModel() instanceof ModeleFiltreDonnee).getModel().setValueAt("BOULANGERIE", 0, 1);
			// un clic sur l'interrupteur de la colonne libelle applique le filtre
			JTable interrupteurs = trouver(p, JTable.class, t -> t.getModel() instanceof ModeleFiltreBoolean);
			Rectangle r = interrupteurs.getCellRect(0, 1, true);
			interrupteurs.dispatchEvent(new MouseEvent(interrupteurs, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON1_DOWN_MASK, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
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
		new ServiceReferentielBudget().ajoutTransaction(new ArrayList<>(List.of(transaction("01/02/2024", "PRLV NETFLIX", -10))));
		ouvrir();
		surEDT(() -> {
			fenetre.restaurerDictionaireParDefault.doClick();
			JTable definitions = fenetre.pannelDefinition.jTableReferentiel;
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
			assertEquals(2, new ServiceReferentielBudget().nbPosteCategorieBudget());
			bouton(fenetre.getContentPane(), "annuler").doClick();
			assertEquals(1, fenetre.pannelCategorieBudget.jTableReferentiel.getRowCount());
		});
		assertEquals(1, new ServiceReferentielBudget().nbPosteCategorieBudget());
	}
}
