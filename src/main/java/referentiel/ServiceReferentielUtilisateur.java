package referentiel;

import braraDor.referentiel.utilisateur.FichierCSVUtilisateur;

import java.nio.file.Path;
import java.util.ArrayList;

import referentiel.donnee.utilisateur.Utilisateur;

public class ServiceReferentielUtilisateur extends ServiceReferentiel {
	
	private ArrayList<Utilisateur> utilisateurs = new ArrayList<Utilisateur>();
	private ArrayList<Utilisateur> saveUtilisateurs; // contient l'etat de referentiel utilisateur quand il et charge dant la memoire vive
	// permet de restaurer les element du referentiel
	
	public ServiceReferentielUtilisateur() {
		super();
		chargerReferentiel();
		// An empty file yields the default user from Parametre, along with its folder. The list is
		// saved in every case.
		if (utilisateurs.size() == 0) {
			utilisateurs.add(new Utilisateur(parametre.getUtilisateurEC()));
        	Path dossierEc = parametre.getpathDossierSaveReferentiel().resolve(parametre.getUtilisateurEC());
        	creerDossier(dossierEc);
		}
		sauverReferentiel();
		// Only the list is copied; the Utilisateur objects are shared. So restaurerReferentiel
		// restores membership and order, but not edits made in place on an element.
		saveUtilisateurs= new ArrayList<Utilisateur>(utilisateurs);
	}
	
	/**retourne les Name des utilisateurs donne
	 * */
	public String[] getTabName() {
		String[] retour= new String[utilisateurs.size()];
		for (int i = 0; i < utilisateurs.size(); i++) {
			retour[i] = utilisateurs.get(i).getName();
		}
		return retour;
	}
	
	/**retourne la valeur du champ
	 * */
	public Object getValueAtList(int rowIndex,int columnIndex ) {
		return utilisateurs.get(rowIndex).getValeurColone(columnIndex);
	}
	
	/**retourne le resultat de controle de l'element
	 * */
	public ResultatControl getResultatControl(int rowIndex) {
		return utilisateurs.get(rowIndex).getResultatControl();
	}
	
	/**permet de restaurer l'etat de reference du referentiel en suprimant toute donnees saisi par l'utilisateur
	 * */
	public void restaurerReferentiel() {
		utilisateurs = new ArrayList<Utilisateur>(saveUtilisateurs);
		sauverReferentiel();
	}
	
