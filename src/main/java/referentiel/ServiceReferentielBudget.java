/*
 * Keeps budget reference data in memory as three lists: transactions, definitions that each link
 * to a category and one of its sub-categories, and budget categories that each hold their own
 * sub-categories. The lists are loaded from and written to CSV through the FichierCSV classes, and
 * row and column access is offered on each list. Every public add, edit and remove follows one
 * cycle: change the list, run controlCoherenceReferentiel, then save when the global result is ok,
 * or otherwise reread the files while keeping the control results, which drops the refused change
 * from memory. indexCategorieEc selects the category whose sub-categories the sub-category methods
 * read and change. A snapshot taken at construction lets restaurerReferentiel go back to the
 * starting lists, and two other methods replace the dictionary with a built-in set or empty it.
 */
package referentiel;

import braraDor.referentiel.budget.FichierCSVCategorieBudget;
import braraDor.referentiel.budget.FichierCSVDefinition;
import braraDor.referentiel.budget.FichierCSVTransaction;

import java.util.ArrayList;
import java.util.Date;

import referentiel.donnee.budget.CategorieBudget;
import referentiel.donnee.budget.Definition;
import referentiel.donnee.budget.SousCategorieBudget;
import referentiel.donnee.budget.Transaction;

public class ServiceReferentielBudget extends ServiceReferentiel {

	/**
	 * Live lists that the public methods edit in place. chargerReferentiel and
	 * restaurerReferentiel assign new list objects to these fields, so a list a caller got earlier
	 * from a getter stops reflecting the service after a reload or restore.
	 */
	private ArrayList<Transaction> transactions = new ArrayList<Transaction>();
	private ArrayList<Definition> definitions = new ArrayList<Definition>();
	private ArrayList<CategorieBudget> categorieBudgets = new ArrayList<CategorieBudget>();

	/**
	 * Snapshot set once in the constructor and read only by restaurerReferentiel. Transactions and
	 * definitions are copied as new lists holding the same objects, so only their membership is
	 * frozen, and an in-place edit of one of those objects shows in the snapshot too.
	 */
	private ArrayList<Transaction> saveTransactions = new ArrayList<Transaction>();
	private ArrayList<Definition> saveDefinitions = new ArrayList<Definition>();
	private ArrayList<CategorieBudget> saveCategorieBudgets = new ArrayList<CategorieBudget>();

	/**
	 * Position in categorieBudgets of the category whose sub-categories getSousCategorieBudgets
	 * returns. restaurerReferentiel sets it back to 0, and so does verifierIndexCategorieEcExiste
	 * when it is at or past the end.
	 */
	private int indexCategorieEc = 0;

	/**
	 * Every sub-category read, add, remove, swap and count in this class goes through this call,
	 * so all of them act on the category at indexCategorieEc. An index outside categorieBudgets
	 * makes the get throw IndexOutOfBoundsException.
	 */
	private ArrayList<SousCategorieBudget> getSousCategorieBudgets() {
		return categorieBudgets.get(indexCategorieEc).getListSousCategorieBudget();
	}

	public int getIndexCategorieEc() {
		return indexCategorieEc;
	}

	/**
	 * No range check is done here. An index at or past the end is put back to 0 only when
	 * controlCoherenceReferentiel next runs, and until then the sub-category calls throw.
	 */
	public void setIndexCategorieEc(int indexCategorieEc) {
		this.indexCategorieEc = indexCategorieEc;
	}

	public ArrayList<Transaction> getTransactions() {
		return transactions;
	}

	public ArrayList<Definition> getDefinitions() {
		return definitions;
	}

	public ArrayList<CategorieBudget> getCategorieBudgets() {
		return categorieBudgets;
	}

	/**
	 * Rows follow list order. After sauverReferentiel sorts transactions by date, a row index read
	 * before the save may point to a different transaction.
	 */
	public Object getValueAtListTransaction(int rowIndex, int columnIndex) {
		return transactions.get(rowIndex).getValeurColone(columnIndex);
	}

	public Object getValueAtListDefinition(int rowIndex, int columnIndex) {
		return definitions.get(rowIndex).getValeurColone(columnIndex);
	}

	public Object getValueAtListCategorieBudget(int rowIndex, int columnIndex) {
		return categorieBudgets.get(rowIndex).getValeurColone(columnIndex);
	}

	/**
	 * The row index counts within the selected category only.
	 */
	public Object getValueAtListSousCategorieBudget(int rowIndex, int columnIndex) {
		return getSousCategorieBudgets().get(rowIndex).getValeurColone(columnIndex);
	}

	/**
	 * Returns the flag the last check left on that row, or the flag restored by
	 * chargerReferentielEnConservantResultatControl after a refused change.
	 */
	public ResultatControl getResultatControlTransaction(int rowIndex) {
		return transactions.get(rowIndex).getResultatControl();
	}

	public ResultatControl getResultatControlDefinition(int rowIndex) {
		return definitions.get(rowIndex).getResultatControl();
	}

	public ResultatControl getResultatControlCategorieBudget(int rowIndex) {
		return categorieBudgets.get(rowIndex).getResultatControl();
	}

	public ResultatControl getResultatControlSousCategorieBudget(int rowIndex) {
		return getSousCategorieBudgets().get(rowIndex).getResultatControl();
	}

	/**
	 * Builds a candidate with "DEFINITION PAR DEFAULT", an empty second field and the default
	 * category and sub-category, then returns the first stored definition that doublon pairs with
	 * it. When none matches, the new candidate is returned without being added to the list, and
	 * callers such as verifierDefpardefaultPresent add it themselves.
	 */
	public Definition getDefinitionParDefault() {
		CategorieBudget categorieBudgetParDefault = getCategorieBudgetParDefault();
		Definition DefinitionParDefault = new Definition(
				"DEFINITION PAR DEFAULT",
				"",
				categorieBudgetParDefault,
				getSousCategorieBudgetParDefault());
		for (int i = 0; i < definitions.size(); i++) {
			Definition d1 = definitions.get(i);
			if (d1.doublon(DefinitionParDefault)) {
				return d1;
			}

		}
		return(DefinitionParDefault);
	}

	/**
	 * The candidate is an "autre" category holding one "autre" sub-category, and the first stored
	 * category that doublon pairs with it wins. When none matches, each call returns a fresh
	 * object, so two calls give two separate categories.
	 */
	private CategorieBudget getCategorieBudgetParDefault() {
		ArrayList<SousCategorieBudget> listSousCategorieBudget =  new ArrayList<SousCategorieBudget>();
		listSousCategorieBudget.add(new SousCategorieBudget("autre",0, 0));
		CategorieBudget categorieBudgetParDefault = new CategorieBudget(
				"autre", 0, true, false, 0, listSousCategorieBudget);
		for (int i = 0; i < categorieBudgets.size(); i++) {
			CategorieBudget c1 = categorieBudgets.get(i);
			if (c1.doublon(categorieBudgetParDefault)) {
				return c1;
			}
		}
		return categorieBudgetParDefault;
	}

	/**
	 * Searches the sub-category list of whatever getCategorieBudgetParDefault returns, so it gives
	 * back the stored sub-category object when one there matches. Otherwise it returns the new
	 * candidate, which belongs to no list.
	 */
	private SousCategorieBudget getSousCategorieBudgetParDefault() {
		SousCategorieBudget sousCategorieBudgetPardefault = new SousCategorieBudget("autre",0, 0);
		CategorieBudget categorieBudgetParDefault = getCategorieBudgetParDefault();
		ArrayList<SousCategorieBudget> listSousCategorieBudget = categorieBudgetParDefault
				.getListSousCategorieBudget();
		for (int i = 0; i < listSousCategorieBudget.size(); i++) {
			SousCategorieBudget sc1 = listSousCategorieBudget.get(i);
			if (sc1.doublon(sousCategorieBudgetPardefault)) {
				return sc1;
			}
		}
		return sousCategorieBudgetPardefault;
	}

