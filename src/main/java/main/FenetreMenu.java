package main;

import dorlaNo.interfaceGraphique.budget.FenetreModifReferentielBudget;
import dorlaNo.interfaceGraphique.patrimoine.FenetreModifReferentielPatrimoine;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import main.option.FenetreChoixCHemin;
import main.selectionFichier.FenetreSelectionFichierTransaction;
import main.selectionFichier.FenetreSelectionFichierValorisation;
import main.selectionFichier.FenetreSelectionFichierValorisationIndiceRef;
import main.selectionFichier.FenetreSelectionFichierVersement;

import referentiel.ServiceReferentielBudget;
import referentiel.ServiceReferentielPatrimoine;

import selviLor.budget.FenetreResultatBudget;
import selviLor.patrimoine.FenetreResultatPatrimoine;

/**
 * Menu principal : un bouton par fenetre du programme et le retour a la fenetre des parametres.
 * Les referentiels de l'utilisateur choisi sont relus a chaque bouton, tels qu'ils sont enregistres,
 * et passes a la fenetre ouverte.
 */
public class FenetreMenu extends JFrame implements ActionListener {

	private static final long serialVersionUID = 1L;

	final int LARGEUR_FRAME = 1000;
	final int HAUTEUR_FRAME = 700;
	final int POSITION_FRAME = 200;

	protected JButton importTransaction = new JButton("Importer des Transactions");
	protected JButton importVersement = new JButton("Importer des Versements");
	protected JButton importValorisation = new JButton("Importer des Valorisations d'envelope");
	protected JButton importValorisationIndiceRef = new JButton("Importer des Valorisations de l'indice de reference");
	protected JButton referentielBudget = new JButton("Modifier le referentiel Budget");
	protected JButton referentielPatrimoine = new JButton("Modifier le referentiel Patrimoine");
	protected JButton resultatBudget = new JButton("Resultat Budget");
	protected JButton resultatPatrimoine = new JButton("Resultat Patrimoine");
	protected JButton retourParametre = new JButton("Retour aux parametres");

	protected GridLayout dispositionPanelGeneral = new GridLayout(9, 1);
	protected JPanel panelGeneral = new JPanel(dispositionPanelGeneral);

	public FenetreMenu() {
		JButton[] boutons = { importTransaction, importVersement, importValorisation, importValorisationIndiceRef,
				referentielBudget, referentielPatrimoine, resultatBudget, resultatPatrimoine, retourParametre };
		for (JButton bouton : boutons) {
			bouton.addActionListener(this);
			panelGeneral.add(bouton);
		}
		retourParametre.setBackground(Color.red);

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setContentPane(panelGeneral);
		pack();
		setSize(LARGEUR_FRAME, HAUTEUR_FRAME);
		setLocation(POSITION_FRAME, POSITION_FRAME);
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		JButton boutonClique = (JButton) actionEvent.getSource();
		JFrame fenetre = null;
		ServiceReferentielBudget serviceReferentielBudget = new ServiceReferentielBudget();
		ServiceReferentielPatrimoine serviceReferentielPatrimoine = new ServiceReferentielPatrimoine();
		// les fenetres d'import sont modales : elles rendent la main une fois fermees
		if (boutonClique.equals(importTransaction)) {
			new FenetreSelectionFichierTransaction(this, serviceReferentielBudget, serviceReferentielPatrimoine);
		}
		if (boutonClique.equals(importVersement)) {
			new FenetreSelectionFichierVersement(this, serviceReferentielBudget, serviceReferentielPatrimoine);
		}
		if (boutonClique.equals(importValorisation)) {
			new FenetreSelectionFichierValorisation(this, serviceReferentielBudget, serviceReferentielPatrimoine);
		}
		if (boutonClique.equals(importValorisationIndiceRef)) {
			new FenetreSelectionFichierValorisationIndiceRef(this, serviceReferentielBudget, serviceReferentielPatrimoine);
		}
		if (boutonClique.equals(referentielBudget)) {
			fenetre = new FenetreModifReferentielBudget(this, serviceReferentielBudget);
		}
		if (boutonClique.equals(referentielPatrimoine)) {
			fenetre = new FenetreModifReferentielPatrimoine(this, serviceReferentielPatrimoine);
		}
		if (boutonClique.equals(resultatBudget)) {
			fenetre = new FenetreResultatBudget(this);
		}
		if (boutonClique.equals(resultatPatrimoine)) {
			fenetre = new FenetreResultatPatrimoine(this);
		}
		if (boutonClique.equals(retourParametre)) {
			dispose();
			fenetre = new FenetreChoixCHemin();
		}
		if (fenetre != null) {
			fenetre.setVisible(true);
		}
	}
}
