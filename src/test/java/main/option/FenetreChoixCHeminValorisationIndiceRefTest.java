package main.option;

import static main.OutilsTest.surEDT;
import static main.OutilsTest.bouton;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import main.OutilsTest;

import referentiel.ServiceReferentielPatrimoine;
import referentiel.donnee.DateCSV;
import referentiel.donnee.patrimoine.ValorisationIndiceRef;

class FenetreChoixCHeminValorisationIndiceRefTest {

	@BeforeEach
	void initialiser() throws Exception {
		OutilsTest.reinitialiser();
	}

	@AfterEach
	void fermer() {
		OutilsTest.fermerFenetres();
	}

	@Test
	void ajouterModifierDeplacerSupprimerLesValeursDIndice() throws Exception {
		surEDT(() -> {
			FenetreChoixCHemin fenetre = new FenetreChoixCHemin();
			fenetre.OptionAvance.doClick();
			JTable table = fenetre.p.jTableReferentiel;
			bouton(fenetre.p, "Ajouter").doClick();
			table.getModel().setValueAt("02/01/2024", 0, 0);
			table.getModel().setValueAt(10.0, 0, 1);
			// la valeur du jour passe devant, la liste etant triee par date decroissante
			bouton(fenetre.p, "Ajouter").doClick();
			assertEquals(2, table.getRowCount());
			assertEquals(0.0, table.getValueAt(0, 1));
			table.setRowSelectionInterval(0, 0);
			bouton(fenetre.p, "Descendre").doClick();
			assertEquals(10.0, table.getValueAt(0, 1));
			table.setRowSelectionInterval(1, 1);
			bouton(fenetre.p, "Monter").doClick();
			assertEquals(0.0, table.getValueAt(0, 1));
			table.setRowSelectionInterval(0, 0);
			bouton(fenetre.p, "supprimer").doClick();
			assertEquals(1, table.getRowCount());
		});
		List<ValorisationIndiceRef> enregistrees = new ServiceReferentielPatrimoine().getValorisationIndiceRefs();
		assertEquals(1, enregistrees.size());
		assertEquals("02/01/2024", new DateCSV(enregistrees.get(0).getDate()).toString());
		assertEquals(10.0, enregistrees.get(0).getMontant());
	}
}