	/**
	 * Loads the three files, adds a default definition and category when either list is empty,
	 * writes the files back, takes the snapshot, then runs the checks. The snapshot lists hold the
	 * items as loaded, before the checks add default entries or remove duplicate transactions.
	 */
	public ServiceReferentielBudget() {
		chargerReferentiel();
		// When both lists are empty, this definition holds its own fresh default category, a
		// different object from the one added just below. The two are tied together later only
		// through doublon matching.
		if(definitions.size()==0) {
			definitions.add(getDefinitionParDefault());
		}
		if(categorieBudgets.size()==0) {
			categorieBudgets.add(getCategorieBudgetParDefault());
		}
		sauverReferentiel();
		//sauvegarder base
		saveTransactions = new ArrayList<Transaction>(transactions);
		saveDefinitions = new ArrayList<Definition>(definitions);
		// Categories are cloned one by one, while the other two lists only copy references.
		// restaurerReferentiel clones them again, so edits made after a restore do not reach the
		// snapshot.
		saveCategorieBudgets = new ArrayList<CategorieBudget>();
		for (int i = 0; i < categorieBudgets.size(); i++) {
			saveCategorieBudgets.add(categorieBudgets.get(i).clone());

		}
		controlCoherenceReferentiel();
	}

	@Override
	public void restaurerReferentiel() {
		// New lists are built so that later add and remove calls never change the snapshot lists
		// themselves.
		transactions = new ArrayList<Transaction>(saveTransactions);
		definitions = new ArrayList<Definition>(saveDefinitions);
		categorieBudgets = new ArrayList<CategorieBudget>();
		for (int i = 0; i < saveCategorieBudgets.size(); i++) {
			categorieBudgets.add(saveCategorieBudgets.get(i).clone());
		}
		// Goes back to the first category, because the restored list can be shorter than the one
		// the old index pointed into.
		indexCategorieEc = 0;
		// Saved without running controlCoherenceReferentiel, so the files get the snapshot as it
		// stands and the control flags on the restored items are not reset.
		sauverReferentiel();
	}

