/*
 * Converts the rows of the user's Transaction file to Transaction objects, and writes a
 * Transaction list back.
 */
package braraDor.referentiel.budget;

import braraDor.referentiel.CSVreferentiel;

import java.util.ArrayList;

import main.Parametre;

import referentiel.donnee.budget.Transaction;

public class FichierCSVTransaction extends CSVreferentiel {
	public FichierCSVTransaction() {
		super("Transaction",new Transaction().getEnteteCSV(),new Parametre().getpathDossierSaveReferentielUtilisateur());
	}
	
	
	/**
	 * Each call builds new objects, so changing them leaves the stored rows untouched until
	 * setTabDonnee.
	 */
	public ArrayList<Transaction> getTabDonnee() {
		ArrayList<Transaction> retour=new ArrayList<>();
		for (int i =0; i <this.tabDonnee.size(); i++) retour.add(new Transaction(this.tabDonnee.get(i)));
		return retour;
	}

	public void setTabDonnee(ArrayList<Transaction> TabTransaction) {
		 // Discards the old rows, converts each transaction with toLigneCSV, then rewrites the
		 // whole file.
		 this.tabDonnee=new ArrayList<>();
		for (int i =0; i <TabTransaction.size(); i++) this.tabDonnee.add(TabTransaction.get(i).toLigneCSV());
		super.EcrireCSV();
	}
	
}
