package dorlaNo.interfaceGraphique;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import referentiel.ResultatControl;
import referentiel.donnee.ReferentialElement;

/**
 * Modele de table d'un referentiel : les colonnes sont celles du ReferentialElement donne, les
 * lignes affichees sont les postes de la liste dont l'indice est dans listIndiceAfichable.
 */
public abstract class ModeleModfifReferentiel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	protected ArrayList<Integer> listIndiceAfichable = new ArrayList<Integer>(); // ligne affichee -> indice dans la liste
	private ReferentialElement element;
	private int nbPosteAffiche = 0; // nombre de postes de la liste au dernier rafraichissement

	public ModeleModfifReferentiel(ReferentialElement element) {
		this.element = element;
	}

	protected abstract Object getValueAtList(int rowIndex, int columnIndex);

	protected abstract Object getValueAtListfichable(int rowIndex, int columnIndex);

	protected abstract int nbposte();

	protected abstract ResultatControl getResultatControlAtListfichable(int rowIndex);

	public abstract void ajout();

	public abstract void supprimer(int selectedRow);

	public abstract void descendre(int row);

	public abstract void monter(int row);

	public abstract ResultatControl getControlGlobal();

	@Override
	public int getRowCount() {
		return listIndiceAfichable.size();
	}

	@Override
	public int getColumnCount() {
		return element.getColumnCount();
	}

	@Override
	public String getColumnName(int columnIndex) {
		return element.getColumnName(columnIndex);
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return element.getColumnClass(columnIndex);
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return element.getColonneEditable(columnIndex);
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return getValueAtListfichable(rowIndex, columnIndex);
	}

	public ResultatControl getResultatControl(int row) {
		return getResultatControlAtListfichable(row);
	}

	public int size() {
		return listIndiceAfichable.size();
	}

	/**
	 * Affiche tous les postes
	 */
	public void initialiseFiltre() {
		listIndiceAfichable = new ArrayList<Integer>();
		for (int i = 0; i < nbposte(); i++) {
			listIndiceAfichable.add(i);
		}
		nbPosteAffiche = nbposte();
		fireTableDataChanged();
	}

	/**
	 * Relit la liste : les lignes des postes disparus sont retirees, les postes apparus depuis le
	 * dernier rafraichissement sont affiches
	 */
	public void rafraichirTable() {
		ArrayList<Integer> liste = new ArrayList<Integer>();
		for (Integer i : listIndiceAfichable) {
			if (i < nbposte() && !liste.contains(i)) liste.add(i);
		}
		for (int i = nbPosteAffiche; i < nbposte(); i++) {
			if (!liste.contains(i)) liste.add(i);
		}
		listIndiceAfichable = liste;
		nbPosteAffiche = nbposte();
		fireTableDataChanged();
	}

	/**
	 * Retire la ligne affichee dont le poste a ete supprime : les postes qui le suivaient reculent
	 * d'un indice
	 */
	protected void SuprimerAListeAfichable(int row) {
		int index = listIndiceAfichable.remove(row);
		for (int i = 0; i < listIndiceAfichable.size(); i++) {
			if (listIndiceAfichable.get(i) > index) listIndiceAfichable.set(i, listIndiceAfichable.get(i) - 1);
		}
		nbPosteAffiche--;
	}

	/**
	 * Garde les postes egaux au filtre, compares tels que la table les affiche, dans chaque colonne
	 * cochee (pour le texte : qui contiennent le texte du filtre)
	 */
	public void filtre(boolean[] tabFiltre, ReferentialElement filtre) {
		listIndiceAfichable = new ArrayList<Integer>();
		for (int i = 0; i < nbposte(); i++) {
			boolean afiche = true;
			for (int c = 0; c < tabFiltre.length; c++) {
				if (!tabFiltre[c]) continue;
				Object valeur = getValueAtList(i, c);
				Object valeurFiltre = filtre.getValeurColone(c);
				if (getColumnClass(c) == String.class) {
					afiche &= String.valueOf(valeur).contains(String.valueOf(valeurFiltre));
				} else {
					afiche &= String.valueOf(valeur).equals(String.valueOf(valeurFiltre));
				}
			}
			if (afiche) listIndiceAfichable.add(i);
		}
		nbPosteAffiche = nbposte();
		fireTableDataChanged();
	}
}
