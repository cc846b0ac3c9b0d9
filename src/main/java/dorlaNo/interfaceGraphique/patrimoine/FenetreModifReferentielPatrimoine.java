/*
 * Window for editing the patrimoine referentiel. Three editing panels, for versements, envelopes
 * and envelope valuations, are stacked in a three-row grid, and each is built from its own model
 * that is given this window. annulerModif restores the referentiel held by the service, then each
 * panel, then refreshes the combo lists.
 */
package dorlaNo.interfaceGraphique.patrimoine;

import dorlaNo.interfaceGraphique.FenetreModifReferentiel;

import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

import referentiel.ServiceReferentiel;
import referentiel.ServiceReferentielPatrimoine;

public class FenetreModifReferentielPatrimoine extends FenetreModifReferentiel {
	
	protected PannelModficationReferentielVersement pannelVersement;
	protected PannelModficationReferentielEnvelope pannelEnvelope;
	protected PannelModficationReferentielValorisationEnvelope pannelValorisationEnvelope;
	protected ServiceReferentielPatrimoine referentielePatrimoine;
	private static final long serialVersionUID = 1L;

	public FenetreModifReferentielPatrimoine(JFrame fenetreprecedente, ServiceReferentielPatrimoine referentiele){
		super(fenetreprecedente);
		
		referentielePatrimoine=referentiele;
	
		// Grid rows are filled in the order the panels are added below.
		dispositionPanelModifReferentielle = new GridLayout(3, 1);
		PanelModifReferentielle = new JPanel(dispositionPanelModifReferentielle);

 
		ModeleModfifReferentielVersement modelVersement = new ModeleModfifReferentielVersement(this);
		pannelVersement  = new PannelModficationReferentielVersement(this,modelVersement);
		
		ModeleModfifReferentielEnvelope modelEnvelope = new ModeleModfifReferentielEnvelope(this);
		pannelEnvelope  = new PannelModficationReferentielEnvelope(this,modelEnvelope);
		
		ModeleModfifReferentielValorisationEnvelope modelValorisationEnvelope = new ModeleModfifReferentielValorisationEnvelope(this);
		pannelValorisationEnvelope  = new PannelModficationReferentielValorisationEnvelope(this, modelValorisationEnvelope);


		PanelModifReferentielle.add(pannelVersement);
		PanelModifReferentielle.add(pannelEnvelope);
		PanelModifReferentielle.add(pannelValorisationEnvelope);
		
		// Called after all three panels are in PanelModifReferentielle.
		finConstructeur();
	}

	public ServiceReferentielPatrimoine getReferentielPatrimoine() {
		return referentielePatrimoine;
	}
	
	/**
	 * Returns the same service as getReferentielPatrimoine, typed as the general
	 * ServiceReferentiel.
	 */
	protected ServiceReferentiel getReferentiel(){
		return referentielePatrimoine;
	}

	protected void annulerModif() {
		referentielePatrimoine.restaurerReferentiel();	
		pannelVersement.restaurer();
		pannelEnvelope.restaurer();	
		pannelValorisationEnvelope.restaurer();
		
		rafraichirlisteBox();
	}

	
	/**
	 * Only the versement and valuation panels have their lists refreshed here; the envelope panel
	 * is left as is.
	 */
	protected void rafraichirlisteBox(){
		pannelVersement.rafraichirlisteBox();	
		pannelValorisationEnvelope.rafraichirlisteBox();
	}



}
