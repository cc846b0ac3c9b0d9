package referentiel.donnee.budget;

import braraDor.LigneCSV;

import java.util.ArrayList;
import java.util.Date;

import referentiel.donnee.ReferentialElement;

/**
 * A budget line holding a date, a full label and an amount, plus a Definition whose fields come
 * after them in both the CSV row and the table columns.
 */
public class Transaction extends ReferentialElement {

	protected Date date=new Date();
	protected String libelleComplet="";
	protected double montant=0;
	protected Definition definition =new Definition();
	
	//Model de table
	protected static final String[] ColumnName= {"Date","Libelle Complet","Montant","libelle simplifie","Categorie","Sous Categorie"};
	/**
	 * Must stay parallel to ColumnName, index for index; getValeurColoneSpecifique and setValueAt
	 * use the same indices 0 to 5.
	 */
	protected static final Class<?>[] ColumnClass= {Date.class,String.class,Double.class,String.class,CategorieBudget.class,SousCategorieBudget.class};
	/**
	 * Only date, label and amount are editable. Columns 3 to 5 are read through the Definition.
	 */
	protected static final boolean[] ColonneEditable = {true,true,true,false,false,false};
	

	public Transaction(Date date, String libelleComplet, double montant, Definition definition) {
		super(ColumnName.length,ColumnName,ColumnClass,ColonneEditable);
		this.date = date;
		this.date =suprimerHeureDedate(this.date);
		this.libelleComplet = libelleComplet;
		this.montant = montant;
		this.definition = definition;
		MajEnteteParticulier();
		
	}
	public Transaction(Date date, String libelleComplet, double montant) {
		super(ColumnName.length,ColumnName,ColumnClass,ColonneEditable);
		this.date =suprimerHeureDedate(date);
		this.libelleComplet = libelleComplet;
		this.montant = montant;
		MajEnteteParticulier();
		
	}
	
	public Transaction() {
		super(ColumnName.length,ColumnName,ColumnClass,ColonneEditable);
		date =suprimerHeureDedate(date);
		MajEnteteParticulier();
	}
	
	/**
	 * Row layout read here: index 1 date, 2 full label, 3 amount, then everything from index 4 on
	 * becomes the Definition's own row. This must mirror toLigneCSV.
	 */
	public Transaction(LigneCSV ligneCSVAconvertir) {
		super(ligneCSVAconvertir,ColumnName.length,ColumnName,ColumnClass,ColonneEditable);//listString renseignée et enteteCSV rempli en partie
		this.date = suprimerHeureDedate(super.convertirStringEnDate(this.listString.get(1)));
		this.libelleComplet = this.listString.get(2);
		this.montant = super.convertirStringEnDouble(this.listString.get(3));
		int posDebDefintion=4;
		ArrayList<String> listStringDefintion=new ArrayList<String>();
		// A row of four fields or fewer hands Definition an empty row.
		for (int i=0;i+posDebDefintion<this.listString.size();i++) {
			//Inialisation de l'element Defintion
			listStringDefintion.add(this.listString.get(posDebDefintion+i));
		}
		LigneCSV ligneCSVDefintion=new LigneCSV(listStringDefintion);
		this.definition = new Definition(ligneCSVDefintion);//initialisation de l'objet Definition avec le LigneCSV associé
		MajEnteteParticulier();
	}
	
	/**
	 * majListString runs first so the common part precedes the specific fields. The Definition row
	 * goes last, so it starts at index 4 as the reading constructor expects.
	 */
	public LigneCSV toLigneCSV() {
		super.majListString();//Partie commune a tou les objet
		listString.add(super.convertirDateEnString(this.getDate()));
		listString.add(this.getLibelleComplet());
		listString.add(super.convertirDoubleEnString(this.getMontant()));
		LigneCSV retour= new LigneCSV(listString);
		retour.add(this.getDefinition().toLigneCSV());//On ajoute les elements de la defintion à la suite
		return retour;
	}
	
	public ArrayList<String> getEnteteCSV() {
		return enteteCSV;
	}
	
	/**
	 * Header order must match toLigneCSV. A fresh Definition supplies its column names, so the
	 * header never depends on this instance's definition.
	 */
	private void MajEnteteParticulier() {
		enteteCSV.add("date");
		enteteCSV.add("libelleComplet");
		enteteCSV.add("montant");
		enteteCSV.addAll((new Definition()).getEnteteCSV());//on ajoute les caracteristique de la definition (cle primaire et attribut associés))
	}

	
	//Partie spécifique
	//Accesseurs
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {

		this.date =suprimerHeureDedate(date);
	}

	public String getLibelleComplet() {
		return libelleComplet;
	}

	public void setLibelleComplet(String libelleComplet) {
		this.libelleComplet = libelleComplet;
	}

	public double getMontant() {
		return montant;
	}

	public void setMontant(double montant) {
		this.montant = montant;
	}

	public Definition getDefinition() {
		return definition;
	}

	public void setDefinition(Definition definition) {
		this.definition = definition;
	}
	
	//Methode supplementaire

	@Override
	public String toString() {
		return "Transaction [date=" + date + ", libelleComplet=" + libelleComplet + ", montant=" + montant
				+ ", definition=" + definition + "]";
	}
	
	/**
	 * Duplicates when label, date and amount match; the Definition is ignored. Every date
	 * assignment goes through suprimerHeureDedate, so both dates are normalised alike. Amounts
	 * compare exactly with ==, so 10.0 and 10.000001 differ.
	 */
	public boolean doublon(Transaction u) {
		boolean retour=false;
		if (u.getLibelleComplet().equals(this.getLibelleComplet()) 	&& u.getDate().equals(this.getDate()) 
														&& u.getMontant()==this.getMontant()) {
			retour=true;//le libelle, la date et le montant 
		}
		return retour;
	}
	
	//Methode de gestion du tableau:
	@Override
	public Object getValeurColoneSpecifique(int columnIndex) {
		// renvoie les valeurs des colonnes spécifique au classe et n'appartenant pas aux colonnes commune
		Object retour=null;
		// Any index outside 0 to 5 returns null.
		if (columnIndex==0) {retour=this.getDate();}
		if (columnIndex==1) {retour=this.getLibelleComplet();}
		if (columnIndex==2) {retour=this.getMontant();}
		if (columnIndex==3) {retour=this.getDefinition().getLibelleSimplifie();}
		if (columnIndex==4) {retour=this.getDefinition().getCategorieBudget();}
		if (columnIndex==5) {retour=this.getDefinition().getSousCategorieBudget();}
		return retour;
	}

	/**
	 * super.setValueAt runs before the field is updated. Columns 3 to 5 change the Definition
	 * object in place, so any other holder of that same Definition sees the change.
	 */
	@Override
	public void setValueAt(Object newValue, int columnIndex) {
		//remonte par defaut dans la tableMopdel la mise a jour de la valeurs correspondantes
		//puis positionne les valeurs des colonnes spécifique au classe et n'appartenant pas aux colonnes commune
		super.setValueAt(newValue,columnIndex);
		if (columnIndex==0) {this.setDate(super.convertirStringEnDate((String)newValue));}
		if (columnIndex==1) {this.setLibelleComplet((String)newValue);}
		if (columnIndex==2) {this.setMontant(super.convertirObjetEnDouble(newValue));}
		if (columnIndex==3) {this.getDefinition().setLibelleSimplifie((String)newValue);}
		if (columnIndex==4) {this.getDefinition().setCategorieBudget((CategorieBudget)newValue);}
		if (columnIndex==5) {this.getDefinition().setSousCategorieBudget((SousCategorieBudget)newValue);}
	}

}
