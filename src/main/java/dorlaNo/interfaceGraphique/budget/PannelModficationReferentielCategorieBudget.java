/*
 * Panel that edits budget categories through ModeleModfifReferentielCategorieBudget, titled
 * CATEGORIE, with the filter table built before the main table. Every add or delete reruns the
 * window's error display, and columns holding sub-categories are drawn as buttons.
 */
package dorlaNo.interfaceGraphique.budget;

import dorlaNo.interfaceGraphique.ModeleFiltreDonnee;
import dorlaNo.interfaceGraphique.PannelModficationReferentiel;

import javax.swing.JTable;

import referentiel.donnee.budget.CategorieBudget;
import referentiel.donnee.budget.SousCategorieBudget;

/**
 * Category panel. Clicking a sub-category cell makes that row the current category and refreshes
 * the sub-category panel, as deleting a category does.
 */
public class PannelModficationReferentielCategorieBudget extends PannelModficationReferentiel{
	protected ModeleModfifReferentielCategorieBudget model;
	private FenetreModifReferentielBudget fenetreModifReferentielBudget;
	private static final long serialVersionUID = -3488126447708011815L;
	
	public PannelModficationReferentielCategorieBudget(FenetreModifReferentielBudget fenetreModifReferentielBudget,ModeleModfifReferentielCategorieBudget model) {
		super(model, new ModeleFiltreDonnee(new CategorieBudget()),fenetreModifReferentielBudget);
		this.fenetreModifReferentielBudget = fenetreModifReferentielBudget;
		this.model= model;
		// Registers this panel so the model can call appelRafraichirlisteBox after its edits.
		this.model.setPanel(this);
		creationFiltre();
		JtableReferentiel();
		titre.setText("CATEGORIE");
	}
	
	@Override
	protected void ajout() {
		model.ajout();
		fenetreModifReferentiel.majAffichageErreur();
		jTableReferentiel.setRowSelectionInterval(0, 0);
	}

	@Override
	protected void suprimer() {
		// The selected table row is passed as it is and the model maps it to a list position. A
		// row must be selected, because getSelectedRow gives -1 otherwise.
		model.supprimer(jTableReferentiel.getSelectedRow());
		fenetreModifReferentiel.majAffichageErreur();
		fenetreModifReferentielBudget.rafraichirSousCategorieBudget();
	}

	public void restaurer() {
		model.restaurer();
	}


	@Override
	protected void misEnformeJtable(JTable jTable) {
		super.misEnformeJtable(jTable);
		TableButton button = new TableButton() {
        	private static final long serialVersionUID = 1L;
			
			@Override
			protected String getButtonText(JTable table, Object value,
					boolean isSelected, boolean hasFocus, int row, int column) {
				// The cell's value becomes the button text through String.valueOf, which writes
				// null as "null".
				return String.valueOf(value);
			}

			@Override
			protected void actionPerformed(JTable table, Object value, int row,
					int column) {
				// The clicked table row's index in the list becomes the current category.
				model.setIndexCategorieEc(row);
				fenetreModifReferentielBudget.rafraichirSousCategorieBudget();
			}
        };
 
        // Only columns whose declared class is SousCategorieBudget get the button; the others keep
        // the standard rendering.
        for (int i = 0; i < jTable.getColumnCount(); i++) {
        	if(jTable.getColumnClass(i) == SousCategorieBudget.class)
        		button.install(jTable, i);
         }
 
	}
	
	protected void appelRafraichirlisteBox() {
		fenetreModifReferentielBudget.rafraichirlisteBox();
	}

	@Override
	protected void rafraichirListBoxFiltre() {
		fenetreModifReferentielBudget.rafraichirlisteBox();
		
	}
}
