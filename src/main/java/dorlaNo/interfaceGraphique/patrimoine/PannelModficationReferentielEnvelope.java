/*
 * Swing panel showing the envelope table. It links itself to its ModeleModfifReferentielEnvelope
 * and builds the filter and table through the inherited setup. Add and delete go through the model
 * before the window's error display is updated.
 */
package dorlaNo.interfaceGraphique.patrimoine;

import dorlaNo.interfaceGraphique.ModeleFiltreDonnee;
import dorlaNo.interfaceGraphique.PannelModficationReferentiel;

import javax.swing.JTable;

import referentiel.donnee.patrimoine.Envelope;

public class PannelModficationReferentielEnvelope extends PannelModficationReferentiel {

	protected ModeleModfifReferentielEnvelope model;

	private FenetreModifReferentielPatrimoine fenetreModifReferentielPatrimoine;
	private static final long serialVersionUID = -3488126447708011815L;

	public PannelModficationReferentielEnvelope(FenetreModifReferentielPatrimoine fenetreModifReferentielPatrimoine, ModeleModfifReferentielEnvelope model) {
		super(model, new ModeleFiltreDonnee(new Envelope()), fenetreModifReferentielPatrimoine);
		this.fenetreModifReferentielPatrimoine = fenetreModifReferentielPatrimoine;
		this.model = model;
		// Linked before the filter and table are built, because the model calls back to this panel
		// after edits, additions and removals.
		this.model.setPanel(this);
		creationFiltre();
		JtableReferentiel();
		titre.setText("ENVELOPE");
	}

	@Override
	protected void ajout() {		
			model.ajout();		
			fenetreModifReferentiel.majAffichageErreur();
			jTableReferentiel.setRowSelectionInterval(0, 0);			
		
	}

	@Override
	protected void suprimer() {
		// Expects a selected row, since the model looks this row up in its visible-index list.
		model.supprimer(jTableReferentiel.getSelectedRow());
		fenetreModifReferentiel.majAffichageErreur();
	}

	public void restaurer() {
		model.restaurer();
	}

	protected void misEnformeJtable(JTable jTable) {
		super.misEnformeJtable(jTable);
	}

	protected void appelRafraichirlisteBox() {
		// Called by the model after edits, additions and removals, so the window's list boxes
		// follow the envelope list.
		fenetreModifReferentielPatrimoine.rafraichirlisteBox();
	}
	@Override
	protected void rafraichirListBoxFiltre() {
		fenetreModifReferentielPatrimoine.rafraichirlisteBox();
	
	}
}
