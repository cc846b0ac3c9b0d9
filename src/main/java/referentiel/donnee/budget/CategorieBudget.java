/*
 * Models a budget category with its sub-categories, serves as one row of an editable table, and
 * reads and writes itself as a flat CSV line. The line holds the category values followed by one
 * fixed-size block per sub-category. The header list enteteCSV is built to match, so each
 * constructor sets the sub-category list before calling MajEnteteParticulier. Definition embeds a
 * whole category line, whose length varies with the sub-category count.
 */
package referentiel.donnee.budget;

import braraDor.LigneCSV;

import java.util.ArrayList;

import referentiel.donnee.ReferentialElement;

public class CategorieBudget extends ReferentialElement {
	private String libelle="autre";
	private int identifiant=0;
	private boolean compteDansBudget=true;
	private boolean expetionel=false;
	private double montantCible=0.00;
	private ArrayList<SousCategorieBudget> listSousCategorieBudget=new ArrayList<SousCategorieBudget>();
	

	/**
	 * Table columns: each index matches the cases in getValeurColoneSpecifique and setValueAt, and
	 * identifiant is kept out of the table.
	 */
	private static final String[] ColumnName={"libelle","compte Dans Budget","exeptionel","montant Cible","SousCategorieBudgetAfichage"};
	private static final Class<?>[] ColumnClass={String.class,Boolean.class,Boolean.class,Double.class,SousCategorieBudget.class};
	private static final boolean [] ColonneEditable={true,true,true,true,true};
	
	
	
	public CategorieBudget(String libelle, int identifiant, boolean compteDansBudget, boolean expetionel,double montantCible, ArrayList<SousCategorieBudget> listSousCategorieBudget) {
		super(ColumnName.length,ColumnName,ColumnClass,ColonneEditable);
		this.libelle = libelle;
		this.identifiant = identifiant;
		this.compteDansBudget = compteDansBudget;
		this.expetionel = expetionel;
		// The caller's list reference is stored, not copied.
		this.listSousCategorieBudget = listSousCategorieBudget;
		this.montantCible=montantCible;
		MajEnteteParticulier();
	}
	public CategorieBudget() {
		super(ColumnName.length,ColumnName,ColumnClass,ColonneEditable);
		// Starting with one default sub-category gives the header one sub-category block, which
		// Definition copies into its own header.
		listSousCategorieBudget.add(new SousCategorieBudget());
		MajEnteteParticulier();
	}
	public LigneCSV toLigneCSV() {
		super.majListString();
		listString.add(libelle);
		listString.add(super.convertirIntegerEnString(identifiant));
		listString.add(super.convertirBooleanEnString(compteDansBudget));
		listString.add(super.convertirBooleanEnString(expetionel));
		listString.add(super.convertirDoubleEnString(montantCible));
		LigneCSV retour=new LigneCSV(listString);
		// Each sub-category line is appended after the category values, in list order, which is
		// the layout the reading constructor splits back.
		for (int i=0;i<listSousCategorieBudget.size();i++) {
			retour.add(listSousCategorieBudget.get(i).toLigneCSV());
		}
		return retour;
	}
	public ArrayList<String> getEnteteCSV() {
		return enteteCSV;
	}
	
	private void MajEnteteParticulier() {
		enteteCSV.add("libelle");
		enteteCSV.add("identifiant");
		enteteCSV.add("compte Dans Budget");
		enteteCSV.add("expetionel");
		enteteCSV.add("Montant Cible");
		// Adds one header block per sub-category, taken from a fresh SousCategorieBudget because
		// every block has the same names.
		for(int i=0;i<listSousCategorieBudget.size();i++) {
			enteteCSV.addAll(new SousCategorieBudget().getEnteteCSV());
		}
	}
	
