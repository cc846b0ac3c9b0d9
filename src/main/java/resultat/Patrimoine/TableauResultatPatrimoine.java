/*
 * Holds a results grid whose column 0 is a text label and whose later columns are amounts, with
 * one row per TypeResultatPatrimoine constant in declaration order. The first constructor builds
 * the header and the rows, and lookups by type rely on row i matching the i-th constant. The
 * derived tables (without zero rows, without zero columns) and clone are new instances built
 * through the copying constructor, while inverserOrdreColone reverses the header and the rows in
 * place. Display column c maps to amount index c - posDebMontantAfichage.
 */
package resultat.Patrimoine;

import java.util.ArrayList;

public class TableauResultatPatrimoine {
	private ArrayList<String> entete = new ArrayList<String>();
	private ArrayList<LigneResultatPatrimoine> lignes = new ArrayList<LigneResultatPatrimoine>();
	public final String titre;
	/**
	 * Display column where amounts begin: column 0 holds the label, so display column 3 reads
	 * amount index 2.
	 */
	public static final int posDebMontantAfichage = 1;


	public TableauResultatPatrimoine(String titre, ArrayList<String> columnNameDate) {
		this.entete = entete(columnNameDate);
		this.titre = titre;

		TypeResultatPatrimoine[]types = TypeResultatPatrimoine.values();
		for (int i=0;i<types.length;i++){
			LigneResultatPatrimoine ligneEc = new LigneResultatPatrimoine(columnNameDate.size(),posDebMontantAfichage,types[i]);
			lignes.add(ligneEc);
		}
		
	}
	private ArrayList<String> entete(ArrayList<String> columnNameDate) {
		ArrayList<String> retour = new ArrayList<String>();
		retour.add("Libelle");
		for (String s : columnNameDate) {
			retour.add(s);
		}
		return retour;
	}

	public ArrayList<String> getEntete() {
		return entete;
	}
	public void setEntete(ArrayList<String> entete) {
		this.entete = entete;
	}

	public ArrayList<LigneResultatPatrimoine> getLignes() {
		return lignes;
	}

	public void setLignes(ArrayList<LigneResultatPatrimoine> lignes) {
		this.lignes = lignes;
	}

	public int size() {
		return lignes.size();
	}

	public LigneResultatPatrimoine getLigne(int rowIndex) {
		return lignes.get(rowIndex);
	}

	public boolean isLineAllMontantZeros(int rowIndex){
		return lignes.get(rowIndex).isMontantsAZeros();
	}
	
	/**
	 * colloneIndex is a display index. Only the totalVersement and totalValorisationPatrimoineReel
	 * rows are checked, and the column counts as zero when both hold 0 there, whatever the other
	 * rows contain.
	 */
	public boolean isColloneeAllMontantZeros(int colloneIndex){
		boolean retour = true;		
		if (getLigne(TypeResultatPatrimoine.totalVersement).montants.get(colloneIndex-posDebMontantAfichage) != 0 || getLigne(TypeResultatPatrimoine.totalValorisationPatrimoineReel).montants.get(colloneIndex-posDebMontantAfichage) != 0){
			retour = false;
		}
		return retour;
	}

	public int getnumColloneAfichageLibelle() {
		return 0;
	}
	public Class<?> getColumnClass(int columnIndex)
	{
		if  (columnIndex == getnumColloneAfichageLibelle()) {
			return String.class;
		}
		return Double.class;
	}

	public void remove(int i) {
		this.lignes.remove(i);
	}

	@Override
	public TableauResultatPatrimoine clone() {
		// The header list and the rows are copied, so reversing the copy leaves this table as it is.
		return new TableauResultatPatrimoine(entete,lignes, titre);
	}

	/**
	 * Copies the header into a new list and clones each row, so the new table shares neither list
	 * with the caller.
	 */
	public TableauResultatPatrimoine(ArrayList<String> entete, ArrayList<LigneResultatPatrimoine> lignes, String titre) {
		this.entete = new ArrayList<String>(entete);
		this.lignes = new ArrayList<LigneResultatPatrimoine>();
		for (int i = 0 ; i < lignes.size();i++) {
			this.lignes.add(lignes.get(i).clone());
		}
		this.titre = titre;
	}
	
