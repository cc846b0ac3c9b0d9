/*
 * Turns the referential's transactions into one yearly budget table and one monthly table per
 * year. The constructor finds the first and last years and creates zero-filled tables from the
 * same category list. calculMontant then adds each counted transaction to its category and
 * sub-category rows, fills the total rows, and turns yearly sums into monthly averages cut to two
 * decimals. Only after that are all-zero rows dropped, because the row indices used during the
 * computation refer to the full layout. A monthly table's list index is its year minus anneeMin.
 */
package resultat.budget;

import java.time.Month;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Locale;

import referentiel.ServiceReferentielBudget;
import referentiel.donnee.DateCSV;
import referentiel.donnee.budget.CategorieBudget;
import referentiel.donnee.budget.Transaction;

public class  ServiceResultatBugdet {
	
	private TableauResultatBudget tabBudgetsAnnuel;
	private ArrayList<TableauResultatBudget> tabBudgetsMenssuels=new ArrayList<TableauResultatBudget>();
	private ArrayList<Transaction> transactions;
	private Transaction tMin= new Transaction();
	private Transaction tMax= new Transaction();
	private DateCSV dMin= new DateCSV();
	private DateCSV dMax= new DateCSV();
	private int anneeMin=0; 
	private int anneeMax=0;
	private int nbAnnee = 0;

	public ServiceResultatBugdet(ServiceReferentielBudget referentiel) {
		this.transactions = referentiel.getTransactions();
		ArrayList<CategorieBudget> categories = referentiel.getCategorieBudgets(); 
		// on determine l'annee min et l'annne max
		tMin = transactions.get(transactions.size()-1);
		// tMin is taken from the last transaction and tMax from the first, so the list must be
		// non-empty and ordered from newest to oldest.
		tMax = transactions.get(0);
		dMin = new DateCSV(tMin.getDate());
		dMax = new DateCSV(tMax.getDate());
		anneeMin = dMin.annee();
		anneeMax = dMax.annee();
		// For example, transactions from 2021 to 2023 give nbAnnee 3.
		nbAnnee = anneeMax - anneeMin + 1 ;
		
		// creation des tableau ( tabBudgetsAnnuel et tabBudgetsMenssuels) remplie de zeros	
		tabBudgetsAnnuel = new TableauResultatBudget("Budget",getColumnNameBudgetsAnnuel(),categories);
		tabBudgetsMenssuels = new ArrayList<TableauResultatBudget>();
			// Each full year gets twelve month columns. The last year gets only the months up to
			// the latest transaction's month, so a last transaction in April gives January to
			// April.
			for (int i=0; i < nbAnnee-1; i++) {
				String anneeEc = Integer.toString(anneeMin + i);
				tabBudgetsMenssuels.add(new TableauResultatBudget("Budget "+anneeEc,getColumnNameBudgetsMenssuel(),categories));
			}
			tabBudgetsMenssuels.add(new TableauResultatBudget("Budget "+Integer.toString(anneeMax),getLastColumnNameBudgetsMenssuel(),categories));

		// à partir des transaction, calcul des montants
		calculMontant();
		// suppression des categories et sous catégories à zéro 
		tabBudgetsAnnuel = tabBudgetsAnnuel.getTabSansZeros();
		for (int i=0;i<tabBudgetsMenssuels.size();i++) {
			tabBudgetsMenssuels.set(i, tabBudgetsMenssuels.get(i).getTabSansZeros());
		}
	}
	
	
		
	/**
	 * Reads anneeMin and nbAnnee, so the constructor calls it only after setting them.
	 */
	public ArrayList<String> getColumnNameBudgetsAnnuel() {
		ArrayList<String> retour = new ArrayList<String>();
		for (int i = 0;i<nbAnnee;i++) {
			retour.add(Integer.toString(anneeMin + i));
		}
		return retour;
	}

	public ArrayList<String> getLastColumnNameBudgetsMenssuel() {
		ArrayList<String> retour = new ArrayList<String>();
		for (int i = 0;i<dMax.mois();i++) {
		    Month mois = Month.of(i+1);
			// Month names use the French full display text, for example janvier.
			retour.add(mois.getDisplayName(TextStyle.FULL, Locale.FRENCH));
		}
		return retour;
	}

	public ArrayList<String> getColumnNameBudgetsMenssuel() {
		ArrayList<String> retour = new ArrayList<String>();
		for (int i = 0;i<12;i++) {
		    Month mois = Month.of(i+1);
			retour.add(mois.getDisplayName(TextStyle.FULL, Locale.FRENCH));
		}
		return retour;
	}

