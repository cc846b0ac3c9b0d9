package braraDor.referentiel.patrimoine;

import braraDor.referentiel.CSVreferentiel;

import java.util.ArrayList;

import main.Parametre;

import referentiel.donnee.patrimoine.ValorisationIndiceRef;

public class FichierCSVValorisationIndiceREF extends CSVreferentiel {

	public FichierCSVValorisationIndiceREF() {
		super("ValorisationIndiceREF",new ValorisationIndiceRef().getEnteteCSV(),new Parametre().getpathDossierSaveReferentielUtilisateur());
	}
	
	public ArrayList<ValorisationIndiceRef> getTabDonnee() {
		ArrayList<ValorisationIndiceRef> retour=new ArrayList<>();
		for (int i =0; i <this.tabDonnee.size(); i++) retour.add(new ValorisationIndiceRef(this.tabDonnee.get(i)));
		return retour;
	}

	public void setTabDonnee(ArrayList<ValorisationIndiceRef> TabValorisationIndiceRef) {
		 this.tabDonnee=new ArrayList<>();
		for (int i =0; i <TabValorisationIndiceRef.size(); i++) this.tabDonnee.add(TabValorisationIndiceRef.get(i).toLigneCSV());
		super.EcrireCSV();
	}
}
