/*
 * Panel for the user referential, built on the generic editing panel with a filter model based on
 * Utilisateur. It builds the filter before the main table. After each add or delete it refreshes
 * the window's error display and puts the selection back on the first row.
 */
package dorlaNo.interfaceGraphique.utilisateur;

import dorlaNo.interfaceGraphique.FenetreModifReferentiel;
import dorlaNo.interfaceGraphique.ModeleFiltreDonnee;
import dorlaNo.interfaceGraphique.PannelModficationReferentiel;

import referentiel.ServiceReferentielUtilisateur;
import referentiel.donnee.utilisateur.Utilisateur;

public class PannelModficationReferentielUtilisateur extends PannelModficationReferentiel {
	
	protected ModeleModfifReferentielUtilisateur model;
	private static final long serialVersionUID = -3488126447708011815L;
	
	public PannelModficationReferentielUtilisateur( FenetreModifReferentiel fenetreModifReferentiel, ServiceReferentielUtilisateur referentiel, ModeleModfifReferentielUtilisateur model) {
		super(model,new ModeleFiltreDonnee(new Utilisateur("")), fenetreModifReferentiel);
		this.model = model;
		creationFiltre();
		JtableReferentiel();
	}
	
	@Override
	protected void ajout()
	{
		model.ajout();
		fenetreModifReferentiel.majAffichageErreur();
		// The selection goes to the first shown row after an add, not to the user just created.
		jTableReferentiel.setRowSelectionInterval(0, 0);
	}
	
	@Override
	protected void suprimer()
	{
		model.supprimer(jTableReferentiel.getSelectedRow());
		fenetreModifReferentiel.majAffichageErreur();
		// After a delete, the selection goes back to the first row, if one is left.
		if (jTableReferentiel.getRowCount() > 0) jTableReferentiel.setRowSelectionInterval(0, 0);
	}

	@Override
	protected void rafraichirListBoxFiltre() {	
	}
}
