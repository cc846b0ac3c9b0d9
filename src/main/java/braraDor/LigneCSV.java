/*
 * Holds one record both as a raw line and as a list of fields, with ';' as the default separator.
 * Each constructor and setter rebuilds the other form, so the two stay in step. Parsing honours
 * double quotes, but joining adds no quotes at all.
 */
package braraDor;

import java.util.ArrayList;

public class LigneCSV {

	protected ArrayList<String> listString;
	
	protected String ligneCSV;
	
	protected char separateur = ';';

	
	
	public LigneCSV(ArrayList<String> enregistrementCSV) {
		this.listString = enregistrementCSV;

		// This changes the caller's list in place: every separator inside a field becomes a space,
		// so joining cannot create extra fields.
		for (int i = 0; i < this.listString.size(); i++) { this.listString.set(i, this.listString.get(i).replace(Character.toString(this.separateur), " "));}
		
		this.ligneCSV=ConvertirTabenLigne(this.listString);
	}
	
	public LigneCSV(String enregistrementCSV) {
		this.ligneCSV=enregistrementCSV;
		this.listString=ConvertirLigneEnTab(this.ligneCSV);
	}
	private ArrayList<String> ConvertirLigneEnTab(String ligne){
		ArrayList<String> listString = new ArrayList<String>();
		boolean dansGuillemets = false;
		StringBuilder champActuel = new StringBuilder();

		// Quotes toggle a quoted section, a doubled quote gives one literal quote, and a separator
		// is kept when inside quotes. For example, a;"b;c";d""e gives a, b;c and d"e. An empty
		// line gives one empty field.
		for (int i = 0; i < ligne.length(); i++) {
			char c = ligne.charAt(i);

			if (c == '"') {
				// Vérifie si c'est un guillemet double à l'intérieur d'un champ
				if (i + 1 < ligne.length() && ligne.charAt(i + 1) == '"') {
					champActuel.append('"');
					i++; // Passe au caractère suivant
				} else {
					dansGuillemets = !dansGuillemets;
				}
			} else if (c ==(this.separateur) && !dansGuillemets) {
				listString.add(champActuel.toString());
				champActuel.setLength(0);
			} else {
				champActuel.append(c);
			}
		}

		// Ajoute le dernier champ à la liste des résultats
		listString.add(champActuel.toString());

		return listString;
	}//ConvertirLigneEnTab
	
	private String ConvertirTabenLigne(ArrayList<String> tabString){
		String retour = new String();
		// The separator is placed between fields only, so an empty list gives "" and a single
		// field gives just that field.
		for (int i=0;i<tabString.size()-1;i++) retour=retour + tabString.get(i)+(this.separateur);
		if (tabString.size()>0) retour=retour+tabString.get(tabString.size()-1);
		return retour;
	}//ConvertirTabenLigne
	
	
	public char getSeparateur() {return this.separateur;}

	public ArrayList<String> getListString() {return this.listString;}

	public void setListString(ArrayList<String> tabString) {
		this.listString = tabString;
		this.ligneCSV=ConvertirTabenLigne(tabString);
	}//setListString

	public String getLigneCSV() {return this.ligneCSV;}

	public void setLigneCSV(String ligneCSV) {
		this.ligneCSV = ligneCSV;
		this.listString=ConvertirLigneEnTab(ligneCSV);
	}//setLigneCSV
	
	/**
	 * Only later conversions use the new separator; the stored line and field list are not
	 * rebuilt.
	 */
	public void setSeparateur(char separateur) {this.separateur=separateur;}
	
	public void add(LigneCSV ligneCSVajoute) { //ajoutez le contenue d'un objet extérieur à notre objet string
		this.listString.addAll(ligneCSVajoute.getListString());
		this.ligneCSV=ConvertirTabenLigne(this.listString);
	}
	
}//LigneCSV