	/**
	 * Reads the category values at indices 1 to 5, then cuts the rest into blocks of
	 * SousCategorieBudget.nbRubrique values starting at index 6.
	 */
	public CategorieBudget(LigneCSV ligneCSVAconvertir) {
		super(ligneCSVAconvertir,ColumnName.length,ColumnName,ColumnClass,ColonneEditable);
		libelle=listString.get(1);
		identifiant=super.convertirStringEnInteger(listString.get(2));
		compteDansBudget=super.convertirStringenBoolean(listString.get(3));
		expetionel=super.convertirStringenBoolean(listString.get(4));
		montantCible=super.convertirStringEnDouble(listString.get(5));
		int posDebListSousCategorieBudget=6;
		int nbposte=SousCategorieBudget.nbRubrique;
		// Loops while a block start lies inside the line. With 14 values, blocks start at 6 and 10
		// and the loop stops at 14. With 12 values, the block at 10 needs indices up to 13, and
		// get throws IndexOutOfBoundsException.
		for (int i=0;posDebListSousCategorieBudget+(i*nbposte)<listString.size();i++) {
			int posDebSousCategorieBudgetEC=posDebListSousCategorieBudget+(i*nbposte);
			ArrayList<String> listStringSousCategorieBudget= new ArrayList<String>();
			for (int j=0;j<nbposte;j++) {
				listStringSousCategorieBudget.add(listString.get(posDebSousCategorieBudgetEC+j));
			}
			LigneCSV ligneCSVSousCategorieBudget=new LigneCSV(listStringSousCategorieBudget);
			SousCategorieBudget SousCategorieBudgetEc=new SousCategorieBudget(ligneCSVSousCategorieBudget);
			// The field starts empty, so only the parsed sub-categories end up in the list.
			listSousCategorieBudget.add(SousCategorieBudgetEc);
		}
		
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
	public boolean isCompteDansBudget() {
		return compteDansBudget;
	}
	public void setCompteDansBudget(boolean compteDansBudget) {
		this.compteDansBudget = compteDansBudget;
	}
	public boolean isExpetionel() {
		return expetionel;
	}
	public void setExpetionel(boolean expetionel) {
		this.expetionel = expetionel;
	}
	
	public ArrayList<SousCategorieBudget> getListSousCategorieBudget() {
		return listSousCategorieBudget;
	}
	
	/**
	 * Returns the last sub-category whose label equals titre, or a new default one when none
	 * matches, so the result is never null.
	 */
	public SousCategorieBudget getSousCategorieBudget(String titre) {
		SousCategorieBudget retour= new SousCategorieBudget();
		for (SousCategorieBudget sc:listSousCategorieBudget) {
			if (sc.getLibelle().equals(titre)) {
				retour=sc;
			}
		}
		return retour;
	}
	
	
	
	public void setListSousCategorieBudget(ArrayList<SousCategorieBudget> listSousCategorieBudget) {
		this.listSousCategorieBudget = listSousCategorieBudget;
	}
	
	@Override
	public CategorieBudget clone() {
		CategorieBudget c=new CategorieBudget();
		c.setIdentifiant(this.identifiant);
		c.setLibelle(this.libelle);
		c.setExpetionel(this.expetionel);
		c.setCompteDansBudget(this.compteDansBudget);
		c.setMontantCible(this.montantCible);
		c.setListSousCategorieBudget(this.clonerListSousCategorieBudget());
		return c;
	}
	
	public ArrayList<SousCategorieBudget> clonerListSousCategorieBudget() {
		ArrayList<SousCategorieBudget> retour=new ArrayList<SousCategorieBudget>();
		
		for (int i=0;i<listSousCategorieBudget.size();i++) {
			retour.add(listSousCategorieBudget.get(i).clone());
		}
		return retour;
	}
	@Override
	public String toString() {
		return libelle;
	}

	/**
	 * Two categories are duplicates when their labels are equal, case-sensitive; identifiant and
	 * amounts are not compared.
	 */
	public boolean doublon(CategorieBudget u) {
		boolean retour=false;
		if (u.getLibelle().equals(this.getLibelle())) {
			retour= true;
		}
		return retour;
	}
	
	
	public boolean existeSousCategorie(String libelle) {
		boolean retour=false;
		for(SousCategorieBudget sc:listSousCategorieBudget) {
			if (sc.getLibelle().equals(libelle)) {
				retour=true;
			}
		}
		return retour;
	}
	
	public boolean existeSousCategorie(SousCategorieBudget sc) {
		return this.existeSousCategorie(sc.getLibelle());
	}
	
	/**
	 * A sub-category whose label already exists is ignored, so add never creates a second one with
	 * the same label.
	 */
	public void add(SousCategorieBudget sc1) {
		if (!this.existeSousCategorie(sc1)) {
			listSousCategorieBudget.add(sc1);
		}
		
	}
	@Override
	public Object getValeurColoneSpecifique(int columnIndex) {
		Object retour=null;
		if (columnIndex==0) {retour=this.getLibelle();}
		if (columnIndex==1) {retour=this.isCompteDansBudget();}
		if (columnIndex==2) {retour=this.isExpetionel();}
		if (columnIndex==3) {retour=this.getMontantCible();}
		if (columnIndex==4) {retour=this.getListSousCategorieBudget();}
		return retour;
	}
	
	@Override
	public void setValueAt(Object newValue, int columnIndex) {
		super.setValueAt(newValue, columnIndex);
		if (columnIndex==0) {this.setLibelle((String)newValue);}
		if (columnIndex==1) {this.setCompteDansBudget((Boolean)newValue);}
		if (columnIndex==2) {this.setExpetionel((Boolean)newValue);}
		if (columnIndex==3) {this.setMontantCible(this.convertirObjetEnDouble(newValue));}
	}
	
}
