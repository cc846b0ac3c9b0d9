/*
 * Reads a bank file of valuations for one envelope. Each row becomes a
 * ValorisationParEnvelopeBanque built with the stored Banque and Envelope. MapperBanque then maps
 * the list to ValorisationEnvelope objects. The rows come from the single read made in the
 * constructor.
 */
package braraDor.banque;

import braraDor.FichierCSV;

import java.nio.file.Path;
import java.util.ArrayList;

import main.Banque;

import referentiel.donnee.banque.MapperBanque;
import referentiel.donnee.banque.ValorisationParEnvelopeBanque;
import referentiel.donnee.patrimoine.Envelope;
import referentiel.donnee.patrimoine.ValorisationEnvelope;

public class CSVValorisationParEnvelopeBanque extends FichierCSV{

	private Banque banque;
	private Envelope e;
	
	public CSVValorisationParEnvelopeBanque(String nomCSV, Path dossierPath, Banque banque, Envelope e) {
		super(nomCSV, new ArrayList<>(), dossierPath);
		this.banque=banque;
		this.e=e;
	}

	public ArrayList<ValorisationEnvelope> getValorisationEnvelope(){
		ArrayList<ValorisationParEnvelopeBanque> retour =  new ArrayList<ValorisationParEnvelopeBanque>();
		
		for(int i=0;i<this.tabDonnee.size();i++) {
			retour.add(new ValorisationParEnvelopeBanque(this.tabDonnee.get(i),this.banque,this.e));
		}
		
		return MapperBanque.getValorisationEnvelope(retour);
	}
	
	
}
