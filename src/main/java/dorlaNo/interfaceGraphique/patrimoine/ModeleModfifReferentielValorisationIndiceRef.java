/*
 * Table model for the list of reference index valorisations, taken from the patrimoine referentiel
 * of a FenetreChoixCHemin window rather than the modification window. Before each read, edit,
 * removal or move, visible rows are mapped through listIndiceAfichable to indexes of the full
 * list. It holds no panel, so unlike the other patrimoine models, its changes refresh no list
 * boxes.
 */
package dorlaNo.interfaceGraphique.patrimoine;

import dorlaNo.interfaceGraphique.ModeleModfifReferentiel;

import main.option.FenetreChoixCHemin;

import referentiel.ResultatControl;
import referentiel.donnee.patrimoine.ValorisationIndiceRef;

public class ModeleModfifReferentielValorisationIndiceRef extends ModeleModfifReferentiel {
	private static final long serialVersionUID = 1L;
	/**
	 * Source of the referentiel, which is fetched again on each call rather than kept.
	 */
	private FenetreChoixCHemin fenetreChoixCHemin;

	public ModeleModfifReferentielValorisationIndiceRef(FenetreChoixCHemin fenetreChoixCHemin) {
		super(new ValorisationIndiceRef());		
		this.fenetreChoixCHemin = fenetreChoixCHemin;
		initialiseFiltre();
	}

	protected Object getValueAtList(int rowIndex, int columnIndex) {
		return fenetreChoixCHemin.getReferentielPatrimoine().getValueAtListValorisationIndiceRefs(rowIndex, columnIndex);
	}

	protected Object getValueAtListfichable(int rowIndex, int columnIndex) {
		return fenetreChoixCHemin.getReferentielPatrimoine().getValueAtListValorisationIndiceRefs(listIndiceAfichable.get(rowIndex), columnIndex);
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		// Null values are ignored, so no event is fired for them.
		if(value != null){
			fenetreChoixCHemin.getReferentielPatrimoine().modifierValorisationIndiceRef(value, listIndiceAfichable.get(rowIndex), columnIndex);
			fireTableDataChanged();
			fireTableCellUpdated(rowIndex, columnIndex);
		}
	}

	@Override
	protected int nbposte() {
		return fenetreChoixCHemin.getReferentielPatrimoine().nbPosteValorisationIndiceRef();
	}

	@Override
	public void ajout() {
		fenetreChoixCHemin.getReferentielPatrimoine().ajoutValorisationIndiceRef();
		// The new entry is shown by appending the last index of the full list. For example, with
		// five entries before the call, index 5 is added.
		listIndiceAfichable.add(fenetreChoixCHemin.getReferentielPatrimoine().nbPosteValorisationIndiceRef()-1);
		rafraichirTable();
	}

	@Override
	public void supprimer(int selectedRow) {
		// Taken before SuprimerAListeAfichable changes the visible list for the same row.
		int index = listIndiceAfichable.get(selectedRow);
		fenetreChoixCHemin.getReferentielPatrimoine().removeValorisationIndiceRef(index);
		SuprimerAListeAfichable(selectedRow);
		rafraichirTable();
	}

	@Override
	protected ResultatControl getResultatControlAtListfichable(int rowIndex) {
		return fenetreChoixCHemin.getReferentielPatrimoine().getResultatControlValorisationIndiceRefs(listIndiceAfichable.get(rowIndex));
	}

	public void restaurer() {
		fireTableDataChanged();
		rafraichirTable();
	}

	public void rafraichir() {
		fireTableDataChanged();
		rafraichirTable();
	}

	@Override
	public void descendre(int row) {
		fenetreChoixCHemin.getReferentielPatrimoine().descendreValorisationIndiceRefs(listIndiceAfichable.get(row));
		rafraichirTable();
	}

	@Override
	public void monter(int row) {
		fenetreChoixCHemin.getReferentielPatrimoine().monterValorisationIndiceRefs(listIndiceAfichable.get(row));
		rafraichirTable();
	}
	
	/**
	 * Asks the referentiel for its global control result rather than one for a single row.
	 */
	public ResultatControl getControlGlobal() {
		return fenetreChoixCHemin.getReferentielPatrimoine().getResultatControlGlobal();
	}
}
