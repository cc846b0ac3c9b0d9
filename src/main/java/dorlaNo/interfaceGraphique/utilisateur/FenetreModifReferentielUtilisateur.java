/*
 * Window for editing the user referential: it holds the ServiceReferentielUtilisateur and builds
 * one model and one panel that both work through it. The panel is placed alone in a one-cell grid,
 * so it fills the editing area. The cancel button is hidden and its action does nothing.
 */
package dorlaNo.interfaceGraphique.utilisateur;

import dorlaNo.interfaceGraphique.FenetreModifReferentiel;

import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

import referentiel.ServiceReferentiel;
import referentiel.ServiceReferentielUtilisateur;

public class FenetreModifReferentielUtilisateur extends FenetreModifReferentiel {

	protected PannelModficationReferentielUtilisateur pannel;
	protected ServiceReferentielUtilisateur referentiel;
	private static final long serialVersionUID = 1L;

	public FenetreModifReferentielUtilisateur(JFrame fenetreprecedente, ServiceReferentielUtilisateur referentiel) {
		super(fenetreprecedente);
		this.referentiel = referentiel;

		// The model is created first because the panel constructor takes it; the model reads its
		// data back through this window.
		ModeleModfifReferentielUtilisateur model = new ModeleModfifReferentielUtilisateur(this);
		pannel = new PannelModficationReferentielUtilisateur(this, referentiel, model);
		
		dispositionPanelModifReferentielle = new GridLayout(1,1);
		PanelModifReferentielle = new JPanel(dispositionPanelModifReferentielle);
		PanelModifReferentielle.add( pannel );
		
		finConstructeur();
		annulerModif.setVisible(false);
	}

	@Override
	protected void annulerModif() {
	}
	
	public ServiceReferentielUtilisateur getReferentielUtilisateur() {
		return referentiel;
	}

	@Override
	protected ServiceReferentiel getReferentiel() {
		return referentiel;
	}

}
