/*
 * Drop-down list of budget categories, filled from the referential service given at construction;
 * rafraichir empties it and reloads the same list, so the choices follow later changes to the
 * referential.
 */
package dorlaNo.interfaceGraphique.budget;

import java.util.ArrayList;

import javax.swing.JComboBox;

import referentiel.ServiceReferentielBudget;
import referentiel.donnee.budget.CategorieBudget;

public class CategorieBox extends JComboBox<CategorieBudget> {
	
	
	private static final long serialVersionUID = 5175729114991856950L;
	private ServiceReferentielBudget referentiel;
	
	public	CategorieBox(ServiceReferentielBudget referentiel){
		super();
		this.referentiel = referentiel;
		ArrayList<CategorieBudget> tabCategorieBudget = referentiel.getCategorieBudgets();
		for (int j=0;j<tabCategorieBudget.size();j++){
			this.addItem(tabCategorieBudget.get(j));
		}
	}

	/**
	 * Clears first so that categories are not listed twice after a reload.
	 */
	public void rafraichir(){
		this.removeAllItems();
		ArrayList<CategorieBudget> tabCategorieBudget = referentiel.getCategorieBudgets();
		for (int j=0;j<tabCategorieBudget.size();j++){
			this.addItem(tabCategorieBudget.get(j));
		}
	}
	
}