	private void calculMontant() {
		for (int i = 0;i<transactions.size();i++) {
			Transaction t = transactions.get(i);
			DateCSV d = new DateCSV(t.getDate());
			int anneeEc = d.annee();
			int moisEc = d.mois();
			// Transactions whose category is not counted in the budget are skipped entirely.
			if (t.getDefinition().getCategorieBudget().isCompteDansBudget()) {
				int indiceAnne = anneeEc-anneeMin;	
				int indicemois = moisEc-1;
				int indiceResultatCat=0;
				int indiceResultatSousCat=0;
				
				// Finds the category row and the sub-category row by matching labels; with
				// duplicates the last match wins. The same indices are used in the monthly table,
				// so both tables must share one row layout.
				for (int j=0;j < tabBudgetsAnnuel.getLignes().size() ; j++) {		
					if (tabBudgetsAnnuel.getLigne(j).getCategorie().getLibelle().equals(t.getDefinition().getCategorieBudget().getLibelle()) 
							&& tabBudgetsAnnuel.getLigne(j).getTypeResultatBudget().equals(TypeResultatBudget.categorie)
							) {
						indiceResultatCat=j;
					}
					if (tabBudgetsAnnuel.getLigne(j).getCategorie().getLibelle().equals(t.getDefinition().getCategorieBudget().getLibelle()) 
							&&  tabBudgetsAnnuel.getLigne(j).getSousCategorie().getLibelle().equals(t.getDefinition().getSousCategorieBudget().getLibelle())
							&& tabBudgetsAnnuel.getLigne(j).getTypeResultatBudget().equals(TypeResultatBudget.sousCategorie)
							) {
						indiceResultatSousCat=j;
					}
				}				
				// The monthly tables get every transaction. The yearly table below leaves out the
				// latest month, which calculerMoyenneMensuelle also leaves out when dividing.
				tabBudgetsMenssuels.get(indiceAnne).getLigne(indiceResultatCat).addMontant(indicemois,t.getMontant());
				tabBudgetsMenssuels.get(indiceAnne).getLigne(indiceResultatSousCat).addMontant(indicemois,t.getMontant());
				
				// ajout du montant à l'annee sauf s'il s'agit du dernier mois
				if (new DateCSV(t.getDate()).mois() != dMax.mois() || new DateCSV(t.getDate()).annee() != dMax.annee()) {
					tabBudgetsAnnuel.getLigne(indiceResultatCat).addMontant(indiceAnne, t.getMontant());			
					tabBudgetsAnnuel.getLigne(indiceResultatSousCat).addMontant(indiceAnne, t.getMontant());					
				}
			}
		}
		// creation des totaux 
		int sizeCateNormal = tabBudgetsAnnuel.getLignes().size()-TableauResultatBudget.nbligneTotal-1;
		// The total rows sit after the category rows, at the offsets added to sizeCateNormal.
		int indiceTotalDepense = sizeCateNormal+TableauResultatBudget.numRowTotalDepense;
		int indiceTotalDepenseSansExeptionelle = sizeCateNormal+TableauResultatBudget.numRowTotalDepenseSansExeptionelle;
		int indiceTotalRevenue = sizeCateNormal+TableauResultatBudget.numRowTotalRevenue;
		int indiceTotalRevenueSansExeptionelle = sizeCateNormal+TableauResultatBudget.numRowTotalRevenueSansExeptionelle;
		int indiceTotalEpargne = sizeCateNormal+TableauResultatBudget.numRowTotalEpargne;
			
		for (int i = 0;i<sizeCateNormal;i++){
			// Only category rows are summed. Sub-category rows hold the same amounts again, so
			// adding them would count each transaction twice.
			if (tabBudgetsAnnuel.getLigne(i).getTypeResultatBudget().equals(TypeResultatBudget.categorie)) {
				for (int numAnneeEC = 0;numAnneeEC<nbAnnee;numAnneeEC++) {
					
					// total depense ou revenue
					if (tabBudgetsAnnuel.getLigne(i).getMontant(numAnneeEC) > 0){		
						// This branch runs when the category's yearly sum is positive, and that
						// sign decides for the whole year, monthly amounts included. A yearly sum
						// of 300 built from +500 and -200 puts both months into the revenue
						// totals, and a sum of 0 goes to expenses.
						tabBudgetsAnnuel.getLigne(indiceTotalRevenue).addMontant(numAnneeEC,tabBudgetsAnnuel.getLigne(i).getMontant(numAnneeEC));
						if (!tabBudgetsAnnuel.getLigne(i).getCategorie().isExpetionel()) {
							tabBudgetsAnnuel.getLigne(indiceTotalRevenueSansExeptionelle).addMontant(numAnneeEC,tabBudgetsAnnuel.getLigne(i).getMontant(numAnneeEC));
						}
						// pour les meme montant dans afichage menssuel
						for (int mois = 0;mois<tabBudgetsMenssuels.get(numAnneeEC).getLigne(i).getMontants().size(); mois++) {
							tabBudgetsMenssuels.get(numAnneeEC).getLigne(indiceTotalRevenue).addMontant(mois,tabBudgetsMenssuels.get(numAnneeEC).getLigne(i).getMontant(mois));
							if (!tabBudgetsAnnuel.getLigne(i).getCategorie().isExpetionel()) {
								tabBudgetsMenssuels.get(numAnneeEC).getLigne(indiceTotalRevenueSansExeptionelle).addMontant(mois,tabBudgetsMenssuels.get(numAnneeEC).getLigne(i).getMontant(mois));
							}
						}
					}
					else {
						tabBudgetsAnnuel.getLigne(indiceTotalDepense).addMontant(numAnneeEC,tabBudgetsAnnuel.getLigne(i).getMontants().get(numAnneeEC));
						if (!tabBudgetsAnnuel.getLigne(i).getCategorie().isExpetionel()) {
							tabBudgetsAnnuel.getLigne(indiceTotalDepenseSansExeptionelle).addMontant(numAnneeEC,tabBudgetsAnnuel.getLigne(i).getMontant(numAnneeEC));
						}
						// pour les meme montant dans afichage menssuel
						for (int mois = 0;mois<tabBudgetsMenssuels.get(numAnneeEC).getLigne(i).getMontants().size(); mois++) {
							tabBudgetsMenssuels.get(numAnneeEC).getLigne(indiceTotalDepense).addMontant(mois,tabBudgetsMenssuels.get(numAnneeEC).getLigne(i).getMontant(mois));
							if (!tabBudgetsAnnuel.getLigne(i).getCategorie().isExpetionel()) {
								tabBudgetsMenssuels.get(numAnneeEC).getLigne(indiceTotalDepenseSansExeptionelle).addMontant(mois,tabBudgetsMenssuels.get(numAnneeEC).getLigne(i).getMontant(mois));
							}
						}
					}
					
					// total epargne
					tabBudgetsAnnuel.getLigne(indiceTotalEpargne).addMontant(numAnneeEC,tabBudgetsAnnuel.getLigne(i).getMontants().get(numAnneeEC));
					// pour les meme montant map dans afichage menssuel
					for (int mois = 0;mois<tabBudgetsMenssuels.get(numAnneeEC).getLigne(i).getMontants().size(); mois++) {
						// The savings total, in both tables, adds every category whatever its
						// sign, so it equals revenues plus expenses.
						tabBudgetsMenssuels.get(numAnneeEC).getLigne(indiceTotalEpargne).addMontant(mois,tabBudgetsMenssuels.get(numAnneeEC).getLigne(i).getMontant(mois));
					}
				}
			}
		}
		// Averages are taken only after the totals are summed, so total rows are averaged the same
		// way as category rows.
		calculerMoyenneMensuelle();
	}		

