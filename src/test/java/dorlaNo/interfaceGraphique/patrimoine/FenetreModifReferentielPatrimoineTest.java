/*
 * Drives the wealth referential window (versements, valuations and envelopes) on the Swing thread
 * and checks the files through a fresh ServiceReferentielPatrimoine. Each test starts with wiped
 * data and ends with every window disposed. Versements and valuations go through the same checks:
 * deletion, moving rows with Monter and Descendre, and refusal of an edit that makes two rows
 * equal. That refusal is tested both from the window and from a service opened on a file that
 * already holds a duplicate.
 */
package dorlaNo.interfaceGraphique.patrimoine;

import static main.OutilsTest.surEDT;
import static main.OutilsTest.bouton;
import static org.junit.jupiter.api.Assertions.assertEquals;

import braraDor.referentiel.patrimoine.FichierCSVVersement;

import dorlaNo.interfaceGraphique.ModeleModfifReferentiel;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import main.OutilsTest;

import referentiel.ResultatControl;
import referentiel.ServiceReferentielPatrimoine;
import referentiel.donnee.DateCSV;
import referentiel.donnee.patrimoine.Envelope;
import referentiel.donnee.patrimoine.ValorisationEnvelope;
import referentiel.donnee.patrimoine.Versement;

class FenetreModifReferentielPatrimoineTest {

	private FenetreModifReferentielPatrimoine fenetre;

	@BeforeEach
	void initialiser() throws Exception {
		OutilsTest.reinitialiser();
	}

	@AfterEach
	void fermer() {
		OutilsTest.fermerFenetres();
	}

	private void ouvrir() throws Exception {
		surEDT(() -> fenetre = new FenetreModifReferentielPatrimoine(new JFrame(), new ServiceReferentielPatrimoine()));
	}

	// deux versements et deux valorisations du meme jour, de montants 1 et 2
	private void ouvrirAvecDeuxPostesParListe() throws Exception {
		ServiceReferentielPatrimoine service = new ServiceReferentielPatrimoine();
		Date jour = new Date();
		// Both postings fall on the same day and each has a new Envelope, so they differ only by
		// amount, and changing one amount is enough to create a duplicate.
		service.ajoutVersements(new ArrayList<>(List.of(new Versement(jour, 1, new Envelope()), new Versement(jour, 2, new Envelope()))));
		service.ajoutValorisationEnvelopes(new ArrayList<>(List.of(new ValorisationEnvelope(jour, 1, new Envelope()),
				new ValorisationEnvelope(jour, 2, new Envelope()))));
		ouvrir();
	}

	@Test
	void ajouterUneEnvelopeEtLaDonnerAUnVersement() throws Exception {
		ouvrir();
		surEDT(() -> {
			bouton(fenetre.pannelVersement, "Ajouter").doClick();
			bouton(fenetre.pannelEnvelope, "Ajouter").doClick();
			// l'envelope se choisit dans la liste de l'editeur de la colonne
			JTable table = fenetre.pannelVersement.jTableReferentiel;
			// Column 2 edits through a DefaultCellEditor around a JComboBox. Its items are
			// objects, so the new envelope is found by its text, and that combo item itself is
			// passed to setValueAt.
			JComboBox<?> liste = (JComboBox<?>) ((DefaultCellEditor) table.getCellEditor(0, 2)).getComponent();
			Object nouvelle = null;
			for (int i = 0; i < liste.getItemCount(); i++) {
				if (liste.getItemAt(i).toString().equals("ENVELOPE NUMERO 1")) nouvelle = liste.getItemAt(i);
			}
			table.getModel().setValueAt(nouvelle, 0, 2);
		});
		ServiceReferentielPatrimoine relu = new ServiceReferentielPatrimoine();
		// Two envelopes means the one present at start plus the added one. The versement read back
		// carries the new name, which shows the choice was saved.
		assertEquals(2, relu.nbPosteEnvelope());
		assertEquals("ENVELOPE NUMERO 1", relu.getVersements().get(0).getEnvelope().getName());
	}

