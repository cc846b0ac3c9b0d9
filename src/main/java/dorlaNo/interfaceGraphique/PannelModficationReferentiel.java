package dorlaNo.interfaceGraphique;

import dorlaNo.DatePickerCellEditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

import referentiel.ResultatControl;

/**
 * ce pannel représente toutes les actions possibles sur le referentiel cible.
 * Les sous-classes appellent creationFiltre() puis JtableReferentiel() dans leur constructeur.
 */
public abstract class PannelModficationReferentiel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	// taile composant
	protected final int hauteurFiltreDonne = 40;
	protected final int hauteurFiltreboolean = 20;
	protected final int hauteurJtableRef = 80;

	protected final int largeurFiltreDonne = 250;
	protected final int largeurFiltreboolean = 250;
	protected final int largeurJtableRef = 250;

	// composant du filtre filtre
	protected JTable jTableFiltreDonne;
	protected ModeleFiltreDonnee modelFiltreDonnee;

	// composant du filtre booleen
	protected ModeleFiltreBoolean modeleFiltreBoolean;
	protected JTable jTableFiltreBoolean;

	// composant de la table de donnees
	public JTable jTableReferentiel;

	// composant bouton
	protected JButton ajout = new JButton("Ajouter");
	protected JButton monter = new JButton("Monter");
	protected JButton suprimerFiltre = new JButton("supprimer filtre");
	protected JButton descendre = new JButton("Descendre");
	protected JButton suprimer = new JButton("supprimer");

	// composant de titre
	protected JTextPane titre = new JTextPane();

	//Layout
	protected BorderLayout dispositionPanelGeneral = new BorderLayout();
	protected BorderLayout dispositionListe = new BorderLayout();
	protected BorderLayout dispositionFiltre = new BorderLayout();
	protected GridLayout dispositionBaspanel = new GridLayout(1, 1);
	protected GridLayout dispositionHautpanel = new GridLayout(1, 1);

	//Panel
	protected JPanel panelFiltre = new JPanel(dispositionFiltre);
	protected JPanel panelListe = new JPanel(dispositionListe);
	protected JPanel hautpanel = new JPanel(dispositionHautpanel);
	protected JPanel Baspanel = new JPanel(dispositionBaspanel);

	// partie gestion du bouton
	protected GridLayout dispositionButon = new GridLayout(1, 2);
	protected JPanel panelButon = new JPanel(dispositionButon);

	//Ref aux autre classe
	protected FenetreModifReferentiel fenetreModifReferentiel;

	// models/vues
	private ModeleModfifReferentiel model;

	public PannelModficationReferentiel(ModeleModfifReferentiel model, ModeleFiltreDonnee modelFiltreDonnee, FenetreModifReferentiel fenetreModifReferentiel) {
		super();
		this.model = model;
		this.modelFiltreDonnee = modelFiltreDonnee;
		this.fenetreModifReferentiel = fenetreModifReferentiel;

		// on ajoute les ecouteurs sur le bouton dans tous les cas
		ajout.addActionListener(this);
		monter.addActionListener(this);
		descendre.addActionListener(this);
		suprimer.addActionListener(this);
		suprimerFiltre.addActionListener(this);

		ajout.setForeground(Color.GREEN);
		suprimer.setForeground(Color.RED);

		// partie gestion du bouton
		panelButon.add(ajout);
		panelButon.add(monter);
		panelButon.add(suprimerFiltre);
		panelButon.add(descendre);
		panelButon.add(suprimer);

		// disposition generale
		setLayout(dispositionPanelGeneral);
		add(panelListe);

		//titre principal
		titre.setBackground(Color.black);
		titre.setForeground(Color.RED);
		titre.setFont(new Font("Serif", Font.BOLD, 20));
		hautpanel.add(titre);
		add(hautpanel, BorderLayout.PAGE_START);

		Baspanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		Baspanel.add(panelButon);
		add(Baspanel, BorderLayout.PAGE_END);
	}

	/**
	 * Ajout d'une ligne et mise a jour des donnees de la fenetre
	 */
	protected abstract void ajout();

	/**
	 * Suppression de la ligne selectionnee et mise a jour des donnees de la fenetre
	 */
	protected abstract void suprimer();

	protected abstract void rafraichirListBoxFiltre();

	/**
	 * Mise en forme des colones
	 */
	protected void misEnformeJtable(JTable jTable) {
		for (int i = 0; i < jTable.getColumnCount(); i++) {
			if (jTable.getColumnClass(i) == Date.class) {
				jTable.getColumnModel().getColumn(i).setCellEditor(new DatePickerCellEditor());
			}
			if (jTable.getColumnClass(i) == Double.class) {
				jTable.getColumnModel().getColumn(i).setCellEditor(new DefaultCellEditor(new JTextField()) {

					private static final long serialVersionUID = 1L;

					@Override
					public boolean stopCellEditing() {
						String input = normalizeNumber(((JTextField) getComponent()).getText().trim());
						try {
							Double.parseDouble(input);
							return super.stopCellEditing();
						} catch (NumberFormatException e) {
							JOptionPane.showMessageDialog(null, "Nombre invalide : " + input);
							return false; // empêche la sortie de la cellule
						}
					}

					@Override
					public Object getCellEditorValue() {
						return Double.parseDouble(normalizeNumber(((JTextField) getComponent()).getText().trim()));
					}

					// retire les espaces et accepte la virgule comme separateur decimal
					private String normalizeNumber(String input) {
						return input.replace(" ", "").replace("\u00A0", "").replace(",", ".");
					}
				});
			}
			if (jTable.getColumnClass(i) == ResultatControl.class) {
				JComboBox<ResultatControl> comboBox = new JComboBox<ResultatControl>();
				// ajout des elements possible au comboBox
				for (ResultatControl resultatControl : ResultatControl.values()) {
					comboBox.addItem(resultatControl);
				}
				jTable.getColumnModel().getColumn(i).setCellEditor(new DefaultCellEditor(comboBox));
			}
		}
	}

	/**
	 * Creation de la table Referentiel
	 */
	protected void JtableReferentiel() {
		jTableReferentiel = new JTable(model) {

			private static final long serialVersionUID = 1L;

			// couleur des lignes selon le resultat du controle
			@Override
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
				Component c = super.prepareRenderer(renderer, row, column);
				if (!isRowSelected(row)) {
					if (row % 2 == 0) {
						c.setBackground(Color.WHITE);
					} else {
						c.setBackground(new Color(240, 240, 240));
					}
				}
				int codeErreur = model.getResultatControl(row).getcodeErreur();
				// erreur
				if (codeErreur == -1 || codeErreur == 1) {
					c.setBackground(Color.RED);
				}
				//avertissement
				if (codeErreur == 2) {
					c.setBackground(Color.ORANGE);
				}
				// ajout
				if (codeErreur == 99) {
					c.setBackground(Color.green);
				}
				return c;
			}
		};

		jTableReferentiel.setTableHeader(null);
		jTableReferentiel.setRowHeight(25);//hauteur des cellules
		jTableReferentiel.setFont(new Font("Tahoma", Font.PLAIN, 14));//Police
		jTableReferentiel.setShowGrid(true);// afficher les grilles
		jTableReferentiel.setGridColor(Color.LIGHT_GRAY);// couleur des grilles

		// changement des donnees apres edition
		jTableReferentiel.getModel().addTableModelListener(new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent e) {
				fenetreModifReferentiel.majAffichageErreur();
			}
		});

		misEnformeJtable(jTableReferentiel);
		JScrollPane listScroller = new JScrollPane(jTableReferentiel);
		listScroller.setPreferredSize(new Dimension(largeurJtableRef, hauteurJtableRef));
		panelListe.add(listScroller, BorderLayout.CENTER);
	}

	/**
	 * Creation de la table Filtre
	 */
	protected void creationFiltre() {
		jTableFiltreDonne = new JTable(modelFiltreDonnee);
		// colonnes fixes : la colonne i du filtre reste la colonne i des donnees
		jTableFiltreDonne.getTableHeader().setReorderingAllowed(false);
		jTableFiltreDonne.getTableHeader().setResizingAllowed(false);
		jTableFiltreDonne.getTableHeader().setBackground(Color.green);
		jTableFiltreDonne.setBackground(Color.CYAN);
		jTableFiltreDonne.setSelectionBackground(Color.CYAN);
		misEnformeJtable(jTableFiltreDonne);

		JScrollPane listScrollerFiltre = new JScrollPane(jTableFiltreDonne);
		listScrollerFiltre.setPreferredSize(new Dimension(largeurFiltreDonne, hauteurFiltreDonne));
		panelFiltre.add(listScrollerFiltre, BorderLayout.PAGE_START);

		// construction de la table de gestion du filtre booleen, un booleen par colonne
		modeleFiltreBoolean = new ModeleFiltreBoolean(modelFiltreDonnee.getColumnCount());
		jTableFiltreBoolean = new JTable(modeleFiltreBoolean);
		jTableFiltreBoolean.setTableHeader(null);
		jTableFiltreBoolean.setBackground(Color.CYAN);
		jTableFiltreBoolean.setSelectionBackground(Color.CYAN);

		JScrollPane listScrollerFiltreboolean = new JScrollPane(jTableFiltreBoolean);
		listScrollerFiltreboolean.setPreferredSize(new Dimension(largeurFiltreboolean, hauteurFiltreboolean));
		panelFiltre.add(listScrollerFiltreboolean, BorderLayout.CENTER);

		jTableFiltreBoolean.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				//inverse le booleen de la colonne cliquee puis applique le filtre
				int selectedColomn = jTableFiltreBoolean.getSelectedColumn();
				boolean value = (Boolean) jTableFiltreBoolean.getValueAt(0, selectedColomn);
				jTableFiltreBoolean.setValueAt(!value, 0, selectedColomn);
				filtre();
			}
		});

		panelListe.add(panelFiltre, BorderLayout.PAGE_START);
	}

	/**
	 * Filtre appliqué
	 */
	protected void filtre() {
		model.filtre(modeleFiltreBoolean.getTab(), modelFiltreDonnee.getFiltreDonnee());
	}

	protected void initialiserFiltre() {
		model.initialiseFiltre();
	}

	/**
	 * On intercepte l'action sur les boutons
	 */
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		try {
			Object source = actionEvent.getSource();
			if (source == ajout) {
				ajout();
			}
			if (source == suprimer) {
				suprimer();
			}
			if (source == suprimerFiltre) {
				initialiserFiltre();
			}
			if (source == monter) {
				model.monter(jTableReferentiel.getSelectedRow());
			}
			if (source == descendre) {
				model.descendre(jTableReferentiel.getSelectedRow());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
