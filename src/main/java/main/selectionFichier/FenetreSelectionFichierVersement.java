/*
 * Imports Versement files per envelope. The dialog shows the envelope row and opens the chooser in
 * the stored Versement folder. ok reads each path with CSVVersementBanque using the chosen bank
 * and envelope, then adds the results to the patrimoine service.
 */
package main.selectionFichier;

import braraDor.banque.CSVVersementBanque;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.swing.JFrame;

import main.Banque;

import referentiel.ServiceReferentielBudget;
import referentiel.ServiceReferentielPatrimoine;
import referentiel.donnee.patrimoine.Envelope;
import referentiel.donnee.patrimoine.Versement;

public class FenetreSelectionFichierVersement extends FenetreSelectionFichier{

	private static final long serialVersionUID = 5083333511621597685L;
	public FenetreSelectionFichierVersement(JFrame fenetreprecedente,ServiceReferentielBudget serviceReferentielBudget,ServiceReferentielPatrimoine serviceReferentielPatrimoine){
		super(fenetreprecedente, "selectioner fichier Versement", true,serviceReferentielBudget,serviceReferentielPatrimoine);		
		this.cheminDefault=parametre.getpathDossierVersementFortuneo().toString();
		this.pack();
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}
	
	@Override
	protected void ok(ArrayList<String> chemins){
		for (String chemin : chemins) {	
			Path pathchemin=Paths.get(chemin);
			Path dossierPath=pathchemin.getParent();
			// Stored before getnomCSV runs, so the folder is recorded even if reading a zip then
			// throws, and after a multi-file import the last file's folder is the one kept.
			parametre.setpathDossierVersementFortuneo(dossierPath.toString());
			String nomCSVSansExtenstion=this.getnomCSV(pathchemin);
		
			Banque banque=			(Banque) comboBanques.getSelectedItem();
			Envelope envelope=			(Envelope) comboEnvelope.getSelectedItem();
			
			// For /d/v.zip with one CSV entry, the reader gets /d/Dezipe and /d; for /d/v.csv it
			// gets "v" and /d.
			CSVVersementBanque fichierVersementArajouter=new CSVVersementBanque(nomCSVSansExtenstion, dossierPath, banque,envelope);
			ArrayList<Versement> VersementArajouter= fichierVersementArajouter.getVersement();
			serviceReferentielPatrimoine.ajoutVersements(VersementArajouter);
		}
	}

}