	/**
	 * Replaces every definition and category with a built-in set of ten categories and their
	 * definitions, and keeps the transactions. Transactions that already have a definition are
	 * relinked to the new definitions by verifierLienTransactionDefintion during the check that
	 * ends the method, and those without one get the default.
	 */
	public void restaurerDictionaireParDefault() {
		definitions = new ArrayList<Definition>();
		categorieBudgets = new ArrayList<CategorieBudget>();
		ArrayList<SousCategorieBudget> sousCategorieBudgets = new ArrayList<SousCategorieBudget>();

		// nouriture
		sousCategorieBudgets.add(new SousCategorieBudget("supermarche",0, -200));
		sousCategorieBudgets.add(new SousCategorieBudget("restaurante",1, -20));
		sousCategorieBudgets.add(new SousCategorieBudget("boulangerie",0, -30));
		// This category's list has no "autre" sub-category, unlike every other category below.
		// verifierSousCategoriepardefaultPresent adds one only if this category is the selected
		// one when the check runs.
		CategorieBudget nouriture = new CategorieBudget("nouriture", 4, true,
				false, 0, sousCategorieBudgets);

		categorieBudgets.add(nouriture);

		// Each category gets a new list, because reusing the previous one would make several
		// categories share and change a single list.
		sousCategorieBudgets = new ArrayList<SousCategorieBudget>();

		// frais fixe
		sousCategorieBudgets.add(new SousCategorieBudget("electricite", 1, -30));
		sousCategorieBudgets.add(new SousCategorieBudget("assurance habitation",
				2, -16));
		sousCategorieBudgets.add(new SousCategorieBudget("telephone portable", 3,
				-2));
		sousCategorieBudgets.add(new SousCategorieBudget("internet", 4, -21));
		sousCategorieBudgets.add(new SousCategorieBudget(
				"service informatique obligatoire (boite mail, VPN, cloud)", 5, -4));
		sousCategorieBudgets.add(new SousCategorieBudget("taxe fronciere", 6, -48));
		sousCategorieBudgets.add(new SousCategorieBudget("syndic de co-pro", 8, -89));
		sousCategorieBudgets.add(new SousCategorieBudget("loyer", 9, 0));
		sousCategorieBudgets.add(new SousCategorieBudget("mutuelle", 7, 0));
		sousCategorieBudgets.add(new SousCategorieBudget("autre",0, 0));
		CategorieBudget frais_fixe = new CategorieBudget("frais fixe", 5, true,
				false, 0, sousCategorieBudgets);
		categorieBudgets.add(frais_fixe);

		sousCategorieBudgets = new ArrayList<SousCategorieBudget>();
		sousCategorieBudgets.add(new SousCategorieBudget("soin", 1, -10));
		sousCategorieBudgets.add(
				new SousCategorieBudget("achat amazonne", 2, -30));
		sousCategorieBudgets
				.add(new SousCategorieBudget("retrait distributeur", 3, 0));
		sousCategorieBudgets
				.add(new SousCategorieBudget("autre",0, -10));
		// Same label and the same five leading constructor arguments as the candidate in
		// getCategorieBudgetParDefault; only its sub-category list differs.
		CategorieBudget autre = new CategorieBudget("autre", 0, true, false,
				0, sousCategorieBudgets);

		categorieBudgets.add(autre);

		sousCategorieBudgets = new ArrayList<SousCategorieBudget>();
		sousCategorieBudgets
				.add(new SousCategorieBudget("navigo",1, -10));
		sousCategorieBudgets
				.add(new SousCategorieBudget("nouriture", 5, -40));
		sousCategorieBudgets
				.add(new SousCategorieBudget("Cadeau",6, 0));
		sousCategorieBudgets
				.add(new SousCategorieBudget("autre",0, 0));

		CategorieBudget voyage = new CategorieBudget("voyage", 6, true,
				false, 0, sousCategorieBudgets);

		categorieBudgets.add(voyage);

		sousCategorieBudgets = new ArrayList<SousCategorieBudget>();
		sousCategorieBudgets
				.add(new SousCategorieBudget("OVH blog",1, -3));
		sousCategorieBudgets
				.add(new SousCategorieBudget("IA", 2,0));
		sousCategorieBudgets
				.add(new SousCategorieBudget("corecteur orthographique",3, -5));
		sousCategorieBudgets
				.add(new SousCategorieBudget("autre",0, 0));

		CategorieBudget creation = new CategorieBudget("creation", 3,
				true, false, 0, sousCategorieBudgets);

		categorieBudgets.add(creation);

		// culture
		sousCategorieBudgets = new ArrayList<SousCategorieBudget>();
		sousCategorieBudgets
				.add(new SousCategorieBudget("streaming film et serie",1, -55));
		sousCategorieBudgets
				.add(new SousCategorieBudget("streaming musqiue", 18,0));
		sousCategorieBudgets
				.add(new SousCategorieBudget("streamin livre et bd", 19,0));
		sousCategorieBudgets
				.add(new SousCategorieBudget("cloud gaming", 17,0));
		sousCategorieBudgets
				.add(new SousCategorieBudget("achat de jeux video",16, -20));
		sousCategorieBudgets
				.add(new SousCategorieBudget("achat livre BD", 14,-10));
		sousCategorieBudgets
				.add(new SousCategorieBudget("achat film",15, -10));
		sousCategorieBudgets
				.add(new SousCategorieBudget("autre", 0,0));

		CategorieBudget culture = new CategorieBudget("culture", 7, true,
				false, 0, sousCategorieBudgets);

		categorieBudgets.add(culture);

		// dons
		sousCategorieBudgets = new ArrayList<SousCategorieBudget>();
		sousCategorieBudgets
				.add(new SousCategorieBudget("cotisation partit politique",1, 0));
		sousCategorieBudgets
				.add(new SousCategorieBudget("soutient media independant", 2,0));
		sousCategorieBudgets
				.add(new SousCategorieBudget("youtuber tip", 3,0));
		sousCategorieBudgets
				.add(new SousCategorieBudget("charite dans la rue ou e des ONG", 0,0));
		sousCategorieBudgets
				.add(new SousCategorieBudget("autre", 0,0));

		CategorieBudget don = new CategorieBudget("don", 8, true, false,
				0, sousCategorieBudgets);

		categorieBudgets.add(don);

		// revenue
		sousCategorieBudgets = new ArrayList<SousCategorieBudget>();
		sousCategorieBudgets
				.add(new SousCategorieBudget("sallaire", 0, 3000));
		sousCategorieBudgets
				.add(new SousCategorieBudget("cotisation syndicat", 2, -27));
		sousCategorieBudgets
				.add(new SousCategorieBudget("impot sur le revenue", 3, 0));
		sousCategorieBudgets
				.add(new SousCategorieBudget("autre", 0, 0));

		CategorieBudget revenue = new CategorieBudget("revenue", 2, true,
				false, 0, sousCategorieBudgets);
		categorieBudgets.add(revenue);

		// virement
		sousCategorieBudgets = new ArrayList<SousCategorieBudget>();
		sousCategorieBudgets
				.add(new SousCategorieBudget("autre", 0, 0));

		// The only category here built with false as its third argument.
		CategorieBudget virement = new CategorieBudget("virement", 1,
				false, false, 0, sousCategorieBudgets);

		categorieBudgets.add(virement);

		// depense non recurente
		sousCategorieBudgets = new ArrayList<SousCategorieBudget>();
		sousCategorieBudgets
				.add(new SousCategorieBudget("autre", 0, 0));

		sousCategorieBudgets
				.add(new SousCategorieBudget("vetement", 1, -7));

		sousCategorieBudgets
				.add(new SousCategorieBudget("renouvellement PC", 2, -20));
		sousCategorieBudgets
				.add(new SousCategorieBudget("travaux logement et changement meuble", 3,
						-33));

		// The only category here built with true as its fourth argument.
		CategorieBudget Depense_non_recurente = new CategorieBudget(
				"Depense non recurente", 9, true, true, 0,
				sousCategorieBudgets);

		categorieBudgets.add(Depense_non_recurente);

		//dictionaire
		definitions.add(
				new Definition(" AFLFI MASSY",
						"DON E LA FRANCE INSOUMISE",
						don,
						don.getSousCategorieBudget("cotisation partit politique")));
		// Like the entry above, each definition takes a category object built above and one of
		// that category's sub-categories looked up by label. Every label looked up in this list is
		// one added to that same category above.
		definitions.add(
				new Definition(" CARREFOUR ",
						"CARREFOUR ",
						nouriture,
						nouriture.getSousCategorieBudget("supermarche")));
		definitions.add(
				new Definition(" CPAM ",
						"REMBOURSEMENT SOIN",
						autre,
						autre.getSousCategorieBudget("soin")));
		definitions.add(
				new Definition(" DARTY ",
						"DARTY (ACHAT LIT)",
						Depense_non_recurente,
						Depense_non_recurente.getSousCategorieBudget("travaux logement et changement meuble")));
		definitions.add(
				new Definition(" DISNEY PLUS",
						"DISNEY PLUS",
						culture,
						culture.getSousCategorieBudget("streaming film et serie")));
		definitions.add(
				new Definition(" FREE MOBILE",
						"ABONEMENT MOBILE",
						frais_fixe,
						frais_fixe.getSousCategorieBudget("telephone portable")));
		definitions.add(
				new Definition(" HUMBLEBUND",
						"ACHAT JEUX SUR  HUMBLEBUND",
						culture,
						culture.getSousCategorieBudget("achat de jeux video")));
		definitions.add(
				new Definition(" IKEA ",
						"",
						Depense_non_recurente,
						Depense_non_recurente.getSousCategorieBudget("travaux logement et changement meuble")));
		definitions.add(
				new Definition(" LA POSTE ",
						"LA POSTE ",
						autre,
						autre.getSousCategorieBudget("autre")));
		definitions.add(
				new Definition(" LOYER ",
						"LOYER ",
						frais_fixe,
						frais_fixe.getSousCategorieBudget("loyer")));
		definitions.add(
				new Definition(" PATISSERIE ",
						" PATISSERIE ",
						nouriture,
						nouriture.getSousCategorieBudget("boulangerie")));
		definitions.add(
				new Definition(" PROTON AG",
						"ACHAT  PROTON (BOITE MAIL)",
						frais_fixe,
						frais_fixe.getSousCategorieBudget("service informatique obligatoire (boite mail, VPN, cloud)")));
		definitions.add(
				new Definition(" PROTONMAIL",
						" PROTONMAIL",
						frais_fixe,
						frais_fixe.getSousCategorieBudget("service informatique obligatoire (boite mail, VPN, cloud)")));
		definitions.add(
				new Definition(" RELAY ",
						" RELAY ",
						voyage,
						voyage.getSousCategorieBudget("nouriture")));
		definitions.add(
				new Definition(" SNCF ",
						"SNCF VOYAGEURS",
						voyage,
						voyage.getSousCategorieBudget("navigo")));
		definitions.add(
				new Definition(" SPA PARIS CEDEX 17",
						"DON SPA",
						don,
						don.getSousCategorieBudget("charite dans la rue ou e des ONG")));
		definitions.add(
				new Definition(" WIKIMEDIA SAN FRANCI",
						"DON  WIKIPEDAI",
						don,
						don.getSousCategorieBudget("charite dans la rue ou e des ONG")));
		definitions.add(
				new Definition("5 DOIGTS LYON ",
						"CHAUSSURE SPORT NULLE",
						Depense_non_recurente,
						Depense_non_recurente.getSousCategorieBudget("vetement")));
		// Order in this list matters, because getdDefinition links a transaction to the first
		// definition whose contient accepts its label. Where two phrases could both match a label,
		// the entry placed earlier wins.
		definitions.add(
				new Definition("ALDI MARCHE",
						"SUPERMARCHE ALDI",
						nouriture,
						nouriture.getSousCategorieBudget("supermarche")));
		definitions.add(
				new Definition("AMAZON EU SARL",
						"ACHAT AMAZONNE",
						autre,
						autre.getSousCategorieBudget("achat amazonne")));
		definitions.add(
				new Definition("AMAZON PAYMENTS",
						"ACHAT AMAZONNE",
						autre,
						autre.getSousCategorieBudget("achat amazonne")));
		definitions.add(
				new Definition("AMAZON.FR",
						"AMAZON",
						autre,
						autre.getSousCategorieBudget("achat amazonne")));
		definitions.add(
				new Definition("AMZ*HUMBLE AMZN",
						"ACHART AMAZONE",
						autre,
						autre.getSousCategorieBudget("achat amazonne")));
		definitions.add(
				new Definition("AXA FRANCE VIE ",
						"REMBORUSEMENT SOIN MUTUELLE AXA",
						autre,
						autre.getSousCategorieBudget("soin")));
		definitions.add(
				new Definition("BOUYGUES APP PARIS",
						"ABONMENT TELEPHONE BOUYGUES",
						frais_fixe,
						frais_fixe.getSousCategorieBudget("telephone portable")));
		definitions.add(
				new Definition("BOUYGUES WEB PARIS",
						"TELEPHONE BOUYGUES ",
						frais_fixe,
						frais_fixe.getSousCategorieBudget("telephone portable")));
		definitions.add(
				new Definition("BRIOCHE DOREE PARIS ",
						"BRIOCHE DOREE PARIS ",
						nouriture,
						nouriture.getSousCategorieBudget("boulangerie")));
		definitions.add(
				new Definition("CACEIS CORPORATE TRUST",
						"",
						virement,
						virement.getSousCategorieBudget("autre")));
		definitions.add(
				new Definition("CANARD REFRACTAIRE",
						"DON CANARD REFRACTAIRE",
						don,
						don.getSousCategorieBudget("soutient media independant")));
		definitions.add(
				new Definition("CARREFOURMARKET",
						"CARREFOUR MARKET",
						nouriture,
						nouriture.getSousCategorieBudget("supermarche")));
		definitions.add(
				new Definition("CGT ADHESION",
						"CGT ADHESION",
						revenue,
						revenue.getSousCategorieBudget("cotisation syndicat")));
		definitions.add(
				new Definition("COMUTITRES ",
						"NAVIGO",
						voyage,
						voyage.getSousCategorieBudget("navigo")));
		definitions.add(
				new Definition("CORA ",
						"CORA (SUPERMARCHE RACHETE PAR CARFOUR)",
						nouriture,
						nouriture.getSousCategorieBudget("supermarche")));
		definitions.add(
				new Definition("COTISATION SYN",
						"COTISATION SYNDICAT",
						revenue,
						revenue.getSousCategorieBudget("cotisation syndicat")));
		definitions.add(
				new Definition("CROIX ROUGE ",
						"DON CROIX ROUGE ",
						don,
						don.getSousCategorieBudget("charite dans la rue ou e des ONG")));
		definitions.add(
				new Definition("CRUNCHYROL",
						"CRUNCHYROL",
						culture,
						culture.getSousCategorieBudget("streaming film et serie")));
		definitions.add(
				new Definition("DDFIP",
						"DDFIP IMPOT",
						revenue,
						revenue.getSousCategorieBudget("impot sur le revenue")));
		definitions.add(
				new Definition("DECATHLON",
						"DECATHLON ",
						Depense_non_recurente,
						Depense_non_recurente.getSousCategorieBudget("vetement")));
		// Same first field as the candidate in getDefinitionParDefault, linked to this set's
		// "autre" category and its "autre" sub-category.
		definitions.add(
				new Definition("DEFINITION PAR DEFAULT",
						"",
						autre,
						autre.getSousCategorieBudget("autre")));
		definitions.add(
				new Definition("DELTA CE ",
						"DELTA CE ",
						autre,
						autre.getSousCategorieBudget("autre")));
		definitions.add(
				new Definition("DGFIP FINANCES PUBLIQUES",
						"TAXE FRONCIERE",
						frais_fixe,
						frais_fixe.getSousCategorieBudget("taxe fronciere")));
		definitions.add(
				new Definition("DIRECTION GENERALE DES FINA",
						"TAXE FRONCIERE",
						frais_fixe,
						frais_fixe.getSousCategorieBudget("taxe fronciere")));
		definitions.add(
				new Definition("DRINVIDIA DUBLIN",
						"NVIDIA GET FORCE NOW  (CLOUD GAMING)",
						culture,
						culture.getSousCategorieBudget("cloud gaming")));
		definitions.add(
				new Definition("E.LECLERC",
						"E.LECLERC",
						nouriture,
						nouriture.getSousCategorieBudget("supermarche")));
		definitions.add(
				new Definition("EDF",
						"ELECTRICITE EDF",
						frais_fixe,
						frais_fixe.getSousCategorieBudget("electricite")));
		definitions.add(
				new Definition("ELECTRICITE DE FRANCE",
						"EDF",
						frais_fixe,
						frais_fixe.getSousCategorieBudget("electricite")));
		definitions.add(
				new Definition("ELECTRO DEPOT",
						"ACHAT ELECTROMENAGER CHEZ ELECTRO DEPOT",
						Depense_non_recurente,
						Depense_non_recurente.getSousCategorieBudget("travaux logement et changement meuble")));
		definitions.add(
				new Definition("ENTRE VOIR",
						"ENTRE VOIR OPTICIEN",
						autre,
						autre.getSousCategorieBudget("soin")));
		definitions.add(
				new Definition("FNAC",
						"FNAC",
						culture,
						culture.getSousCategorieBudget("achat livre BD")));
		definitions.add(
				new Definition("FORTUNEO VIE",
						"",
						virement,
						virement.getSousCategorieBudget("autre")));
		definitions.add(
				new Definition("FRAIS CLOTURE PEA / PEA-PME",
						"FRAIS CLOTURE PEA / PEA-PME",
						virement,
						virement.getSousCategorieBudget("autre")));
		definitions.add(
				new Definition("GFM*GOFNDME* AID DUBLIN ",
						"DON SUR GOFUNDME",
						don,
						don.getSousCategorieBudget("charite dans la rue ou e des ONG")));
		definitions.add(
				new Definition("GIFI ",
						"GIFI ",
						Depense_non_recurente,
						Depense_non_recurente.getSousCategorieBudget("travaux logement et changement meuble")));
		definitions.add(
				new Definition("HALLE CHAUSSURES",
						"HALLE CHAUSSURES",
						Depense_non_recurente,
						Depense_non_recurente.getSousCategorieBudget("vetement")));
		definitions.add(
				new Definition("HELLOASSO",
						"DON HELLOASSO",
						don,
						don.getSousCategorieBudget("youtuber tip")));
		definitions.add(
				new Definition("HELP.MAX.COM",
						"HBO MAX",
						culture,
						culture.getSousCategorieBudget("streaming film et serie")));
		definitions.add(
				new Definition("INSTITUT PASTEUR PARIS ",
						"DON INSTITUT PASTEUR PARIS ",
						don,
						don.getSousCategorieBudget("charite dans la rue ou e des ONG")));
		definitions.add(
				new Definition("ITCH IO LUXEMBOURG",
						"ACHAT JEUX VIDEO SUR ITCHIO",
						culture,
						culture.getSousCategorieBudget("achat de jeux video")));
		definitions.add(
				new Definition("KIABI ",
						"KIABI ",
						Depense_non_recurente,
						Depense_non_recurente.getSousCategorieBudget("vetement")));
		definitions.add(
				new Definition("LANGUAGETOOL",
						"CORECTEUR ORTHOGRAPHIQUE LANGUAGETOOL",
						creation,
						creation.getSousCategorieBudget("corecteur orthographique")));
		definitions.add(
				new Definition("LEETCHI.COM",
						"DON LEETCHI.COM",
						don,
						don.getSousCategorieBudget("charite dans la rue ou e des ONG")));
		definitions.add(
				new Definition("LISSAC",
						"LUNETTE OPTICIEN",
						autre,
						autre.getSousCategorieBudget("soin")));
		definitions.add(
				new Definition("LIVRET A ",
						"",
						virement,
						virement.getSousCategorieBudget("autre")));
		definitions.add(
				new Definition("LNCC PARIS ",
						"DON LIGUE DES DROTI DE L HOMME ",
						don,
						don.getSousCategorieBudget("charite dans la rue ou e des ONG")));
		definitions.add(
				new Definition("MAC DONALD",
						"MAC DONALD",
						nouriture,
						nouriture.getSousCategorieBudget("restaurante")));
		definitions.add(
				new Definition("MAIF",
						"ASSURANCE HABITATION MAIF",
						frais_fixe,
						frais_fixe.getSousCategorieBudget("assurance habitation")));
		definitions.add(
				new Definition("MAXXILOTS",
						"MAXXILOTS",
						nouriture,
						nouriture.getSousCategorieBudget("supermarche")));
		definitions.add(
				new Definition("MGP*OKPAL L-1225 LUXEMBO ",
						"DON SUR OKPAL",
						don,
						don.getSousCategorieBudget("charite dans la rue ou e des ONG")));
		definitions.add(
				new Definition("MONOPRIX ",
						"SUPERMARCHE MONOPRIX",
						nouriture,
						nouriture.getSousCategorieBudget("supermarche")));
		definitions.add(
				new Definition("MUTUELLE VERTE",
						"REMBOURSEMENT SOIN MUTUELLE VERTE ",
						autre,
						autre.getSousCategorieBudget("soin")));
		definitions.add(
				new Definition("NAVIGO",
						"NAVIGO",
						voyage,
						voyage.getSousCategorieBudget("navigo")));
		definitions.add(
				new Definition("NETFLIX",
						"NETFLIX",
						culture,
						culture.getSousCategorieBudget("streaming film et serie")));
		definitions.add(
				new Definition("ORANGE ",
						"MOBILE",
						frais_fixe,
						frais_fixe.getSousCategorieBudget("telephone portable")));
		definitions.add(
				new Definition("OVH SAS ROUBAIX",
						"OVH LOCATION NOM DOMAINE BLOG EXEMPLE",
						creation,
						creation.getSousCategorieBudget("OVH blog")));
		definitions.add(
				new Definition("PHARM DU MARCHE",
						"PHARMACIE ",
						autre,
						autre.getSousCategorieBudget("soin")));
		definitions.add(
				new Definition("PHARMACIE ",
						"PHARMACIE",
						autre,
						autre.getSousCategorieBudget("soin")));
		definitions.add(
				new Definition("PHOTOCOPIEURS",
						"PHOTOCOPIEURS",
						autre,
						autre.getSousCategorieBudget("autre")));
		definitions.add(
				new Definition("PHOTOMATON",
						"PHOTOMATON",
						autre,
						autre.getSousCategorieBudget("autre")));
		definitions.add(
				new Definition("PISCINE",
						"PISCINE",
						autre,
						autre.getSousCategorieBudget("autre")));
		definitions.add(
				new Definition("RESTAURANTS DU COEUR ",
						"DON RESTAURANTS DU COEUR ",
						don,
						don.getSousCategorieBudget("charite dans la rue ou e des ONG")));
		definitions.add(
				new Definition("RESTOS DU COEUR PARIS ",
						"DON RESTOS DU COEUR PARIS ",
						don,
						don.getSousCategorieBudget("charite dans la rue ou e des ONG")));
		definitions.add(
				new Definition("PRLV SFR",
						"ABONEMENT INTERNET SFR",
						frais_fixe,
						frais_fixe.getSousCategorieBudget("internet")));
		definitions.add(
				new Definition("SHADOW 75002 PARIS",
						"SHADOW  (CLOUD GAMING)",
						culture,
						culture.getSousCategorieBudget("cloud gaming")));
		definitions.add(
				new Definition("STARBUCKS ",
						"STARBUCKS ",
						nouriture,
						nouriture.getSousCategorieBudget("boulangerie")));
		definitions.add(
				new Definition("STEAM PURCHASE",
						"ACHAT JEUX SUR STEAM",
						culture,
						culture.getSousCategorieBudget("achat de jeux video")));
		definitions.add(
				new Definition("STEAMGAMES",
						"ACHAT DE JEUX SUR STEAM",
						culture,
						culture.getSousCategorieBudget("achat de jeux video")));
		definitions.add(
				new Definition("STEAMP SEATTLE ",
						"ACHAT STEAM",
						culture,
						culture.getSousCategorieBudget("achat de jeux video")));
		definitions.add(
				new Definition("STEAMPOWERED",
						"ACHAT STEAM",
						culture,
						culture.getSousCategorieBudget("achat de jeux video")));
		definitions.add(
				new Definition("SYMA MOBILE ",
						"ABONEMENT TELEPHONE PORTABLE",
						frais_fixe,
						frais_fixe.getSousCategorieBudget("telephone portable")));
		definitions.add(
				new Definition("SYMAMOBILE",
						"ABONEMENT TELEPHONE SYMA",
						frais_fixe,
						frais_fixe.getSousCategorieBudget("telephone portable")));
		definitions.add(
				new Definition("SYMPHONIE",
						"BOULANGERIE",
						nouriture,
						nouriture.getSousCategorieBudget("boulangerie")));
		definitions.add(
				new Definition("TIPEEE ",
						"DON SUR TIPEEE ",
						don,
						don.getSousCategorieBudget("youtuber tip")));
		definitions.add(
				new Definition("ULULE",
						"DON YOUTUBER",
						don,
						don.getSousCategorieBudget("youtuber tip")));
		definitions.add(
				new Definition("UNICEF",
						"DON UNICEF",
						don,
						don.getSousCategorieBudget("charite dans la rue ou e des ONG")));
		definitions.add(
				new Definition("UTIP PARIS ",
						"TIPPEE",
						don,
						don.getSousCategorieBudget("youtuber tip")));
		definitions.add(
				new Definition("VALVE",
						"ACHAT STEAM",
						culture,
						culture.getSousCategorieBudget("achat de jeux video")));
		definitions.add(
				new Definition("VIR MUTUALITE SOCIALE AGRICOLE",
						"REMBOURSEMENT MUTUELLE",
						autre,
						autre.getSousCategorieBudget("soin")));
		definitions.add(
				new Definition("WIKIMEDIAF",
						"DON WIKIPEDIA",
						don,
						don.getSousCategorieBudget("charite dans la rue ou e des ONG")));
		definitions.add(
				new Definition("IMPOT SUR LE REVENUE",
						"IMPOT SUR LE REVENUE",
						revenue,
						revenue.getSousCategorieBudget("impot sur le revenue")));


		// The check runs before the save, so the upper-cased definition fields and any default
		// entries it adds are what gets written. Unlike the edit methods, this method saves
		// whatever global result the check reaches.
		controlCoherenceReferentiel();
		sauverReferentiel();
	}

