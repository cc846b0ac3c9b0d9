package braraDor.referentiel.patrimoine;

import braraDor.referentiel.CSVreferentiel;

import java.util.ArrayList;

import main.Parametre;

import referentiel.donnee.patrimoine.Envelope;

public class FichierCSVEnvelope extends CSVreferentiel {

	public FichierCSVEnvelope() {
		super("Envelope",new Envelope().getEnteteCSV(),new Parametre().getpathDossierSaveReferentielUtilisateur());
	}
	
	public ArrayList<Envelope> getTabDonnee() {
		ArrayList<Envelope> retour=new ArrayList<>();
		for (int i =0; i <this.tabDonnee.size(); i++) retour.add(new Envelope(this.tabDonnee.get(i)));
		return retour;
	}

	public void setTabDonnee(ArrayList<Envelope> TabEnvelope) {
		 this.tabDonnee=new ArrayList<>();
		for (int i =0; i <TabEnvelope.size(); i++) this.tabDonnee.add(TabEnvelope.get(i).toLigneCSV());
		super.EcrireCSV();
	}
}
