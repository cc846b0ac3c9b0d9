package selviLor.patrimoine;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import resultat.Patrimoine.LigneResultatPatrimoine;
import resultat.Patrimoine.TableauResultatPatrimoine;
import resultat.Patrimoine.TypeResultatPatrimoine;

/**
 * Styles cells by column position only; the row type is checked just to hide empty rows.
 */
public class JTableResultatPatrimoine extends JTable {
	private static final long serialVersionUID = 7629976500204017273L;
	//////////////////////////////// donnees membres ///////////

	private TableauResultatPatrimoine tab;

	//////////////////////////////// constrcuteur ///////////////
	public JTableResultatPatrimoine(ModeleResultatPatrimoine m) {
		super(m);
		// The view row index is used directly as an index into tab, which holds only while the
		// table is neither sorted nor filtered.
		tab = m.getTableauResultatPatrimoine();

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
		LigneResultatPatrimoine resultatPatrimoineEc = tab.getLigne(row); // à optimiser

		// There is no target column here: every column after the label column is styled as an
		// amount.
		int numColloneAfichageLibelle = tab.getnumColloneAfichageLibelle();
		
		// style par défaut
		c.setForeground(Color.DARK_GRAY);
		// Defaults are reset on every call because the renderer component is shared between cells.
		c.setFont(new Font("Calibri", Font.PLAIN, 16)); // Police par défaut
		c.setBackground(Color.WHITE);
		///////////// Colonne 1: libelles /////////////////////////////////////
		// label categorie param
		if (column == numColloneAfichageLibelle) {
			c.setFont(new Font("Calibri", Font.BOLD, 18));
			c.setBackground(new Color(255, 223, 186)); // orange très clair
			c.setForeground(Color.DARK_GRAY); // texte bien lisible
		}
				// Colonne 2 montant
			if (column > numColloneAfichageLibelle ) {
			// ligne simple
		    c.setFont(new Font("Calibri", Font.PLAIN, 16));
		    c.setForeground(Color.DARK_GRAY);
		    // Stripes follow the view row index.
		    if (row % 2 == 0) {
		        c.setBackground(Color.WHITE);
		    } else {
		        c.setBackground(new Color(245, 245, 245));
		    }
			}
/// suppresion graphique des lignes vides
		// espace/examen
		if (resultatPatrimoineEc.gettypeResultatPatrimoine().equals(TypeResultatPatrimoine.vide)) {
			// Checked last so it overrides the column styles; the text is painted in the
			// background colour.
			c.setBackground(Color.WHITE);
			c.setForeground(Color.WHITE);
		}

////////////////
		return c;
	}
}
