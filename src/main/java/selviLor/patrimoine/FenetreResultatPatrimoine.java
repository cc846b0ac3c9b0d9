package selviLor.patrimoine;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

import referentiel.ServiceReferentielPatrimoine;

import resultat.Patrimoine.ServiceResultatPatrimoine;
import resultat.Patrimoine.TableauResultatPatrimoine;

/**
 * @brief <ul>
 *        <li>affiche le patrimoine annuel (tableau + graphiques)
 *        <li>affiche un tableau par enveloppe
 *        </ul>
 *
 */
public class FenetreResultatPatrimoine extends JFrame implements ActionListener {
	// données membres
	private static final long serialVersionUID = 1L;
	// elements d'affichages
	protected BorderLayout dispositionPanelGeneral = new BorderLayout(); // disposition de panelGeneral
	protected JPanel panelGeneral = new JPanel(dispositionPanelGeneral);
	protected ServiceResultatPatrimoine serviceResultatPatrimoine; // sous objet inscoporé dans cet objet (agrégation
																	// simple)
// various
	protected final int hauteurJtableRef = 80;

	protected final int largeurFiltreDonne = 250;
	protected final int largeurFiltreboolean = 250;
	protected final int largeurJtableRef = 250;
	/**
	 * Fixed preferred height in pixels for each table's scroll pane; further rows scroll inside
	 * it.
	 */
	private final int hauteurJscrolpane=170;
	protected JButton ok = new JButton("ok ");

	protected JFrame fenetreprecedente;
	// resultats par enveloppe et annuel
	private ArrayList<TableauResultatPatrimoine> tabPatrimoinesParEnvelopes;
	private TableauResultatPatrimoine PatrimoineAnnuel;
	// modele pour l'affichages
	private ModeleResultatPatrimoine modelAnnuelle;

	//////////////////////////////// constructeur /////////////////////////
	// affiche un ensemble de tables
	public FenetreResultatPatrimoine(JFrame fenetreprecedente) {
		super();
		// cache la fenetre precendente
		this.fenetreprecedente = fenetreprecedente;
		// The previous window stays hidden until ok() shows it again; closing this frame any other
		// way ends the whole application (EXIT_ON_CLOSE).
		fenetreprecedente.setVisible(false);

		// bouton ok
		ok.addActionListener(this);
		ok.setBackground(Color.GREEN);
		// initialise les ressources et les fenetres nécessaires au calcul des
		// résultats
		serviceResultatPatrimoine = new ServiceResultatPatrimoine(new ServiceReferentielPatrimoine());
		// The tables come back already filled, so this window only displays them.
		tabPatrimoinesParEnvelopes = serviceResultatPatrimoine.gettabPatrimoinesParEnvelopes(); // les montants sont
																								// déja rempli
		PatrimoineAnnuel = serviceResultatPatrimoine.getTabPatrimoinesAnnuel();
		// construit les interfaces en ongllets
		JTabbedPane onglets = new JTabbedPane();

		// onglet affichage annuel
		BorderLayout dispositionPanelAnnuelle = new BorderLayout(); // disposition de panelAnnuelle
		JPanel panelAnnuelle = new JPanel(dispositionPanelAnnuelle);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0; // Une seule colonne
		gbc.weightx = 1.0; // Prend tout l'espace horizontal disponible
		gbc.fill = GridBagConstraints.HORIZONTAL; // Remplit horizontalement
		gbc.anchor = GridBagConstraints.NORTHWEST;
		int y = 0; // position y de la gridbag

		// regroupe grapheque et table
		BorderLayout dispositionPanelAnnuelleInterieur = new BorderLayout(); // disposition de panelInterieur
		JPanel panelInterieur = new JPanel(dispositionPanelAnnuelleInterieur);

		// tableau
		modelAnnuelle = new ModeleResultatPatrimoine(PatrimoineAnnuel);
		JTableResultatPatrimoine jtableAnnuelle = new JTableResultatPatrimoine(modelAnnuelle);
		
		// With auto-resize off, the preferred widths below are kept and a horizontal scrollbar
		// appears instead of squeezed columns. For 5 columns: 300 + 4 × 175 = 1000 px.
		jtableAnnuelle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); // Désactive l'ajustement auto
		TableColumnModel columnModel = jtableAnnuelle.getColumnModel();
		// Colonne 0 (libellés)
		columnModel.getColumn(0).setPreferredWidth(300);
		// Les autres colonnes (montants)
		for (int i = 1; i < columnModel.getColumnCount(); i++) {
		    columnModel.getColumn(i).setPreferredWidth(175);
		}
		
		// Liste déroulante pour accueillir toutes les lignes
		JScrollPane listScrollerAnuelle = new JScrollPane(jtableAnnuelle);
		// Keeps the computed width and overrides only the height.
		listScrollerAnuelle.setPreferredSize(new Dimension(listScrollerAnuelle.getPreferredSize().width,hauteurJscrolpane));

		// Table at the top and charts at the bottom of the same inner panel, which scrolls as one
		// block.
		panelInterieur.add(listScrollerAnuelle, BorderLayout.PAGE_START);
		
		
		// grapheque fleuve
		ArrayList<JFreeChart> TabJFreeChart = serviceResultatPatrimoine.getJFreeCharts();

