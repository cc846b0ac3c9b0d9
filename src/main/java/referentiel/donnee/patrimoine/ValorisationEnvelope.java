package referentiel.donnee.patrimoine;

import braraDor.LigneCSV;

import java.util.ArrayList;
import java.util.Date;

import referentiel.donnee.ReferentialElement;

/**
 * Value of an envelope on a given day. The envelope's own row is embedded at the end of this one.
 */
public class ValorisationEnvelope extends ReferentialElement {


	//Attributs spécifique
	private Date date = new Date();
	private double montant = 0.0;
	private Envelope envelope= new Envelope();
	
	//Model de table
	private static final String[] ColumnName= {"Date","Montant","Envelope"};
	private static final Class<?>[] ColumnClass= {Date.class,Double.class,Envelope.class};
	private static final boolean[] ColonneEditable = {true,true,true};
	
	
	public ValorisationEnvelope(Date date, double montant, Envelope envelope) {
		super(ColumnName.length,ColumnName,ColumnClass,ColonneEditable);//renseignement d'enteteCSV à partir du modelTable
		MajEnteteParticulier();
		this.date = suprimerHeureDedate(date);
		this.montant = montant;
		this.envelope = envelope;
	}
	
	public ValorisationEnvelope() {
		super(ColumnName.length,ColumnName,ColumnClass,ColonneEditable);
		MajEnteteParticulier();
		date = suprimerHeureDedate(date);
	}
	
	/**
	 * Layout: index 1 date, 2 amount, and from index 3 the envelope's full row, common part
	 * included. With [x0, date, amount, e0, name] the envelope receives [e0, name] and reads its
	 * name at its own index 1.
	 */
	public ValorisationEnvelope(LigneCSV LigneCSVAconvertir) {
		super(LigneCSVAconvertir,ColumnName.length,ColumnName,ColumnClass,ColonneEditable);
		MajEnteteParticulier();
		this.date = suprimerHeureDedate(super.convertirStringEnDate(listString.get(1)));
		this.montant = super.convertirStringEnDouble(listString.get(2));;
		
		//on construit une ligneCSV spécifique avec les indications pour l'élément envelope
		int posDebEnvelope=3;
		ArrayList<String> listStringEnvelope=new ArrayList<String>();
		// A row of three fields or fewer hands Envelope an empty row.
		for (int i=0;i+posDebEnvelope<this.listString.size();i++) {
				//Inialisation de l'element Envelope
			listStringEnvelope.add(this.listString.get(posDebEnvelope+i));
		}
		LigneCSV ligneCSVEnvelope=new LigneCSV(listStringEnvelope);
		this.envelope = new Envelope(ligneCSVEnvelope);//initialisation de l'objet Envelope avec le LigneCSV associé
		
	}
	
	/**
	 * Order must mirror the reading constructor: common part, date, amount, then the envelope row
	 * starting at index 3.
	 */
	public LigneCSV toLigneCSV() {
		super.majListString();//Partie commune a tou les objet
		listString.add(super.convertirDateEnString(this.getDate()));
		listString.add(super.convertirDoubleEnString(this.getMontant()));
		LigneCSV retour= new LigneCSV(listString);
		retour.add(this.getEnvelope().toLigneCSV());//On ajoute les elements de l'envelope à la suite
		return retour;
	}
	
	public ArrayList<String> getEnteteCSV() {
		return enteteCSV;
	}
	
	/**
	 * A fresh Envelope supplies its header names, so the header is the same whatever envelope this
	 * instance holds.
	 */
	private void MajEnteteParticulier() {
		enteteCSV.add("date");
		enteteCSV.add("montant");
		//on ajoute l'entete de l'element envelope
		enteteCSV.addAll((new Envelope()).getEnteteCSV());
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

	public Envelope getEnvelope() {
		return envelope;
	}

	public void setEnvelope(Envelope envelope) {
		this.envelope = envelope;
	}
	
	//Methode suplementaire
	
	public void addMontant(ValorisationEnvelope va) {
		// The envelope and date of va are not checked. Example: 100.0 plus 25.5 gives 125.5.
		montant+=va.getMontant();
	}
	
	public boolean doublon(ValorisationEnvelope u) {
		//tous les paramètres doivent correspondre pour qualifier un doublon.
		boolean retour=false;
		// Envelopes match on name alone. Amounts compare exactly with ==.
		if (u.getEnvelope().doublon(this.getEnvelope()) 	&& u.getDate().equals(this.getDate()) && u.getMontant()==this.getMontant()) {
			retour=true;
		}
		return retour;
	}
	
	//Methode de gestion du tableau:
		@Override
		public Object getValeurColoneSpecifique(int columnIndex) {
			// renvoie les valeurs des colonnes spécifique au classe et n'appartenant pas aux colonnes commune
			Object retour=null;
			if (columnIndex==0) {retour=this.getDate();}
			if (columnIndex==1) {retour=this.getMontant();}
			if (columnIndex==2) {retour=this.getEnvelope();}

			return retour;
		}

		/**
		 * super.setValueAt runs first. Column 2 replaces the envelope reference; the previous
		 * Envelope is not modified.
		 */
		@Override
		public void setValueAt(Object newValue, int columnIndex) {//remonte par defaut dans la tableMopdel la mise a jour des valeurs correspondantes
			// puis positionne les valeurs des colonnes spécifique au classe et n'appartenant pas aux colonnes commune
			super.setValueAt(newValue,columnIndex);
			if (columnIndex==0) {this.setDate(super.convertirStringEnDate((String)newValue));}
			if (columnIndex==1) {this.setMontant(super.convertirObjetEnDouble(newValue));}
			if (columnIndex==2) {this.setEnvelope((Envelope)newValue);}
		}
}
