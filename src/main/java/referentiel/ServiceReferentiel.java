package referentiel;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;

import main.Parametre;

public abstract class ServiceReferentiel {
	
	protected ResultatControl resultatControlGlobal = ResultatControl.ResultatOK; // stoke l'etat global des controle de coherence
	protected Parametre parametre = new Parametre();
	
	public ServiceReferentiel() {
		this.resultatControlGlobal = ResultatControl.ResultatOK;
		this.parametre = new Parametre();
	}

	/**verifie l'etat global des controle de coherence
	 * */
	public ResultatControl getResultatControlGlobal() {
		return resultatControlGlobal;
	}

	/**met a jour l'etat global suivant le plus haut niveau d'erreur rencontrer
	 * */
	public void setResultatControlGlobal(ResultatControl resultatControlGlobal) {
		// Only a strictly lower code replaces the state. From ResultatPresqueOk (1), ResultatKo
		// (-1) is kept, but ResultatOK (100) or ResultatDoublonAnnule (1) is ignored. Use
		// mettreAok to go back to OK.
		if (resultatControlGlobal.getcodeErreur() < this.resultatControlGlobal.getcodeErreur()) {
			this.resultatControlGlobal = resultatControlGlobal;
		}
	}
	
	/**met a jour l'etat global des controle de coherence a Ok
	 * */
	public void mettreAok() {
		this.resultatControlGlobal = ResultatControl.ResultatOK;
	}
	
	/**permet de restaurer l'etat de reference du referentiel en suprimant toute donnees saisi par l'utilisateur
	 * */
	public abstract void restaurerReferentiel();
	
	/**permet de suprimer le dossie donne
	 * */
	protected void supprimerDossier(Path dossierEc) {
		try {
	           // Suppression récursive du dossier
	           if (Files.exists(dossierEc)) {
	               // Reverse order puts children before their parent, so each directory is already
	               // empty when it is deleted. A failed entry is only logged and the walk goes on;
	               // no error reaches the caller.
	               Files.walk(dossierEc)
	                    .sorted(Comparator.reverseOrder())
	                    .forEach(path -> {
	                        try {
	                            Files.delete(path);
	                        } catch (IOException e) {
	                            System.err.println("Erreur lors de la suppression de : " + path + " - " + e.getMessage());
	                        }
	                    });
	               System.out.println("Dossier supprimé : " + dossierEc);
	           } else {
	               System.out.println("Dossier inexistant : " + dossierEc);
	           }
	       } catch (IOException e) {
	           System.err.println("Erreur lors de la suppression du dossier : " + e.getMessage());
	       }
	}
	
	/**permet de cree le dossie donne
	 * */
	protected void creerDossier(Path dossierEc) {
		try {
			if (!Files.exists(dossierEc)) {
				// Also creates any missing parent directories.
				Files.createDirectories(dossierEc);
				System.out.println("Dossier créé : " + dossierEc);
			} else {
				System.out.println("Le dossier existe déjà : " + dossierEc);
			}
		} catch (IOException e) {
			System.err.println("Erreur lors de la création du dossier : " + e.getMessage());
		}
	}
	
	/**permet de renome le dossie donne
	 * */
	protected void renomerDossier(Path dossierEc,String newName) {
		try {
			if (Files.exists(dossierEc) && Files.isDirectory(dossierEc)) {
				// The new name stays in the same parent directory. Files.move fails, and the
				// failure is only logged, if an entry with that name already exists.
				Path nouveauPath = dossierEc.resolveSibling(newName);
				Files.move(dossierEc, nouveauPath);
				System.out.println("Dossier renommé en : " + nouveauPath);
			} else {
				System.out.println("Le dossier à renommer n'existe pas ou n'est pas un dossier : " + dossierEc);
			}
		} catch (IOException e) {
			System.err.println("Erreur lors du renommage du dossier : " + e.getMessage());
		}
	}
	
	/**permet d echanger les element de la liste
	 * */
	protected <T> ArrayList<T> echangerElements(ArrayList<T> liste, int i, int j) {
        // Swaps in place and returns the same list; i equal to j leaves it unchanged.
        if (liste == null) {
            throw new IllegalArgumentException("La liste ne peut pas \ufffdtre null.");
        }
        if (i < 0 || j < 0 || i >= liste.size() || j >= liste.size()) {
            throw new IndexOutOfBoundsException("Les indices sont hors limites.");
        }
        // Échange des éléments
        T temp = liste.get(i);
        liste.set(i, liste.get(j));
        liste.set(j, temp);
        return liste;
    }
	
	
}
