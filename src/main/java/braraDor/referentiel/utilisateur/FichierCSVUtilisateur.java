package braraDor.referentiel.utilisateur;

import braraDor.referentiel.CSVreferentiel;

import java.util.ArrayList;

import main.Parametre;

import referentiel.donnee.utilisateur.Utilisateur;

public class FichierCSVUtilisateur extends CSVreferentiel {
	public FichierCSVUtilisateur() {
		// la liste de tous les utilisateurs est dans le dossier save referentiel, a cote du dossier de chacun
		super("Utilisateur",new Utilisateur().getEnteteCSV(),new Parametre().getpathDossierSaveReferentiel());
	}
	
	/**
	 * Each call builds new objects from the stored rows, so changes made to them are written only
	 * when passed back to setTabDonnee.
	 */
	public ArrayList<Utilisateur> getTabDonnee() {
		ArrayList<Utilisateur> retour = new ArrayList<Utilisateur>();
		for (int i =0; i <this.tabDonnee.size(); i++) retour.add(new Utilisateur(this.tabDonnee.get(i)));
		return retour;
	}

	public void setTabDonnee(ArrayList<Utilisateur> TabUtilisateur) {
		 this.tabDonnee=new ArrayList<>();
		for (int i =0; i <TabUtilisateur.size(); i++) this.tabDonnee.add(TabUtilisateur.get(i).toLigneCSV());
		super.EcrireCSV();
	}
}
