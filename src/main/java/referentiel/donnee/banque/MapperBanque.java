/*
 * Converts bank records read from CSV into the domain objects of the budget and patrimoine
 * packages: transactions, deposits, per-envelope valuations and reference-index valuations. Each
 * public list method walks its input by index and maps every element through a single-element
 * converter. The result therefore has the same size and order as the input. The converters are
 * static and keep no state between calls.
 */
package referentiel.donnee.banque;

import java.util.ArrayList;

import referentiel.donnee.budget.Transaction;
import referentiel.donnee.patrimoine.ValorisationEnvelope;
import referentiel.donnee.patrimoine.ValorisationIndiceRef;
import referentiel.donnee.patrimoine.Versement;

public class MapperBanque {

	public static Transaction getTransaction(TransactionBanque t){
		return new Transaction(t.getDate(), t.getLibelleComplet(), t.getMontant());
	}
	public static ArrayList<Transaction> getTransaction(ArrayList<TransactionBanque> t){
		ArrayList<Transaction> retour= new ArrayList<Transaction>();
		for(int i=0;i<t.size();i++){
			retour.add(getTransaction(t.get(i)));
		}
		return retour;
	}
	public static ArrayList<Versement> getVersement(ArrayList<VersementBanque> v){
		ArrayList<Versement> retour= new ArrayList<Versement>();
		for(int i=0;i<v.size();i++){
			retour.add(getVersement(v.get(i)));
		}
		return retour;
	}
	
	private static Versement getVersement(VersementBanque ve) {
		return new Versement(ve.getDate(), ve.getMontant(), ve.getEnvelope());
	}
	private static ValorisationEnvelope getValorisationEnvelope(ValorisationParEnvelopeBanque ve) {
		return new ValorisationEnvelope(ve.getDate(), ve.getMontant(), ve.getEnvelope());
	}
	public static ArrayList<ValorisationEnvelope> getValorisationEnvelope(ArrayList<ValorisationParEnvelopeBanque> v){
		ArrayList<ValorisationEnvelope> retour= new ArrayList<ValorisationEnvelope>();
		for(int i=0;i<v.size();i++){
			retour.add(getValorisationEnvelope(v.get(i)));
		}
		return retour;
	}
	public static ArrayList<ValorisationIndiceRef> getValorisationIndiceRef(ArrayList<ValorisationIndiceRefBanque> v){
		ArrayList<ValorisationIndiceRef> retour= new ArrayList<ValorisationIndiceRef>();
		for(int i=0;i<v.size();i++){
			retour.add(getValorisationIndiceRef(v.get(i)));
		}
		return retour;
	}
	private static ValorisationIndiceRef getValorisationIndiceRef(ValorisationIndiceRefBanque ve) {
		// Only date and amount are carried over; this bank record is never asked for an envelope.
		return new ValorisationIndiceRef(ve.getDate(), ve.getMontant());
	}
	
}