	/**
	 * Empties definitions and categories. The check then puts back a default definition and a
	 * default category flagged ResultatInterditSuprimerOuModifierValeurparDefault, and relinks
	 * transactions to what is left, so the files are written with those entries and not with empty
	 * lists.
	 */
	public void MiseAZerosDictionaire() {
		definitions = new ArrayList<Definition>();
		categorieBudgets = new ArrayList<CategorieBudget>();
		controlCoherenceReferentiel();
		sauverReferentiel();
	}

	/**
	 * Replaces the three list fields with whatever the readers return. indexCategorieEc is kept,
	 * so a shorter category list can leave it out of range until the next check.
	 */
	private void chargerReferentiel() {
		FichierCSVTransaction fichierCSVTransaction = new FichierCSVTransaction();
		FichierCSVDefinition fichierCSVDefinition = new FichierCSVDefinition();
		FichierCSVCategorieBudget fichierCSVCategorieBudget = new FichierCSVCategorieBudget();

		transactions = fichierCSVTransaction.getTabDonnee();
		definitions = fichierCSVDefinition.getTabDonnee();
		categorieBudgets = fichierCSVCategorieBudget.getTabDonnee();
	}

	/**
	 * Reload used after a rejected change. Results are put back by position: item i of each
	 * reloaded list gets the result that item i had before the reload. The global result is
	 * restored last, so the caller still sees why the change was refused. The arrays are sized
	 * from the lists as they were before the reload; reloaded items past their end keep their own
	 * result. Sub-category results are not carried over.
	 */
	private void chargerReferentielEnConservantResultatControl() {
		// Filled before chargerReferentiel replaces the lists, which is why the arrays are sized
		// from and read out of the old lists.
		ResultatControl[] tabResultatControlTransaction = new ResultatControl[transactions.size()];
		ResultatControl[] tabResultatControlDefinition = new ResultatControl[definitions.size()];
		ResultatControl[] tabResultatControlCategorieBudget = new ResultatControl[categorieBudgets.size()];
		for(int i = 0; i < transactions.size(); i ++) {
			tabResultatControlTransaction[i] = transactions.get(i).getResultatControl();
		}
		for(int i = 0; i < definitions.size(); i ++) {
			tabResultatControlDefinition[i] = definitions.get(i).getResultatControl();
		}
		for(int i = 0; i < categorieBudgets.size(); i ++) {
			tabResultatControlCategorieBudget[i] = categorieBudgets.get(i).getResultatControl();
		}
		ResultatControl rg = getResultatControlGlobal();
		chargerReferentiel();
		// Math.min keeps each index inside both the reloaded list and the saved array. Example:
		// after a refused ajoutTransaction, memory held 6 transactions and the file 5, so 5 flags
		// are copied back and the sixth is dropped together with its item.
		for(int i = 0; i < Math.min(transactions.size(), tabResultatControlTransaction.length); i ++) {
			transactions.get(i).setResultatControl(tabResultatControlTransaction[i]);
		}
		for(int i = 0; i < Math.min(definitions.size(), tabResultatControlDefinition.length); i ++) {
			definitions.get(i).setResultatControl(tabResultatControlDefinition[i]);
		}
		for(int i = 0; i < Math.min(categorieBudgets.size(), tabResultatControlCategorieBudget.length); i ++) {
			categorieBudgets.get(i).setResultatControl(tabResultatControlCategorieBudget[i]);
		}
		setResultatControlGlobal(rg);

	}