	/**
	 * Kept rows stay in their original order; each is cloned here and again by the constructor.
	 */
	public TableauResultatPatrimoine getTabSansZeros() {
		ArrayList<LigneResultatPatrimoine> lignesSansZeros = new ArrayList<LigneResultatPatrimoine>();
		for (int i = 0;i < lignes.size();i++) {
			if (!isLineAllMontantZeros(i)) {
				lignesSansZeros.add(lignes.get(i).clone());
			}
		}
		return new TableauResultatPatrimoine(entete , lignesSansZeros, titre);
	}
	public TableauResultatPatrimoine getTabSansColloneZeros() {
		ArrayList<String> enteteSansColloneZeros = new ArrayList<String>();	
		// Copies the label header cells that come before the amounts.
		for (int i = 0;i < TableauResultatPatrimoine.posDebMontantAfichage;i++) {
			enteteSansColloneZeros.add(entete.get(i));
		}
		ArrayList<LigneResultatPatrimoine> lignesSansColloneZeros = new ArrayList<LigneResultatPatrimoine>();
		TypeResultatPatrimoine[]types = TypeResultatPatrimoine.values();
		for (int j=0;j<types.length;j++){
			// With posDebMontantAfichage at 1 the header holds one cell here, so each row starts
			// with 0 amounts and is filled column by column below.
			LigneResultatPatrimoine ligneEc = new LigneResultatPatrimoine(enteteSansColloneZeros.size() - TableauResultatPatrimoine.posDebMontantAfichage ,posDebMontantAfichage,types[j]);
			lignesSansColloneZeros.add(ligneEc);
		}
		// For example, header [Libelle, 2020, 2021, 2022] with 2021 zero in both checked rows
		// gives [Libelle, 2020, 2022], and each row gets its 2020 and 2022 amounts in that order.
		for (int i = TableauResultatPatrimoine.posDebMontantAfichage;i < entete.size();i++) {
			if (!isColloneeAllMontantZeros(i)) {
				enteteSansColloneZeros.add(entete.get(i));
				for (int j=0;j<types.length;j++){
					lignesSansColloneZeros.get(j).getMontants().add(lignes.get(j).getMontant(i-posDebMontantAfichage));
				}
			}
		}	
		return new TableauResultatPatrimoine(enteteSansColloneZeros , lignesSansColloneZeros, titre);
	}

	/**
	 * Returns true for a table with no rows.
	 */
	public boolean isTabAllZeros() {
		boolean retour = true;
		for (int i = 0;i < lignes.size();i++) {
			if (!isLineAllMontantZeros(i)) {
				retour = false;
			}
		}
		return retour;
	}
	
	/**
	 * Finds the type's position among the enum constants and returns the row at that position, or
	 * null when nothing matches.
	 */
	public LigneResultatPatrimoine getLigne(TypeResultatPatrimoine type) {
		TypeResultatPatrimoine[]types = TypeResultatPatrimoine.values();
		LigneResultatPatrimoine retour = null;
		for (int i=0;i<types.length;i++){
			if (type.equals(types[i])){
				retour = lignes.get(i);
			}	
		}
		return retour;
	}
	
	public void inverserOrdreColone(){
		// A saved copy is read because overwriting entete in place would read cells already
		// replaced. Index i takes saved cell size - i, so for [Libelle, a, b, c] indices 1, 2 and
		// 3 take c, b and a, and the label stays first.
		ArrayList<String> saveEntete = new ArrayList<String> (entete);
		for (int i=TableauResultatPatrimoine.posDebMontantAfichage;i<entete.size();i++){
			entete.set(i,saveEntete.get((entete.size()-i)));
		}
		for (int i=0;i<lignes.size();i++){
			lignes.get(i).inverserOrdreMontant();
		}			
	}  	
}
