/*
 * Window for editing the budget referential: it builds four edit panels (transactions,
 * definitions, categories and sub-categories), each with its own table model that calls back into
 * this window to reach the shared ServiceReferentielBudget. The panels are stacked in a three-row
 * grid, with categories and sub-categories side by side in the last row. Below them sit two
 * buttons that empty the dictionary or load the example one. Each action that replaces the
 * referential's content (clear, restore example, cancel) is followed by restaurer on all four
 * panels and then by a refresh of the combo boxes that depend on the category lists.
 */
package dorlaNo.interfaceGraphique.budget;

import dorlaNo.interfaceGraphique.FenetreModifReferentiel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextPane;

import referentiel.ServiceReferentiel;
import referentiel.ServiceReferentielBudget;

public class FenetreModifReferentielBudget extends FenetreModifReferentiel {
	
	
	protected PannelModficationReferentielTransaction pannelTransaction;
	protected PannelModficationReferentielDefinition pannelDefinition;
	protected PannelModficationReferentielCategorieBudget pannelCategorieBudget;
	protected PannelModficationReferentielSousCategorieBudget pannelSousCategorieBudget;
	protected ServiceReferentielBudget referentieleBudget;
	protected JButton MiseAZerosDictionaire = new JButton("Mise A Zeros Dictionaire");
	protected JButton restaurerDictionaireParDefault = new JButton("Restaurer Dictionaire Exemple");
	private static final long serialVersionUID = 1L;

	
	
	public FenetreModifReferentielBudget(JFrame fenetreprecedente,ServiceReferentielBudget referentiel) {
		super(fenetreprecedente);
		
		// Assigned before any model or panel is created, so anything they ask of this window
		// during construction already finds the referential.
		referentieleBudget = referentiel;
		
		// PanelModifReferentielle and its layout are inherited fields; the one-cell grid makes the
		// assembled panel fill the whole area.
		dispositionPanelModifReferentielle = new GridLayout(1,  1);
		PanelModifReferentielle = new JPanel(dispositionPanelModifReferentielle);
		
		ModeleModfifReferentielTransaction modelTransaction = new ModeleModfifReferentielTransaction(this);
		pannelTransaction = new PannelModficationReferentielTransaction(this,modelTransaction);
	
		ModeleModfifReferentielDefinition modelDefinition = new ModeleModfifReferentielDefinition(this);
		pannelDefinition = new	PannelModficationReferentielDefinition(this,modelDefinition);
		
		GridLayout dispositionPanelCategorie= new GridLayout(1, 2);
		JPanel pannelCategorie = new JPanel(dispositionPanelCategorie);
		
		ModeleModfifReferentielCategorieBudget modelCategorieBudget = new ModeleModfifReferentielCategorieBudget(this);
		pannelCategorieBudget = new	PannelModficationReferentielCategorieBudget(this,modelCategorieBudget);
		
		ModeleModfifReferentielSousCategorieBudget modelSousCategorieBudget = new ModeleModfifReferentielSousCategorieBudget(this);
		pannelSousCategorieBudget = new	PannelModficationReferentielSousCategorieBudget(this,modelSousCategorieBudget);
		
		pannelCategorie.add(pannelCategorieBudget);
		pannelCategorie.add(pannelSousCategorieBudget);
		
		BorderLayout dispositionPanel = new BorderLayout();
		JPanel panel = new JPanel(dispositionPanel);
	
		// This local variable shadows the inherited field of the same name, which keeps its
		// one-cell grid.
		GridLayout dispositionPanelModifReferentielle= new GridLayout(3, 1);
		JPanel panelListePanModifRefer = new JPanel(dispositionPanelModifReferentielle);

		panelListePanModifRefer.add(pannelTransaction);
		panelListePanModifRefer.add(pannelDefinition);
		panelListePanModifRefer.add(pannelCategorie);

		panel.add(panelListePanModifRefer);
		
		// Two black panes fill the top row, so the two buttons sit in the bottom row of the 2x2
		// grid.
		GridLayout dispositionPanelboutonBudget= new GridLayout(2, 2);
		JPanel panelboutonBudget = new JPanel(dispositionPanelboutonBudget);
		JTextPane espaceNoire1 = new JTextPane();
		espaceNoire1.setBackground(Color.black);
		JTextPane espaceNoire2 = new JTextPane();
		espaceNoire2.setBackground(Color.black);
		panelboutonBudget.add(espaceNoire1);
		panelboutonBudget.add(espaceNoire2);
		panelboutonBudget.add(MiseAZerosDictionaire);
		panelboutonBudget.add(restaurerDictionaireParDefault);
		
		panel.add(panelboutonBudget,BorderLayout.PAGE_END);
		
		PanelModifReferentielle.add(panel);
		
		// The window handles its own clicks; actionPerformed tells the buttons apart by comparing
		// the event source.
		MiseAZerosDictionaire.addActionListener(this);
		restaurerDictionaireParDefault.addActionListener(this);

		
		// Called last, once the content panel is complete.
		finConstructeur();
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		
		JButton boutonClique;
		// The source is cast to JButton, so only buttons may be registered with this listener; ok
		// and annulerModif are buttons of the parent window.
		boutonClique = (JButton) actionEvent.getSource();
		if (boutonClique.equals(ok)){
			ok();
		}
		if (boutonClique.equals(annulerModif)){
			annulerModif();
		}
		if (boutonClique.equals(MiseAZerosDictionaire)){
			// After the referential is emptied, each panel reloads, and then the combo boxes are
			// rebuilt so that they no longer offer removed categories.
			referentieleBudget.MiseAZerosDictionaire();
			pannelTransaction.restaurer();
			pannelDefinition.restaurer();
			pannelCategorieBudget.restaurer();
			pannelSousCategorieBudget.restaurer();
			rafraichirlisteBox();
		}
		if (boutonClique.equals(restaurerDictionaireParDefault)){
			// Same sequence as the clear button, with the example dictionary loaded instead.
			referentieleBudget.restaurerDictionaireParDefault();
			pannelTransaction.restaurer();
			pannelDefinition.restaurer();
			pannelCategorieBudget.restaurer();
			pannelSousCategorieBudget.restaurer();
			rafraichirlisteBox();
		}
		
	}

	public ServiceReferentielBudget getReferentielBudget(){
		return referentieleBudget;
	}
	
	@Override
	protected ServiceReferentiel getReferentiel() {
		return referentieleBudget;
	}
	
	@Override
	protected void annulerModif() {
		// Cancel reverts the referential through the service, then refreshes the views in the same
		// order as the two dictionary buttons.
		referentieleBudget.restaurerReferentiel();
		pannelTransaction.restaurer();
		pannelDefinition.restaurer();
		pannelCategorieBudget.restaurer();
		pannelSousCategorieBudget.restaurer();
		rafraichirlisteBox();
	}

	
	/**
	 * Refreshes the lists of choices held by the definition and transaction panels, then refreshes
	 * the transaction panel itself.
	 */
	protected  void rafraichirlisteBox() {
		pannelDefinition.rafraichirlisteBox();
		pannelTransaction.rafraichirlisteBox();
		pannelTransaction.rafraichir();
	}
	
	/**
	 * Refreshes only the sub-category panel, leaving the other three panels and their combo boxes
	 * as they are.
	 */
	protected void rafraichirSousCategorieBudget() {
		pannelSousCategorieBudget.rafraichir();
	}
}
