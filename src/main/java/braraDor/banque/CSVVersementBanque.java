/*
 * Reads a bank file of operations for one envelope and keeps only the rows whose libelle contains
 * the bank's transfer marker text. The kept rows are VersementBanque objects, which MapperBanque
 * converts into Versement objects.
 */
package braraDor.banque;

import braraDor.FichierCSV;

import java.nio.file.Path;
import java.util.ArrayList;

import main.Banque;

import referentiel.donnee.banque.MapperBanque;
import referentiel.donnee.banque.VersementBanque;
import referentiel.donnee.patrimoine.Envelope;
import referentiel.donnee.patrimoine.Versement;

public class CSVVersementBanque extends FichierCSV{

	private Banque banque;
	private Envelope e;
	
	public CSVVersementBanque(String nomCSV, Path dossierPath, Banque banque, Envelope e) {
		super(nomCSV, new ArrayList<>(), dossierPath);
		this.banque=banque;
		this.e=e;
	}
	
	public ArrayList<Versement> getVersement(){
		ArrayList<VersementBanque> retour =  new ArrayList<VersementBanque>();
		
		for(int i=0;i<this.tabDonnee.size();i++) {
			VersementBanque ve=new VersementBanque(this.tabDonnee.get(i),this.banque,this.e);
			// indexOf returns -1 only when the marker text appears nowhere in the libelle, so a
			// match at any position keeps the row.
			if(ve.getLibelle().indexOf(this.banque.getContenueLibelleVirement())!=-1) {

				retour.add(new VersementBanque(this.tabDonnee.get(i),this.banque,e));
			}
		}
		
		return MapperBanque.getVersement(retour);
	}

}
