package braraDor.referentiel.patrimoine;

import braraDor.referentiel.CSVreferentiel;

import java.util.ArrayList;

import main.Parametre;

import referentiel.donnee.patrimoine.Versement;

public class FichierCSVVersement extends CSVreferentiel {

	public FichierCSVVersement() {
		super("Versement",new Versement().getEnteteCSV(),new Parametre().getpathDossierSaveReferentielUtilisateur());
	}
	
	public ArrayList<Versement> getTabDonnee() {
		ArrayList<Versement> retour=new ArrayList<>();
		for (int i =0; i <this.tabDonnee.size(); i++) retour.add(new Versement(this.tabDonnee.get(i)));
		return retour;
	}

	public void setTabDonnee(ArrayList<Versement> TabVersement) {
		 this.tabDonnee=new ArrayList<>();
		for (int i =0; i <TabVersement.size(); i++) this.tabDonnee.add(TabVersement.get(i).toLigneCSV());
		super.EcrireCSV();
	}
}
