package referentiel.donnee.patrimoine;

import braraDor.LigneCSV;

import java.util.ArrayList;

import referentiel.donnee.ReferentialElement;

/**
 * A named envelope. The name is its only own column and the key used by doublon.
 */
public class Envelope extends ReferentialElement  {

	//Attributs spécifique
	private String name="PAR DEFAULT";
	
	//Model de table
	private static final String[] ColumnName= {"name"};
	private static final Class<?>[] ColumnClass= {String.class};
	private static final boolean[] ColonneEditable = {true};
	
	public Envelope(String name) {
		super(ColumnName.length,ColumnName,ColumnClass,ColonneEditable);//renseignement d'enteteCSV à partir du modelTable
		MajEnteteParticulier();
		this.name = name;
	}
	
	public Envelope(){
		super(ColumnName.length,ColumnName,ColumnClass,ColonneEditable);
		MajEnteteParticulier();
	}

	
	/**
	 * Index 1 holds the name. When the row is a sub-row cut by Versement or ValorisationEnvelope,
	 * this is index 4 of the parent row.
	 */
	public Envelope(LigneCSV LigneCSVAconvertir) {
		super(LigneCSVAconvertir,ColumnName.length,ColumnName,ColumnClass,ColonneEditable);
		MajEnteteParticulier();
		this.name = listString.get(1);
		
	}
	
	public LigneCSV toLigneCSV() {
		super.majListString();//Partie commune a tou les objet
		listString.add(this.getName());
		return new LigneCSV(listString);
	}
	
	public ArrayList<String> getEnteteCSV() {
		return enteteCSV;
	}
	
	private void MajEnteteParticulier() {
		enteteCSV.add("name");
	}

	//Accesseurs
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	//Methode suplementaire
	
	@Override
	public String toString() {
		// Returns the bare name, so an Envelope shown as text displays only its name.
		return name;
	}
	
	/**
	 * Only names are compared. Versement and ValorisationEnvelope rely on this to match envelopes.
	 */
	public boolean doublon(Envelope u) {
		boolean retour=false;
		if (u.getName().equals(this.getName())) {
			retour=true;// seul le champs de la clef primaire est comparé
		}
		return retour;
	}
	
	@Override
	public Object getValeurColoneSpecifique(int columnIndex) {
		// renvoie les valeurs des colonnes spécifique au classe et n'appartenant pas aux colonnes commune
		Object retour=null;
		if (columnIndex==0) {retour=this.getName();}
		return retour;
	}

	@Override
	public void setValueAt(Object newValue, int columnIndex) {//remonte par defaut dans la tableMopdel la mise a jour des valeurs correspondantes
		// puis positionne les valeurs des colonnes spécifique au classe et n'appartenant pas aux colonnes commune
		super.setValueAt(newValue,columnIndex);
		if (columnIndex==0) {this.setName((String)newValue);}
	}
}
