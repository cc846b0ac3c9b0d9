package main;

import java.util.ArrayList;

/**
 * Les banques dont on sait lire les exports : pour chacune, la position des champs dans une ligne
 * et le texte qui marque un virement dans le libelle.
 */
public enum Banque {
	// Date opération;Date valeur;Libellé;Débit;Crédit
	FORTUNEO(0, 2, 3, 4, "VIR");

	private final int colonneDate;
	private final int colonneLibelle;
	private final int colonneDebit;
	private final int colonneCredit;
	private final String contenueLibelleVirement;

	Banque(int colonneDate, int colonneLibelle, int colonneDebit, int colonneCredit, String contenueLibelleVirement) {
		this.colonneDate = colonneDate;
		this.colonneLibelle = colonneLibelle;
		this.colonneDebit = colonneDebit;
		this.colonneCredit = colonneCredit;
		this.contenueLibelleVirement = contenueLibelleVirement;
	}

	public String getDateVersement(ArrayList<String> ligne) {
		return ligne.get(colonneDate);
	}

	// le debit s'il y en a un, sinon le credit
	public String getMontantVersement(ArrayList<String> ligne) {
		String debit = ligne.get(colonneDebit);
		if (!debit.isBlank()) {
			return debit;
		}
		return ligne.get(colonneCredit);
	}

	public String getlibelleVersement(ArrayList<String> ligne) {
		return ligne.get(colonneLibelle);
	}

	public String getContenueLibelleVirement() {
		return contenueLibelleVirement;
	}
}
