/*
 * Kinds of row in a budget table: totals, blank row, category, subcategory.
 */
package resultat.budget;

public enum TypeResultatBudget {
	totalDepense,totalDepenseNonExpetionelle,totalRevenue,totalRevenueNonExpetionelle,total,vide,categorie,sousCategorie,;
}
