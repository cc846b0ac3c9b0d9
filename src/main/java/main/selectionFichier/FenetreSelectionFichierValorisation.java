/*
 * Imports envelope valuation files. The dialog shows the envelope row. ok reads each selected path
 * with CSVValorisationParEnvelopeBanque using the chosen bank and envelope, then adds the
 * valuations to the patrimoine service. cheminDefault stays empty here, and no folder is stored
 * back in parametre.
 */
package main.selectionFichier;

import braraDor.banque.CSVValorisationParEnvelopeBanque;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.swing.JFrame;

import main.Banque;

import referentiel.ServiceReferentielBudget;
import referentiel.ServiceReferentielPatrimoine;
import referentiel.donnee.patrimoine.Envelope;
import referentiel.donnee.patrimoine.ValorisationEnvelope;

public class FenetreSelectionFichierValorisation extends FenetreSelectionFichier{

	private static final long serialVersionUID = 5083333511621597685L;
	public FenetreSelectionFichierValorisation(JFrame fenetreprecedente,ServiceReferentielBudget serviceReferentielBudget,ServiceReferentielPatrimoine serviceReferentielPatrimoine){
		super(fenetreprecedente, "selectioner fichier Valorisation", true,serviceReferentielBudget,serviceReferentielPatrimoine);		
		this.pack();
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}
	
	@Override
	protected void ok(ArrayList<String> chemins){
		for (String chemin : chemins) {	
			Path pathchemin=Paths.get(chemin);
			Path dossierPath=pathchemin.getParent();
			String nomCSVSansExtenstion=this.getnomCSV(pathchemin);
		
			Banque banque=			(Banque) comboBanques.getSelectedItem();
			// Read on each iteration from the same combo, so every file in one import goes to the
			// same envelope; it is null if the patrimoine service had no envelopes.
			Envelope envelope=			(Envelope) comboEnvelope.getSelectedItem();
			
			CSVValorisationParEnvelopeBanque fichierValorisationArajouter=new CSVValorisationParEnvelopeBanque(nomCSVSansExtenstion, dossierPath, banque,envelope);
			ArrayList<ValorisationEnvelope> ValorisationArajouter= fichierValorisationArajouter.getValorisationEnvelope();
			serviceReferentielPatrimoine.ajoutValorisationEnvelopes(ValorisationArajouter);
		}
	}

}
