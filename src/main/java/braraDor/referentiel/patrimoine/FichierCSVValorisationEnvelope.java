package braraDor.referentiel.patrimoine;

import braraDor.referentiel.CSVreferentiel;

import java.util.ArrayList;

import main.Parametre;

import referentiel.donnee.patrimoine.ValorisationEnvelope;

public class FichierCSVValorisationEnvelope extends CSVreferentiel {

	public FichierCSVValorisationEnvelope() {
		super("ValorisationEnvelope",new ValorisationEnvelope().getEnteteCSV(),new Parametre().getpathDossierSaveReferentielUtilisateur());
	}
	
	public ArrayList<ValorisationEnvelope> getTabDonnee() {
		ArrayList<ValorisationEnvelope> retour=new ArrayList<>();
		for (int i =0; i <this.tabDonnee.size(); i++) retour.add(new ValorisationEnvelope(this.tabDonnee.get(i)));
		return retour;
	}

	public void setTabDonnee(ArrayList<ValorisationEnvelope> TabValorisationEnvelope) {
		 this.tabDonnee=new ArrayList<>();
		for (int i =0; i <TabValorisationEnvelope.size(); i++) this.tabDonnee.add(TabValorisationEnvelope.get(i).toLigneCSV());
		super.EcrireCSV();
	}
}
