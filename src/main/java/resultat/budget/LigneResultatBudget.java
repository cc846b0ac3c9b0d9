/*
 * Represents one row of a budget table: a type that chooses its label, one amount per column, and
 * a target value, cible. getValeurColone maps a display column to the label, an amount or the
 * cible. The label sits just before the first amount and the cible just after the last one. arondi
 * cuts the amounts and the cible to two decimals.
 */
package resultat.budget;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import referentiel.donnee.budget.CategorieBudget;
import referentiel.donnee.budget.SousCategorieBudget;

public class LigneResultatBudget {
	/**
	 * Placeholder values kept by the second constructor, which sets neither the category nor the
	 * sub-category.
	 */
	protected CategorieBudget categorie = new CategorieBudget("",-999, true,false,0,new ArrayList<SousCategorieBudget>());
	protected SousCategorieBudget sousCategorie=new SousCategorieBudget("",-999,0);
	protected ArrayList<Double> montants= new ArrayList<Double>();
	protected double cible = 0;
	protected TypeResultatBudget typeResultatBudget = TypeResultatBudget.vide;
	protected int posDebMontantAfichage = 1;
	
	/**
	 * Keeps the given montants list itself, so later changes made through the caller's reference
	 * show in this row.
	 */
	public LigneResultatBudget(CategorieBudget categorie, SousCategorieBudget sousCategorie,ArrayList<Double> montants, double cible,TypeResultatBudget typeResultatBudget,int posDebMontantAfichage) {
		this.categorie = categorie;
		this.sousCategorie = sousCategorie;
		this.montants = montants;
		this.cible = cible;
		this.typeResultatBudget = typeResultatBudget;
		this.posDebMontantAfichage = posDebMontantAfichage;
	}
	
	/**
	 * Starts with nbColloneMontant amounts of 0, ready for addMontant.
	 */
	public LigneResultatBudget(int nbColloneMontant,int posDebMontantAfichage,TypeResultatBudget typeResultatBudget) {
		for (int i=0;i<nbColloneMontant;i++) {
			this.montants.add(0D);
		}
		this.posDebMontantAfichage = posDebMontantAfichage;
		this.typeResultatBudget = typeResultatBudget;
	}
	

	public String getLibelleLigne() {
		// Fallback label kept when typeResultatBudget matches no case below.
		String retour = "tata";
		switch(typeResultatBudget) {
		case totalDepense: 
			retour = "total Depense";
			break;
		case totalDepenseNonExpetionelle:
			retour = "total Depense non expetionelle";
			break;
		case totalRevenue: 
			retour = "total Revenue";
			break;
		case totalRevenueNonExpetionelle:
			retour = "total Revenue non expetionelle";
			break;
		case total:	
			retour = "total";
			break;
		case vide:	
			retour = " ";
			break;
		case categorie: 
			retour = categorie.getLibelle();
			break;
		case sousCategorie: 
			// The leading spaces and dash indent a sub-category under its category in the label
			// column.
			retour = "         -"+sousCategorie.getLibelle();
			break;
		}
			
		return retour;
	}

	public ArrayList<Double> getMontants() {
		return montants;
	}

	public Double getMontant(int j) {
		return montants.get(j);
	}

	public void setMontants(ArrayList<Double> montants) {
		this.montants = montants;
	}

	public void setMontant(int indiceMontant,double valeur) {
		montants.set(indiceMontant, valeur);
	}
	
	/**
	 * indiceMontant must already exist in montants; the value is added to the amount already
	 * there.
	 */
	public void addMontant(int indiceMontant,double valeur) {
		double montant = montants.get(indiceMontant);
		montants.set(indiceMontant, valeur+montant);
	}
			
	public double getCible() {
		return cible;
	}

	public void setCible(double cible) {
		this.cible = cible;
	}

	public void addCible(Double montant) {
		this.cible += montant;
	}

	public CategorieBudget getCategorie() {
		return categorie;
	}

	public void setCategorie(CategorieBudget categorie) {
		this.categorie = categorie;
	}

	public SousCategorieBudget getSousCategorie() {
		return sousCategorie;
	}

	public void setSousCategorie(SousCategorieBudget sousCategorie) {
		this.sousCategorie = sousCategorie;
	}
	
	public TypeResultatBudget getTypeResultatBudget() {
		return typeResultatBudget;
	}

	/**
	 * Returns true for an empty list; a NaN amount counts as non-zero.
	 */
	public boolean isMontantsAZeros() {
		boolean retour = true;
		for (double m : montants) {
			if (m != 0) {
				retour=false;
			}
		}
		return retour;
	}
		
	@Override
	public LigneResultatBudget clone() {
		return new LigneResultatBudget (categorie,sousCategorie,montants,cible,typeResultatBudget,posDebMontantAfichage);
	}
	
	/**
	 * With posDebMontantAfichage at 1 and 12 amounts, the label is column 0, the amounts are
	 * columns 1 to 12 and the cible is column 13.
	 */
	protected int getnumColloneAfichageCible() {
		return posDebMontantAfichage+this.getMontants().size();
	}

	protected int getnumColloneAfichageLibelle() {
		return posDebMontantAfichage-1;
	}

	/**
	 * Returns null for a column past the cible. For example, column 5 with posDebMontantAfichage
	 * at 1 returns montants.get(4).
	 */
	public Object getValeurColone(int columnIndex) {
		Object retour = null;
		if  (columnIndex == getnumColloneAfichageLibelle()) {
			retour = getLibelleLigne();
		} 
		if  (columnIndex > getnumColloneAfichageLibelle() && columnIndex < getnumColloneAfichageCible() ) {
			retour =  this.getMontants().get(columnIndex-posDebMontantAfichage);	
		} 
		if  (columnIndex == getnumColloneAfichageCible() ) {
			retour = this.getCible();
		} 					
		return retour;
	}

	/**
	 * The cible is cut by the same rule as the amounts.
	 */
	public void arondi() {
		for (int i=0;i<montants.size();i++) {
			montants.set(i, arondi(montants.get(i)));
		}
		cible = arondi(cible);
	}
	
	/**
	 * BigDecimal.valueOf takes the double's decimal value, and DOWN truncates toward zero. So
	 * 12.349 gives 12.34, -12.349 gives -12.34, and 1.15 stays 1.15. NaN or infinity throws
	 * NumberFormatException.
	 */
	protected double arondi(double valeur) {
		BigDecimal bd = BigDecimal.valueOf(valeur);
	    bd = bd.setScale(2, RoundingMode.DOWN);
	    return bd.doubleValue();	
	}	
}
