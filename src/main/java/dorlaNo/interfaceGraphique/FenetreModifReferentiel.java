package dorlaNo.interfaceGraphique;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import referentiel.ServiceReferentiel;

/**
 * Fenetre de modification d'un referentiel : le message du controle global en haut, les pannels
 * de la sous-classe (PanelModifReferentielle) au centre, ok et annuler en bas
 */
public abstract class FenetreModifReferentiel extends JFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	protected GridLayout dispositionPanelModifReferentielle;
	protected JPanel PanelModifReferentielle; // rempli par la sous-classe avant finConstructeur
	protected BorderLayout dispositionPanelGeneral = new BorderLayout();
	protected JPanel panelGeneral = new JPanel(dispositionPanelGeneral);
	protected JTextPane messageErreur = new JTextPane();
	protected JButton ok = new JButton("ok ");
	protected JButton annulerModif = new JButton("annuler");
	protected JFrame fenetreprecedente;

	public FenetreModifReferentiel(JFrame fenetreprecedente) {
		super();
		// cache la fenetre precendente
		this.fenetreprecedente = fenetreprecedente;
		fenetreprecedente.setVisible(false);
		ok.addActionListener(this);
		ok.setBackground(Color.GREEN);
		annulerModif.addActionListener(this);
		annulerModif.setBackground(Color.RED);
		messageErreur.setEditable(false);
	}

	/**
	 * A appeler a la fin du constructeur de la sous-classe : assemble et affiche la fenetre
	 */
	protected void finConstructeur() {
		majAffichageErreur();
		panelGeneral.add(messageErreur, BorderLayout.PAGE_START);
		panelGeneral.add(new JScrollPane(PanelModifReferentielle));
		JPanel panelBouton = new JPanel(new GridLayout(1, 2));
		panelBouton.add(ok);
		panelBouton.add(annulerModif);
		panelGeneral.add(panelBouton, BorderLayout.PAGE_END);

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setContentPane(panelGeneral);
		pack();
		// affiche en full screen
		setExtendedState(JFrame.MAXIMIZED_BOTH);
		setVisible(true);
	}

	/**
	 * Affiche le message du controle global du referentiel
	 */
	public void majAffichageErreur() {
		messageErreur.setText(getReferentiel().getResultatControlGlobal().getmessageErreur());
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		if (actionEvent.getSource() == ok) {
			ok();
		}
		if (actionEvent.getSource() == annulerModif) {
			annulerModif();
		}
	}

	// réaffiche la fenetre precedente et ferme celle-ci
	protected void ok() {
		fenetreprecedente.repaint();
		fenetreprecedente.setVisible(true);
		dispose();
	}

	protected abstract void annulerModif();

	protected abstract ServiceReferentiel getReferentiel();
}
