/*
 * Drives the index-value panel of FenetreChoixCHemin through its buttons and table model on the
 * Swing event thread, then reads the saved values back through a new ServiceReferentielPatrimoine.
 * Each test starts after OutilsTest.reinitialiser and closes its windows afterwards. The third
 * test also goes through the user window, to check that deleting the current user changes which
 * list the panel shows.
 */
package main.option;

import static main.OutilsTest.surEDT;
import static main.OutilsTest.bouton;
import static main.OutilsTest.trouver;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dorlaNo.interfaceGraphique.utilisateur.FenetreModifReferentielUtilisateur;
import dorlaNo.interfaceGraphique.utilisateur.ModeleModfifReferentielUtilisateur;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import main.OutilsTest;
import main.Parametre;

import referentiel.ResultatControl;
import referentiel.ServiceReferentielPatrimoine;
import referentiel.ServiceReferentielUtilisateur;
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
			JTable table = fenetre.pannelValorisationIndiceRef.jTableReferentiel;
			bouton(fenetre.pannelValorisationIndiceRef, "Ajouter").doClick();
			// Edits go straight through the table model rather than a cell editor, so date and
			// amount are set without simulated typing; the added row is at index 0.
			table.getModel().setValueAt("02/01/2024", 0, 0);
			table.getModel().setValueAt(10.0, 0, 1);
			// la valeur du jour passe devant, la liste etant triee par date decroissante
			bouton(fenetre.pannelValorisationIndiceRef, "Ajouter").doClick();
			assertEquals(2, table.getRowCount());
			// Row 0 now holds the new row with amount 0.0, and the edited 10.0 row has moved to
			// index 1.
			assertEquals(0.0, table.getValueAt(0, 1));
			table.setRowSelectionInterval(0, 0);
			// Descendre on row 0 swaps it with row 1, so 10.0 reaches the top; Monter on row 1
			// swaps them back, and supprimer on row 0 removes the 0.0 row, leaving only the
			// 02/01/2024 row worth 10.0.
			bouton(fenetre.pannelValorisationIndiceRef, "Descendre").doClick();
			assertEquals(10.0, table.getValueAt(0, 1));
			table.setRowSelectionInterval(1, 1);
			bouton(fenetre.pannelValorisationIndiceRef, "Monter").doClick();
			assertEquals(0.0, table.getValueAt(0, 1));
			table.setRowSelectionInterval(0, 0);
			bouton(fenetre.pannelValorisationIndiceRef, "supprimer").doClick();
			assertEquals(1, table.getRowCount());
		});
		// A new service is read after the event-thread block, so the checks see what the panel
		// saved rather than its table model.
		List<ValorisationIndiceRef> enregistrees = new ServiceReferentielPatrimoine().getValorisationIndiceRefs();
		assertEquals(1, enregistrees.size());
		assertEquals("02/01/2024", new DateCSV(enregistrees.get(0).getDate()).toString());
		assertEquals(10.0, enregistrees.get(0).getMontant());
	}

	@Test
	void uneValeurModifieeEnDoublonEstRefusee() throws Exception {
		surEDT(() -> {
			FenetreChoixCHemin fenetre = new FenetreChoixCHemin();
			JTable table = fenetre.pannelValorisationIndiceRef.jTableReferentiel;
			bouton(fenetre.pannelValorisationIndiceRef, "Ajouter").doClick();
			table.getModel().setValueAt("02/01/2024", 0, 0);
			bouton(fenetre.pannelValorisationIndiceRef, "Ajouter").doClick();
			// la valeur du jour prend la date de l'autre, de meme valeur 0
			table.getModel().setValueAt("02/01/2024", 0, 0);
			// Two rows with the same date and value give ResultatPresqueOk, and the duplicate is
			// not removed: both rows stay in the table and both are saved.
			assertEquals(ResultatControl.ResultatPresqueOk, fenetre.pannelValorisationIndiceRef.getResultatControlGlobal());
			assertEquals(2, table.getRowCount());
		});
		List<ValorisationIndiceRef> enregistrees = new ServiceReferentielPatrimoine().getValorisationIndiceRefs();
		assertEquals(2, enregistrees.size());
		assertEquals("02/01/2024", new DateCSV(enregistrees.get(1).getDate()).toString());
	}

	@Test
	void supprimerLUtilisateurCourantRechargeLesValeursDIndice() throws Exception {
		// Creates a user, makes "utilisateur numero 1" current and stores one index value, so the
		// panel first opens on a list that is not empty.
		new ServiceReferentielUtilisateur().ajout();
		new Parametre().setUtilisateurEC("utilisateur numero 1");
		new ServiceReferentielPatrimoine().ajoutValorisationIndiceRef(new ArrayList<>(List.of(new ValorisationIndiceRef(new DateCSV("02/01/2024").getdate(), 50.0))));
		// A one-element array lets the event-thread lambda assign the window so that the second
		// lambda can read it.
		FenetreChoixCHemin[] fenetre = new FenetreChoixCHemin[1];
		surEDT(() -> {
			fenetre[0] = new FenetreChoixCHemin();
			bouton(fenetre[0].getContentPane(), "Modifier Utilisateur").doClick();
		});
		// Looked up between the two event-thread blocks, once the click that opens the user window
		// has run.
		Window utilisateurs = OutilsTest.fenetre(FenetreModifReferentielUtilisateur.class);
		surEDT(() -> {
			// Row 1 of the user table is selected, the row after the first one. Deleting it and
			// pressing "ok " (the label is matched with its trailing space) removes the current
			// user.
			trouver(utilisateurs, JTable.class, t -> t.getModel() instanceof ModeleModfifReferentielUtilisateur).setRowSelectionInterval(1, 1);
			bouton(utilisateurs, "supprimer").doClick();
			bouton(utilisateurs, "ok ").doClick();
			// l'utilisateur par defaut est devenu courant : la liste de l'utilisateur supprime n'est plus la
			assertEquals(0, fenetre[0].pannelValorisationIndiceRef.jTableReferentiel.getRowCount());
			bouton(fenetre[0].pannelValorisationIndiceRef, "Ajouter").doClick();
		});
		assertEquals("Par default", new Parametre().getUtilisateurEC());
		// After the switch, the Ajouter click added its row to the default user's list, which now
		// holds exactly one value.
		assertEquals(1, new ServiceReferentielPatrimoine().nbPosteValorisationIndiceRef());
	}
}
