/*
 * Links the Definition file in the user referentiel folder to Definition objects.
 */
package braraDor.referentiel.budget;

import braraDor.referentiel.CSVreferentiel;

import java.util.ArrayList;

import main.Parametre;

import referentiel.donnee.budget.Definition;

public class FichierCSVDefinition extends CSVreferentiel {
	public FichierCSVDefinition() {
		super("Definition",new Definition().getEnteteCSV(),new Parametre().getpathDossierSaveReferentielUtilisateur());
	}
	
	/**
	 * Each call builds fresh Definition objects from the rows currently held.
	 */
	public ArrayList<Definition> getTabDonnee() {
		ArrayList<Definition> retour = new ArrayList<Definition>();
		for (int i =0; i <this.tabDonnee.size(); i++) retour.add(new Definition(this.tabDonnee.get(i)));
		return retour;
	}

	public void setTabDonnee(ArrayList<Definition> TabDefinition) {
		 // All old rows are dropped, so the file afterwards holds exactly the given definitions,
		 // in list order.
		 this.tabDonnee=new ArrayList<>();
		for (int i =0; i < TabDefinition.size(); i++) this.tabDonnee.add(TabDefinition.get(i).toLigneCSV());
		super.EcrireCSV();
	}
}
