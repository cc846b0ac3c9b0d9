/*
 * A referential element with one editable text column, the user's name. It can be built empty,
 * from a name, or from a CSV line, and `toLigneCSV` writes it back as a CSV line. Table access
 * goes through `getValeurColoneSpecifique` and `setValueAt`, both keyed on column 0.
 */
package referentiel.donnee.utilisateur;

import braraDor.LigneCSV;

import java.util.ArrayList;

import referentiel.donnee.ReferentialElement;

public class Utilisateur extends ReferentialElement{

	private String name = "Par default";
	private static int numColumnName = 0;
	private static final String[] ColumnName = {
	"name"
	} ;

	private static final Class<?>[] ColumnClass = {
			String.class
	} ;

	private static final boolean[] ColonneEditable = {
			true
	} ;

	public Utilisateur(String name) {
		super(ColumnName.length,ColumnName,ColumnClass,ColonneEditable);
		this.name = name;
		MajEnteteParticulier();
	}

	private void MajEnteteParticulier() {
		enteteCSV.add("name");
	}
	public Utilisateur() {
		super(ColumnName.length,ColumnName,ColumnClass,ColonneEditable);
		MajEnteteParticulier();
	}
	public Utilisateur(LigneCSV LigneCSVAconvertir) {
		super(LigneCSVAconvertir,ColumnName.length,ColumnName,ColumnClass,ColonneEditable);
		// The name is read at position 1 of `listString`, not position 0, so this relies on
		// `toLigneCSV` putting the name right after what `majListString` leaves in the list.
		name=listString.get(numColumnName+1);
		MajEnteteParticulier();
	}
	public LigneCSV toLigneCSV() {
		// The parent's entries go into `listString` first and the name is appended after them;
		// this is the order the CSV constructor reads back.
		super.majListString();
		listString.add(getName());
		return new LigneCSV(listString);
	}
	public ArrayList<String> getEnteteCSV() {
		return enteteCSV;
	}
	public static int getNumColumnName() {
		return numColumnName;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	@Override
	public String toString() {
		return name;
	}
	/**
	 * Names are compared with `equals`, so the check is case-sensitive; a null name on `autre`
	 * throws NullPointerException.
	 */
	public boolean doublon(Utilisateur autre) {
		boolean retour = false;

		if(autre.getName().equals(getName())) {
			retour = true;
		}
		return retour;
	}
	@Override
	public Object getValeurColoneSpecifique(int columnIndex) {
		Object retour = null;
		// Only column 0 is answered here; any other index gives null.
		if(columnIndex == numColumnName) {
			retour = getName();
		}
		return retour;
	}
	@Override
	public void setValueAt(Object newValue, int columnIndex) {
		// The parent's handling runs first. For column 0 the cast throws ClassCastException if
		// `newValue` is not a String.
		super.setValueAt(newValue, columnIndex);
		if(columnIndex == numColumnName ) {
			this.setName((String) newValue);
		}
	}

}
