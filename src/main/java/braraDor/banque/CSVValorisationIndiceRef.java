/*
 * Reads a bank file of reference index valuations and turns each row into a
 * ValorisationIndiceRefBanque tied to this Banque. MapperBanque then converts that list into
 * ValorisationIndiceRef objects. A new list is built on each call.
 */
package braraDor.banque;

import braraDor.FichierCSV;

import java.nio.file.Path;
import java.util.ArrayList;

import main.Banque;

import referentiel.donnee.banque.MapperBanque;
import referentiel.donnee.banque.ValorisationIndiceRefBanque;
import referentiel.donnee.patrimoine.ValorisationIndiceRef;

public class CSVValorisationIndiceRef extends FichierCSV{

	private Banque banque;

	public CSVValorisationIndiceRef(String nomCSV, Path dossierPath, Banque banque) {
		super(nomCSV, new ArrayList<>(), dossierPath);
		this.banque=banque;
	}
	
	public ArrayList<ValorisationIndiceRef> getValorisation(){
		ArrayList<ValorisationIndiceRefBanque> retour =  new ArrayList<ValorisationIndiceRefBanque>();
		
		for(int i=0;i<this.tabDonnee.size();i++) {
			retour.add(new ValorisationIndiceRefBanque(this.tabDonnee.get(i),this.banque));
		}
		
		return MapperBanque.getValorisationIndiceRef(retour);
	}

}
