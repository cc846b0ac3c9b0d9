package referentiel.donnee.patrimoine;

import braraDor.LigneCSV;

import java.util.ArrayList;
import java.util.Date;

import referentiel.donnee.ReferentialElement;

/**
 * A dated value of a reference index. It has two columns and no nested element.
 */
public class ValorisationIndiceRef extends ReferentialElement {

	//Attributs spécifique
	private Date date = new Date();
	private double montant = 0.0;	
	
	//Model de table
	private static final String[] ColumnName= {"Date","Montant"};
	private static final Class<?>[] ColumnClass= {Date.class,Double.class};
	private static final boolean[] ColonneEditable = {true,true};
	
	
	public ValorisationIndiceRef(Date date, double montant) {
		super(ColumnName.length,ColumnName,ColumnClass,ColonneEditable);//renseignement d'enteteCSV à partir du modelTable
		MajEnteteParticulier();
		this.date = suprimerHeureDedate(date);
		this.montant = montant;
	}
	
	public ValorisationIndiceRef() {
		super(ColumnName.length,ColumnName,ColumnClass,ColonneEditable);
		MajEnteteParticulier();
		date = suprimerHeureDedate(date);
	}
	
	/**
	 * Index 1 is the date and index 2 the amount. Fields past index 2 are ignored.
	 */
	public ValorisationIndiceRef(LigneCSV LigneCSVAconvertir) {
		super(LigneCSVAconvertir,ColumnName.length,ColumnName,ColumnClass,ColonneEditable);
		MajEnteteParticulier();
		this.date = suprimerHeureDedate(super.convertirStringEnDate(listString.get(1)));
		this.montant = super.convertirStringEnDouble(listString.get(2));;
		
		
	}
	
	/**
	 * Same order as the reading constructor: common part, date, amount.
	 */
	public LigneCSV toLigneCSV() {
		super.majListString();//Partie commune a tou les objet
		listString.add(super.convertirDateEnString(this.getDate()));
		listString.add(super.convertirDoubleEnString(this.getMontant()));
		return new LigneCSV(listString);
	}
	
	public ArrayList<String> getEnteteCSV() {
		return enteteCSV;
	}
	
	private void MajEnteteParticulier() {
		enteteCSV.add("date");
		enteteCSV.add("montant");
	}
	
	//Accesseurs

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = suprimerHeureDedate(date);
	}

	public double getMontant() {
		return montant;
	}

	public void setMontant(double montant) {
		this.montant = montant;
	}
	
	//Methode suplementaire

	
	public boolean doublon(ValorisationIndiceRef u) {
		//tous les paramètres doivent correspondre pour qualifier un doublon.
		boolean retour=false;
		// Both date and amount must match. Dates are normalised by suprimerHeureDedate on every
		// assignment, and amounts compare exactly with ==.
		if (u.getDate().equals(this.getDate()) && u.getMontant()==this.getMontant()) {
			retour=true;
		}
		return retour;
	}
	
	//Methode de gestion du tableau:
		@Override
		public Object getValeurColoneSpecifique(int columnIndex) {
			// renvoie les valeurs des colonnes spécifique au classe et n'appartenant pas aux colonnes commune
			Object retour=null;
			// Indices follow ColumnName. Other indices return null.
			if (columnIndex==0) {retour=this.getDate();}
			if (columnIndex==1) {retour=this.getMontant();}

			return retour;
		}

		/**
		 * super.setValueAt runs before the field is updated. Column 0 expects a String to parse
		 * into a date.
		 */
		@Override
		public void setValueAt(Object newValue, int columnIndex) {//remonte par defaut dans la tableMopdel la mise a jour des valeurs correspondantes
			// puis positionne les valeurs des colonnes spécifique au classe et n'appartenant pas aux colonnes commune
			super.setValueAt(newValue,columnIndex);
			if (columnIndex==0) {this.setDate(super.convertirStringEnDate((String)newValue));}
			if (columnIndex==1) {this.setMontant(super.convertirObjetEnDouble(newValue));}
		}
}
