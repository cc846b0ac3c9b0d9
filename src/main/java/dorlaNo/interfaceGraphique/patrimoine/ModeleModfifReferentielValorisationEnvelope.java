/*
 * Table model for the list of envelope valorisations in the patrimoine referentiel of a
 * FenetreModifReferentielPatrimoine window. It works like the envelope model: before each call to
 * the referentiel, visible rows are mapped through listIndiceAfichable to indexes of the full
 * list. After edits, additions and removals, the linked panel refreshes the window's list boxes.
 * getEnvelope also gives the Envelope attached to the valorisation shown on a row.
 */
package dorlaNo.interfaceGraphique.patrimoine;

import dorlaNo.interfaceGraphique.ModeleModfifReferentiel;

import referentiel.ResultatControl;
import referentiel.donnee.patrimoine.Envelope;
import referentiel.donnee.patrimoine.ValorisationEnvelope;

public class ModeleModfifReferentielValorisationEnvelope extends ModeleModfifReferentiel {
	private static final long serialVersionUID = 1L;
	/**
	 * Must be set through setPanel before setValueAt, ajout or supprimer, since all three call it.
	 */
	private PannelModficationReferentielValorisationEnvelope panel;
	private FenetreModifReferentielPatrimoine fenetreModifReferentielPatrimoine;
	

	public ModeleModfifReferentielValorisationEnvelope(FenetreModifReferentielPatrimoine fenetreModifReferentielPatrimoine) {
		super(new ValorisationEnvelope());		
		this.fenetreModifReferentielPatrimoine = fenetreModifReferentielPatrimoine;
		initialiseFiltre();
	}

	public void setPanel(PannelModficationReferentielValorisationEnvelope panel) {
		this.panel = panel;
	}

	protected Object getValueAtList(int rowIndex, int columnIndex) {
		return fenetreModifReferentielPatrimoine.getReferentielPatrimoine().getValueAtListValorisationEnvelopes(rowIndex, columnIndex);
	}

	protected Object getValueAtListfichable(int rowIndex, int columnIndex) {
		return fenetreModifReferentielPatrimoine.getReferentielPatrimoine().getValueAtListValorisationEnvelopes(listIndiceAfichable.get(rowIndex), columnIndex);
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		// A null value leaves the entry unchanged and fires no event.
		if(value != null){
			fenetreModifReferentielPatrimoine.getReferentielPatrimoine().modifierValorisationEnvelope(value, listIndiceAfichable.get(rowIndex), columnIndex);
			fireTableDataChanged();
			fireTableCellUpdated(rowIndex, columnIndex);
			panel.appelRafraichirlisteBox();
		}
	}

	@Override
	protected int nbposte() {
		return fenetreModifReferentielPatrimoine.getReferentielPatrimoine().nbPosteValorisationEnvelope();
	}

	@Override
	public void ajout() {
		fenetreModifReferentielPatrimoine.getReferentielPatrimoine().ajoutValorisationEnvelopes();
		// Appends the last index of the full list to the visible rows. For example, with two
		// valorisations before the call, index 2 is added.
		listIndiceAfichable.add(fenetreModifReferentielPatrimoine.getReferentielPatrimoine().nbPosteValorisationEnvelope()-1);
		rafraichirTable();
		panel.appelRafraichirlisteBox();
	}

	@Override
	public void supprimer(int selectedRow) {
		// Read before SuprimerAListeAfichable alters the visible list for this row.
		int index = listIndiceAfichable.get(selectedRow);
		fenetreModifReferentielPatrimoine.getReferentielPatrimoine().removeValorisationEnvelope(index);
		SuprimerAListeAfichable(selectedRow);
		rafraichirTable();
		panel.appelRafraichirlisteBox();
	}

	@Override
	protected ResultatControl getResultatControlAtListfichable(int rowIndex) {
		return fenetreModifReferentielPatrimoine.getReferentielPatrimoine().getResultatControlValorisationEnvelopes(listIndiceAfichable.get(rowIndex));
	}

	public void restaurer() {
		fireTableDataChanged();
		rafraichirTable();
	}

	/**
	 * Same steps as restaurer: listeners are told all data changed, then the inherited refresh
	 * runs.
	 */
	public void rafraichir() {
		fireTableDataChanged();
		rafraichirTable();
	}

	@Override
	public void descendre(int row) {
		fenetreModifReferentielPatrimoine.getReferentielPatrimoine().descendreValorisationEnvelopes(listIndiceAfichable.get(row));
		rafraichirTable();
	}

	@Override
	public void monter(int row) {
		fenetreModifReferentielPatrimoine.getReferentielPatrimoine().monterValorisationEnvelopes(listIndiceAfichable.get(row));
		rafraichirTable();
	}
	
	public ResultatControl getControlGlobal() {
		return fenetreModifReferentielPatrimoine.getReferentielPatrimoine().getResultatControlGlobal();
	}
	
	/**
	 * j is a visible row.
	 */
	public Envelope getEnvelope(int j) {
		// For example, with listIndiceAfichable holding 0, 3 and 4, row 1 reads the valorisation
		// at index 3 and returns its envelope.
		return fenetreModifReferentielPatrimoine.getReferentielPatrimoine().getValorisationEnvelopes().get(listIndiceAfichable.get(j)).getEnvelope();
	}
}
