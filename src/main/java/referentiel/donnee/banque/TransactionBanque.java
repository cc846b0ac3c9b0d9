/*
 * Builds one bank transaction from a CSV line. The parent constructor takes the line, then the
 * Banque picks the date, label and amount texts out of listString. The parent's converters turn
 * those texts into a Date, passed through suprimerHeureDedate, and a double.
 */
package referentiel.donnee.banque;

import braraDor.LigneCSV;

import java.util.Date;

import main.Banque;

import referentiel.donnee.ReferentialElement;

public class TransactionBanque extends ReferentialElement{

	//interface avec les fichiers CSV
	protected Date date=new Date();
	protected String libelleComplet="";
	protected double montant=0;

	public TransactionBanque(LigneCSV LigneCSVAconvertir,Banque banque){
		super(LigneCSVAconvertir);
		date=suprimerHeureDedate(super.convertirStringEnDate(banque.getDateVersement(listString)));
		libelleComplet=banque.getlibelleVersement(listString);
		montant=super.convertirStringEnDouble(banque.getMontantVersement(listString));
	}

	public Date getDate(){
		return date;
	}

	public String getLibelleComplet() {
		return libelleComplet;
	}

	public double getMontant(){
		return montant;
	}

	@Override
	protected Object getValeurColoneSpecifique(int columnIndex) {
		return null;
	}

}
