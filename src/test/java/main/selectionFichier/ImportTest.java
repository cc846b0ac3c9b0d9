/*
 * Exercises the four file-selection windows that import bank statements as budget transactions,
 * envelope payments, envelope valuations and index values. Each test writes semicolon-separated
 * statements into a JUnit temporary folder. It then opens the modal window with invokeLater, lets
 * importer fill and confirm it on the event thread, and rereads the saved data through new service
 * instances. The windows share the parent frame built before each test and the data reset by
 * OutilsTest.reinitialiser.
 */
package main.selectionFichier;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import main.OutilsTest;

import referentiel.ServiceReferentielBudget;
import referentiel.ServiceReferentielPatrimoine;
import referentiel.donnee.DateCSV;
import referentiel.donnee.budget.Transaction;
import referentiel.donnee.patrimoine.ValorisationEnvelope;
import referentiel.donnee.patrimoine.ValorisationIndiceRef;
import referentiel.donnee.patrimoine.Versement;

/**
 * Imports des fichiers de la banque par les fenetres de selection (jobs 6 a 9).
 */
class ImportTest {

	/**
	 * Header that releve puts first; every data row follows these five columns, leaving the debit
	 * or credit column empty.
	 */
	private static final String ENTETE = "Date operation;Date valeur;Libelle;Debit;Credit";

	@TempDir
	Path dossier;

	private JFrame cadre;

	@BeforeEach
	void preparer() throws Exception {
		OutilsTest.reinitialiser();
		// Parent frame for the import windows, built on the event thread like the other Swing
		// objects.
		OutilsTest.surEDT(() -> cadre = new JFrame());
	}

	@AfterEach
	void fermer() {
		OutilsTest.fermerFenetres();
	}

	/** Ouvre la fenetre (modale), choisit l'envelope d'indice donne (si >= 0) puis valide le fichier. */
	private void importer(Runnable ouverture, Class<? extends FenetreSelectionFichier> classe, Path fichier,
			int indiceEnvelope) throws Exception {
		// Posted with invokeLater rather than run through surEDT, so the test thread stays free to
		// find the modal window and click it in a later event-thread task.
		SwingUtilities.invokeLater(ouverture);
		FenetreSelectionFichier fenetre = OutilsTest.fenetre(classe);
		OutilsTest.surEDT(() -> {
			// A negative index leaves the envelope combo as it opened; transaction and index
			// imports pass -1.
			if (indiceEnvelope >= 0) {
				fenetre.comboEnvelope.setSelectedIndex(indiceEnvelope);
			}
			fenetre.champFichier.setText(fichier.toString());
			fenetre.boutonOK.doClick();
		});
	}

	private String releve(String... lignes) {
		// Builds the whole file text: releve("a", "b") gives ENTETE, "a" and "b", each followed by
		// a newline.
		return ENTETE + "\n" + String.join("\n", lignes) + "\n";
	}

	private Path fichier(String nom, String contenu) throws IOException {
		// Files.writeString writes UTF-8 by default and returns the path it wrote, which the tests
		// pass to importer.
		return Files.writeString(dossier.resolve(nom), contenu);
	}

	/**
	 * Returns the first transaction whose full label matches exactly, and fails the test instead
	 * of returning null when none does.
	 */
	private static Transaction trouver(List<Transaction> transactions, String libelle) {
		for (Transaction t : transactions) {
			if (t.getLibelleComplet().equals(libelle)) {
				return t;
			}
		}
		throw new AssertionError("transaction absente : " + libelle);
	}

	@Test
	void lesTransactionsImporteesSontRattacheesAuxDefinitionsEtNeSontPasDoublees() throws Exception {
		ServiceReferentielBudget budget = new ServiceReferentielBudget();
		budget.restaurerDictionaireParDefault();
		ServiceReferentielPatrimoine patrimoine = new ServiceReferentielPatrimoine();
		Path csv = fichier("releve.csv", releve("05/01/2024;05/01/2024;CARTE 04/01 NETFLIX.COM;-13,49;",
				"10/01/2024;10/01/2024;VIR SEPA SALAIRE;;2000,00"));
		Path zip = dossier.resolve("releve.zip");
		// A zip holding one entry whose name ends in upper-case .CSV, so that a statement packed
		// in an archive is imported too.
		try (ZipOutputStream sortie = new ZipOutputStream(Files.newOutputStream(zip))) {
			sortie.putNextEntry(new ZipEntry("export.CSV"));
			sortie.write(releve("12/01/2024;12/01/2024;CARTE 11/01 FNAC PARIS;-25,00;").getBytes(StandardCharsets.UTF_8));
		}

		// une session du menu importe deux fois le meme fichier
		Runnable session = () -> new FenetreSelectionFichierTransaction(cadre, budget, patrimoine);
		// The same file imported twice in one session, then again by a session with new services,
		// must still yield its two transactions once; the zip adds one row, giving three in total.
		importer(session, FenetreSelectionFichierTransaction.class, csv, -1);
		importer(session, FenetreSelectionFichierTransaction.class, csv, -1);
		// une session suivante le reimporte, puis importe le zip
		Runnable sessionSuivante = () -> new FenetreSelectionFichierTransaction(cadre, new ServiceReferentielBudget(),
				new ServiceReferentielPatrimoine());
		importer(sessionSuivante, FenetreSelectionFichierTransaction.class, csv, -1);
		importer(sessionSuivante, FenetreSelectionFichierTransaction.class, zip, -1);

		ArrayList<Transaction> transactions = new ServiceReferentielBudget().getTransactions();
		assertEquals(3, transactions.size());
		Transaction netflix = trouver(transactions, "CARTE 04/01 NETFLIX.COM");
		assertEquals("05/01/2024", new DateCSV(netflix.getDate()).toString());
		assertEquals(-13.49, netflix.getMontant());
		// The card payment is linked through the default dictionary to a definition by its search
		// phrase, while the salary, which nothing matches, falls back to the default definition.
		assertEquals("NETFLIX", netflix.getDefinition().getPhraseRecherche());
		assertEquals("culture", netflix.getDefinition().getCategorieBudget().getLibelle());
		Transaction salaire = trouver(transactions, "VIR SEPA SALAIRE");
		assertEquals(2000.0, salaire.getMontant());
		assertEquals("DEFINITION PAR DEFAULT", salaire.getDefinition().getPhraseRecherche());
		assertEquals("FNAC", trouver(transactions, "CARTE 11/01 FNAC PARIS").getDefinition().getPhraseRecherche());
	}

