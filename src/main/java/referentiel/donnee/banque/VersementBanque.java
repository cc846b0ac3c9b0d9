/*
 * Holds one deposit line from a bank CSV export. The inherited constructor takes the CSV line
 * first, because the Banque argument then picks date, amount and label out of the inherited
 * listString. The envelope is supplied by the caller rather than read from the line. MapperBanque
 * turns these objects into Versement.
 */
package referentiel.donnee.banque;

import braraDor.LigneCSV;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import main.Banque;

import referentiel.donnee.ReferentialElement;
import referentiel.donnee.patrimoine.Envelope;

public class VersementBanque extends ReferentialElement{
	
	//interface avec les fichiers CSV
	protected Date date=new Date();
	protected double montant=0;
	private Envelope envelope=new Envelope();
	private String libelle="";
	public VersementBanque(LigneCSV LigneCSVAconvertir,Banque banque,Envelope envelope){
		super(LigneCSVAconvertir);
		
		date=suprimerHeureDedate(super.convertirStringEnDate(banque.getDateVersement(listString)));
		montant=super.convertirStringEnDouble(banque.getMontantVersement(listString));
		this.envelope=envelope;
		this.libelle=banque.getlibelleVersement(listString);
		
		
	}
	
	public Date getDate(){
		return date;
		
	}
	public double getMontant(){
		return  montant;
		
	}
	
	public String getLibelle() {
		return libelle;
	}
	public Envelope getEnvelope() {
		return envelope;
	}
	
	/**
	 * Drops the time of day by reparsing date from its year, month and day. Calendar.MONTH is
	 * zero-based, so March gives 2, and the +1 turns it into 3 for MM. On a ParseException the
	 * trace is printed and date keeps its old value.
	 */
	protected void suprimerHeureDedate() {
		
		Calendar c=Calendar.getInstance();
		c.setTime(date);
		int year=c.get(Calendar.YEAR);
		int month=c.get(Calendar.MONTH)+1;
		int day=c.get(Calendar.DAY_OF_MONTH);
		
	
		
		try{
			date= new  SimpleDateFormat("yyyy/MM/dd").parse(new StringBuilder().append(year).append("/").append(month).append("/").append(day).toString());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
	}
	@Override
	protected Object getValeurColoneSpecifique(int columnIndex) {
		return null;
	}
	
	

}