		// One grid row per chart. An empty list gives GridLayout(0, 1), which is accepted because
		// the column count is nonzero.
		GridLayout dispositionTableau = new GridLayout(TabJFreeChart.size(), 1);
		JPanel panneauGraphe = new JPanel();
		panneauGraphe.setLayout(dispositionTableau);
		for (int i = 0; i < TabJFreeChart.size(); i++) {
			ChartPanel chartPanel = new ChartPanel(TabJFreeChart.get(i));
			panneauGraphe.add(chartPanel);
		}
		// dans un scroller
		panelInterieur.add(new JScrollPane(panneauGraphe), BorderLayout.PAGE_END);
	
		// ajoute à panelonglet
		panelAnnuelle.add(new JScrollPane(panelInterieur), BorderLayout.CENTER);
		onglets.addTab("Annuelle", panelAnnuelle);
//////////////////// Onglets mensuelles /////////////	
		GridBagLayout dispositionPanelMennssuelle = new GridBagLayout();
		JPanel panelMensuelle = new JPanel(dispositionPanelMennssuelle);

		// affiche à la suite (vertical) les tableaux, du dernier au premier
		for (int i = tabPatrimoinesParEnvelopes.size() - 1; i >= 0; i--) {
			// déclare les objets pour le tableau concerné
			TableauResultatPatrimoine tab = tabPatrimoinesParEnvelopes.get(i);

			// Titre
			gbc.gridy = y++;
			JLabel titre = new JLabel(tab.titre);
			titre.setBackground(Color.black);
			// Without setOpaque the black background would not be painted.
			titre.setOpaque(true);
			titre.setForeground(Color.green);
			Font policeTitre = new Font("Serif", Font.BOLD, 20);
			titre.setFont(policeTitre);
			panelMensuelle.add(titre, gbc);

			// JTable
			gbc.gridy = y++;
			// One table per envelope, from last to first. Each takes three grid rows (title,
			// table, spacer), so with 4 envelopes the glue lands on row 12.
			JTableResultatPatrimoine jtableMensuelle = new JTableResultatPatrimoine(new ModeleResultatPatrimoine(tab));
			
			jtableMensuelle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); // Désactive l'ajustement auto
			TableColumnModel columnModelmensuel = jtableMensuelle.getColumnModel();
			// Colonne 0 (libellés)
			columnModelmensuel.getColumn(0).setPreferredWidth(300);
			// Les autres colonnes (montants)
			for (int j = 1; j < columnModelmensuel.getColumnCount(); j++) {
				// Amount columns are narrower here (150) than in the annual table (175). For 5
				// columns: 300 + 4 × 150 = 900 px.
				columnModelmensuel.getColumn(j).setPreferredWidth(150);
			}
			
			
			JScrollPane tableScrollPaneMensuelle = new JScrollPane(jtableMensuelle);
			tableScrollPaneMensuelle.setPreferredSize(new Dimension(tableScrollPaneMensuelle.getPreferredSize().width,hauteurJscrolpane));
			panelMensuelle.add(tableScrollPaneMensuelle, gbc); // ajoute au panel

			// espace entre 2 tableaux
			gbc.gridy = y++;
			panelMensuelle.add(new JLabel(" "), gbc); // élément vide
		}

		// espace en bas pour remplir le panel
		gbc.weighty = 1;
		// Only the glue gets weighty 1, so the spare height goes below the tables instead of
		// spreading them apart.
		gbc.gridy = y;
		panelMensuelle.add(Box.createVerticalGlue(), gbc); // Glue au lieu de JLabel vide

		// contener
		JScrollPane listScrollerOngletMenssuelle = new JScrollPane(panelMensuelle);
		// attache l'onglet
		onglets.addTab("mensuelle", listScrollerOngletMenssuelle);
// assemble les onglets au panel
		this.panelGeneral.add(onglets);

/// affiche le bouton ok
		GridLayout dispoBouton = new GridLayout(1, 1); // disposition de panelBouton
		JPanel panelBouton = new JPanel(dispoBouton);
		panelBouton.add(ok);
		this.panelGeneral.add(panelBouton, BorderLayout.PAGE_END);

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setContentPane(panelGeneral);
		// pack computes preferred sizes first; maximizing afterwards then stretches from that
		// layout.
		pack();
		// affiche en full screen
		setExtendedState(JFrame.MAXIMIZED_BOTH);
	}

	@Override // reception les notifications
	public void actionPerformed(ActionEvent actionEvent) {
		// The cast assumes only JButtons register this listener; here only ok does.
		JButton boutonClique = (JButton) actionEvent.getSource();
		if (boutonClique.equals(this.ok)) {
			// bouton ok
			ok();
		}
	}

	///////////// traitements ////////////////

	// réaffiche la fenetre precedente et ferme celle-ci
	protected void ok() {

		// The previous window is shown again before this one is disposed, so some window is always
		// visible.
		fenetreprecedente.repaint();
		fenetreprecedente.setVisible(true);
		dispose();
		// Nettoie la JFrame
		this.removeAll();
	}

}