	private void  calculerMoyenneMensuelle() {
		// Only the yearly table is averaged; the monthly tables keep their sums.
		for (int i = 0;i<tabBudgetsAnnuel.size();i++) {
			for (int j = 0; j<nbAnnee;j++) {
				double montantEC = tabBudgetsAnnuel.getLigne(i).getMontant(j);
				int nbmois = 12;
				// Months counted per year: 12 for full years, dMax.mois()-1 for the last year
				// (latest month excluded), and 13-dMin.mois() for the first year. For example, a
				// first month of March gives 10. With a single year both rules apply: from the
				// first month to the month before the last.
				if (j == nbAnnee-1) { // derniere annee
					nbmois = dMax.mois()-1; 
				} 
				if (j == 0) {
					nbmois -= dMin.mois()-1; 
				} 
				// aucun mois comptabilise : le montant reste a zero
				if (nbmois > 0) {
					tabBudgetsAnnuel.getLigne(i).setMontant(j, montantEC/nbmois);
				}
			}
		}
		arondirMontant();
	}
	
	/**
	 * Rounds only the yearly table; monthly amounts are left unrounded.
	 */
	private void arondirMontant() {
		for (int i = 0;i<tabBudgetsAnnuel.getLignes().size();i++) {
			tabBudgetsAnnuel.getLigne(i).arondi();
		}
	}

	/**
	 * Returns the internal tables themselves, not copies.
	 */
	public TableauResultatBudget getTabBudgetsAnnuel() {
		return tabBudgetsAnnuel;
	}
	public ArrayList<TableauResultatBudget> getTabBudgetsMenssuels() {
		return tabBudgetsMenssuels;
	}
	
}
