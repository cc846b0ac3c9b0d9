/*
 * Imports the valuation files read by CSVValorisationIndiceRef. No envelope row is shown. ok reads
 * each selected path with the chosen bank and adds the results to the patrimoine service through
 * ajoutValorisationIndiceRef. cheminDefault stays empty, so the chooser gets no stored start
 * folder.
 */
package main.selectionFichier;

import braraDor.banque.CSVValorisationIndiceRef;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.swing.JFrame;

import main.Banque;

import referentiel.ServiceReferentielBudget;
import referentiel.ServiceReferentielPatrimoine;
import referentiel.donnee.patrimoine.ValorisationIndiceRef;

public class FenetreSelectionFichierValorisationIndiceRef extends FenetreSelectionFichier{
	private static final long serialVersionUID = 5083333511621597685L;
	
	public FenetreSelectionFichierValorisationIndiceRef(JFrame fenetreprecedente,ServiceReferentielBudget serviceReferentielBudget,ServiceReferentielPatrimoine serviceReferentielPatrimoine){
		// false leaves the envelope combo built but unshown, and nothing in this class reads it.
		super(fenetreprecedente, "selectioner fichier Valorisation Indice Ref", false,serviceReferentielBudget,serviceReferentielPatrimoine);		
		this.pack();
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}
	
	@Override
	protected void ok(ArrayList<String> chemins){
		for (String chemin : chemins) {	
			Path pathchemin=Paths.get(chemin);
			Path dossierPath=pathchemin.getParent();
			// A zip is unpacked next to itself by getnomCSV before the reader runs, so for
			// /d/a.zip the reader gets /d/Dezipe and the folder /d.
			String nomCSVSansExtenstion=this.getnomCSV(pathchemin);
		
			Banque banque=			(Banque) comboBanques.getSelectedItem();			
			
			CSVValorisationIndiceRef fichierValorisationArajouter=new CSVValorisationIndiceRef(nomCSVSansExtenstion, dossierPath, banque);
			ArrayList<ValorisationIndiceRef> ValorisationArajouter= fichierValorisationArajouter.getValorisation();
			serviceReferentielPatrimoine.ajoutValorisationIndiceRef(ValorisationArajouter);
		}
	}

}