	@Test
	void troisLignesIdentiquesNeFontQuUneTransactionSansEnPerdreUneAutre() throws Exception {
		// One row appears three times among other rows; only one copy is kept and the rows in
		// between are not lost, so five rows give three transactions.
		Path csv = fichier("releve.csv", releve("05/01/2024;05/01/2024;CARTE CAFE;-2,00;",
				"06/01/2024;06/01/2024;CARTE PAIN;-1,00;", "05/01/2024;05/01/2024;CARTE CAFE;-2,00;",
				"07/01/2024;07/01/2024;CARTE BUS;-2,00;", "05/01/2024;05/01/2024;CARTE CAFE;-2,00;"));
		importer(() -> new FenetreSelectionFichierTransaction(cadre, new ServiceReferentielBudget(),
				new ServiceReferentielPatrimoine()), FenetreSelectionFichierTransaction.class, csv, -1);
		ArrayList<Transaction> transactions = new ServiceReferentielBudget().getTransactions();
		assertEquals(3, transactions.size());
		trouver(transactions, "CARTE PAIN");
		trouver(transactions, "CARTE BUS");
	}

	@Test
	void seulsLesVirementsSontImportesDansLEnvelopeChoisie() throws Exception {
		ServiceReferentielPatrimoine patrimoine = new ServiceReferentielPatrimoine();
		// Each pass adds an envelope after the default one at index 0 and renames the last
		// envelope, so combo index 2 selects ASSURANCE VIE, as the assertions check.
		for (String nom : new String[] { "PEA", "ASSURANCE VIE" }) {
			patrimoine.ajoutEnvelope();
			patrimoine.modifierEnvelope(nom, patrimoine.nbPosteEnvelope() - 1, 0);
		}
		Path csv = fichier("versements.csv", releve("10/01/2024;10/01/2024;VIR SEPA EPARGNE;;200,00",
				"05/01/2024;05/01/2024;CARTE 04/01 SUPERMARCHE;-52,30;",
				"15/02/2024;15/02/2024;VIR SEPA EPARGNE;;150,00"));

		importer(() -> new FenetreSelectionFichierVersement(cadre, new ServiceReferentielBudget(), patrimoine),
				FenetreSelectionFichierVersement.class, csv, 2);

		// The card debit is skipped; both credits are kept and reread newest first, 15/02 before
		// 10/01.
		ArrayList<Versement> versements = new ServiceReferentielPatrimoine().getVersements();
		assertEquals(2, versements.size());
		assertEquals("15/02/2024", new DateCSV(versements.get(0).getDate()).toString());
		assertEquals(150.0, versements.get(0).getMontant());
		assertEquals(200.0, versements.get(1).getMontant());
		for (Versement v : versements) {
			assertEquals("ASSURANCE VIE", v.getEnvelope().getName());
		}
	}

	@Test
	void lesValorisationsEtLesValeursDeLIndiceImporteesSontGardees() throws Exception {
		ServiceReferentielPatrimoine patrimoine = new ServiceReferentielPatrimoine();
		patrimoine.ajoutEnvelope();
		// Only one envelope is added here, so the PEA envelope is at combo index 1, after the
		// default one.
		patrimoine.modifierEnvelope("PEA", patrimoine.nbPosteEnvelope() - 1, 0);
		Path valorisations = fichier("valorisations.csv", releve("31/01/2024;31/01/2024;VALORISATION PEA;;1234,50"));
		Path indice = fichier("cw8.csv", releve("04/01/2024;04/01/2024;CW8;;478,50", "05/01/2024;05/01/2024;CW8;;480,12"));

		importer(() -> new FenetreSelectionFichierValorisation(cadre, new ServiceReferentielBudget(), patrimoine),
				FenetreSelectionFichierValorisation.class, valorisations, 1);
		importer(() -> new FenetreSelectionFichierValorisationIndiceRef(cadre, new ServiceReferentielBudget(), patrimoine),
				FenetreSelectionFichierValorisationIndiceRef.class, indice, -1);

		ServiceReferentielPatrimoine relu = new ServiceReferentielPatrimoine();
		ArrayList<ValorisationEnvelope> valeurs = relu.getValorisationEnvelopes();
		assertEquals(1, valeurs.size());
		assertEquals("31/01/2024", new DateCSV(valeurs.get(0).getDate()).toString());
		assertEquals(1234.5, valeurs.get(0).getMontant());
		assertEquals("PEA", valeurs.get(0).getEnvelope().getName());
		ArrayList<ValorisationIndiceRef> cotations = relu.getValorisationIndiceRefs();
		// Index values are reread newest first, each amount taken from the credit column: "480,12"
		// becomes 480.12.
		assertEquals(2, cotations.size());
		assertEquals("05/01/2024", new DateCSV(cotations.get(0).getDate()).toString());
		assertEquals(480.12, cotations.get(0).getMontant());
		assertEquals(478.5, cotations.get(1).getMontant());
	}
}
