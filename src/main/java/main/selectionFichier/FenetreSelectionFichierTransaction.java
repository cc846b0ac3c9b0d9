/*
 * Imports bank transaction files: getnomCSV turns each selected path into a CSV name,
 * CSVTransactionBanque reads it with the chosen bank, and the transactions are added to the budget
 * service. No envelope row is shown, and the chooser opens in the stored transaction folder.
 */
package main.selectionFichier;

import braraDor.banque.CSVTransactionBanque;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.swing.JFrame;

import main.Banque;

import referentiel.ServiceReferentielBudget;
import referentiel.ServiceReferentielPatrimoine;
import referentiel.donnee.budget.Transaction;

public class FenetreSelectionFichierTransaction extends FenetreSelectionFichier{
	private static final long serialVersionUID = 3021803294491068322L;

	public FenetreSelectionFichierTransaction(JFrame fenetreprecedente,ServiceReferentielBudget serviceReferentielBudget,ServiceReferentielPatrimoine serviceReferentielPatrimoine){
		super(fenetreprecedente, "Selectioner fichier Transaction", false,serviceReferentielBudget,serviceReferentielPatrimoine);
		this.cheminDefault=parametre.getpathDossierTransactionFortuneo().toString();
		this.pack();
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}
	
	@Override
	protected void ok(ArrayList<String> chemins){
		for (String chemin : chemins) {	
			Path pathchemin=Paths.get(chemin);
			Path dossierPath=pathchemin.getParent();
			// The folder is handed to parametre on every iteration before getnomCSV runs, so after
			// a multi-file import the last file's folder is the one left, even if reading that
			// file then throws.
			parametre.setpathDossierTransactionFortuneo(dossierPath.toString());
			String nomCSVSansExtenstion=this.getnomCSV(pathchemin);
		
			Banque banque=			(Banque) comboBanques.getSelectedItem();
			
			// For /d/releve.csv the reader gets "releve" and the folder /d.
			CSVTransactionBanque fichierTransactionArajouter=new CSVTransactionBanque(nomCSVSansExtenstion, dossierPath, banque);
			ArrayList<Transaction> TransactionArajouter= fichierTransactionArajouter.getTransactions();
			serviceReferentielBudget.ajoutTransaction(TransactionArajouter);
		}
	}

}
