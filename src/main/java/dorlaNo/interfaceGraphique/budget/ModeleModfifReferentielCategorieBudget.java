/*
 * Table model for budget categories that holds no data itself and forwards each read, edit,
 * addition, deletion and move to the ServiceReferentielBudget reached through the budget window.
 * The inherited listIndiceAfichable maps each displayed row to an index in the referential list,
 * so calls translate the row before use. setPanel must be called before any edit, addition or
 * deletion, because those call back the panel to refresh its combo boxes.
 */
package dorlaNo.interfaceGraphique.budget;

import dorlaNo.interfaceGraphique.ModeleModfifReferentiel;

import referentiel.ResultatControl;
import referentiel.donnee.budget.CategorieBudget;

public class ModeleModfifReferentielCategorieBudget extends ModeleModfifReferentiel {
	
	private static final long serialVersionUID = 1L;
	private PannelModficationReferentielCategorieBudget panel;
	private FenetreModifReferentielBudget fenetreModifReferentielBudget;

	public	ModeleModfifReferentielCategorieBudget(FenetreModifReferentielBudget fenetreModifReferentielBudget){
		super(new CategorieBudget());
		this.fenetreModifReferentielBudget = fenetreModifReferentielBudget;
		initialiseFiltre();
	}

	public void	setPanel(PannelModficationReferentielCategorieBudget panel){
		this.panel = panel;
	}

	/**
	 * The displayed row's category becomes the current one.
	 */
	public void setIndexCategorieEc(int row) {
		fenetreModifReferentielBudget.getReferentielBudget().setIndexCategorieEc(listIndiceAfichable.get(row));
	}

	@Override	
	protected Object getValueAtList(int rowIndex, int columnIndex) {
		// Uses the index as given, unlike getValueAtListfichable, which maps a displayed row
		// first.
		return fenetreModifReferentielBudget.getReferentielBudget().getValueAtListCategorieBudget(rowIndex, columnIndex);
	}
	
	@Override
	protected Object getValueAtListfichable(int rowIndex, int columnIndex) {
		return fenetreModifReferentielBudget.getReferentielBudget().getValueAtListCategorieBudget(listIndiceAfichable.get(rowIndex),columnIndex);
	}
	
	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		fenetreModifReferentielBudget.getReferentielBudget().modifierCategorieBudget(value, listIndiceAfichable.get(rowIndex),columnIndex);
		// Fires a full data change and then the single cell, then lets the panel rebuild its boxes
		// so that a renamed category shows up in them.
		fireTableDataChanged();
		fireTableCellUpdated(rowIndex,columnIndex);
		panel.appelRafraichirlisteBox();
	}

	@Override
	protected int nbposte() {
		return fenetreModifReferentielBudget.getReferentielBudget().nbPosteCategorieBudget();
	}
	
	@Override
	public void ajout() {
		fenetreModifReferentielBudget.getReferentielBudget().ajoutCategorieBudget();
		// The new category is appended at the end of the referential, so its index is the new
		// count minus one; with 3 categories, the added one gets index 3.
		listIndiceAfichable.add(this.fenetreModifReferentielBudget.getReferentielBudget().nbPosteCategorieBudget()-1);
		rafraichirTable();
		panel.appelRafraichirlisteBox();
	}
	
	@Override
	public void supprimer(int selectedRow) {
		// The referential index is read before the row is dropped from the displayed list, since
		// that removal shifts the later rows.
		int index = listIndiceAfichable.get(selectedRow);
		fenetreModifReferentielBudget.getReferentielBudget().removeCategorieBudget(index);
		SuprimerAListeAfichable(selectedRow);
		rafraichirTable();
		panel.appelRafraichirlisteBox();
	}
	

	@Override
	protected  ResultatControl getResultatControlAtListfichable(int rowIndex) {
			return fenetreModifReferentielBudget.getReferentielBudget().getResultatControlCategorieBudget(listIndiceAfichable.get(rowIndex));
	}

	public void restaurer() {
		rafraichirTable();
	}
	
	
	@Override
	public void descendre(int row) {
		fenetreModifReferentielBudget.getReferentielBudget().descendreCategorieBudget(listIndiceAfichable.get(row));
		rafraichirTable();
	}

	@Override
	public void monter(int row) {
		fenetreModifReferentielBudget.getReferentielBudget().monterCategorieBudget(listIndiceAfichable.get(row));
		rafraichirTable();
	}


	@Override
	public ResultatControl getControlGlobal() {
		return fenetreModifReferentielBudget.getReferentielBudget().getResultatControlGlobal();
	}
}
