package selviLor.budget;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import resultat.budget.LigneResultatBudget;
import resultat.budget.TableauResultatBudget;
import resultat.budget.TypeResultatBudget;

/**
 * Styles each cell from the row type and from the column's position relative to the label and
 * target columns given by the table data.
 */
public class JTableResultatBudget extends JTable {
	private static final long serialVersionUID = 7629976500204017273L;
	//////////////////////////////// donnees membres ///////////

	private TableauResultatBudget tab;

	//////////////////////////////// constrcuteur ///////////////
	public JTableResultatBudget(ModeleResultatBudget m) {
		super(m);
		// The view row index is used directly as an index into tab, which holds only while the
		// table is neither sorted nor filtered.
		tab = m.getTableauResultatBudget();

		// Appliquer un style personnalisé à l'en-tête
		getTableHeader().setBackground(Color.ORANGE); // Couleur de fond
		getTableHeader().setFont(new Font("Calibri", Font.BOLD, 22));

	}

	// Coloration cellules
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component c = super.prepareRenderer(renderer, row, column);
		// The styles below go by the model's column, which differs from the view's once the user
		// drags a header.
		column = convertColumnIndexToModel(column);

		// récupère la ligne avec le statut/ objet de la ligne ...
		LigneResultatBudget resultatBudgetEc = tab.getLigne(row); // à optimiser

		// Columns strictly between the label and target columns hold amounts. With label 0 and
		// target 13, columns 1 to 12 are amounts, and column 1 reads getMontants().get(0).
		int numColloneAfichageLibelle = tab.getnumColloneAfichageLibelle();
		int numColloneAfichageCible = tab.getnumColloneAfichageCible();

		double montantCibleEc = resultatBudgetEc.getCible();

		// style par défaut
		c.setForeground(Color.DARK_GRAY);
		// Defaults are reset on every call because the renderer component is shared between cells;
		// otherwise a style from the previous cell would carry over.
		c.setFont(new Font("Calibri", Font.PLAIN, 16)); // Police par défaut
		c.setBackground(Color.WHITE);
///////////////des le label//////////////////////////////////////
		// label categorie param
		if (column == numColloneAfichageLibelle) {
			// categorie
			if (resultatBudgetEc.getTypeResultatBudget().equals(TypeResultatBudget.categorie)) {
				c.setFont(new Font("Calibri", Font.BOLD, 18));
				c.setForeground(Color.WHITE);
				c.setBackground(new Color(64, 0, 64)); // violet foncé
			}
			// sous categrie
			else if (resultatBudgetEc.getTypeResultatBudget().equals(TypeResultatBudget.sousCategorie)) {
				c.setBackground(new Color(224, 236, 255)); // bleu pastel doux
				c.setForeground(Color.DARK_GRAY);
			}
			// ligne total
			else if (resultatBudgetEc.getTypeResultatBudget().toString().startsWith("total")) {

				// Total rows are recognized by an enum name starting with "total", so any type
				// named that way gets this style.
				c.setFont(new Font("Calibri", Font.BOLD, 18));
				c.setBackground(new Color(255, 223, 186)); // orange très clair
				c.setForeground(Color.DARK_GRAY); // texte bien lisible
			}
		}

////////// Colored montant ////////////////////////////////
		// montant
		if (column > numColloneAfichageLibelle && column < numColloneAfichageCible) {
			// récupere le montant
			double montantEc = resultatBudgetEc.getMontants().get(column - numColloneAfichageLibelle - 1);
			// car 0 =nom
			// categorie
			if (resultatBudgetEc.getTypeResultatBudget().equals(TypeResultatBudget.categorie)) {
				c.setFont(new Font("Calibri", Font.BOLD, 18));
				c.setForeground(Color.WHITE);
				c.setBackground(new Color(64, 0, 64)); // violet foncé
			}
			// sous categrie
			else if (resultatBudgetEc.getTypeResultatBudget().equals(TypeResultatBudget.sousCategorie)) {
				c.setFont(new Font("Calibri", Font.PLAIN, 16));
				c.setForeground(Color.DARK_GRAY);
				// Stripes follow the view row index, not the position within a category.
				if (row % 2 == 0) {
					// Ligne paire
					c.setBackground(new Color(255, 255, 255)); // blanc
				} else {
					// Ligne impaire
					c.setBackground(new Color(245, 245, 245)); // un peu plus foncé
				}
			}
			// total
			else if (resultatBudgetEc.getTypeResultatBudget().toString().startsWith("total")) {
				c.setFont(new Font("Calibri", Font.PLAIN, 16));
				c.setBackground(new Color(255, 251, 204)); // jaune très pâle
				c.setForeground(Color.DARK_GRAY);
			}
			// Runs after the type styling, so it overrides the foreground and keeps the current
			// font size. Strictly below the target only; an amount equal to the target keeps its
			// normal colour.
			if (montantEc < montantCibleEc) {
				// montant sous la cible : rouge clair
				c.setForeground(new Color(255, 102, 102));
				// gras
				c.setFont(new Font("Calibri", Font.BOLD, c.getFont().getSize()));
			}

		}
////////////// cible ///////////////////////////////////////
		// cible
		if (column == numColloneAfichageCible) {

			// categorie
			if (resultatBudgetEc.getTypeResultatBudget().equals(TypeResultatBudget.categorie)) {
				c.setFont(new Font("Calibri", Font.BOLD, 18));
				c.setForeground(Color.WHITE);
				c.setBackground(new Color(64, 0, 64));
			}
			// sous-cat alterné
			else if (resultatBudgetEc.getTypeResultatBudget().equals(TypeResultatBudget.sousCategorie)) {
				c.setFont(new Font("Calibri", Font.PLAIN, 16));
				c.setForeground(Color.DARK_GRAY);
				if (row % 2 == 0) {
					// Ligne paire
					c.setBackground(new Color(255, 255, 255));
				} else {
					// Ligne impaire
					c.setBackground(new Color(245, 245, 245));
				}
			}
			// total
			else if (resultatBudgetEc.getTypeResultatBudget().toString().startsWith("total")) {
				c.setFont(new Font("Calibri", Font.PLAIN, 16));
				c.setBackground(new Color(255, 251, 204)); // jaune très pâle
				c.setForeground(Color.DARK_GRAY);
			}

		}

/// suppresion graphique des lignes vides
		// espace/examen
		if (resultatBudgetEc.getTypeResultatBudget().equals(TypeResultatBudget.vide)) {
			// Checked last so it overrides every column style. Text is painted in the background
			// colour, so the row stays as a blank gap.
			c.setBackground(Color.WHITE);
			c.setForeground(Color.WHITE);
		}

////////////////
		return c;
	}
}
