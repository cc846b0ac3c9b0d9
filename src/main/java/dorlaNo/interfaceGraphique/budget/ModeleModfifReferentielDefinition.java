/*
 * Table model for budget definitions that forwards reads, edits, additions, deletions and moves to
 * the budget window's ServiceReferentielBudget, translating displayed rows into referential
 * indices through the inherited listIndiceAfichable. After edits, additions and deletions it asks
 * its panel to rebuild the category-dependent combo boxes, so setPanel must be called first.
 * getCategorieBudget gives the category of each row, which the definition table uses to build its
 * sub-category boxes.
 */
package dorlaNo.interfaceGraphique.budget;

import dorlaNo.interfaceGraphique.ModeleModfifReferentiel;

import referentiel.ResultatControl;
import referentiel.donnee.budget.CategorieBudget;
import referentiel.donnee.budget.Definition;

public class ModeleModfifReferentielDefinition extends ModeleModfifReferentiel {
	
	private static final long serialVersionUID = 1L;
	private PannelModficationReferentielDefinition panel;
	private FenetreModifReferentielBudget fenetreModifReferentielBudget;

	
	public	ModeleModfifReferentielDefinition(FenetreModifReferentielBudget fenetreModifReferentielBudget){
		super(new Definition());
		this.fenetreModifReferentielBudget = fenetreModifReferentielBudget;
		initialiseFiltre();
	}

	public void	setPanel(PannelModficationReferentielDefinition panel){
		this.panel = panel;
	}

	@Override	
	protected Object getValueAtList(int rowIndex, int columnIndex) {
		return fenetreModifReferentielBudget.getReferentielBudget().getValueAtListDefinition(rowIndex, columnIndex);
	}
	
	
	@Override
	protected Object getValueAtListfichable(int rowIndex, int columnIndex) {
		return fenetreModifReferentielBudget.getReferentielBudget().getValueAtListDefinition(listIndiceAfichable.get(rowIndex),columnIndex);
	}
	
	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		// A null value is ignored, leaving the definition and the boxes untouched.
		if (value!=null){
			fenetreModifReferentielBudget.getReferentielBudget().modifierDefinition(value, listIndiceAfichable.get(rowIndex),columnIndex);
			fireTableDataChanged();
			fireTableCellUpdated(rowIndex,columnIndex);
			panel.appelRafraichirlisteBox();
		}
	}


	@Override
	protected int nbposte() {
		return fenetreModifReferentielBudget.getReferentielBudget().nbPosteDefinition();
	}
	
	@Override
	public void ajout() {
		fenetreModifReferentielBudget.getReferentielBudget().ajoutDefinition();
		// The appended definition sits last in the referential, at the count minus one, and
		// becomes visible once that index is added to the displayed rows.
		listIndiceAfichable.add(this.fenetreModifReferentielBudget.getReferentielBudget().nbPosteDefinition()-1);
		rafraichirTable();
		panel.appelRafraichirlisteBox();
	}
	
	@Override
	public void supprimer(int selectedRow) {
		// The index is captured before SuprimerAListeAfichable shifts the remaining rows.
		int index = listIndiceAfichable.get(selectedRow);
		fenetreModifReferentielBudget.getReferentielBudget().removeDefinition(index);
		SuprimerAListeAfichable(selectedRow);
		rafraichirTable();
		panel.appelRafraichirlisteBox();
	}
	

	@Override
	protected  ResultatControl getResultatControlAtListfichable(int rowIndex) {
			return fenetreModifReferentielBudget.getReferentielBudget().getResultatControlDefinition(listIndiceAfichable.get(rowIndex));
	}

	public void restaurer() {
		// restaurer and rafraichir do the same thing: they signal a full data change, then call
		// rafraichirTable.
		fireTableDataChanged();
		rafraichirTable();
		
	}

	public void rafraichir() {
		fireTableDataChanged();
		rafraichirTable();
		
	}


	@Override
	public void descendre(int row) {
		fenetreModifReferentielBudget.getReferentielBudget().descendreDefintion(listIndiceAfichable.get(row));
		rafraichirTable();
	}

	@Override
	public void monter(int row) {
		fenetreModifReferentielBudget.getReferentielBudget().monterDefintion(listIndiceAfichable.get(row));
		rafraichirTable();
	}

	@Override
	public ResultatControl getControlGlobal() {
		return fenetreModifReferentielBudget.getReferentielBudget().getResultatControlGlobal();
	}
	
	public CategorieBudget getCategorieBudget(int j){
		// Row j is a displayed row, mapped to its referential index before the definition's
		// category is read.
		return fenetreModifReferentielBudget.getReferentielBudget().getDefinitions().get(listIndiceAfichable.get(j)).getCategorieBudget();
	}
}
