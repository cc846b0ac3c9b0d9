package selviLor.budget;

import java.awt.BorderLayout;
import java.awt.Color;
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

import referentiel.ServiceReferentielBudget;

import resultat.budget.ServiceResultatBugdet;
import resultat.budget.TableauResultatBudget;

/**
 * @brief <ul>
 *        <li>affiche une ligne par sous-catégorie + une ligne par catégorie +
 *        une ligne totale par catégorie
 *        <li>affiche aussi le budget annuel
 *        </ul>
 *
 */
public class FenetreResultatBudget extends JFrame implements ActionListener {
	// données membres
	private static final long serialVersionUID = 1L;
	// elements d'affichages
	protected BorderLayout dispositionPanelGeneral = new BorderLayout(); // disposition de panelGeneral
	/**
	 * Becomes the content pane at the end of the constructor, with the tabs in the centre and the
	 * ok button at PAGE_END.
	 */
	protected JPanel panelGeneral = new JPanel(dispositionPanelGeneral);
	protected ServiceResultatBugdet serviceResultatBugdet; // sous objet inscoporé dans cet objet (agrégation simple)
// various
	protected final int hauteurJtableRef = 80;

	protected final int largeurFiltreDonne = 250;
	protected final int largeurFiltreboolean = 250;
	protected final int largeurJtableRef = 250;
	protected JButton ok = new JButton("ok ");

	protected JFrame fenetreprecedente;
	// resultats mensuels et annuel
	private ArrayList<TableauResultatBudget> tabBudgetsMensuelles;
	private TableauResultatBudget BudgetAnnuel;
	// modele pour l'affichages
	private ModeleResultatBudget modelAnnuelle;

	//////////////////////////////// constructeur /////////////////////////
	// affiche un ensemble de tables
	public FenetreResultatBudget(JFrame fenetreprecedente) {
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
		serviceResultatBugdet = new ServiceResultatBugdet(new ServiceReferentielBudget());
		// The tables come back already filled, so this window only displays them and computes
		// nothing.
		tabBudgetsMensuelles = serviceResultatBugdet.getTabBudgetsMenssuels(); // les montants sont déja rempli
		BudgetAnnuel = serviceResultatBugdet.getTabBudgetsAnnuel();
		// construit les interfaces en ongllets
		JTabbedPane onglets = new JTabbedPane();

		// onglet affichage annuel
		BorderLayout dispositionPanelAnnuelle = new BorderLayout(); // disposition de panelAnnuelle
		JPanel panelAnnuelle = new JPanel(dispositionPanelAnnuelle);

		// One constraints object is reused for every row of the monthly panel; only gridy changes,
		// and weighty stays 0 until the final glue.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0; // Une seule colonne
		gbc.weightx = 1.0; // Prend tout l'espace horizontal disponible
		gbc.fill = GridBagConstraints.HORIZONTAL; // Remplit horizontalement
		gbc.anchor = GridBagConstraints.NORTHWEST;
		int y = 0;

		// Table du budget annuelle
		modelAnnuelle = new ModeleResultatBudget(BudgetAnnuel);
		JTableResultatBudget jtableAnnuelle = new JTableResultatBudget(modelAnnuelle);
		// Liste déroulante pour accueillir toutes les lignes
		JScrollPane listScrollerAnuelle = new JScrollPane(jtableAnnuelle);
		panelAnnuelle.add(listScrollerAnuelle);
		onglets.addTab("Annuelle", panelAnnuelle);
//////////////////// budget mensuelles /////////////	
		GridBagLayout dispositionPanelMennssuelle = new GridBagLayout();
		JPanel panelMensuelle = new JPanel(dispositionPanelMennssuelle);

		// affiche à la suite (vertical) les budgets mensuelles, du dernier au premier
		for (int i = tabBudgetsMensuelles.size() - 1; i >= 0; i--) {
			// déclare les objets pour le tableau concerné
			TableauResultatBudget tab = tabBudgetsMensuelles.get(i);

			// Titre
			gbc.gridy = y++;
			// Tables are walked from last to first, so the most recent one is on top. Each takes
			// three grid rows (title, table, spacer), so with 12 tables the rows run 0 to 35 and
			// the glue lands on row 36.
			JLabel titre = new JLabel(tab.titre);
			titre.setBackground(Color.black);
			// Without setOpaque a JLabel does not paint its background, so the black band would
			// not show.
			titre.setOpaque(true);
			titre.setForeground(Color.green);
			Font policeTitre = new Font("Serif", Font.BOLD, 20);
			titre.setFont(policeTitre);
			panelMensuelle.add(titre, gbc);

			// JTable
			gbc.gridy = y++;
			JTableResultatBudget jtableMensuelle = new JTableResultatBudget(new ModeleResultatBudget(tab));
			JScrollPane tableScrollPaneMensuelle = new JScrollPane(jtableMensuelle);
			panelMensuelle.add(tableScrollPaneMensuelle, gbc);

			// espace entre 2 tableaux
			gbc.gridy = y++;
			panelMensuelle.add(new JLabel(" "), gbc);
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