	/**
	 * Sorts transactions newest first in memory as well as in the file, so row indices shown
	 * before a save can point to other rows after it. List.sort is stable, so transactions with
	 * the same date keep their current relative order.
	 */
	private void sauverReferentiel() {
		FichierCSVTransaction fichierCSVTransaction = new FichierCSVTransaction();
		FichierCSVDefinition fichierCSVDefinition = new FichierCSVDefinition();
		FichierCSVCategorieBudget fichierCSVCategorieBudget = new FichierCSVCategorieBudget();
		// on tri les trensaction par date descendente avant enregistrement
		transactions.sort((t1, t2) -> t2.getDate().compareTo(t1.getDate()));

		fichierCSVTransaction.setTabDonnee(transactions);
		fichierCSVDefinition.setTabDonnee(definitions);
		fichierCSVCategorieBudget.setTabDonnee(categorieBudgets);
	}

	/**
	 * Order matters. Labels are upper-cased before any comparison. Every result is reset to ok
	 * before the checks mark problems. The default definition, category and sub-category are
	 * ensured before the duplicate and link checks. verifierDefEtCategoriePasVide and
	 * verifierIndexCategorieEcExiste must run before verifierSousCategoriepardefaultPresent, which
	 * reads the selected category.
	 */
	private void controlCoherenceReferentiel() {
		toUpperCase();
		initialiserResultatAOK();
		verifierDefEtCategoriePasVide();
		verifierDefpardefaultPresent();
		verifierCategoriepardefaultPresent();
		verifierIndexCategorieEcExiste();
		verifierSousCategoriepardefaultPresent();
		verifierTransactionDoublon();
		verifierDefDoublon();
		verifierCategorieBudgetDoublon();
		verifierSousCategorieBudgetDoublon();
		verifierLienDefCatgeorieEtSousCatagorie();
		verifierLienTransactionDefintion();
	}

