/*
 * Computes budget and wealth results from data saved by the referential services and checks the
 * resulting tables. Each test saves transactions, payments, valuations or index values through one
 * service instance, then gives a new instance to ServiceResultatBugdet or
 * ServiceResultatPatrimoine, so the figures come from what was saved. ligne picks a budget row by
 * type and category, and budgetAnnuel builds the yearly table from a few transactions.
 */
package resultat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import main.OutilsTest;

import referentiel.ServiceReferentielBudget;
import referentiel.ServiceReferentielPatrimoine;
import referentiel.donnee.DateCSV;
import referentiel.donnee.budget.Transaction;
import referentiel.donnee.patrimoine.Envelope;
import referentiel.donnee.patrimoine.ValorisationEnvelope;
import referentiel.donnee.patrimoine.ValorisationIndiceRef;
import referentiel.donnee.patrimoine.Versement;
import resultat.Patrimoine.ServiceResultatPatrimoine;
import resultat.Patrimoine.TableauResultatPatrimoine;
import resultat.Patrimoine.TypeResultatPatrimoine;
import resultat.budget.LigneResultatBudget;
import resultat.budget.ServiceResultatBugdet;
import resultat.budget.TableauResultatBudget;
import resultat.budget.TypeResultatBudget;

/**
 * Resultats du budget (job 12) et du patrimoine (job 13), calcules depuis les fichiers de l'utilisateur.
 */
class ResultatTest {

	@BeforeEach
	void preparer() throws Exception {
		OutilsTest.reinitialiser();
	}

	private static Date date(String jour) {
		// Parses a day written as in the tests, such as "15/03/2023", through DateCSV, the same
		// class the assertions use to print dates.
		return new DateCSV(jour).getdate();
	}

	private static LigneResultatBudget ligne(TableauResultatBudget tableau, TypeResultatBudget type, String categorie) {
		for (LigneResultatBudget l : tableau.getLignes()) {
			// A null category matches the first row of the given type, which is how the total
			// rows, which have no category, are found.
			if (l.getTypeResultatBudget() == type && (categorie == null || l.getCategorie().getLibelle().equals(categorie))) {
				return l;
			}
		}
		throw new AssertionError("ligne absente : " + type + " " + categorie);
	}

	@Test
	void leBudgetDonneLesMoyennesMensuellesEtLesTotaux() {
		ServiceReferentielBudget budget = new ServiceReferentielBudget();
		budget.restaurerDictionaireParDefault();
		ArrayList<Transaction> transactions = new ArrayList<>();
		transactions.add(new Transaction(date("15/03/2023"), "CB NETFLIX.COM", -15.0)); // culture
		transactions.add(new Transaction(date("10/05/2023"), "CB CARREFOUR CITY", -45.0)); // nouriture
		transactions.add(new Transaction(date("12/06/2023"), "VIR SEPA LIVRET A MARIE", -100.0)); // virement : hors budget
		transactions.add(new Transaction(date("05/02/2024"), "CB NETFLIX.COM", -15.0));
		transactions.add(new Transaction(date("20/04/2024"), "CB CARREFOUR CITY", -40.0)); // dernier mois : hors moyenne
		budget.ajoutTransaction(transactions);

		// A new ServiceReferentielBudget, so the results are computed from the saved transactions
		// and the restored dictionary.
		ServiceResultatBugdet resultat = new ServiceResultatBugdet(new ServiceReferentielBudget());

		TableauResultatBudget annuel = resultat.getTabBudgetsAnnuel();
		// One column per year that has transactions, between the label column and the target
		// column.
		assertEquals(List.of("Libelle Categorie/Sous Categorie", "2023", "2024", "Cible"), annuel.getEntete());
		// 2023 compte 10 mois (mars a decembre), 2024 compte 3 mois (avril, le dernier, est exclu)
		assertEquals(List.of(-1.5, -5.0), ligne(annuel, TypeResultatBudget.categorie, "culture").getMontants());
		assertEquals(List.of(-4.5, 0.0), ligne(annuel, TypeResultatBudget.categorie, "nouriture").getMontants());
		// (-15 - 45) / 10 et -15 / 3
		assertEquals(List.of(-6.0, -5.0), ligne(annuel, TypeResultatBudget.totalDepense, null).getMontants());

		// Index 1 is 2024, the year after 2023. Its monthly totals still show April's -40, which
		// the yearly average leaves out.
		TableauResultatBudget mois2024 = resultat.getTabBudgetsMenssuels().get(1);
		assertEquals(6, mois2024.getEntete().size());
		assertEquals(List.of(0.0, -15.0, 0.0, -40.0), ligne(mois2024, TypeResultatBudget.totalDepense, null).getMontants());
	}

