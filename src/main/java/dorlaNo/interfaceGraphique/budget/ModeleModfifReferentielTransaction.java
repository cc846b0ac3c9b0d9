/*
 * Table model for the budget transactions, built like the sub-category model. Each read, edit,
 * insertion, deletion and move goes to the referentiel held by the window, with displayed rows
 * mapped to list positions through listIndiceAfichable. Edits, additions and deletions end by
 * asking the panel to refresh the window's list boxes, so setPanel must run before them. Restoring
 * and refreshing links only call rafraichirTable; they do not rebuild the filter.
 */
package dorlaNo.interfaceGraphique.budget;

import dorlaNo.interfaceGraphique.ModeleModfifReferentiel;

import referentiel.ResultatControl;
import referentiel.donnee.budget.Transaction;

public class ModeleModfifReferentielTransaction extends ModeleModfifReferentiel {
	private static final long serialVersionUID = 1L;
	private PannelModficationReferentielTransaction panel;
	private FenetreModifReferentielBudget fenetreModifReferentielBudget;
	
	
	public ModeleModfifReferentielTransaction(FenetreModifReferentielBudget fenetreModifReferentielBudget) {
		super(new Transaction());
		this.fenetreModifReferentielBudget = fenetreModifReferentielBudget;
		initialiseFiltre();
	}
	

	
	
	public void setPanel(PannelModficationReferentielTransaction panel) {
		this.panel= panel;
	}
	
	@Override
	protected Object getValueAtList(int rowIndex, int columnIndex) {
			return fenetreModifReferentielBudget.getReferentielBudget().getValueAtListTransaction(rowIndex, columnIndex);
		}
	@Override
	protected Object getValueAtListfichable(int rowIndex, int columnIndex) {
		// With listIndiceAfichable [1, 4, 7], row 2 reads transaction 7.
		return fenetreModifReferentielBudget.getReferentielBudget().getValueAtListTransaction(listIndiceAfichable.get(rowIndex), columnIndex);
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		fenetreModifReferentielBudget.getReferentielBudget().modifierTransaction(value, listIndiceAfichable.get(rowIndex), columnIndex);
		// Unlike ajout and supprimer, the edit fires change events without calling
		// rafraichirTable.
		fireTableDataChanged();
        fireTableCellUpdated(rowIndex, columnIndex);
        panel.appelRafraichirlisteBox();
	}

	@Override
	protected int nbposte() {
		return fenetreModifReferentielBudget.getReferentielBudget().nbPosteTransaction();
	}

	/**
	 * ajouter un poste à la list et à la table
	 */
	@Override
	public void ajout() {
		fenetreModifReferentielBudget.getReferentielBudget().ajoutTransaction();
		// The appended transaction sits at the count minus one and is made visible whatever the
		// filter.
		listIndiceAfichable.add(fenetreModifReferentielBudget.getReferentielBudget().nbPosteTransaction()-1);
		rafraichirTable();
		panel.appelRafraichirlisteBox();
	}
	
    @Override
    public void supprimer(int row) {
    	// Read before SuprimerAListeAfichable drops the row from the visible list.
    	int index = listIndiceAfichable.get(row);
    	fenetreModifReferentielBudget.getReferentielBudget().removeTransaction(index);
    	 SuprimerAListeAfichable(row);
        rafraichirTable();
        panel.appelRafraichirlisteBox();

    }



	@Override
	protected ResultatControl getResultatControlAtListfichable(int rowIndex) {
		// Error state is looked up by list position, not by displayed row.
		return fenetreModifReferentielBudget.getReferentielBudget().getResultatControlTransaction(listIndiceAfichable.get(rowIndex));
	}

	
	public void restaurer() {
		rafraichirTable();
		
	}

	public void rafraichirLienTransDef() {
			rafraichirTable();	
	}


	@Override
	public void descendre(int row) {
		 fenetreModifReferentielBudget.getReferentielBudget().descendreTransaction(listIndiceAfichable.get(row));
		 rafraichirTable();
	}

	
	@Override
	public void monter(int row) {
		 fenetreModifReferentielBudget.getReferentielBudget().monterTransaction(listIndiceAfichable.get(row));
		rafraichirTable();
	}

	@Override
	public ResultatControl getControlGlobal() {
	    // Returns the control result of the whole referentiel, not only that of the transactions.
	    return  fenetreModifReferentielBudget.getReferentielBudget().getResultatControlGlobal();
     }
}