	/**
	 * Only transaction labels and the two definition text fields are upper-cased, and a null value
	 * there throws NullPointerException. Category and sub-category labels keep their case, so the
	 * mixed-case prefixes in newLibCategorieBudget and newLibSousCategorieBudget still match
	 * stored labels, and sub-category labels that differ only in case are not duplicates.
	 */
	private void toUpperCase() {
		for (int i = 0; i < transactions.size(); i++) {
			transactions.get(i).setLibelleComplet(transactions.get(i).getLibelleComplet().toUpperCase());
		}
		for (int i = 0; i < definitions.size(); i++) {
			definitions.get(i).setLibelleSimplifie(definitions.get(i).getLibelleSimplifie().toUpperCase());
			definitions.get(i).setPhraseRecherche(definitions.get(i).getPhraseRecherche().toUpperCase());
		}
	}

	/**
	 * The unqualified mettreAok resets the service's inherited global result, so only problems
	 * found in this run decide whether the caller saves or reloads.
	 */
	private void initialiserResultatAOK() {
		mettreAok();
		for (int i = 0; i < transactions.size(); i++) {
			transactions.get(i).mettreAok();
		}
		for (int i = 0; i < definitions.size(); i++) {
			definitions.get(i).mettreAok();
		}
		for (int i = 0; i < categorieBudgets.size(); i++) {
			categorieBudgets.get(i).mettreAok();
			for (int j = 0; j < categorieBudgets.get(i).getListSousCategorieBudget().size(); j++) {
				categorieBudgets.get(i).getListSousCategorieBudget().get(j).mettreAok();
			}
		}
	}

	/**
	 * Runs first so the presence checks below never see an empty list. When definitions are empty,
	 * categories may still be empty too, so the default definition gets its own fresh category
	 * candidate and not the one added just below.
	 */
	private void verifierDefEtCategoriePasVide() {
		if (definitions.size() == 0) {
			Definition d = getDefinitionParDefault();
			d.setResultatControl(ResultatControl.ResultatInterditSuprimerOuModifierValeurparDefault);
			definitions.add(d);
		}
		if (categorieBudgets.size() == 0) {
			CategorieBudget c = getCategorieBudgetParDefault();
			c.setResultatControl(ResultatControl.ResultatInterditSuprimerOuModifierValeurparDefault);
			categorieBudgets.add(c);
		}
	}

	/**
	 * getDefinitionParDefault already returns a stored match when there is one, so the loop only
	 * confirms presence. A new candidate is appended, flagged, only when no stored definition is a
	 * doublon of it.
	 */
	private void verifierDefpardefaultPresent() {
		Definition definitionParDefault = getDefinitionParDefault();
		boolean definitionParDefaultPresent = false;
		for (int i = 0; i < definitions.size(); i++) {
			Definition d1 = definitions.get(i);
			if (d1.doublon(definitionParDefault)) {
				definitionParDefaultPresent = true;
			}
		}
		if (definitionParDefaultPresent == false) {
			definitionParDefault.setResultatControl(ResultatControl.ResultatInterditSuprimerOuModifierValeurparDefault);
			definitions.add(definitionParDefault);
		}
	}

	/**
	 * Same presence rule as verifierDefpardefaultPresent, applied to the category list.
	 */
	private void verifierCategoriepardefaultPresent() {
		CategorieBudget categorieBudgetParDefault = getCategorieBudgetParDefault();
		boolean categorieBudgetParDefaultPresent = false;
		for (int i = 0; i < categorieBudgets.size(); i++) {
			CategorieBudget c1 = categorieBudgets.get(i);
			if (c1.doublon(categorieBudgetParDefault)) {
				categorieBudgetParDefaultPresent = true;
			}
		}
		if (categorieBudgetParDefaultPresent == false) {
			categorieBudgetParDefault.setResultatControl(ResultatControl.ResultatInterditSuprimerOuModifierValeurparDefault);
			categorieBudgets.add(categorieBudgetParDefault);
		}
	}

	/**
	 * Only the selected category is checked; other categories may still lack an "autre"
	 * sub-category. A new one is added, so no two categories share the same object.
	 */
	private void verifierSousCategoriepardefaultPresent() {
		SousCategorieBudget sousCategorieBudgetParDefault = new SousCategorieBudget("autre",0, 0);
		boolean sousCategorieBudgetParDefaultPresent = false;
		for (int i = 0; i < getSousCategorieBudgets().size(); i++) {
			SousCategorieBudget sc1 = getSousCategorieBudgets().get(i);
			if (sc1.doublon(sousCategorieBudgetParDefault)) {
				sousCategorieBudgetParDefaultPresent = true;
			}
		}
		if (sousCategorieBudgetParDefaultPresent == false) {
			sousCategorieBudgetParDefault.setResultatControl(ResultatControl.ResultatInterditSuprimerOuModifierValeurparDefault);
			getSousCategorieBudgets().add(sousCategorieBudgetParDefault);
		}

	}

	/**
	 * When both copies were ok, or already flagged on the pair's first visit, both are flagged
	 * DoublonAnnule and kept. Otherwise one is removed:
	 * the copy at i when it is marked ResultatOKAjout, the one at j in every other case.
	 */
	private void verifierTransactionDoublon() {
		// Both indices span the whole list, so each duplicate pair is met twice, once as (i, j)
		// and once as (j, i). Example: rows 0 and 3 both ResultatOK: at i=0 both become
		// DoublonAnnule and the global result PresqueOk; at i=3 both are already DoublonAnnule, so
		// they stay and nothing is removed.
		for (int i = 0; i < transactions.size(); i++) {
			Transaction t1 = transactions.get(i);
			for (int j = 0; j < transactions.size(); j++) {
				Transaction t2 = transactions.get(j);
				// doublon is called before i != j is tested, so an item is still compared with
				// itself and only that result is ignored.
				if (t1.doublon(t2) && i != j) {
					ResultatControl r1 = t1.getResultatControl();
					ResultatControl r2 = t2.getResultatControl();
					if ((r1.equals(ResultatControl.ResultatOK) || r1.equals(ResultatControl.ResultatDoublonAnnule))
							&& (r2.equals(ResultatControl.ResultatOK) || r2.equals(ResultatControl.ResultatDoublonAnnule))) {
						t1.setResultatControl(ResultatControl.ResultatDoublonAnnule);
						t2.setResultatControl(ResultatControl.ResultatDoublonAnnule);
						setResultatControlGlobal(ResultatControl.ResultatPresqueOk);
					} else {
						// Example: an existing row at 2 and an imported copy at 5 marked
						// ResultatOKAjout. At i=2, r2 is not OK or DoublonAnnule, so the first
						// branch is skipped, and since r1 is not OKAjout row 5 is removed while
						// the existing row stays.
						if (r1.equals(ResultatControl.ResultatOKAjout)) {
							transactions.remove(i);
							// t1 n'est plus dans la liste : la ligne qui prend sa place est revue
							i--;
							break;
						} else {
							transactions.remove(j);
							// la ligne qui prend la place de j est comparee a son tour
							j--;
						}
					}
				}
			}
		}
	}

	/**
	 * Nothing is removed here, unlike transactions; both positions get ResultatDoublonAnnule.
	 * Because every ordered pair is tested, d1.contient(d2) holding in one direction only is
	 * enough to flag both.
	 */
	private void verifierDefDoublon() {
		for (int i = 0; i < definitions.size(); i++) {
			Definition d1 = definitions.get(i);
			for (int j = 0; j < definitions.size(); j++) {
				Definition d2 = definitions.get(j);
				if (d1.contient(d2) && i != j) {
					d1.setResultatControl(
							ResultatControl.ResultatDoublonAnnule);
					d2.setResultatControl(
							ResultatControl.ResultatDoublonAnnule);
					setResultatControlGlobal(ResultatControl.ResultatPresqueOk);
				}
			}
		}
	}

	/**
	 * Same flagging as for definitions, but using doublon across the whole category list.
	 */
	private void verifierCategorieBudgetDoublon() {
		for (int i = 0; i < categorieBudgets.size(); i++) {
			CategorieBudget c1 = categorieBudgets.get(i);
			for (int j = 0; j < categorieBudgets.size(); j++) {
				CategorieBudget c2 = categorieBudgets.get(j);
				if (c1.doublon(c2) && i != j) {
					c1.setResultatControl(
							ResultatControl.ResultatDoublonAnnule);
					c2.setResultatControl(
							ResultatControl.ResultatDoublonAnnule);
					setResultatControlGlobal(ResultatControl.ResultatPresqueOk);
				}
			}
		}
	}

