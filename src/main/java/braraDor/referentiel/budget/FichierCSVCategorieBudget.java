/*
 * Maps the category rows in the user referentiel folder to CategorieBudget objects and back. The
 * file name passed ends with a space before the extension is added.
 */
package braraDor.referentiel.budget;

import braraDor.referentiel.CSVreferentiel;

import java.util.ArrayList;

import main.Parametre;

import referentiel.donnee.budget.CategorieBudget;

public class FichierCSVCategorieBudget extends CSVreferentiel {
	public FichierCSVCategorieBudget() {
		super("CategorieBudget ",new CategorieBudget().getEnteteCSV(),new Parametre().getpathDossierSaveReferentielUtilisateur());
	}
	
	/**
	 * Builds new CategorieBudget objects on each call.
	 */
	public ArrayList<CategorieBudget> getTabDonnee() {
		ArrayList<CategorieBudget> retour=new ArrayList<>();
		for (int i =0; i <this.tabDonnee.size(); i++) retour.add(new CategorieBudget(this.tabDonnee.get(i)));
		return retour;
	}

	public void setTabDonnee(ArrayList<CategorieBudget> TabCategorieBudget) {
		 // Replaces every stored row with the given list, then rewrites the whole file, header
		 // first, through the superclass's EcrireCSV.
		 this.tabDonnee=new ArrayList<>();
		for (int i =0; i <TabCategorieBudget.size(); i++) this.tabDonnee.add(TabCategorieBudget.get(i).toLigneCSV());
		super.EcrireCSV();
	}
}
