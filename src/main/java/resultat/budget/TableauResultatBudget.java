/*
 * Builds a budget result table: a header of label, date columns and target, then one row per
 * counted category followed by its subcategory rows, a blank row and five total rows. The
 * constructor adds the subcategory targets into each category row, then files the category as
 * revenue when its target is positive and as expense otherwise, and keeps second sums that leave
 * out exceptional categories. The copy constructor, clone and getTabSansZeros clone every row but
 * share the header list. The column helpers give the label index, the target index and each
 * column's class.
 */
package resultat.budget;

import java.util.ArrayList;

import referentiel.donnee.budget.CategorieBudget;
import referentiel.donnee.budget.SousCategorieBudget;

public class TableauResultatBudget {
	private ArrayList<String> entete = new ArrayList<String>();
	private ArrayList<LigneResultatBudget> lignes = new ArrayList<LigneResultatBudget>();
	public final String titre;
	/**
	 * These indexes follow the order in which the total rows are appended after the blank row,
	 * counting the blank row as 0; nbligneTotal counts those five rows.
	 */
	public static final int nbligneTotal=5;
	public static final int numRowTotalDepense=1;
	public static final int numRowTotalDepenseSansExeptionelle=2;
	public static final int numRowTotalRevenue=3;
	public static final int numRowTotalRevenueSansExeptionelle=4;
	public static final int numRowTotalEpargne=5;
	/**
	 * Static and not final, so it is shared by every table; column 0 holds the label and amounts
	 * start at column 1.
	 */
	static int posDebMontantAfichage=1;

	/**
	 * Categories whose isCompteDansBudget is false add no rows and nothing to any total.
	 */
	public TableauResultatBudget(String titre, ArrayList<String> columnNameDate,
			ArrayList<CategorieBudget> categorieBudgets) {
		super();
		this.entete = entete(columnNameDate);
		this.titre = titre;

		LigneResultatBudget ligneEc ;
		LigneResultatBudget ResultatBudgetCategorieEc;
		LigneResultatBudget ResultatBudgetTotalRevenue ;
		LigneResultatBudget ResultatBudgetTotalRevenueSansExeptionelle ;
		LigneResultatBudget ResultatBudgetTotalDepense ;
		LigneResultatBudget ResultatBudgetTotalDepenseSansExeptionelle ;
		LigneResultatBudget ResultatBudgetTotalEpargne;
		CategorieBudget categorieBudgetEc;
		double totalRevenueCible=0;
		double totalRevenueCibleSansExeptionelle=0;

		double totalDepenseCible=0;
		double totalDepenseCibleSansExeptionelle=0;

		for (int i = 0; i < categorieBudgets.size(); i++) {
			if(categorieBudgets.get(i).isCompteDansBudget()){

				ligneEc = new LigneResultatBudget(columnNameDate.size(),posDebMontantAfichage,TypeResultatBudget.categorie);
				ligneEc.setCategorie(categorieBudgets.get(i));
				// The category row starts from its own target and each subcategory target is then
				// added to it, e.g. 0 plus 100 and -30 gives 70.
				ligneEc.setCible(categorieBudgets.get(i).getMontantCible());
				ResultatBudgetCategorieEc=ligneEc;
				lignes.add(ResultatBudgetCategorieEc);

				categorieBudgetEc=categorieBudgets.get(i); 
					for (int j = 0; j < categorieBudgetEc.getListSousCategorieBudget().size(); j++) {
						// Ajout de la sous categorie
						ligneEc = new LigneResultatBudget(columnNameDate.size(),posDebMontantAfichage,TypeResultatBudget.sousCategorie);
						ligneEc.setCategorie(categorieBudgetEc);
						ligneEc.setSousCategorie(categorieBudgetEc.getListSousCategorieBudget().get(j));
						ligneEc.setCible(categorieBudgetEc.getListSousCategorieBudget().get(j).getMontantCible());
						lignes.add(ligneEc);
						ResultatBudgetCategorieEc.addCible(ligneEc.getCible());
					}
					// A target of exactly 0 goes to the expense branch; with the 70 above the
					// category counts as revenue.
					if(ResultatBudgetCategorieEc.getCible()>0){
						// Total Revenue

						totalRevenueCible+=ResultatBudgetCategorieEc.getCible();

						if(categorieBudgetEc.isExpetionel()==false){
							// Total Revenue Sans Exeptionelle
						
							totalRevenueCibleSansExeptionelle+=ResultatBudgetCategorieEc.getCible();
						}
					}else{
						// Total Depense
						totalDepenseCible+=ResultatBudgetCategorieEc.getCible();
						
						
						if(categorieBudgetEc.isExpetionel()==false){
							// Total Depense Sans Exeptionelle
						
							totalDepenseCibleSansExeptionelle+=ResultatBudgetCategorieEc.getCible();
						}
					}
				}
		}

		// Total Revenue
		ResultatBudgetTotalRevenue = new  LigneResultatBudget(columnNameDate.size(),posDebMontantAfichage,TypeResultatBudget.totalRevenue);
		ResultatBudgetTotalRevenue.setCible(totalRevenueCible);

		// Total Revenue Sans Exeptionelle
		ResultatBudgetTotalRevenueSansExeptionelle = new  LigneResultatBudget(columnNameDate.size(),posDebMontantAfichage,TypeResultatBudget.totalRevenueNonExpetionelle);
		ResultatBudgetTotalRevenueSansExeptionelle.setCible(totalRevenueCibleSansExeptionelle);

				
		// Total Depense
		ResultatBudgetTotalDepense = new  LigneResultatBudget(columnNameDate.size(),posDebMontantAfichage,TypeResultatBudget.totalDepense);
		ResultatBudgetTotalDepense.setCible(totalDepenseCible);
				
		// Total Depense Sans Exeptionelle
		ResultatBudgetTotalDepenseSansExeptionelle = new  LigneResultatBudget(columnNameDate.size(),posDebMontantAfichage,TypeResultatBudget.totalDepenseNonExpetionelle);
		ResultatBudgetTotalDepenseSansExeptionelle.setCible(totalDepenseCibleSansExeptionelle);
				
				
		// Total des comptes concernées
		ResultatBudgetTotalEpargne = new  LigneResultatBudget(columnNameDate.size(),posDebMontantAfichage,TypeResultatBudget.total);
		// Only category targets of 0 or less reach the expense sums, so revenue 500 and expense
		// -320 give 180.
		ResultatBudgetTotalEpargne.setCible(totalRevenueCible+totalDepenseCible);
						

		// The blank row keeps the category rows apart from the totals, which is why the numRow
		// constants start at 1.
		lignes.add(new LigneResultatBudget(columnNameDate.size(),posDebMontantAfichage,TypeResultatBudget.vide));
		lignes.add(ResultatBudgetTotalDepense);
		lignes.add(ResultatBudgetTotalDepenseSansExeptionelle);
		lignes.add(ResultatBudgetTotalRevenue);
		lignes.add(ResultatBudgetTotalRevenueSansExeptionelle);
		lignes.add(ResultatBudgetTotalEpargne);
	}
	