	/**
	 * Only sub-categories of the same category are compared, by exact case-sensitive label. The
	 * same label in two categories, such as "autre" in each, is not a duplicate.
	 */
	private void verifierSousCategorieBudgetDoublon() {
		for (int i = 0; i < categorieBudgets.size(); i++) {
			CategorieBudget c = categorieBudgets.get(i);
			for (int j = 0; j < c.getListSousCategorieBudget().size(); j++) {
				SousCategorieBudget sc1 = c.getListSousCategorieBudget().get(j);
				for (int k = 0; k < c.getListSousCategorieBudget().size(); k++) {
					SousCategorieBudget sc2 = c.getListSousCategorieBudget().get(k);
					if (sc1.getLibelle().equals(sc2.getLibelle()) && k != j) {
						sc1.setResultatControl(
								ResultatControl.ResultatDoublonAnnule);
						sc2.setResultatControl(
								ResultatControl.ResultatDoublonAnnule);
						setResultatControlGlobal(ResultatControl.ResultatPresqueOk);
					}
				}
			}
		}
	}

	/**
	 * c1 is the definition's own category object, which can be a separate object from the matching
	 * entry c in categorieBudgets, as with the one built in the constructor. A missing
	 * sub-category is added through c1, which is the list entry only when both are the same
	 * object. A definition whose category matches no stored one is moved to the default category
	 * and sub-category.
	 */
	private void verifierLienDefCatgeorieEtSousCatagorie() {
		for (Definition d : definitions) {
			boolean c1Present = false;
			CategorieBudget c1 = d.getCategorieBudget();
			SousCategorieBudget sc1 = d.getSousCategorieBudget();
			for (CategorieBudget c : categorieBudgets) {
				if (c1.doublon(c)) {
					c1Present = true;
					if (c1.existeSousCategorie(sc1) == false) {
						c1.add(sc1);
					}
				}
			}
			if (!c1Present) {
				d.setCategorieBudget(getCategorieBudgetParDefault());
				d.setSousCategorieBudget(getSousCategorieBudgetParDefault());
			}
		}
	}

	/**
	 * A transaction that has a definition is relinked to the first stored definition that accepts
	 * its label, so a renamed or reordered definition takes effect here, and one with none gets
	 * the default. A transaction left on the default definition is flagged
	 * ResultatTransactionAvecDefParDefault, which overwrites a DoublonAnnule flag set earlier in
	 * the same run.
	 */
	private void verifierLienTransactionDefintion() {
		for (Transaction t : transactions) {
			if (t.getDefinition() == null) {
				t.setDefinition(getDefinitionParDefault());
			} else {
				t.setDefinition(getdDefinition(t));
			}
			if(t.getDefinition().doublon(getDefinitionParDefault())) {
				t.setResultatControl(ResultatControl.ResultatTransactionAvecDefParDefault);
			}
		}

	}

	/**
	 * Only an index at or past the end is reset. It runs before
	 * verifierSousCategoriepardefaultPresent, which reads the selected category.
	 */
	private void verifierIndexCategorieEcExiste() {
		if (indexCategorieEc >= categorieBudgets.size()) {
			indexCategorieEc = 0;
		}

	}

	/**
	 * Returns the first definition in list order whose contient accepts the transaction label, so
	 * monterDefintion can give a definition priority over later ones. Example: if entries 3 and 7
	 * both accept a label, entry 3 is used. The default is computed before the loop even when a
	 * match is returned.
	 */
	private Definition getdDefinition(Transaction t) {
		Definition retour = getDefinitionParDefault();
		for (int i = 0; i < definitions.size(); i++) {
			Definition d1 = definitions.get(i);
			if (d1.contient(t.getLibelleComplet())) {
				return d1;
			}
		}

		return retour;
	}

