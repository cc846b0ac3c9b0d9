/*
 * Table model for the envelope list in the patrimoine referentiel of a
 * FenetreModifReferentielPatrimoine window. Every read, edit, addition, removal and move is passed
 * to that referentiel. Before each call, a visible table row is translated through the inherited
 * listIndiceAfichable list into an index of the full list. After edits, additions and removals,
 * the linked panel refreshes the window's list boxes.
 */
package dorlaNo.interfaceGraphique.patrimoine;

import dorlaNo.interfaceGraphique.ModeleModfifReferentiel;

import referentiel.ResultatControl;
import referentiel.donnee.patrimoine.Envelope;

public class ModeleModfifReferentielEnvelope extends ModeleModfifReferentiel {
	private static final long serialVersionUID = 1L;
	/**
	 * Set by setPanel, which the panel's constructor calls. setValueAt, ajout and supprimer all
	 * call it, so it must be set before any of them runs.
	 */
	private PannelModficationReferentielEnvelope panel;
	private FenetreModifReferentielPatrimoine fenetreModifReferentielPatrimoine;

	public ModeleModfifReferentielEnvelope(FenetreModifReferentielPatrimoine fenetreModifReferentielPatrimoine) {
		super(new Envelope());		
		this.fenetreModifReferentielPatrimoine = fenetreModifReferentielPatrimoine;
		initialiseFiltre();
	}

	public void setPanel(PannelModficationReferentielEnvelope panel) {
		this.panel = panel;
	}

	/**
	 * Takes an index into the full envelope list, unlike getValueAtListfichable, which takes a
	 * visible row and maps it first.
	 */
	protected Object getValueAtList(int rowIndex, int columnIndex) {
		return fenetreModifReferentielPatrimoine.getReferentielPatrimoine().getValueAtListEnvelopes(rowIndex, columnIndex);
	}

	protected Object getValueAtListfichable(int rowIndex, int columnIndex) {
		return fenetreModifReferentielPatrimoine.getReferentielPatrimoine().getValueAtListEnvelopes(listIndiceAfichable.get(rowIndex), columnIndex);
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		fenetreModifReferentielPatrimoine.getReferentielPatrimoine().modifierEnvelope(value, listIndiceAfichable.get(rowIndex), columnIndex);
		fireTableDataChanged();
		fireTableCellUpdated(rowIndex, columnIndex);
		panel.appelRafraichirlisteBox();
	}

	@Override
	protected int nbposte() {
		return fenetreModifReferentielPatrimoine.getReferentielPatrimoine().nbPosteEnvelope();
	}

	@Override
	public void ajout() {
		fenetreModifReferentielPatrimoine.getReferentielPatrimoine().ajoutEnvelope();
		// The last index of the full list is made visible. For example, with three envelopes
		// before the call, nbPosteEnvelope returns four and index 3 is appended.
		listIndiceAfichable.add(fenetreModifReferentielPatrimoine.getReferentielPatrimoine().nbPosteEnvelope()-1);
		rafraichirTable();
		panel.appelRafraichirlisteBox();
	}

	@Override
	public void supprimer(int selectedRow) {
		// The referentiel index is read before SuprimerAListeAfichable changes the visible list
		// for the same row.
		int index = listIndiceAfichable.get(selectedRow);
		fenetreModifReferentielPatrimoine.getReferentielPatrimoine().removeEnvelope(index);
		SuprimerAListeAfichable(selectedRow);
		rafraichirTable();
		panel.appelRafraichirlisteBox();
	}

	@Override
	protected ResultatControl getResultatControlAtListfichable(int rowIndex) {
		return fenetreModifReferentielPatrimoine.getReferentielPatrimoine().getResultatControlEnvelopes(listIndiceAfichable.get(rowIndex));
	}

	public void restaurer() {
		rafraichirTable();
	}

	@Override
	public void descendre(int row) {
		fenetreModifReferentielPatrimoine.getReferentielPatrimoine().descendreEnvelope(listIndiceAfichable.get(row));
		rafraichirTable();
	}

	@Override
	public void monter(int row) {
		fenetreModifReferentielPatrimoine.getReferentielPatrimoine().monterEnvelope(listIndiceAfichable.get(row));
		rafraichirTable();
	}
	@Override
	public ResultatControl getControlGlobal() {
		return fenetreModifReferentielPatrimoine.getReferentielPatrimoine().getResultatControlGlobal();
	}
}
