/*
 * Table model for the sub-categories of the budget referentiel. Every read, edit, insertion,
 * deletion and move is delegated to the referentiel held by the window, and a displayed row is
 * turned into a list position through listIndiceAfichable. After each change the table is
 * refreshed and the owning panel is asked to refresh the window's list boxes. setPanel must
 * therefore be called before any edit, add or delete, and the panel's constructor does this.
 */
package dorlaNo.interfaceGraphique.budget;

import dorlaNo.interfaceGraphique.ModeleModfifReferentiel;

import referentiel.ResultatControl;
import referentiel.donnee.budget.SousCategorieBudget;

public class ModeleModfifReferentielSousCategorieBudget extends ModeleModfifReferentiel {

	private static final long serialVersionUID = 1L;
	private PannelModficationReferentielSousCategorieBudget panel;
	private FenetreModifReferentielBudget fenetreModifReferentielBudget;
	

	public ModeleModfifReferentielSousCategorieBudget(FenetreModifReferentielBudget fenetreModifReferentielBudget){
	   super(new SousCategorieBudget());
	   this.fenetreModifReferentielBudget= fenetreModifReferentielBudget;
	  // Runs only once the window is stored, since the overrides below read counts and values
	  // through it.
	  initialiseFiltre();
	}
	
	public void setPanel(PannelModficationReferentielSousCategorieBudget panel) {
		this.panel= panel;
	}
	
	@Override
	protected Object getValueAtList(int rowIndex, int columnIndex) { 	
		return fenetreModifReferentielBudget.getReferentielBudget().getValueAtListSousCategorieBudget(rowIndex, columnIndex);
	}


	@Override
	protected Object getValueAtListfichable(int rowIndex, int columnIndex) {
		// The displayed row is mapped to its list position first: with listIndiceAfichable [0, 3,
		// 5], row 1 reads entry 3.
		return fenetreModifReferentielBudget.getReferentielBudget().getValueAtListSousCategorieBudget(listIndiceAfichable.get(rowIndex), columnIndex);
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {	
		fenetreModifReferentielBudget.getReferentielBudget().modifierSousCategorieBudget(value, listIndiceAfichable.get(rowIndex), columnIndex);
        rafraichirTable();
		fireTableDataChanged();
        fireTableCellUpdated(rowIndex, columnIndex);
        // Lets the window refill the list boxes that show sub-categories once a value has changed.
        panel.appelRafraichirlisteBox();
	}

	@Override
	protected int nbposte() {
		return fenetreModifReferentielBudget.getReferentielBudget().nbPosteSousCategorieBudget();
	}

	@Override
	public void ajout() {
		fenetreModifReferentielBudget.getReferentielBudget().ajoutSousCategorieBudget();
		 // The new entry is appended last, so its position is the count minus one (4 entries
		 // becoming 5 gives position 4). Adding that position to the visible ones shows the entry
		 // whatever the filter.
		 listIndiceAfichable.add(fenetreModifReferentielBudget.getReferentielBudget().nbPosteSousCategorieBudget()-1);
		rafraichirTable();
		panel.appelRafraichirlisteBox();
	}
	
    @Override
    public void supprimer(int row) {
    	// The list position is read before SuprimerAListeAfichable drops the displayed row from
    	// listIndiceAfichable.
    	int index =listIndiceAfichable.get(row);
    	fenetreModifReferentielBudget.getReferentielBudget().removeSousCategorieBudget(index);
    	 SuprimerAListeAfichable(row);     
        rafraichirTable();
        panel.appelRafraichirlisteBox();
    }	

	@Override
	protected ResultatControl getResultatControlAtListfichable(int rowIndex) {
		// Error state is looked up by list position, not by displayed row.
		return fenetreModifReferentielBudget.getReferentielBudget().getResultatControlSousCategorieBudget(listIndiceAfichable.get(rowIndex));
	}


	public void restaurer() {
		 initialiseFiltre();
		
	}

	public void rafraichir() {
		initialiseFiltre();	
	}
	
	@Override
	public void descendre(int row) {
		 fenetreModifReferentielBudget.getReferentielBudget().descendreSousCategorieBudget(listIndiceAfichable.get(row));
		 rafraichirTable();
	}
	
	@Override
	public void monter(int row) {
		 fenetreModifReferentielBudget.getReferentielBudget().monterSousCategorieBudget(listIndiceAfichable.get(row));
		rafraichirTable();
	}

	@Override
	public ResultatControl getControlGlobal() {
		// Returns the control result of the whole referentiel, not only that of the
		// sub-categories.
		return  fenetreModifReferentielBudget.getReferentielBudget().getResultatControlGlobal();
	}
}
