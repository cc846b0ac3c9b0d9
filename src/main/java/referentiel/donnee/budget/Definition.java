/*
 * Models a matching rule: a search phrase that, when found inside a label, gives a simplified
 * label, a budget category and a sub-category. It is also one row of an editable table. It is
 * stored as a CSV line that embeds the full lines of its category and sub-category, preceded by
 * their lengths so the reader can split them. contient does the matching, and doublon detects
 * rules with the same phrase.
 */
package referentiel.donnee.budget;

import braraDor.LigneCSV;

import java.util.ArrayList;

import referentiel.donnee.ReferentialElement;

public class Definition extends ReferentialElement {
	private String phraseRecherche="definition par default";
	private String libelleSimplifie="";
	private CategorieBudget categorieBudget=new CategorieBudget();
	private SousCategorieBudget sousCategorieBudget=new SousCategorieBudget();

	
	/**
	 * Four table columns, in the order used by getValeurColoneSpecifique and setValueAt.
	 */
	private static final int nbcolone=4;
	private static final String[] ColumnName={"phrase Recherche","libelle Simplifie","categorie Budget","Sous categorie Budget"};
	private static final Class<?>[] ColumnClass={String.class,String.class,CategorieBudget.class,SousCategorieBudget.class};
	private static final boolean [] ColonneEditable={true,true,true,true};
		

	
	
	
	public Definition(String phraseRecherche, String libelleSimplifie, CategorieBudget categorieBudget,SousCategorieBudget sousCategorieBudget) {
		super(nbcolone,ColumnName,ColumnClass,ColonneEditable);
		this.phraseRecherche = phraseRecherche;
		this.libelleSimplifie = libelleSimplifie;
		this.categorieBudget = categorieBudget;
		this.sousCategorieBudget = sousCategorieBudget;
		MajEnteteParticulier();
	}
	public Definition() {
		super(nbcolone,ColumnName,ColumnClass,ColonneEditable);
		MajEnteteParticulier();
	}
	public LigneCSV toLigneCSV() {
		super.majListString();
		listString.add(phraseRecherche);
		listString.add(libelleSimplifie);
		// A category line grows with its sub-category count, so both lengths are written before
		// the embedded lines. For example, a category of 10 values (six of its own plus one
		// four-value sub-category block) and a sub-category of 4 lead the reader to take indices 5
		// to 14, then 15 to 18.
		int nbposteCategorieBudget=this.getCategorieBudget().toLigneCSV().getListString().size();
		int nbposteSousCategorieBudget=this.getSousCategorieBudget().toLigneCSV().getListString().size();
		listString.add(super.convertirIntegerEnString(nbposteCategorieBudget));
		listString.add(super.convertirIntegerEnString(nbposteSousCategorieBudget));
		LigneCSV retour=new LigneCSV(listString);
		retour.add(this.getCategorieBudget().toLigneCSV());
		retour.add(this.getSousCategorieBudget().toLigneCSV());
		return retour;
	}
	public ArrayList<String> getEnteteCSV() {
		return enteteCSV;
	}
	
