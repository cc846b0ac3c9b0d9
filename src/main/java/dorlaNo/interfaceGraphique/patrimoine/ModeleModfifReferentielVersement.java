/*
 * Table model for the versement list in the patrimoine referentiel of a
 * FenetreModifReferentielPatrimoine window. Before the referentiel is read, edited, shrunk or
 * reordered, each visible row is mapped through the inherited listIndiceAfichable list to an index
 * of the full list. Edits, additions and removals then have the linked panel refresh the window's
 * list boxes. getEnvelope gives the Envelope attached to the versement on a row.
 */
package dorlaNo.interfaceGraphique.patrimoine;

import dorlaNo.interfaceGraphique.ModeleModfifReferentiel;

import referentiel.ResultatControl;
import referentiel.donnee.patrimoine.Envelope;
import referentiel.donnee.patrimoine.Versement;

public class ModeleModfifReferentielVersement extends ModeleModfifReferentiel {
	private static final long serialVersionUID = 1L;
	/**
	 * Set through setPanel. It is needed before setValueAt, ajout and supprimer, since each of
	 * them calls it.
	 */
	private PannelModficationReferentielVersement panel;
	private FenetreModifReferentielPatrimoine fenetreModifReferentielPatrimoine;

	public ModeleModfifReferentielVersement(FenetreModifReferentielPatrimoine fenetreModifReferentielPatrimoine) {
		super(new Versement());		
		this.fenetreModifReferentielPatrimoine = fenetreModifReferentielPatrimoine;
		initialiseFiltre();
	}

	public void setPanel(PannelModficationReferentielVersement panel) {
		this.panel = panel;
	}

	/**
	 * Takes an index of the full list, whereas getValueAtListfichable takes a visible row and maps
	 * it first.
	 */
	protected Object getValueAtList(int rowIndex, int columnIndex) {
		return fenetreModifReferentielPatrimoine.getReferentielPatrimoine().getValueAtListVersements(rowIndex, columnIndex);
	}

	protected Object getValueAtListfichable(int rowIndex, int columnIndex) {
		return fenetreModifReferentielPatrimoine.getReferentielPatrimoine().getValueAtListVersements(listIndiceAfichable.get(rowIndex), columnIndex);
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		// Null input changes nothing and fires no event.
		if(value != null){
			fenetreModifReferentielPatrimoine.getReferentielPatrimoine().modifierVersement(value, listIndiceAfichable.get(rowIndex), columnIndex);
			fireTableDataChanged();
			fireTableCellUpdated(rowIndex, columnIndex);
			panel.appelRafraichirlisteBox();
		}
	}

	@Override
	protected int nbposte() {
		return fenetreModifReferentielPatrimoine.getReferentielPatrimoine().nbPosteVersement();
	}

	@Override
	public void ajout() {
		fenetreModifReferentielPatrimoine.getReferentielPatrimoine().ajoutVersement();
		// Appends the last full-list index to the visible rows. For example, with four versements
		// before the call, index 4 is added.
		listIndiceAfichable.add(fenetreModifReferentielPatrimoine.getReferentielPatrimoine().nbPosteVersement()-1);
		rafraichirTable();
		panel.appelRafraichirlisteBox();
	}

	@Override
	public void supprimer(int selectedRow) {
		// Read before SuprimerAListeAfichable alters the visible list for this row.
		int index = listIndiceAfichable.get(selectedRow);
		fenetreModifReferentielPatrimoine.getReferentielPatrimoine().removeVersement(index);
		SuprimerAListeAfichable(selectedRow);
		rafraichirTable();
		panel.appelRafraichirlisteBox();
	}

	@Override
	protected ResultatControl getResultatControlAtListfichable(int rowIndex) {
		return fenetreModifReferentielPatrimoine.getReferentielPatrimoine().getResultatControlVersements(listIndiceAfichable.get(rowIndex));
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
		fenetreModifReferentielPatrimoine.getReferentielPatrimoine().descendreVersement(listIndiceAfichable.get(row));
		rafraichirTable();
	}

	@Override
	public void monter(int row) {
		fenetreModifReferentielPatrimoine.getReferentielPatrimoine().monterVersement(listIndiceAfichable.get(row));
		rafraichirTable();
	}
	
	public ResultatControl getControlGlobal() {
		return fenetreModifReferentielPatrimoine.getReferentielPatrimoine().getResultatControlGlobal();
	}
	
	/**
	 * j is a visible row.
	 */
	public Envelope getEnvelope(int j) {
		// For example, with visible indexes 1 and 6, row 1 reads the versement at index 6 and
		// returns its envelope.
		return fenetreModifReferentielPatrimoine.getReferentielPatrimoine().getVersements().get(listIndiceAfichable.get(j)).getEnvelope();
	}
}