	private static TableauResultatBudget budgetAnnuel(Transaction... transactions) {
		// Saves through one instance and computes through another, so the table reflects the saved
		// transactions; no dictionary is restored here.
		new ServiceReferentielBudget().ajoutTransaction(new ArrayList<>(List.of(transactions)));
		return new ServiceResultatBugdet(new ServiceReferentielBudget()).getTabBudgetsAnnuel();
	}

	@Test
	void surUneSeuleAnneeLaMoyenneDiviseParLesMoisComptes() {
		// janvier seul est compte : fevrier, le dernier mois, est exclu
		TableauResultatBudget annuel = budgetAnnuel(new Transaction(date("10/01/2024"), "ACHAT", -147.5),
				new Transaction(date("10/02/2024"), "ACHAT", -3.0));
		// -147.5 spread over the one counted month stays -147.5.
		assertEquals(List.of(-147.5), ligne(annuel, TypeResultatBudget.totalDepense, null).getMontants());
	}

	@Test
	void laMoyenneEstTronqueeAuCentimeDeSaValeurDecimale() {
		// 2023 compte decembre seul ; 1792.8 est garde en binaire juste sous 1792.80
		TableauResultatBudget annuel = budgetAnnuel(new Transaction(date("10/12/2023"), "ACHAT", -1792.8),
				new Transaction(date("10/01/2024"), "ACHAT", -3.0));
		// getMontant(0) reads the 2023 column; cutting to the cent must still give -1792.8, not
		// -1792.79.
		assertEquals(-1792.8, ligne(annuel, TypeResultatBudget.totalDepense, null).getMontant(0));
	}

	@Test
	void lePatrimoineDonneVerseValeurEtComparaisonAvecCW8() {
		ServiceReferentielPatrimoine patrimoine = new ServiceReferentielPatrimoine();
		patrimoine.ajoutEnvelope();
		// The added envelope is the last one; renaming it PEA gives the "Patrimoine PEA" title
		// checked below.
		patrimoine.modifierEnvelope("PEA", patrimoine.nbPosteEnvelope() - 1, 0);
		Envelope pea = patrimoine.getEnvelopes(patrimoine.nbPosteEnvelope() - 1);
		patrimoine.ajoutVersements(new ArrayList<>(List.of(new Versement(date("01/01/2020"), 1000.0, pea))));
		patrimoine.ajoutValorisationEnvelopes(new ArrayList<>(List.of(new ValorisationEnvelope(date("01/01/2022"), 1200.0, pea),
				new ValorisationEnvelope(date("01/01/2024"), 1464.1, pea))));
		patrimoine.ajoutValorisationIndiceRef(new ArrayList<>(List.of(new ValorisationIndiceRef(date("01/01/2020"), 50.0),
				new ValorisationIndiceRef(date("01/01/2022"), 70.0), new ValorisationIndiceRef(date("01/01/2024"), 100.0))));

		// le service de cotations (port ferme du pom) ne repond pas : les valeurs gardees servent
		ServiceResultatPatrimoine resultat = new ServiceResultatPatrimoine(new ServiceReferentielPatrimoine());

		TableauResultatPatrimoine total = resultat.getTabPatrimoinesAnnuel();
		// Columns are the valuation dates, newest first; 01/01/2020 carries a payment and an index
		// value but no valuation, so it has no column.
		assertEquals(List.of("Libelle", "01 janvier 2024", "01 janvier 2022"), total.getEntete());
		assertEquals(1000.0, total.getLigne(TypeResultatPatrimoine.totalVersement).getMontant(0), 1e-9);
		assertEquals(1464.1, total.getLigne(TypeResultatPatrimoine.totalValorisationPatrimoineReel).getMontant(0), 1e-9);
		// 1461 jours = 4 ans : 1.4641^(1/4) = 1.1
		assertEquals(10.0, total.getLigne(TypeResultatPatrimoine.RendementAnnuelleMoyen).getMontant(0), 1e-9);
		// 1000 * (1 - 0.2 %) / 50 = 19.96 parts de CW8, qui valent 19.96 * 100 puis 19.96 * 70
		assertEquals(1996.0, total.getLigne(TypeResultatPatrimoine.totalValorisationPatrimoineSiCW8).getMontant(0), 1e-9);
		assertEquals(1397.2, total.getLigne(TypeResultatPatrimoine.totalValorisationPatrimoineSiCW8).getMontant(1), 1e-9);
		// 1.996^(1/4) = 1.18861...
		assertEquals(18.861, total.getLigne(TypeResultatPatrimoine.RendementAnnuelleMoyenSiCW8).getMontant(0), 1e-3);
		// Real yearly return minus the index one: 10 - 18.861 = -8.861.
		assertEquals(-8.861, total.getLigne(TypeResultatPatrimoine.diferenceRendementAnnuelleMoyen).getMontant(0), 1e-3);

		// l'envelope par defaut, vide, n'a pas de tableau
		assertEquals(1, resultat.gettabPatrimoinesParEnvelopes().size());
		TableauResultatPatrimoine tableauPea = resultat.gettabPatrimoinesParEnvelopes().get(0);
		assertEquals("Patrimoine PEA", tableauPea.titre);
		assertEquals(List.of(1464.1, 1200.0), tableauPea.getLigne(TypeResultatPatrimoine.totalValorisationPatrimoineReel).getMontants());
		// This data, with one filled envelope, gives three charts.
		assertEquals(3, resultat.getJFreeCharts().size());
	}

