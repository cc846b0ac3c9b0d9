/*
 * Checks the user referential window, opened from the settings window; each user row goes with a
 * folder under the save folder. Adding, renaming and deleting a row must create, move and remove
 * that folder. A rename to a name already taken is refused and flagged. Renaming the current user
 * must keep it current in Parametre, even after ok on both windows.
 */
package dorlaNo.interfaceGraphique.utilisateur;

import static main.OutilsTest.surEDT;
import static main.OutilsTest.bouton;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import main.OutilsTest;
import main.Parametre;
import main.option.FenetreChoixCHemin;

import referentiel.ResultatControl;
import referentiel.ServiceReferentielUtilisateur;

class FenetreModifReferentielUtilisateurTest {

	private Path dossierSave;
	private FenetreModifReferentielUtilisateur fenetre;

	@BeforeEach
	void initialiser() throws Exception {
		Parametre parametre = OutilsTest.reinitialiser();
		// This is the folder under which each user gets a directory named after that user.
		dossierSave = parametre.getpathDossierSaveReferentiel();
		initialiserFenetre();
	}

	// ouverte comme le fait le bouton "Modifier Utilisateur" de la fenetre des parametres
	private void initialiserFenetre() throws Exception {
		// The click runs on the EDT; fenetre then polls the open windows, for up to 5 s, to find
		// the one the button showed.
		surEDT(() -> bouton(new FenetreChoixCHemin().getContentPane(), "Modifier Utilisateur").doClick());
		fenetre = OutilsTest.fenetre(FenetreModifReferentielUtilisateur.class);
	}

	@AfterEach
	void fermer() {
		OutilsTest.fermerFenetres();
	}

	@Test
	void ajouterRenommerSupprimerAvecLeDossier() throws Exception {
		JTable table = fenetre.pannel.jTableReferentiel;
		surEDT(() -> bouton(fenetre.pannel, "Ajouter").doClick());
		assertTrue(Files.isDirectory(dossierSave.resolve("utilisateur numero 1")));
		surEDT(() -> table.getModel().setValueAt("alice", 1, 0));
		assertTrue(Files.isDirectory(dossierSave.resolve("alice")));
		assertFalse(Files.exists(dossierSave.resolve("utilisateur numero 1")));
		// getTabName lists the default user first, then the added user under its new name.
		assertArrayEquals(new String[] { "Par default", "alice" }, new ServiceReferentielUtilisateur().getTabName());
		surEDT(() -> {
			table.setRowSelectionInterval(1, 1);
			bouton(fenetre.pannel, "supprimer").doClick();
		});
		assertFalse(Files.exists(dossierSave.resolve("alice")));
		assertArrayEquals(new String[] { "Par default" }, new ServiceReferentielUtilisateur().getTabName());
	}

	@Test
	void nomEnDoublonRefuseEtSignale() throws Exception {
		surEDT(() -> {
			bouton(fenetre.pannel, "Ajouter").doClick();
			// Row 1 is the added user. Renaming it to "Par default" is refused, so both the name
			// and the folder "utilisateur numero 1" remain.
			fenetre.pannel.jTableReferentiel.getModel().setValueAt("Par default", 1, 0);
			assertEquals(ResultatControl.ResultatPresqueOk.getmessageErreur(), OutilsTest.message(fenetre));
			assertEquals(ResultatControl.ResultatDoublonAnnule, fenetre.pannel.model.getResultatControl(1));
		});
		assertArrayEquals(new String[] { "Par default", "utilisateur numero 1" }, new ServiceReferentielUtilisateur().getTabName());
		assertTrue(Files.isDirectory(dossierSave.resolve("utilisateur numero 1")));
	}

	@Test
	void uneLigneFiltreeMontreLeControleDeSonUtilisateur() throws Exception {
		surEDT(() -> {
			bouton(fenetre.pannel, "Ajouter").doClick();
			bouton(fenetre.pannel, "Ajouter").doClick();
			// Model row 2, the second added user, takes a name already in use. After filtering it
			// becomes view row 1, so getResultatControl(1) must answer for the displayed row.
			fenetre.pannel.jTableReferentiel.getModel().setValueAt("Par default", 2, 0);
			// filtre sur le nom : les lignes affichees sont "utilisateur numero 1" et "utilisateur numero 2"
			OutilsTest.filtrer(fenetre.pannel, 0, "numero");
			assertEquals(2, fenetre.pannel.jTableReferentiel.getRowCount());
			assertEquals(ResultatControl.ResultatDoublonAnnule, fenetre.pannel.model.getResultatControl(1));
		});
	}

	@Test
	void renommerLUtilisateurCourantLeGardeCourant() throws Exception {
		new ServiceReferentielUtilisateur().ajout();
		// The current user is set before reopening because the window reads it when it is built.
		new Parametre().setUtilisateurEC("utilisateur numero 1");
		// la fenetre rouverte lit l'utilisateur courant
		fenetre.dispose();
		initialiserFenetre();
		surEDT(() -> fenetre.pannel.jTableReferentiel.getModel().setValueAt("alicia", 1, 0));
		assertEquals("alicia", new Parametre().getUtilisateurEC());
		// de retour aux parametres, ok garde l'utilisateur renomme
		surEDT(() -> bouton(fenetre.getContentPane(), "ok ").doClick());
		FenetreChoixCHemin parametres = OutilsTest.fenetre(FenetreChoixCHemin.class);
		surEDT(() -> bouton(parametres.getContentPane(), "ok ").doClick());
		assertEquals("alicia", new Parametre().getUtilisateurEC());
	}
}