	/** donne le nom d'un utilisateur qui dont l'addition du maxe du nombre $numMax affiche sou le format " utilisateur numero $numMax "
	 * */
	private String newName() {
		String debRetour = "utilisateur numero "; 
		// Gives the next number after the highest one found in names containing debRetour. With
		// "utilisateur numero 3" and "utilisateur numero 7" the result is "utilisateur numero 8";
		// with none it is "utilisateur numero 1". A non-numeric suffix is printed and counted as
		// 0.
		int numMax = 1;
		for (int i=0 ; i<utilisateurs.size() ;i++) {
			Utilisateur u1 = utilisateurs.get(i);
			int pos = u1.getName().indexOf(debRetour);
			if (pos!=-1) {
				int numactuelle=0;
				try {
					numactuelle = Integer.valueOf(u1.getName().substring(pos+debRetour.length()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (numMax <= numactuelle) {
					numMax = (numactuelle+1);
				}
				}
		}
		return debRetour + Integer.toString(numMax);
	}

	/** charge les element du referentiel enregister dans le fichier
	 * */
	private void chargerReferentiel() {
		FichierCSVUtilisateur fichierCSVUtilisateur = new FichierCSVUtilisateur();
		utilisateurs = fichierCSVUtilisateur.getTabDonnee();
	}
	
	/** save le referentiel dans le fichier associe a l'instance
	 * */
	private void sauverReferentiel() {
		FichierCSVUtilisateur fichierCSVUtilisateur = new FichierCSVUtilisateur();
		fichierCSVUtilisateur.setTabDonnee(utilisateurs);
	}
	
	/**control l'integrite du referentiel
	 * */
	private void controlCoherenceReferentiel() {
	    // met a jour l'etat global des controle de coherence de chaque element
	    this.mettreAok();
	    // Elements marked ResultatOKAjout keep that state through this reset.
	    for (int i=0 ; i<utilisateurs.size() ;i++) {
			Utilisateur u1 = utilisateurs.get(i);
			u1.mettreAok();
	    }
	    
	    // ajoute un utilisateur par default si le referentiel et vide
		if (utilisateurs.size() == 0) {
			utilisateurs.add(new Utilisateur(parametre.getUtilisateurEC()));
		}
		
		// marque les doublon dans le tableau
		for (int i=0 ; i<utilisateurs.size() ;i++) {
			Utilisateur u1 = utilisateurs.get(i);
			for (int j=0 ; j<utilisateurs.size() ;j++) {
				Utilisateur u2 = utilisateurs.get(j);
				if ( (u1.doublon(u2) ) && (i!=j) ) {
					u1.setResultatControl(ResultatControl.ResultatDoublonAnnule);
					u2.setResultatControl(ResultatControl.ResultatDoublonAnnule);
					this.setResultatControlGlobal(ResultatControl.ResultatPresqueOk);
				}
			}
		}
		
		// verifie que l'utilisateur par default est toujours present afin de ne pas crasher les moment ou on veut utiliser l'utilisteur loggin
		// qui est par default initialiser pas l'utilisateur par de faults
		Utilisateur UtilisateurEC = new Utilisateur(parametre.getUtilisateurEC());
		boolean ok = false;
		for (int i=0 ; i<utilisateurs.size() ;i++) {
			Utilisateur u1 = utilisateurs.get(i);
			if (u1.doublon(UtilisateurEC)) {
				ok = true;
			}
		}
		if (!ok) {
			// get(0) exists because an empty list got the default user above. The default then
			// switches to the first user's name.
			parametre.setUtilisateurEC(utilisateurs.get(0).getName()); //  change la valeur par defaut de l'utilisateur
		}
	}
	
	/**permet la modification d'un element donne
	 * */
	public void modifier(Object value,int index,int columnIndex) {
		// Read before the edit so the folder is renamed from its old path.
		String oldname = utilisateurs.get(index).getName();
		boolean utilisateurCourant = oldname.equals(parametre.getUtilisateurEC());
		utilisateurs.get(index).setValueAt(value,columnIndex);
		// l'utilisateur courant suit son renommage, avant que le controle ne cherche son nom
		if (utilisateurCourant) {
			parametre.setUtilisateurEC(utilisateurs.get(index).getName());
		}
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
			if (columnIndex == Utilisateur.getNumColumnName()) { // renome le dossier s'il y a un Changemant de nom
				String newName = (String)value;
				Path dossierEc = parametre.getpathDossierSaveReferentiel().resolve(oldname);
	        	renomerDossier(dossierEc,newName);
			}
		}else { // restoure l'ancienne valeur en memoire et sans le fichier
			ResultatControl[] tabResultatControl = new ResultatControl[utilisateurs.size()];
			for (int i=0 ; i<utilisateurs.size() ;i++) {
				tabResultatControl[i] = utilisateurs.get(i).getResultatControl();
		    }	
			ResultatControl rg = this.getResultatControlGlobal(); // recupere etat de controle avant d'efface les donnees utilisateur
			// The file was not rewritten, so reloading it drops the edit. The per-row results and
			// the global state taken before are put back on the fresh elements so the errors stay
			// visible.
			chargerReferentiel();
			for (int i=0 ; i<utilisateurs.size() ;i++) {
				Utilisateur u1 = utilisateurs.get(i);
				u1.setResultatControl(tabResultatControl[i]);
			}
			this.setResultatControlGlobal(rg); // remet l'etat de controle apres avoir efface les donnees utilisateur
			if (utilisateurCourant) {
				parametre.setUtilisateurEC(oldname);
			}
		}	
		}
	
	/**retourne le nombre de donnee dans le list
	 * */
	public int nbposte() {
		return utilisateurs.size();
	}
	
	/**ajoute un nouvel utilisateur et cree son dossier
	 * */
	public void ajout() {
		String newName = newName();
		// No coherence control here, because newName is above every number it finds.
		utilisateurs.add(new Utilisateur(newName));
		sauverReferentiel();
		Path dossierEc = parametre.getpathDossierSaveReferentiel().resolve(newName);
    	creerDossier(dossierEc);
    	
	}
	
	/**supprime un element du referentiel
	 * */
	public void remove(int index) {
		String name = utilisateurs.get(index).getName();
		// lu avant la suppression : apres elle, index designe la ligne suivante ou la fin de la liste
		ResultatControl r = utilisateurs.get(index).getResultatControl();
		// Removing the last user makes the control add the default user back.
		utilisateurs.remove(index);
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
			Path dossierUtilisateurEc = parametre.getpathDossierSaveReferentiel().resolve(name);
			// The folder is deleted only after the shorter list has been saved.
			supprimerDossier(dossierUtilisateurEc);
			// l'utilisateur remis par le controle a la place du dernier retrouve un dossier, vide
			if (utilisateurs.get(0).getName().equals(name)) {
				creerDossier(dossierUtilisateurEc);
			}
		}else { // restoure l'ancienne liste en memoire et sans le fichier
			ResultatControl rg = this.getResultatControlGlobal();
			// The file still holds the removed user, so reloading brings it back.
			chargerReferentiel();
			utilisateurs.get(index).setResultatControl(r);
			this.setResultatControlGlobal(rg);
		}
		}
	
	/**echange les element pour ral baiser
	 * */
	public void descendreUtilisateur(Integer i) {
		// Throws IndexOutOfBoundsException on the last row. The new order is kept in memory only
		// and is not written to the file here.
		echangerElements(utilisateurs,i,(i+1));
	}
	
	/**echange les element pour ral monter
	 * */
	public void monterUtilisateur(Integer i) {
		// Throws IndexOutOfBoundsException on row 0. The new order is kept in memory only and is
		// not written to the file here.
		echangerElements(utilisateurs,i,(i-1));
	}
}
