package braraDor.referentiel.budget;

import braraDor.referentiel.CSVreferentiel;

import java.nio.file.Path;
import java.util.ArrayList;

import referentiel.donnee.budget.SousCategorieBudget;
import referentiel.donnee.utilisateur.Utilisateur;

public class FichierCSVSousCategorieBudget extends CSVreferentiel {
	private static Path dossierPath2=FichierCSVSousCategorieBudget.parametre.getpathDossierSaveReferentielUtilisateur();

	public FichierCSVSousCategorieBudget() {
		super("SousCategorieBudget",new SousCategorieBudget().getEnteteCSV(),FichierCSVSousCategorieBudget.dossierPath2);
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