	private void MajEnteteParticulier() {
		enteteCSV.add("phrase Recherche");
		 enteteCSV.add("libelle Simplifie");
		 enteteCSV.add("nb poste Categorie Budget");
		 enteteCSV.add("nb poste Sous CategorieBudget");
		 // Fresh default objects supply the nested header names, and the default category carries
		 // one sub-category block.
		 enteteCSV.addAll(new CategorieBudget().getEnteteCSV());
		 enteteCSV.addAll(new SousCategorieBudget().getEnteteCSV());
		
		
	}
	/**
	 * Reads phrase and label at indices 1 and 2 and the two lengths at 3 and 4. It then takes the
	 * category line from index 5 and the sub-category line right after it. Each slice is parsed by
	 * that class's own CSV constructor.
	 */
	public Definition(LigneCSV ligneCSVAconvertir) {
			super(ligneCSVAconvertir,nbcolone,ColumnName,ColumnClass,ColonneEditable);
			phraseRecherche=listString.get(1);
			libelleSimplifie=listString.get(2);
			 int nbposteCategorieBudget=super.convertirStringEnInteger(listString.get(3));
			 int nbposteSousCategorieBudget=super.convertirStringEnInteger(listString.get(4));
			 int posDebCategorieBudget=5;
			 ArrayList<String> listStringCategorieBudget= new ArrayList<String>();
			 for(int i=0;i<nbposteCategorieBudget;i++) {
				 listStringCategorieBudget.add(listString.get(posDebCategorieBudget+i));
			 }
			 LigneCSV ligneCSVCategorieBudget=new LigneCSV(listStringCategorieBudget);
			 categorieBudget=new CategorieBudget(ligneCSVCategorieBudget);
			  int posDebSousCategorieBudget=posDebCategorieBudget+nbposteCategorieBudget;
			  ArrayList<String> listStringSousCategorieBudget= new ArrayList<String>();
				 for(int i=0;i<nbposteSousCategorieBudget;i++) {
					 listStringSousCategorieBudget.add(listString.get(posDebSousCategorieBudget+i));
				 }
				 LigneCSV ligneCSVSousCategorieBudget=new LigneCSV(listStringSousCategorieBudget);
				 sousCategorieBudget=new SousCategorieBudget(ligneCSVSousCategorieBudget);
				 MajEnteteParticulier();
		}
	public String getPhraseRecherche() {
		return phraseRecherche;
	}

	public void setPhraseRecherche(String phraseRecherche) {
		this.phraseRecherche = phraseRecherche;
	}

	public String getLibelleSimplifie() {
		return libelleSimplifie;
	}
	public void setLibelleSimplifie(String libelleSimplifie) {
		this.libelleSimplifie = libelleSimplifie;
	}
	public CategorieBudget getCategorieBudget() {
		return categorieBudget;
	}
	public void setCategorieBudget(CategorieBudget categorieBudget) {
		this.categorieBudget = categorieBudget;
	}
	public SousCategorieBudget getSousCategorieBudget() {
		return sousCategorieBudget;
	}
	public void setSousCategorieBudget(SousCategorieBudget sousCategorieBudget) {
		this.sousCategorieBudget = sousCategorieBudget;
	}
	
	/**
	 * Two rules are duplicates when their search phrases are equal; category and label are not
	 * compared.
	 */
	public boolean doublon(Definition u) {
		boolean retour=false;
		if (u.getPhraseRecherche().equals(this.getPhraseRecherche())) {
			retour= true;
		}
		return retour;
	}
	@Override
	public String toString() {
		return libelleSimplifie;
	}
	
	
	/**
	 * True when d2's phrase appears inside this rule's phrase; a phrase "ABC DEF" contains "DEF",
	 * but not the reverse.
	 */
	public boolean contient(Definition d2) {
		boolean retour=false;
		if (this.getPhraseRecherche().indexOf(d2.getPhraseRecherche())!=-1) {
			retour=true;
		}
		return retour;
	}
	/**
	 * True when this rule's phrase appears anywhere inside libelle, case-sensitive, as
	 * String.indexOf finds it.
	 */
	public boolean contient(String libelle) {
		boolean retour=false;
		if (libelle.indexOf(this.getPhraseRecherche())!=-1) {
			retour=true;
		}
		return retour;
	}
	
	@Override
	public Object getValeurColoneSpecifique(int columnIndex) {
		Object retour=null;
		if (columnIndex==0) {retour=this.getPhraseRecherche();}
		if (columnIndex==1) {retour=this.getLibelleSimplifie();}
		if (columnIndex==2) {retour=this.getCategorieBudget();}
		if (columnIndex==3) {retour=this.getSousCategorieBudget();}
		return retour;
	}
	
	@Override
	public void setValueAt(Object newValue, int columnIndex) {
		// The base class is updated first. Values are cast to the column's type, so a mismatched
		// object throws ClassCastException.
		super.setValueAt(newValue, columnIndex);
		if (columnIndex==0) {this.setPhraseRecherche((String)newValue);}
		if (columnIndex==1) {this.setLibelleSimplifie((String)newValue);}
		if (columnIndex==2) {this.setCategorieBudget((CategorieBudget)newValue);}
		if (columnIndex==3) {this.setSousCategorieBudget((SousCategorieBudget)newValue);}
	}
}
