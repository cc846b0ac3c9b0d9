/*
 * Turns each data row of a bank export file into a TransactionBanque for one Banque, then lets
 * MapperBanque convert that list into Transaction objects. The header list given here is empty.
 */
package braraDor.banque;

import braraDor.FichierCSV;

import java.nio.file.Path;
import java.util.ArrayList;

import main.Banque;

import referentiel.donnee.banque.MapperBanque;
import referentiel.donnee.banque.TransactionBanque;
import referentiel.donnee.budget.Transaction;

public class CSVTransactionBanque extends FichierCSV {

	private Banque banque;

	public CSVTransactionBanque(String nomCSV,Path dossierPath,Banque banque) {
		// The superclass reads the file before banque is assigned; the rows are only interpreted
		// later, in getTransactions.
		super(nomCSV,new ArrayList<>(),dossierPath);
		this.banque=banque;
	}
	
	public ArrayList<Transaction> getTransactions(){
		ArrayList<TransactionBanque> retour = new ArrayList<>();
		for(int i=0;i<this.tabDonnee.size();i++) {
			retour.add(new TransactionBanque(this.tabDonnee.get(i),this.banque));
		}

		return MapperBanque.getTransaction(retour);
	}
}
