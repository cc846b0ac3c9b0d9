package dorlaNo.interfaceGraphique.budget;

import java.util.ArrayList;

import javax.swing.JComboBox;

import referentiel.donnee.budget.CategorieBudget;
import referentiel.donnee.budget.SousCategorieBudget;

/** ComboBox pour les sous-categories */
public class SousCategorieBox extends JComboBox <SousCategorieBudget>
{
	private static final long serialVersionUID = 5175729114991856950L;
	private CategorieBudget categorieBudgetEc;

	public SousCategorieBox(CategorieBudget categorieBudgetEc) { 
		super();
		this.categorieBudgetEc = categorieBudgetEc;
		ArrayList<SousCategorieBudget> tabSousCategorieBudget=categorieBudgetEc.getListSousCategorieBudget();
		for (int j=0;j<tabSousCategorieBudget.size();j++)addItem(tabSousCategorieBudget.get(j)); 
	}
	
	/** rafraichir la liste */
	public void rafraichir(){
		removeAllItems();
		ArrayList<SousCategorieBudget> tabSousCategorieBudget=categorieBudgetEc.getListSousCategorieBudget();
		for (int j=0;j<tabSousCategorieBudget.size();j++)addItem(tabSousCategorieBudget.get(j)); 
		// A mother category with no sub-category yet leaves the box empty: JComboBox rejects
		// index 0 on an empty list.
		if (getItemCount() > 0) setSelectedIndex(0);
	}
	/** changer la categorieBudgetEc mere*/
	public void setCategorieBudgetEc(CategorieBudget categorieBudgetEc) {
		// The item list is rebuilt at once, so the combo always matches the current mother
		// category.
		this.categorieBudgetEc = categorieBudgetEc;	
		rafraichir();
	}
	
	
}
