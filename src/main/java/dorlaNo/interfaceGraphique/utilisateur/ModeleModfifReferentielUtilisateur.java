/*
 * Table model for users that stores no user data itself: every read, edit, add, delete and move is
 * forwarded to the window's ServiceReferentielUtilisateur. listIndiceAfichable maps each shown row
 * to an index in the service, so a filtered view still addresses the right user. getValueAtList is
 * the only row-based read that uses the row index unmapped. Each change ends with rafraichirTable
 * or table events, so the view follows the service.
 */
package dorlaNo.interfaceGraphique.utilisateur;

import dorlaNo.interfaceGraphique.ModeleModfifReferentiel;

import referentiel.ResultatControl;
import referentiel.donnee.utilisateur.Utilisateur;

public class ModeleModfifReferentielUtilisateur extends ModeleModfifReferentiel {
	
	private static final long serialVersionUID = 1L;
	private FenetreModifReferentielUtilisateur fenetreModifReferentielUtilisateur;
	
	public ModeleModfifReferentielUtilisateur(FenetreModifReferentielUtilisateur fenetreModifReferentielUtilisateur) {
		// The parent is given an empty Utilisateur instance, while row data always comes from the
		// service.
		super(new Utilisateur(""));
		this.fenetreModifReferentielUtilisateur = fenetreModifReferentielUtilisateur;
		rafraichirTable();
	}
	
	@Override	
	protected Object getValueAtList(int rowIndex, int columnIndex) {
		return fenetreModifReferentielUtilisateur.getReferentielUtilisateur().getValueAtList(rowIndex,columnIndex);
	}

	@Override
	protected Object getValueAtListfichable(int rowIndex, int columnIndex) {
		// Example: with listIndiceAfichable holding 0, 2 and 5, shown row 1 reads user 2 of the
		// service.
		return fenetreModifReferentielUtilisateur.getReferentielUtilisateur().getValueAtList(listIndiceAfichable.get(rowIndex),columnIndex);
	}
	
	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		fenetreModifReferentielUtilisateur.getReferentielUtilisateur().modifier(value, listIndiceAfichable.get(rowIndex), columnIndex);
	    // Both events fire only after the service is updated; fireTableDataChanged tells listeners
	    // that the whole table may have changed.
	    fireTableDataChanged();
		fireTableCellUpdated(rowIndex, columnIndex);
	}

	@Override
	protected int nbposte() {
		return fenetreModifReferentielUtilisateur.getReferentielUtilisateur().nbposte();
	}

	@Override
	public void ajout() {
		fenetreModifReferentielUtilisateur.getReferentielUtilisateur().ajout();
		// The new user's index is taken as nbposte()-1 after the add, so with 4 users beforehand,
		// index 4 becomes visible.
		listIndiceAfichable.add(fenetreModifReferentielUtilisateur.getReferentielUtilisateur().nbposte()-1);
		rafraichirTable ();
	}
	
	@Override
	public void supprimer(int selectedRow){
		// The service index is read before the shown row is dropped from listIndiceAfichable.
		int index = listIndiceAfichable.get(selectedRow);
		fenetreModifReferentielUtilisateur.getReferentielUtilisateur().remove(index);
		SuprimerAListeAfichable (selectedRow);
		rafraichirTable ();
	}

	@Override
	protected ResultatControl getResultatControlAtListfichable(int rowIndex) {
		return fenetreModifReferentielUtilisateur.getReferentielUtilisateur().getResultatControl(listIndiceAfichable.get(rowIndex));
	}
		
	@Override
	public void descendre(int row){
		// Moves take the service index of the shown row, then the table is rebuilt.
		fenetreModifReferentielUtilisateur.getReferentielUtilisateur().descendreUtilisateur(listIndiceAfichable.get(row));
		rafraichirTable ();
    }
   
	@Override
	public void monter(int row){
		fenetreModifReferentielUtilisateur.getReferentielUtilisateur().monterUtilisateur(listIndiceAfichable.get(row));
		rafraichirTable ();
	}

	@Override
	public ResultatControl getControlGlobal() {
		return fenetreModifReferentielUtilisateur.getReferentielUtilisateur().getResultatControlGlobal();
	}
}
