/*
 * Panel that edits budget sub-categories through ModeleModfifReferentielSousCategorieBudget,
 * titled SOUS CATEGORIE, with the filter table built before the main table. Adds and deletes rerun
 * the window's error display, and list-box refreshes are forwarded to the window.
 */
package dorlaNo.interfaceGraphique.budget;

import dorlaNo.interfaceGraphique.ModeleFiltreDonnee;
import dorlaNo.interfaceGraphique.PannelModficationReferentiel;

import referentiel.donnee.budget.SousCategorieBudget;

public class PannelModficationReferentielSousCategorieBudget extends PannelModficationReferentiel {
	protected ModeleModfifReferentielSousCategorieBudget model;
	private FenetreModifReferentielBudget fenetreModifReferentielBudget;
	private static final long serialVersionUID = -3488126447708011815L;
	
	public PannelModficationReferentielSousCategorieBudget(FenetreModifReferentielBudget fenetreModifReferentielBudget,ModeleModfifReferentielSousCategorieBudget model) {
		super(model, new ModeleFiltreDonnee(new SousCategorieBudget()), fenetreModifReferentielBudget);
		this.model= model;
		// Registered before any edit, so that the model's calls to appelRafraichirlisteBox reach
		// this panel.
		this.model.setPanel(this);
		this.fenetreModifReferentielBudget=fenetreModifReferentielBudget;
		creationFiltre();
		JtableReferentiel();
		titre.setText("SOUS CATEGORIE");
	}


	
	@Override
	protected void ajout() {
		model.ajout();
		fenetreModifReferentiel.majAffichageErreur();
		jTableReferentiel.setRowSelectionInterval(0, 0);
	}

	@Override
	protected void suprimer() {
		// Requires a selected row, which the model turns into a list position.
		model.supprimer(jTableReferentiel.getSelectedRow());
		fenetreModifReferentiel.majAffichageErreur();
	}

	public void restaurer() {
		model.restaurer();
	}
	
	public void rafraichir() {
		// Rebuilds the model's filter, as restaurer does.
		model.rafraichir();	
	}
	
	
	protected void appelRafraichirlisteBox() {
		fenetreModifReferentielBudget.rafraichirlisteBox();
	}
	@Override
	protected void rafraichirListBoxFiltre() {
		fenetreModifReferentielBudget.rafraichirlisteBox();
		
	}
}
