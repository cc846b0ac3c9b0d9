/*
 * Models a budget sub-category with a label, an identifier and a target amount. It is used as a
 * table row and as a fixed-length block inside its category's CSV line. Its CSV layout and header
 * stay in step with nbRubrique, which CategorieBudget uses to cut its line into sub-category
 * blocks.
 */
package referentiel.donnee.budget;

import braraDor.LigneCSV;

import java.util.ArrayList;

import referentiel.donnee.ReferentialElement;

public class SousCategorieBudget extends ReferentialElement {
	private String libelle="autre";
	private int identifiant=0;
	private double montantCible=0.00;
	/**
	 * The number of CSV values per block matches the reading constructor, which uses indices 1 to
	 * 3. Changing the written fields means changing this count too.
	 */
	public static final int nbRubrique=4;
	/**
	 * Only label and target amount are table columns; identifiant stays out of the table.
	 */
	private static final int nbcolone=2;
	private static final String[] ColumnName={"libelle","montant Cible"};
	private static final Class<?>[] ColumnClass={String.class,Double.class};
	private static final boolean [] ColonneEditable={true,true};
	

	
	
	
	public SousCategorieBudget(String libelle, int identifiant,double montantCible) {
		super(nbcolone,ColumnName,ColumnClass,ColonneEditable);
		this.libelle = libelle;
		this.identifiant = identifiant;
		this.montantCible=montantCible;
		MajEnteteParticulier();
	}
	public SousCategorieBudget() {
		super(nbcolone,ColumnName,ColumnClass,ColonneEditable);
		MajEnteteParticulier();
	}
	
	
	/**
	 * After majListString, the three values are appended in the order the reading constructor
	 * expects at indices 1, 2 and 3.
	 */
	public LigneCSV toLigneCSV() {
		super.majListString();
		listString.add(libelle);
		listString.add(super.convertirIntegerEnString(identifiant));
		listString.add(super.convertirDoubleEnString(montantCible));
		return new LigneCSV(listString);
	}
	public ArrayList<String> getEnteteCSV() {
		return enteteCSV;
	}
	
	private void MajEnteteParticulier() {
		enteteCSV.add("libelle");
		enteteCSV.add("identifiant");
		enteteCSV.add("Montant Cible");
	}
	
	public SousCategorieBudget(LigneCSV ligneCSVAconvertir) {
		super(ligneCSVAconvertir,nbcolone,ColumnName,ColumnClass,ColonneEditable);
		libelle=listString.get(1);
		identifiant=super.convertirStringEnInteger(listString.get(2));
		montantCible=super.convertirStringEnDouble(listString.get(3));
		MajEnteteParticulier();
	}
	public String getLibelle() {
		return libelle;
	}
	public double getMontantCible() {
		return montantCible;
	}
	
	public void setMontantCible(double montantCible) {
		this.montantCible = montantCible;
	}
	
	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}
	public int getIdentifiant() {
		return identifiant;
	}
	public void setIdentifiant(int identifiant) {
		this.identifiant = identifiant;
	}
	
	
	
	@Override
	public String toString() {
		return libelle;
	}
	

	public boolean doublon(SousCategorieBudget u) {
		boolean retour=false;
		if (u.getLibelle().equals(this.getLibelle())) {
			retour= true;
		}
		return retour;
	}
	
	@Override
	public SousCategorieBudget clone() {
		SousCategorieBudget sc=new SousCategorieBudget();
		sc.setIdentifiant(this.identifiant);
		sc.setLibelle(this.libelle);
		sc.setMontantCible(this.montantCible);
		return sc;
	}
	@Override
	public Object getValeurColoneSpecifique(int columnIndex) {
		Object retour=null;
		if (columnIndex==0) {retour=this.getLibelle();}
		if (columnIndex==1) {retour=this.getMontantCible();}
		return retour;
	}
	
	@Override
	public void setValueAt(Object newValue, int columnIndex) {
		// The base class is updated first. Column 0 expects a String, and column 1 goes through
		// convertirObjetEnDouble.
		super.setValueAt(newValue, columnIndex);
		if (columnIndex==0) {this.setLibelle((String)newValue);}
		if (columnIndex==1) {this.setMontantCible(this.convertirObjetEnDouble(newValue));}
	}
	
}