	@Test
	void supprimerUneValorisation() throws Exception {
		ouvrirAvecDeuxPostesParListe();
		surEDT(() -> {
			// supprimer acts on the selected row. Row 0 holds amount 1, so the file keeps the line
			// with amount 2.
			fenetre.pannelValorisationEnvelope.jTableReferentiel.setRowSelectionInterval(0, 0);
			bouton(fenetre.pannelValorisationEnvelope, "supprimer").doClick();
			assertEquals(1, fenetre.pannelValorisationEnvelope.jTableReferentiel.getRowCount());
		});
		ServiceReferentielPatrimoine relu = new ServiceReferentielPatrimoine();
		assertEquals(1, relu.nbPosteValorisationEnvelope());
		assertEquals(2.0, relu.getValorisationEnvelopes().get(0).getMontant());
	}

	@Test
	void monterDescendreDeplaceLaListeDuPannel() throws Exception {
		ouvrirAvecDeuxPostesParListe();
		surEDT(() -> {
			deplacer(fenetre.pannelVersement.jTableReferentiel, fenetre.pannelVersement);
			deplacer(fenetre.pannelValorisationEnvelope.jTableReferentiel, fenetre.pannelValorisationEnvelope);
		});
	}

	// descend la premiere ligne puis la remonte : la colonne montant suit
	private static void deplacer(JTable table, Container pannel) {
		// Descendre moves row 0 (amount 1) to row 1, which puts amount 2 at row 0. The moved row
		// is then at index 1, hence the new selection before Monter. Column 1 is the amount.
		table.setRowSelectionInterval(0, 0);
		bouton(pannel, "Descendre").doClick();
		assertEquals(2.0, table.getValueAt(0, 1));
		table.setRowSelectionInterval(1, 1);
		bouton(pannel, "Monter").doClick();
		assertEquals(1.0, table.getValueAt(0, 1));
	}

	@Test
	void uneModificationQuiCreeUnDoublonEstRefuseeEtSignalee() throws Exception {
		ouvrirAvecDeuxPostesParListe();
		surEDT(() -> {
			doublonRefuse(fenetre.pannelVersement.jTableReferentiel);
			doublonRefuse(fenetre.pannelValorisationEnvelope.jTableReferentiel);
		});
		ServiceReferentielPatrimoine relu = new ServiceReferentielPatrimoine();
		// rien n'est enregistre
		assertEquals(List.of(1.0, 2.0), List.of(relu.getVersements().get(0).getMontant(), relu.getVersements().get(1).getMontant()));
		assertEquals(List.of(1.0, 2.0), List.of(relu.getValorisationEnvelopes().get(0).getMontant(), relu.getValorisationEnvelopes().get(1).getMontant()));
	}

	// le montant 2 de la seconde ligne devient 1, celui de la premiere : les deux lignes sont signalees
	private void doublonRefuse(JTable table) {
		// Row 1, with amount 2, set to 1.0 now equals row 0. Both panels' models are
		// ModeleModfifReferentiel, which gives each row's control result.
		table.getModel().setValueAt(1.0, 1, 1);
		assertEquals(ResultatControl.ResultatPresqueOk.getmessageErreur(), OutilsTest.message(fenetre));
		assertEquals(ResultatControl.ResultatDoublonAnnule, ((ModeleModfifReferentiel) table.getModel()).getResultatControl(0));
		assertEquals(ResultatControl.ResultatDoublonAnnule, ((ModeleModfifReferentiel) table.getModel()).getResultatControl(1));
	}

	@Test
	void supprimerUnVersementAvecUnDoublonEnregistreEstRefuseSansPerte() {
		// un fichier qui garde deux fois le meme versement : toute modification est refusee
		Versement v = new Versement(new DateCSV("02/01/2024").getdate(), 100, new Envelope());
		// The same object v, added twice, makes the duplicate. Removing index 2, the only distinct
		// line, must still be refused, keeping three versements and flagging index 1.
		new FichierCSVVersement().setTabDonnee(new ArrayList<>(List.of(v, v, new Versement(new DateCSV("01/01/2024").getdate(), 50, new Envelope()))));
		ServiceReferentielPatrimoine service = new ServiceReferentielPatrimoine();
		service.removeVersement(2);
		assertEquals(ResultatControl.ResultatPresqueOk, service.getResultatControlGlobal());
		assertEquals(3, service.nbPosteVersement());
		assertEquals(ResultatControl.ResultatDoublonAnnule, service.getResultatControlVersements(1));
	}
}
