/*
 * Combo box listing the envelopes of a patrimoine referentiel. The constructor fills it once, and
 * rafraichir refills it from the same service after the envelope list changes.
 */
package dorlaNo.interfaceGraphique.patrimoine;

import java.util.ArrayList;

import javax.swing.JComboBox;

import referentiel.ServiceReferentielPatrimoine;
import referentiel.donnee.patrimoine.Envelope;

/** ComboBox pour les enveloppes */
public class EnvelopeBox extends JComboBox <Envelope>
{
	private static final long serialVersionUID = 5175729114991856950L;
	private ServiceReferentielPatrimoine referentiel;

	public EnvelopeBox(ServiceReferentielPatrimoine referentiel) { 
		super();
		this.referentiel = referentiel;
		
		ArrayList<Envelope> tabEnvelope=referentiel.getEnvelopes();
		for (int j=0;j<tabEnvelope.size();j++)addItem(tabEnvelope.get(j));
	}
	
	/** rafraichir la liste */
	public void rafraichir(){
		// Emptying first keeps entries from being duplicated when the list is reloaded.
		removeAllItems();
		ArrayList<Envelope> tabEnvelope=referentiel.getEnvelopes();
		for (int j=0;j<tabEnvelope.size();j++)addItem(tabEnvelope.get(j));		
	}
	
}