	/**
	 * When the check fails, the whole state is reread from the files, so the edited value is
	 * dropped along with any other unsaved change, while the control flags are kept for display.
	 */
	public void modifierTransaction(
			Object value,
			int index,
			int columnIndex) {
		transactions.get(index).setValueAt(value, columnIndex);
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		} else {
			chargerReferentielEnConservantResultatControl();
		}
	}

	public void modifierDefinition(
			Object value,
			int index,
			int columnIndex) {
		// A throwaway Definition is built only to ask which class the column holds. When it is
		// CategorieBudget, the sub-category is first set to the new category's first one, so the
		// definition does not keep a sub-category of its old category; the chosen category needs
		// at least one sub-category, or get(0) throws IndexOutOfBoundsException.
		if(new Definition().getColumnClass(columnIndex) == CategorieBudget.class) {
			CategorieBudget c = (CategorieBudget) value;
			SousCategorieBudget sc = c.getListSousCategorieBudget().get(0);
			definitions.get(index).setSousCategorieBudget(sc);
		}
		definitions.get(index).setValueAt(value, columnIndex);
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		} else {
			chargerReferentielEnConservantResultatControl();
		}
	}

	/**
	 * A change to a category's fields can leave a definition's category matching no stored one,
	 * and verifierLienDefCatgeorieEtSousCatagorie then moves that definition to the default
	 * category before the global result is judged.
	 */
	public void modifierCategorieBudget(
			Object value,
			int index,
			int columnIndex) {
		categorieBudgets.get(index).setValueAt(value, columnIndex);
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		} else {
			chargerReferentielEnConservantResultatControl();
		}
	}

	/**
	 * Edits the sub-category at that row of the selected category only.
	 */
	public void modifierSousCategorieBudget(
			Object value,
			int index,
			int columnIndex) {
		getSousCategorieBudgets().get(index).setValueAt(value, columnIndex);
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		} else {
			chargerReferentielEnConservantResultatControl();
		}
	}

	/**
	 * Counts only the sub-categories of the selected category.
	 */
	public int nbPosteSousCategorieBudget() {
		return getSousCategorieBudgets().size();
	}

	public int nbPosteTransaction() {
		return transactions.size();
	}

	public int nbPosteDefinition() {
		return definitions.size();
	}

	public int nbPosteCategorieBudget() {
		return categorieBudgets.size();
	}

	/**
	 * The new transaction carries a generated label and the default definition.
	 * verifierLienTransactionDefintion then relinks it by label and flags it
	 * ResultatTransactionAvecDefParDefault when it stays on the default definition.
	 */
	public void ajoutTransaction() {
		transactions.add(newTransaction());
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		} else {
			chargerReferentielEnConservantResultatControl();
		}
	}

	/**
	 * The new definition's generated phrase and default links go through the same checks before
	 * anything is saved.
	 */
	public void ajoutDefinition() {
		definitions.add(newDefinition());
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		} else {
			chargerReferentielEnConservantResultatControl();
		}
	}

	/**
	 * The new category gets a generated label and the next free identifiant.
	 */
	public void ajoutCategorieBudget() {
		categorieBudgets.add(newCategorieBudget());
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		} else {
			chargerReferentielEnConservantResultatControl();
		}
	}

	/**
	 * Adds to the selected category, with a label and identifiant numbered within that category.
	 */
	public void ajoutSousCategorieBudget() {
		getSousCategorieBudgets().add(newSousCategorieBudget());
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		} else {
			chargerReferentielEnConservantResultatControl();
		}
	}

	/**
	 * Dated with the current time; the other values come from newLibTransaction and
	 * getDefinitionParDefault.
	 */
	private Transaction newTransaction() {
		return new Transaction(
				new Date(),
				newLibTransaction(),
				0,
				getDefinitionParDefault());
	}

	/**
	 * The next number is one more than the highest number found after the case-sensitive prefix,
	 * or 1 when none is found. The prefix is upper case, as toUpperCase leaves the saved labels.
	 * Example: "TRANSACTION NUMERO 3" and "TRANSACTION NUMERO 7" give "TRANSACTION NUMERO 8". A suffix that does not parse counts as 0 after its stack trace is
	 * printed.
	 */
	private String newLibTransaction() {
		String debRetour = "TRANSACTION NUMERO ";
		int numMax = 1;
		for (int i = 0; i < transactions.size(); i++) {
			Transaction t1 = transactions.get(i);
			int pos = t1.getLibelleComplet().indexOf(debRetour);
			if(pos != -1) {
				int numactuelle = 0;
				try {
					numactuelle = Integer.valueOf(t1.getLibelleComplet()
							.substring(pos + debRetour.length()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (numMax <= numactuelle) {
					numMax = numactuelle + 1;
				}
			}
		}
		return debRetour + Integer.toString(numMax);
	}

	/**
	 * Gets the next numbered phrase and the default category and sub-category, which the link
	 * check finds when they are stored.
	 */
	private Definition newDefinition() {
		return new Definition(
				newLibDefinition(), 
				"", 
				getCategorieBudgetParDefault(),
				getSousCategorieBudgetParDefault());

	}

	/**
	 * Same numbering as newLibTransaction, read from each definition's getPhraseRecherche.
	 * Example: phrases ending "DEFINTION NUMERO 2" and "DEFINTION NUMERO 5" give "DEFINTION NUMERO
	 * 6". The prefix must stay exactly as it is, or numbered phrases already stored stop counting.
	 */
	private String newLibDefinition() {
		String debRetour = "DEFINTION NUMERO ";
		int numMax = 1;
		for (int i = 0; i < definitions.size(); i++) {
			Definition d1 = definitions.get(i);
			int pos = d1.getPhraseRecherche().indexOf(debRetour);
			if(pos != -1) {
				int numactuelle = 0;
				try {
					numactuelle = Integer.valueOf(d1.getPhraseRecherche()
							.substring(pos + debRetour.length()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (numMax <= numactuelle) {
					numMax = numactuelle + 1;
				}
			}
		}
		return debRetour + Integer.toString(numMax);
	}

	/**
	 * Starts with an "autre" sub-category, so verifierSousCategoriepardefaultPresent has nothing
	 * to add if the new category is selected.
	 */
	private CategorieBudget newCategorieBudget() {
		ArrayList<SousCategorieBudget> listSousCategorieBudget =  new ArrayList<SousCategorieBudget>();
		listSousCategorieBudget.add(new SousCategorieBudget("autre",0, 0));
		return new CategorieBudget(
				newLibCategorieBudget(), 
				newIdentifiantCategorieBudget(), 
				true, 
				false, 
				0, 
				listSousCategorieBudget);
	}

	/**
	 * The prefix is mixed case and still matches, since toUpperCase leaves category labels alone.
	 * Example: "categorie Budget numero 1" and "categorie Budget numero 4" give "categorie Budget
	 * numero 5".
	 */
	private String newLibCategorieBudget() {
		String debRetour = "categorie Budget numero ";
		int numMax = 1;
		for (int i = 0; i < categorieBudgets.size(); i++) {
			CategorieBudget c1 = categorieBudgets.get(i);
			int pos = c1.getLibelle().indexOf(debRetour);
			if(pos != -1) {
				int numactuelle = 0;
				try {
					numactuelle = Integer.valueOf(c1.getLibelle()
							.substring(pos + debRetour.length()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (numMax <= numactuelle) {
					numMax = numactuelle + 1;
				}
			}
		}
		return debRetour + Integer.toString(numMax);
	}

	/**
	 * One more than the highest identifiant, and at least 1. Example: identifiants 0, 4 and 9 give
	 * 10, and an empty list gives 1.
	 */
	private int newIdentifiantCategorieBudget() {
		int IdentifiantMax = 1;
		for (int i = 0; i < categorieBudgets.size(); i++) {
			CategorieBudget c1 = categorieBudgets.get(i);
			int IdentifiantEc = c1.getIdentifiant();
			if (IdentifiantMax <= IdentifiantEc) {
				IdentifiantMax = IdentifiantEc + 1;
			}
		}
		return IdentifiantMax;
	}

	private SousCategorieBudget newSousCategorieBudget() {
		return new SousCategorieBudget(
				newLibSousCategorieBudget(),
				newIdentifiantSousCategorieBudget(),
				0);
	}

	/**
	 * Looks only at labels in the selected category, so the same numbered label can exist in two
	 * categories without being flagged, since the duplicate check does not compare across
	 * categories.
	 */
	private String newLibSousCategorieBudget() {
		String debRetour = "sous categorie Budget numero ";
		int numMax = 1;
		for (int i = 0; i < getSousCategorieBudgets().size(); i++) {
			SousCategorieBudget sc1 = getSousCategorieBudgets().get(i);
			int pos = sc1.getLibelle().indexOf(debRetour);
			if(pos != -1) {
				int numactuelle = 0;
				try {
					numactuelle = Integer.valueOf(sc1.getLibelle()
							.substring(pos + debRetour.length()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (numMax <= numactuelle) {
					numMax = numactuelle + 1;
				}
			}
		}
		return debRetour + Integer.toString(numMax);
	}

	/**
	 * Highest identifiant in the selected category plus one, at least 1. Example: a category
	 * holding only "autre" at 0 gives 1.
	 */
	private int newIdentifiantSousCategorieBudget() {
		int IdentifiantMax = 1;
		for (int i = 0; i < getSousCategorieBudgets().size(); i++) {
			SousCategorieBudget sc1 = getSousCategorieBudgets().get(i);
			int IdentifiantEc = sc1.getIdentifiant();
			if (IdentifiantMax <= IdentifiantEc) {
				IdentifiantMax = IdentifiantEc + 1;
			}
		}
		return IdentifiantMax;
	}

	/**
	 * Later rows move up by one, so row indices held by a caller shift.
	 */
	public void removeTransaction(int index) {
		transactions.remove(index);
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		} else {
			chargerReferentielEnConservantResultatControl();
		}
	}

	/**
	 * If the removed definition was the last one or the default one, the check appends a new
	 * default flagged ResultatInterditSuprimerOuModifierValeurparDefault. Transactions linked to
	 * it are relinked by label to the remaining definitions.
	 */
	public void removeDefinition(int index) {
		definitions.remove(index);
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		} else {
			chargerReferentielEnConservantResultatControl();
		}
	}

	/**
	 * Removing a category at or before indexCategorieEc shifts the selection to another category;
	 * the index is reset only if it ends up past the end. Definitions whose category no longer
	 * doublon-matches any stored one are moved to the default category.
	 */
	public void removeCategorieBudget(int index) {
		categorieBudgets.remove(index);
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		} else {
			chargerReferentielEnConservantResultatControl();
		}
	}

	/**
	 * Removing the selected category's "autre" sub-category is undone in memory when no other
	 * sub-category there matches it, since verifierSousCategoriepardefaultPresent appends a new
	 * flagged one.
	 */
	public void removeSousCategorieBudget(int index) {
		getSousCategorieBudgets().remove(index);
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		} else {
			chargerReferentielEnConservantResultatControl();
		}
	}

	/**
	 * Swaps with the next row through the inherited echangerElements, with no check and no save.
	 * The new order is written only by the next save, which re-sorts transactions by date, so only
	 * a swap between rows with the same date lasts.
	 */
	public void descendreTransaction(Integer i) {
		echangerElements(transactions, i, i + 1);
	}

	public void monterTransaction(Integer i) {
		echangerElements(transactions, i, i - 1);
	}
	/**
	 * Order matters for definitions, because getdDefinition takes the first match. The move
	 * reaches transactions only at the next check and is written only with the next save.
	 */
	public void descendreDefintion(Integer i) {
		echangerElements(definitions, i, i + 1);
	}

	public void monterDefintion(Integer i) {
		echangerElements(definitions, i, i - 1);
	}

	/**
	 * No check or save follows. indexCategorieEc keeps its number, so a swap involving that
	 * position changes which category is selected.
	 */
	public void descendreCategorieBudget(Integer i) {
		echangerElements(categorieBudgets, i, i + 1);
	}

	public void monterCategorieBudget(Integer i) {
		echangerElements(categorieBudgets, i, i - 1);

	}

	/**
	 * Swaps within the selected category's list only.
	 */
	public void descendreSousCategorieBudget(Integer i) {
		echangerElements(getSousCategorieBudgets(), i, i + 1);
	}

	public void monterSousCategorieBudget(Integer i) {
		echangerElements(getSousCategorieBudgets(), i, i - 1);

	}

	/**
	 * Each imported transaction is flagged ResultatOKAjout, the value verifierTransactionDoublon
	 * tests to choose which copy of a duplicate to drop. The whole batch is then checked at once,
	 * and if the global result is not ok, the reload drops the entire batch.
	 */
	public void ajoutTransaction(ArrayList<Transaction> transactionArajouter) {
		for(Transaction t : transactionArajouter) {
			t.setResultatControl(ResultatControl.ResultatOKAjout);
			transactions.add(t);
		}
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		} else {
			chargerReferentielEnConservantResultatControl();
		}
	}

}