	/**
	 * The header holds the label, then the date names in order, then "Cible", so it has two more
	 * entries than columnNameDate.
	 */
	private ArrayList<String> entete(ArrayList<String> columnNameDate) {
		ArrayList<String> retour = new ArrayList<String>();
		retour.add("Libelle Categorie/Sous Categorie");
		for (String s : columnNameDate) {
			retour.add(s);
		}
		retour.add("Cible");
			
		return retour;
	}

	public ArrayList<String> getEntete() {
		return entete;
	}

	public void setEntete(ArrayList<String> entete) {
		this.entete = entete;
	}


	public ArrayList<LigneResultatBudget> getLignes() {
		return lignes;
	}

	public void setLignes(ArrayList<LigneResultatBudget> lignes) {
		this.lignes = lignes;
	}

	public int size() {
		return this.lignes.size();
	}

	public LigneResultatBudget getLigne(int rowIndex) {


		return this.lignes.get(rowIndex);
	}

	public boolean isLineAllMontantZeros(int rowIndex) {

		return lignes.get(rowIndex).isMontantsAZeros();
	}


	/**
	 * With posDebMontantAfichage at 1 this returns 0.
	 */
	public int getnumColloneAfichageLibelle() {
		return posDebMontantAfichage-1;
	}

	/**
	 * The target is the last header entry, e.g. index 13 for twelve dates.
	 */
	public int getnumColloneAfichageCible() {
		return  this.entete.size()-1;

	}

	/**
	 * Only the label column is text; the date columns and the target are Double.
	 */
	public Class<?> getColumnClass(int columnIndex) {
		if(columnIndex==getnumColloneAfichageLibelle()){
			return String.class;
		}
		return Double.class;
	}

	/**
	 * Later rows move up one index.
	 */
	public void remove(int i) {
		lignes.remove(i);
	}

	/**
	 * Rows are cloned one by one through the copy constructor; the header list is the same object
	 * in both tables.
	 */
	public  TableauResultatBudget clone() {
		return new TableauResultatBudget(entete,lignes,titre);
	}
	public TableauResultatBudget(ArrayList<String> entete,ArrayList<LigneResultatBudget> lignes, String titre) {
		super();
		this.entete = entete;
		this.lignes = new ArrayList<LigneResultatBudget>();
		for (int i = 0; i < lignes.size(); i++) {
			this.lignes.add(lignes.get(i).clone());
		}
		this.titre = titre;
	}

	/**
	 * Blank and total rows are dropped too when their amounts are all zero, so after filtering the
	 * row positions no longer match the numRow constants.
	 */
	public TableauResultatBudget getTabSansZeros(){
		ArrayList<LigneResultatBudget> lignesSansZeros = new ArrayList<LigneResultatBudget>();
		for (int i = 0; i < lignes.size(); i++) {
			if(!isLineAllMontantZeros(i))
				lignesSansZeros.add(lignes.get(i).clone());	
		}
		return new TableauResultatBudget(entete,lignesSansZeros,titre);	
	}

}