	@Test
	void chaqueValorisationVaALaColonneDeSaDate() {
		ServiceReferentielPatrimoine patrimoine = new ServiceReferentielPatrimoine();
		patrimoine.ajoutEnvelope();
		patrimoine.ajoutEnvelope();
		// The two added envelopes are at indices 1 and 2, after the default envelope at index 0,
		// and keep the names they were created with.
		Envelope pea = patrimoine.getEnvelopes(1);
		Envelope assurance = patrimoine.getEnvelopes(2);
		patrimoine.ajoutVersements(new ArrayList<>(List.of(new Versement(date("01/01/2023"), 1500.0, pea),
				new Versement(date("01/01/2023"), 2000.0, assurance))));
		patrimoine.ajoutValorisationEnvelopes(new ArrayList<>(List.of(new ValorisationEnvelope(date("31/12/2023"), 1600.0, pea),
				new ValorisationEnvelope(date("05/06/2024"), 1700.0, pea), new ValorisationEnvelope(date("05/06/2024"), 2200.0, assurance))));
		patrimoine.ajoutValorisationIndiceRef(new ArrayList<>(List.of(new ValorisationIndiceRef(date("01/01/2023"), 50.0))));

		ServiceResultatPatrimoine resultat = new ServiceResultatPatrimoine(new ServiceReferentielPatrimoine());

		TableauResultatPatrimoine total = resultat.getTabPatrimoinesAnnuel();
		// Each valuation date becomes a column, even a date that only one envelope has, and the
		// header spells months out in French.
		assertEquals(List.of("Libelle", "05 juin 2024", "31 décembre 2023"), total.getEntete());
		// In June 2024 the payments add up to 1500 + 2000 = 3500 and the values to 1700 + 2200 =
		// 3900; at 31/12/2023 the assurance envelope, which has no valuation on that date, adds
		// nothing, leaving 1500 and 1600.
		assertEquals(List.of(3500.0, 1500.0), total.getLigne(TypeResultatPatrimoine.totalVersement).getMontants());
		assertEquals(List.of(3900.0, 1600.0), total.getLigne(TypeResultatPatrimoine.totalValorisationPatrimoineReel).getMontants());
		// Per-envelope tables follow envelope order, and the assurance table has a column only for
		// its own valuation date.
		TableauResultatPatrimoine tableauAssurance = resultat.gettabPatrimoinesParEnvelopes().get(1);
		assertEquals(List.of("Libelle", "05 juin 2024"), tableauAssurance.getEntete());
		assertEquals(List.of(2200.0), tableauAssurance.getLigne(TypeResultatPatrimoine.totalValorisationPatrimoineReel).getMontants());
	}
}
