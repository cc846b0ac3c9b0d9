/*
 * One labelled row of a result table: a `TypeResultatPatrimoine` whose enum name is the label, and
 * a list of double amounts. Amounts are filled or accumulated, rounded down to two decimals,
 * reversed, and read by display column through `getValeurColone`. `posDebMontantAfichage` places
 * the first amount, with the label one column before it.
 */
package resultat.Patrimoine;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class LigneResultatPatrimoine{
	protected TypeResultatPatrimoine typeResultatPatrimoine = TypeResultatPatrimoine.vide;
	protected ArrayList<Double> montants = new ArrayList<>();
	/**
	 * Display column of the first amount; the label sits at this value minus one.
	 */
	protected int posDebMontantAfichage = 1;
	
	public LigneResultatPatrimoine(TypeResultatPatrimoine typeResultatPatrimoine,ArrayList<Double> montants,int posDebMontantAfichage) {
		super();
		this.typeResultatPatrimoine = typeResultatPatrimoine;
		// The given list is stored as is, so caller and row hold the same list.
		this.montants = montants;
		this.posDebMontantAfichage = posDebMontantAfichage;
		
	}
	public LigneResultatPatrimoine(int nbColloneMontant,int posDebMontantAfichage,TypeResultatPatrimoine typeResultatPatrimoine) {
		super();
		// Zero-filled so that `setMontant` and `addMontant` can reach every index below
		// `nbColloneMontant`.
		for(int i = 0; i <nbColloneMontant;i++) {
			montants.add(0.0);
		}
		this.posDebMontantAfichage= posDebMontantAfichage;
		this.typeResultatPatrimoine = typeResultatPatrimoine;
	}
	/**
	 * `montants` stays empty here, so `setMontant`, `addMontant` and `getMontant` throw
	 * IndexOutOfBoundsException until `setMontants` supplies a list.
	 */
	public LigneResultatPatrimoine(int posDebMontantAfichage,TypeResultatPatrimoine typeResultatPatrimoine) {
		super();
		this.posDebMontantAfichage= posDebMontantAfichage;
		this.typeResultatPatrimoine = typeResultatPatrimoine;
	}
	
	
	public String getLibelleLigne(){
		return typeResultatPatrimoine.name();
	}
	public ArrayList<Double> getMontants() {
		return montants;
	}
	public Double getMontant(int j) {
		return montants.get(j);
	}
	public void setMontants(ArrayList<Double> montants) {
		this.montants = montants;
	}
	public void setMontant(int indiceMontant,double valeur) {
		montants.set(indiceMontant, valeur);
	}
	public void addMontant(int indiceMontant,double valeur) {
		double montant = montants.get(indiceMontant);
		montants.set(indiceMontant,valeur+montant);
	}
	public TypeResultatPatrimoine gettypeResultatPatrimoine() {
		return typeResultatPatrimoine;
	}
	/**
	 * Also true for an empty list.
	 */
	public boolean isMontantsAZeros() {
		boolean retour = true;
		for(double valeur : montants) {
			if(valeur!=0) {
				retour = false;
			}
		}
		return retour;
	}
	@Override
	public LigneResultatPatrimoine clone() {
		// The copy receives the same `montants` list, so changing amounts through either row
		// changes both.
		return new LigneResultatPatrimoine(typeResultatPatrimoine, montants, posDebMontantAfichage);
	}
	protected int getnumColloneAfichageLibelle() {
		return posDebMontantAfichage-1;
	}
	/**
	 * With `posDebMontantAfichage` = 1, column 0 gives the label and column 3 gives `montants`
	 * index 2. Columns left of the label give null.
	 */
	public Object getValeurColone(int columnIndex) {
		Object retour = null;
		if(columnIndex == getnumColloneAfichageLibelle()) {
			retour = getLibelleLigne();
		}
		if(columnIndex > getnumColloneAfichageLibelle()) {
			retour = getMontants().get(columnIndex-posDebMontantAfichage);
		}
		return retour;
	}
	public void arondi() {
		for(int i = 0; i < montants.size();i++) {
			montants.set(i,arondi(montants.get(i)));
		}
	}
	/**
	 * `RoundingMode.DOWN` truncates toward zero: 12.349 becomes 12.34, and -12.349 becomes -12.34.
	 * `new BigDecimal(double)` takes the exact binary value, so 1.15, stored as 1.1499999…,
	 * becomes 1.14.
	 */
	protected double arondi(double valeur) {
		BigDecimal bd = new BigDecimal(valeur);
		bd= bd.setScale(2, RoundingMode.DOWN);
		return bd.doubleValue();
	}
	public void addMontants(ArrayList<Double> montants2) {
		// The loop runs over this row's size, so `montants2` must be at least as long; any extra
		// entries are ignored.
		for(int i = 0; i < montants.size();i++) {
			double newMontant = montants.get(i)+montants2.get(i);
			montants.set(i, newMontant);
		}
	}
	public void inverserOrdreMontant() {
		// A copy is read from because reading `montants` while overwriting it would pick up
		// already-swapped values; [a,b,c] becomes [c,b,a].
		ArrayList<Double> saveMontants = new ArrayList<>(montants);
		for(int i =0 ; i < montants.size();i++) {
			montants.set(i, saveMontants.get(montants.size()-1-i));
		}
	}

	

	
	
}
