/*
 * Keeps four live lists (Versement, ValorisationEnvelope, ValorisationIndiceRef and Envelope),
 * loads them through the FichierCSV classes at construction, and writes them back through the same
 * classes after each accepted change. Every add, edit, import or removal follows the same path.
 * The live list is changed first. Then controlCoherenceReferentiel sorts, normalises and flags or
 * drops entries. Finally the lists are saved if the global control result is OK, or reloaded while
 * the per-entry flags are kept. A snapshot taken in the constructor lets restaurerReferentiel put
 * back the lists as they were at start-up. The calculations (grouped totals, durations, average
 * yearly return from reference-index quotes) read the lists in their current order, so callers
 * sort them with triePourCalculResultat first.
 */
package referentiel;

import com.crazzyghost.alphavantage.AlphaVantage;
import com.crazzyghost.alphavantage.Config;
import com.crazzyghost.alphavantage.parameters.OutputSize;
import com.crazzyghost.alphavantage.timeseries.response.StockUnit;
import com.crazzyghost.alphavantage.timeseries.response.TimeSeriesResponse;

import braraDor.referentiel.patrimoine.FichierCSVEnvelope;
import braraDor.referentiel.patrimoine.FichierCSVValorisationEnvelope;
import braraDor.referentiel.patrimoine.FichierCSVValorisationIndiceREF;
import braraDor.referentiel.patrimoine.FichierCSVVersement;

import java.util.ArrayList;
import java.util.Date;

import referentiel.donnee.patrimoine.Envelope;
import referentiel.donnee.patrimoine.ValorisationEnvelope;
import referentiel.donnee.patrimoine.ValorisationIndiceRef;
import referentiel.donnee.patrimoine.Versement;

public class ServiceReferentielPatrimoine extends ServiceReferentiel {
	
	/**
	 * Live lists that the accessors return and every mutator edits in place. After each control
	 * pass the three dated lists are newest first, while envelopes keep their insertion order.
	 */
	private ArrayList<Versement> versements = new ArrayList<>();
	private ArrayList<ValorisationEnvelope> valorisationEnvelopes = new ArrayList<>();
	private ArrayList<ValorisationIndiceRef> valorisationIndiceRefs = new ArrayList<>();
	private ArrayList<Envelope> envelopes = new ArrayList<>();
	
	/**
	 * Start-up snapshot used only by restaurerReferentiel. The constructor fills it with new
	 * ArrayList copies, which keep list membership and order but hold the same element objects as
	 * the live lists at that moment. In-place changes to those elements therefore show through the
	 * snapshot too.
	 */
	private ArrayList<Versement> saveVersements = new ArrayList<>();
	private ArrayList<ValorisationEnvelope> saveValorisationEnvelopes = new ArrayList<>();
	private ArrayList<ValorisationIndiceRef> saveValorisationIndiceRefs = new ArrayList<>();
	private ArrayList<Envelope> saveEnvelopes = new ArrayList<>();

	/**
	 * Order matters: load, add a default envelope when none was read, save (which sorts),
	 * snapshot, then control. The snapshot holds the sorted lists before any control flag or
	 * duplicate removal, and what this control pass changes is not saved until a later mutator
	 * saves.
	 */
	public ServiceReferentielPatrimoine() {
		chargerReferentiel();
		if (envelopes.size() == 0) {
			envelopes.add(getEnvelopeParDefault());
		}
		sauverReferentiel();
		saveVersements = new ArrayList<>(versements);
		saveValorisationEnvelopes = new ArrayList<>(valorisationEnvelopes);
		saveValorisationIndiceRefs = new ArrayList<>(valorisationIndiceRefs);
		saveEnvelopes = new ArrayList<>(envelopes);
		controlCoherenceReferentiel();
	}
	/**
	 * Returns the live list, not a copy, so a caller that changes it skips
	 * controlCoherenceReferentiel and the save step.
	 */
	public ArrayList<Versement> getVersements() {
		return versements;
	}
	
	public ArrayList<ValorisationEnvelope> getValorisationEnvelopes() {
		return valorisationEnvelopes;
	}
	public ArrayList<ValorisationIndiceRef> getValorisationIndiceRefs() {
		return valorisationIndiceRefs;
	}
	public ArrayList<Envelope> getEnvelopes() {
		return envelopes;
	}
	
	/**
	 * Throws IndexOutOfBoundsException for an index outside 0..size-1, as do all the row-indexed
	 * accessors below.
	 */
	public Envelope getEnvelopes(int i) {
		return envelopes.get(i);
	}

	/**
	 * Cell lookup for a table view: the row picks the entry in the list's current order, and the
	 * entry maps the column through getValeurColone.
	 */
	public Object getValueAtListVersements(int rowIndex, int columnIndex) {
		return versements.get(rowIndex).getValeurColone(columnIndex);
	}
	
	public Object getValueAtListValorisationEnvelopes(int rowIndex, int columnIndex) {
		return valorisationEnvelopes.get(rowIndex).getValeurColone(columnIndex);
	}
	
	public Object getValueAtListValorisationIndiceRefs(int rowIndex, int columnIndex) {
		return valorisationIndiceRefs.get(rowIndex).getValeurColone(columnIndex);
	}	
	
	public Object getValueAtListEnvelopes(int rowIndex, int columnIndex) {
		return envelopes.get(rowIndex).getValeurColone(columnIndex);
	}
	
	/**
	 * Per-row control flag as left by the last controlCoherenceReferentiel pass, or reapplied
	 * after a reload.
	 */
	public ResultatControl getResultatControlVersements(int rowIndex) {
		return versements.get(rowIndex).getResultatControl();
	}
	
	public ResultatControl getResultatControlValorisationEnvelopes(int rowIndex) {
		return valorisationEnvelopes.get(rowIndex).getResultatControl();
	}
	
	public ResultatControl getResultatControlValorisationIndiceRefs(int rowIndex) {
		return valorisationIndiceRefs.get(rowIndex).getResultatControl();
	}	
	
	public ResultatControl getResultatControlEnvelopes(int rowIndex) {
		return envelopes.get(rowIndex).getResultatControl();
	}
	

	/**
	 * Returns a fresh Envelope on each call, so presence checks compare with doublon rather than
	 * identity, and each default assigned by the link checks is a distinct object.
	 */
	private Envelope getEnvelopeParDefault() {
		return new Envelope();
	}


	/**
	 * Replaces the live lists with copies of the start-up snapshot and saves them.
	 * controlCoherenceReferentiel is not run here, so the restored elements keep whatever flags
	 * they last held.
	 */
	@Override
	public void restaurerReferentiel() {
		versements = new ArrayList<>(saveVersements);
		valorisationEnvelopes = new ArrayList<>(saveValorisationEnvelopes);
		valorisationIndiceRefs = new ArrayList<>(saveValorisationIndiceRefs);
		envelopes = new ArrayList<>(saveEnvelopes);
		sauverReferentiel();
		
	}
	
	/**
	 * Replaces each live list with what the matching FichierCSV object returns from getTabDonnee;
	 * the earlier list objects are dropped, not merged.
	 */
	private void chargerReferentiel() {
		FichierCSVEnvelope fichierCSVEnvelope = new FichierCSVEnvelope();
		envelopes = fichierCSVEnvelope.getTabDonnee();
		FichierCSVValorisationEnvelope fichierCSVValorisationEnvelope = new FichierCSVValorisationEnvelope();
		valorisationEnvelopes = fichierCSVValorisationEnvelope.getTabDonnee();
		FichierCSVValorisationIndiceREF fichierCSVValorisationIndiceREF = new FichierCSVValorisationIndiceREF();
		valorisationIndiceRefs = fichierCSVValorisationIndiceREF.getTabDonnee();
		FichierCSVVersement fichierCSVVersement = new FichierCSVVersement();
		versements = fichierCSVVersement.getTabDonnee();
	}
	
	/**
	 * This is the path taken when validation fails. The files are reread, which drops the
	 * in-memory change, but each entry's control status and the global status are put back so the
	 * flags stay visible. Statuses are reapplied by index, so each one lands on whatever entry now
	 * sits at that position; reloaded entries past the saved count keep their own status.
	 */
	private void chargerReferentielEnConservantResultatControl() {
		ResultatControl[] tabResultatControlVersement = new ResultatControl[versements.size()];
		ResultatControl[] tabResultatControlValorisationIndiceRefs = new ResultatControl[valorisationIndiceRefs.size()];
		ResultatControl[] tabResultatControlValorisationEnvelopes = new ResultatControl[valorisationEnvelopes.size()];
		ResultatControl[] tabResultatControlEnvelopes = new ResultatControl[envelopes.size()];
		for (int i = 0; i < versements.size(); i++) {
			tabResultatControlVersement[i] = versements.get(i).getResultatControl();
		}
		for (int i = 0; i < valorisationIndiceRefs.size(); i++) {
			tabResultatControlValorisationIndiceRefs[i] = valorisationIndiceRefs.get(i).getResultatControl();
		}
		for (int i = 0; i < valorisationEnvelopes.size(); i++) {
			tabResultatControlValorisationEnvelopes[i] = valorisationEnvelopes.get(i).getResultatControl();
		}
		for (int i = 0; i < envelopes.size(); i++) {
			tabResultatControlEnvelopes[i] = envelopes.get(i).getResultatControl();
		}
		ResultatControl rg = getResultatControlGlobal();
		chargerReferentiel();
		for (int i = 0; i < Math.min(versements.size(), tabResultatControlVersement.length); i++) {
			versements.get(i).setResultatControl(tabResultatControlVersement[i]);
		}
		for (int i = 0; i < Math.min(valorisationIndiceRefs.size(), tabResultatControlValorisationIndiceRefs.length); i++) {
			valorisationIndiceRefs.get(i).setResultatControl(tabResultatControlValorisationIndiceRefs[i]);
		}
		for (int i = 0; i < Math.min(valorisationEnvelopes.size(), tabResultatControlValorisationEnvelopes.length); i++) {
			valorisationEnvelopes.get(i).setResultatControl(tabResultatControlValorisationEnvelopes[i]);
		}
		for (int i = 0; i < Math.min(envelopes.size(), tabResultatControlEnvelopes.length); i++) {
			envelopes.get(i).setResultatControl(tabResultatControlEnvelopes[i]);
		}
		setResultatControlGlobal(rg);		
	}	
	
	/**
	 * Sorts first, so the three dated lists are written newest first and envelopes in their list
	 * order. An ascending order set by triePourCalculResultat is lost here.
	 */
	private void sauverReferentiel() {
		trie();
		FichierCSVEnvelope fichierCSVEnvelope = new FichierCSVEnvelope();
		fichierCSVEnvelope.setTabDonnee(envelopes);
		FichierCSVValorisationEnvelope fichierCSVValorisationEnvelope = new FichierCSVValorisationEnvelope();
		fichierCSVValorisationEnvelope.setTabDonnee(valorisationEnvelopes);
		FichierCSVValorisationIndiceREF fichierCSVValorisationIndiceREF = new FichierCSVValorisationIndiceREF();
		fichierCSVValorisationIndiceREF.setTabDonnee(valorisationIndiceRefs);
		FichierCSVVersement fichierCSVVersement = new FichierCSVVersement();
		fichierCSVVersement.setTabDonnee(versements);		
	}

	/**
	 * Descending by date: the comparator compares t2 with t1, so a later date sorts before an
	 * earlier one. List.sort is stable, so entries with equal dates keep their relative order.
	 */
	private void trie() {
		versements.sort((t1, t2) -> t2.getDate().compareTo(t1.getDate()));
		valorisationEnvelopes.sort((t1, t2) -> t2.getDate().compareTo(t1.getDate()));
		valorisationIndiceRefs.sort((t1, t2) -> t2.getDate().compareTo(t1.getDate()));
	}
	
	/**
	 * Check order matters. Names are uppercased before any doublon comparison, and mettreAok runs
	 * on every entry before flags are set. The two envelope checks that may append the default
	 * envelope run before the link checks, so an entry relinked to the default finds it present.
	 * Duplicate checks can remove entries and set the global result to ResultatPresqueOk; the link
	 * checks only flag entries.
	 */
	private void controlCoherenceReferentiel() {
		trie();
		toUpperCase();
	    initialiserResultatAOK();
	    verifierEnvelopePasVide();
	    verifierEnvelopepardefaultPresent();
	    verifierVersementDoublon();
	    verifierValorisationEnvelopesDoublon();
	    verifierValorisationIndiceRefDoublon();
	    verifierEnvelopeDoublon();
	    verifierLienValorisationEnvelopeEtEnvelope();
	    verifierLienVersementEtEnvelope();
	}	
	
	/**
	 * Uppercases every envelope name in place; a null name would throw NullPointerException here.
	 */
	private void toUpperCase() {
		for (int i = 0; i < envelopes.size(); i++) {
			envelopes.get(i).setName(envelopes.get(i).getName().toUpperCase());
		}
	}

	/**
	 * Calls mettreAok on the service itself, then on every entry of the four lists, before any
	 * check runs.
	 */
	private void initialiserResultatAOK() {
		mettreAok();
		for (int i = 0; i < envelopes.size(); i++) {
			envelopes.get(i).mettreAok();
		}
		for (int i = 0; i < versements.size(); i++) {
			versements.get(i).mettreAok();
		}
		for (int i = 0; i < valorisationEnvelopes.size(); i++) {
			valorisationEnvelopes.get(i).mettreAok();
		}
		for (int i = 0; i < valorisationIndiceRefs.size(); i++) {
			valorisationIndiceRefs.get(i).mettreAok();
		}
	}

	/**
	 * If the envelope list is empty, a default envelope is appended, flagged
	 * ResultatInterditSuprimerOuModifierValeurparDefault; the global result is not changed here.
	 */
	private void verifierEnvelopePasVide() {
		if (envelopes.size() == 0) {
			Envelope d = getEnvelopeParDefault();
			d.setResultatControl(ResultatControl.ResultatInterditSuprimerOuModifierValeurparDefault);
			envelopes.add(d);
		}
	}

	/**
	 * Compares every envelope with a fresh default through doublon, with no early exit. If none
	 * matches, that fresh default is appended with the same flag. Removing the default envelope
	 * therefore ends with a new one appended on the next pass.
	 */
	private void verifierEnvelopepardefaultPresent() {
		Envelope envelopeParDefault = getEnvelopeParDefault();
		boolean envelopeParDefaultPresent = false;
		for (int i = 0; i < envelopes.size(); i++) {
			Envelope d1 = envelopes.get(i);
			if (d1.doublon(envelopeParDefault)) {
				envelopeParDefaultPresent = true;
			}
		}
		if (!envelopeParDefaultPresent) {
			envelopeParDefault.setResultatControl(ResultatControl.ResultatInterditSuprimerOuModifierValeurparDefault);
			envelopes.add(envelopeParDefault);
		}	
	}	
	
	/**
	 * Duplicate policy: if both copies are plain OK, or already flagged on the pair's first visit,
	 * both are flagged and kept and the global result drops to ResultatPresqueOk. If the entry at
	 * i came from an import (ResultatOKAjout), it is dropped. Otherwise the entry at j is dropped.
	 * The value and index loops below follow the same rules.
	 */
	private void verifierVersementDoublon() {
	    // Both loops visit every ordered pair, so each duplicate pair is seen twice. Trace: A at
	    // index 0 with ResultatOK, B at index 1 with ResultatOKAjout. At i=0, j=1, r2 fails the
	    // first test and r1 is not an import, so B is removed and j steps back. If B is at index 0
	    // instead, i=0 finds r1 is an import, so B is removed, i drops to -1 and the break resumes
	    // the outer loop at 0. Either way the imported copy goes.
	    for (int i = 0; i < versements.size(); i++) {
	        Versement t1 = versements.get(i);
	        for (int j = 0; j < versements.size(); j++) {
	            Versement t2 = versements.get(j);
	            if (t1.doublon(t2) && i != j) {
	                ResultatControl r1 = t1.getResultatControl();
	                ResultatControl r2 = t2.getResultatControl();
	                if ((r1.equals(ResultatControl.ResultatOK) || r1.equals(ResultatControl.ResultatDoublonAnnule)) && (r2.equals(ResultatControl.ResultatOK) || r2.equals(ResultatControl.ResultatDoublonAnnule))) {
	                    t1.setResultatControl(ResultatControl.ResultatDoublonAnnule);
	                    t2.setResultatControl(ResultatControl.ResultatDoublonAnnule);
	                    setResultatControlGlobal(ResultatControl.ResultatPresqueOk);                    
	                } else if (r1.equals(ResultatControl.ResultatOKAjout)){
	                	// t1 is stale after this removal, so the inner loop must stop. The
	                	// decrement makes the outer loop revisit the same index, which now holds
	                	// the next entry.
	                	versements.remove(i);
	                	i--;
	                	break;
	                } else {
	                	// Stepping j back makes the inner loop revisit this index, which now holds
	                	// the following entry.
	                	versements.remove(j);
	                	j--;
	                }
	            }
	        }
	    }
	}

	private void verifierValorisationEnvelopesDoublon() {
		for (int i = 0; i < valorisationEnvelopes.size(); i++) {
			ValorisationEnvelope d1 = valorisationEnvelopes.get(i);
			for (int j = 0; j < valorisationEnvelopes.size(); j++) {
				ValorisationEnvelope d2 = valorisationEnvelopes.get(j);
				if (d1.doublon(d2) && i != j) {
					ResultatControl r1 = d1.getResultatControl();
					ResultatControl r2 = d2.getResultatControl();
					if ((r1.equals(ResultatControl.ResultatOK) || r1.equals(ResultatControl.ResultatDoublonAnnule)) && (r2.equals(ResultatControl.ResultatOK) || r2.equals(ResultatControl.ResultatDoublonAnnule))) {
						d1.setResultatControl(ResultatControl.ResultatDoublonAnnule);
						d2.setResultatControl(ResultatControl.ResultatDoublonAnnule);
						setResultatControlGlobal(ResultatControl.ResultatPresqueOk);
					} else if (r1.equals(ResultatControl.ResultatOKAjout)){
						valorisationEnvelopes.remove(i);
						i--;
						break;
					} else {
						valorisationEnvelopes.remove(j);
						j--;
					}
				}
			}
		}
	}
	private void verifierValorisationIndiceRefDoublon() {
		// L'idee est de definir une hierarchie de poriorite qui permet de faire en automatique le traitement des doublon.
		for (int i = 0; i < valorisationIndiceRefs.size(); i++) {
			ValorisationIndiceRef d1 = valorisationIndiceRefs.get(i);
			for (int j = 0; j < valorisationIndiceRefs.size(); j++) {
				ValorisationIndiceRef d2 = valorisationIndiceRefs.get(j);
				if (d1.doublon(d2) && i != j) {
					ResultatControl r1 = d1.getResultatControl();
					ResultatControl r2 = d2.getResultatControl();
					if ((r1.equals(ResultatControl.ResultatOK) || r1.equals(ResultatControl.ResultatDoublonAnnule)) && (r2.equals(ResultatControl.ResultatOK) || r2.equals(ResultatControl.ResultatDoublonAnnule))) {
						d1.setResultatControl(ResultatControl.ResultatDoublonAnnule);
						d2.setResultatControl(ResultatControl.ResultatDoublonAnnule);
						setResultatControlGlobal(ResultatControl.ResultatPresqueOk);
					} else if (r1.equals(ResultatControl.ResultatOKAjout)){
						valorisationIndiceRefs.remove(i);
						i--;
						break;
					} else {
						valorisationIndiceRefs.remove(j);
						j--;
					}
				}
			}
		}		
	}	
	
	/**
	 * Envelopes are never removed here. Every duplicate pair is flagged ResultatDoublonAnnule and
	 * the global result is set to ResultatPresqueOk, overwriting any earlier flag on those
	 * entries.
	 */
	private void verifierEnvelopeDoublon() {
		for (int i = 0; i < envelopes.size(); i++) {
			Envelope d1 = envelopes.get(i);
			for (int j = 0; j < envelopes.size(); j++) {
				Envelope d2 = envelopes.get(j);
				if (d1.doublon(d2) && i != j) {
						d1.setResultatControl(ResultatControl.ResultatDoublonAnnule);
						d2.setResultatControl(ResultatControl.ResultatDoublonAnnule);
						setResultatControlGlobal(ResultatControl.ResultatPresqueOk);
				}
			}
		}		
	}
	/**
	 * Each valuation whose envelope matches no listed envelope by doublon is pointed at a fresh
	 * default envelope and flagged ResultatTransactionAvecDefParDefault. The global result is
	 * untouched, so the relinking is saved if nothing else fails.
	 */
	private void verifierLienValorisationEnvelopeEtEnvelope() {
		for (ValorisationEnvelope d : valorisationEnvelopes) {
			boolean c1Present = false;
			Envelope c1 = d.getEnvelope();
			for (Envelope c : envelopes) {
				if (c1.doublon(c)) {
					c1Present = true;
				}
			}	
			if (!c1Present) {
				d.setEnvelope(getEnvelopeParDefault());
				d.setResultatControl(ResultatControl.ResultatTransactionAvecDefParDefault);
			}
	  }		
	}
	
	
	/**
	 * Same relinking for payments, which is how payments of a removed envelope move onto the
	 * default envelope.
	 */
	private void verifierLienVersementEtEnvelope() {
		for (Versement d : versements) {
			boolean c1Present = false;
			Envelope c1 = d.getEnvelope();
			for (Envelope c : envelopes) {
				if (c1.doublon(c)) {
					c1Present = true;
				}
			}	
			if (!c1Present) {
				d.setEnvelope(getEnvelopeParDefault());
				d.setResultatControl(ResultatControl.ResultatTransactionAvecDefParDefault);
			}
	  }		
	}

	/**
	 * A throwaway Versement is built only to ask the column's class. For an Envelope column, value
	 * must be an Envelope, otherwise a ClassCastException is thrown; it goes through setEnvelope
	 * and then also to setValueAt.
	 */
	public void modifierVersement(Object value, int index, int columnIndex) {
		if (new Versement().getColumnClass(columnIndex) == Envelope.class) {
			Envelope c = (Envelope)value;
			versements.get(index).setEnvelope(c);
		}
		versements.get(index).setValueAt(value,columnIndex);
		// Commit step shared by every mutator: a passing control saves all four lists. A failing
		// one reloads them, which discards this edit while the per-entry flags are kept.
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		}  else {
			chargerReferentielEnConservantResultatControl();
		}
	}

	public void modifierValorisationEnvelope(Object value, int index, int columnIndex) {
		if (new ValorisationEnvelope().getColumnClass(columnIndex) == Envelope.class) {
			Envelope dc = (Envelope)value;
			valorisationEnvelopes.get(index).setEnvelope(dc);
		}
		valorisationEnvelopes.get(index).setValueAt(value,columnIndex);
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		}  else {
			chargerReferentielEnConservantResultatControl();
		}
	}
	
	/**
	 * No column is special-cased here; the value goes straight to setValueAt.
	 */
	public void modifierValorisationIndiceRef(Object value, int index, int columnIndex) {
		valorisationIndiceRefs.get(index).setValueAt(value,columnIndex);
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		}  else {
			chargerReferentielEnConservantResultatControl();
		}
	}	
	
	/**
	 * A renamed envelope is uppercased by the control pass. Payments or valuations whose envelope
	 * no longer matches by doublon are relinked to the default before the save decision.
	 */
	public void modifierEnvelope(Object value, int index, int columnIndex) {
		envelopes.get(index).setValueAt(value,columnIndex);
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		}  else {
			chargerReferentielEnConservantResultatControl();
		}
	}

	/**
	 * Row counts for the table views, read from the live lists.
	 */
	public int nbPosteEnvelope() {
		return getEnvelopes().size();
	}

	public int nbPosteValorisationEnvelope() {
		return valorisationEnvelopes.size();
	}

	public int nbPosteValorisationIndiceRef() {
		return valorisationIndiceRefs.size();
	}
	public int nbPosteVersement() {
		return versements.size();
	}

	/**
	 * The new row carries the current time, so the newest-first sort puts it at the top unless
	 * some entry has a later date.
	 */
	public void ajoutVersement() {
		versements.add(newVersement());
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		}  else {
			chargerReferentielEnConservantResultatControl();
		}
	}

	public void ajoutValorisationEnvelopes() {
		valorisationEnvelopes.add(newValorisationEnvelope());
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		}  else {
			chargerReferentielEnConservantResultatControl();
		}
	}

	public void ajoutValorisationIndiceRef() {
		valorisationIndiceRefs.add(newValorisationIndiceRef());
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		}  else {
			chargerReferentielEnConservantResultatControl();
		}
	}	
	
	/**
	 * The new envelope's label comes from newLibEnvelope.
	 */
	public void ajoutEnvelope() {
		envelopes.add(newEnvelope());
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		}  else {
			chargerReferentielEnConservantResultatControl();
		}
	}	

	private Envelope newEnvelope() {
		return new Envelope(newLibEnvelope());
	}

	/**
	 * Finds the highest number after the prefix in any name containing it, and returns one more,
	 * starting from 1. Example: names ENVELOPE NUMERO 2 and ENVELOPE NUMERO 5 move numMax from 1
	 * to 3, then to 6, giving ENVELOPE NUMERO 6. The prefix can appear anywhere in the name, and
	 * the match is case-sensitive.
	 */
	private String newLibEnvelope() {
		String debRetour = "ENVELOPE NUMERO ";
		int numMax = 1;
		for (int i = 0; i < envelopes.size(); i++) {
			Envelope e1 = envelopes.get(i);
			int pos = e1.getName().indexOf(debRetour);
			if (pos != -1) {
				int numactuelle = 0;
				try {
					// Takes everything after the prefix. Text such as X fails to parse, prints the
					// stack trace and counts as 0, which leaves numMax unchanged.
					numactuelle = Integer.valueOf(e1.getName().substring(pos + debRetour.length()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (numMax <= numactuelle) {
					numMax = numactuelle + 1;
				}				
			}				
		}
		return debRetour + Integer.toString(numMax);
	}

	/**
	 * New valuations and payments start at the current time with amount 0.0 on a fresh default
	 * envelope; reference-index quotes carry no envelope.
	 */
	private ValorisationEnvelope newValorisationEnvelope() {
		return new ValorisationEnvelope(new Date(), 0.0,  getEnvelopeParDefault());
	}

	private ValorisationIndiceRef newValorisationIndiceRef() {
		return new ValorisationIndiceRef(new Date(), 0.0);
	}	
	
	private Versement newVersement() {
		return new Versement(new Date(), 0.0,  getEnvelopeParDefault());
	}

	/**
	 * If the default envelope is removed, verifierEnvelopepardefaultPresent appends a new one.
	 * Entries that pointed at the removed envelope are relinked by the link checks.
	 */
	public void removeEnvelope(int index) {
		envelopes.remove(index);		
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		}  else {
			chargerReferentielEnConservantResultatControl();
		}
	}

	public void removeValorisationEnvelope(int index) {
		valorisationEnvelopes.remove(index);		
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		}  else {
			chargerReferentielEnConservantResultatControl();
		}
	}
	public void removeValorisationIndiceRef(int index) {
		valorisationIndiceRefs.remove(index);		
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		}  else {
			chargerReferentielEnConservantResultatControl();
		}
	}
	
	public void removeVersement(int index) {
		versements.remove(index);		
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		}  else {
			chargerReferentielEnConservantResultatControl();
		}
	}
	
	/**
	 * Swaps a row with its neighbour through echangerElements, without running the control or
	 * saving. On the dated lists the next sort restores date order, and because the sort is stable
	 * a swap survives only between entries of equal date. A swap in the envelope list is kept and
	 * written at the next save.
	 */
	public void descendreVersement(Integer i) {
		echangerElements(versements, i, i + 1);	
	}

	public void monterVersement(Integer i) {
		echangerElements(versements, i, i - 1);		
	}
	
	public void descendreValorisationEnvelopes(Integer i) {
		echangerElements(valorisationEnvelopes, i, i + 1);	
	}

	public void monterValorisationEnvelopes(Integer i) {
		echangerElements(valorisationEnvelopes, i, i - 1);		
	}	

	public void descendreValorisationIndiceRefs(Integer i) {
		echangerElements(valorisationIndiceRefs, i, i + 1);	
	}

	public void monterValorisationIndiceRefs(Integer i) {
		echangerElements(valorisationIndiceRefs, i, i - 1);		
	}

	public void descendreEnvelope(Integer i) {
		echangerElements(envelopes, i, i + 1);	
	}

	public void monterEnvelope(Integer i) {
		echangerElements(envelopes, i, i - 1);		
	}

	/**
	 * Imported entries are marked ResultatOKAjout so the duplicate policy drops them instead of
	 * existing rows. The passed objects themselves get the flag and are added, not copied.
	 */
	public void ajoutVersements(ArrayList<Versement> versementArajouter) {
		for (Versement t : versementArajouter) {
			t.setResultatControl(ResultatControl.ResultatOKAjout);
			versements.add(t);
		}
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		}  else {
			chargerReferentielEnConservantResultatControl();
		}
		
		
	}	
	
	/**
	 * Same import flow for reference-index quotes; majValorisationIndiceRefs(Date) repeats it
	 * inline for fetched quotes.
	 */
	public void ajoutValorisationIndiceRef(ArrayList<ValorisationIndiceRef> valorisationIndiceRefArajouter) {
		for (ValorisationIndiceRef t : valorisationIndiceRefArajouter) {
			t.setResultatControl(ResultatControl.ResultatOKAjout);
			valorisationIndiceRefs.add(t);
		}
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		}  else {
			chargerReferentielEnConservantResultatControl();
		}
	}
	
	/**
	 * Merges runs of consecutive entries with equal dates (Date.equals, exact to the millisecond)
	 * into one ValorisationEnvelope with no envelope, built through addMontant from 0.0. Equal
	 * dates must be adjacent, which either sort provides. Example: entries at d1, d1, d2 give two
	 * results, the first built from both d1 entries; an empty list gives an empty result.
	 */
	public ArrayList<ValorisationEnvelope> getValorisationTotal() {
		ArrayList<ValorisationEnvelope> retour = new ArrayList<>();
		if (valorisationEnvelopes.size() > 0) {
			Date dateEc = valorisationEnvelopes.get(0).getDate();
			ValorisationEnvelope VaEc = new ValorisationEnvelope(dateEc,0.0,null);
			for (ValorisationEnvelope va : valorisationEnvelopes) {
				if (va.getDate().equals(dateEc)) {
					VaEc.addMontant(va);
				} else {
					retour.add(VaEc);
					dateEc = va.getDate();
					VaEc = new ValorisationEnvelope(dateEc,0.0,null);
					VaEc.addMontant(va);
				}
			}
			retour.add(VaEc);
			return retour;
		} else {
			return retour;
		}
	}
	
	/**
	 * Valuations whose envelope matches the indexed envelope by doublon, in the list's current
	 * order.
	 */
	public ArrayList<ValorisationEnvelope> getValorisation(int indexEnvelope) {
		Envelope e = envelopes.get(indexEnvelope);
		ArrayList<ValorisationEnvelope> retour = new ArrayList<>();
		for (ValorisationEnvelope va : valorisationEnvelopes) {
			if (va.getEnvelope().doublon(e)) {
				retour.add(va);
			}
		}
		return retour;
	}
	
	/**
	 * Treats index 0 as the first payment, which holds only after triePourCalculResultat; after
	 * the newest-first sort it is the latest payment. An empty list throws
	 * IndexOutOfBoundsException.
	 */
	public double getDurreEnAnneDepuisPremierVersement(Date date) {
		Date datePremierVersement = versements.get(0).getDate();
		return getDurreEnAnne(datePremierVersement, date);
	}
	
	private double getDurreEnAnne(Date dateDebut, Date dateFin) {
        // Calcul de la durée en millisecondes et conversion en années
        long diffMillis = dateFin.getTime() - dateDebut.getTime();
        // Years of 365.25 days: 730.5 days (63,115,200,000 ms) gives 2.0. The result is negative
        // when dateFin is before dateDebut.
        double millisParAnnee = 1000.0 * 60 * 60 * 24 * 365.25;
        return diffMillis / millisParAnnee;
	}	
	
	/**
	 * Average yearly growth, in percent, of the reference-index quote from the first payment to
	 * date: ((end / start)^(1 / years) - 1) * 100. Example: start 100, end 121 over 2.0 years
	 * gives 1.21^0.5 = 1.1, hence 10.0. Both the first payment and the quote lookup need ascending
	 * order. A duration of 0 makes the exponent infinite.
	 */
	public double getRendementMoyenParAnCW8DepuisPremierVersement(Date date) {
		Date datePremeirVersement = versements.get(0).getDate();
		double valeurPartInitial = getValorisationIndiceRefs(datePremeirVersement).getMontant();
		double valeurPartActuel = getValorisationIndiceRefs(date).getMontant();
		double DurreEnAnne = getDurreEnAnneDepuisPremierVersement(date);
		double inverseDurreEnAnne = 1/ DurreEnAnne;	
		double rendementTotal = (valeurPartActuel / valeurPartInitial); 
		double interet = Math.pow(rendementTotal , inverseDurreEnAnne);
		double rendementMoyenParAn = (interet - 1) * 100;
		return rendementMoyenParAn;
	}

	/**
	 * Returns the last entry, in list order, dated on or before date. In ascending order that is
	 * the latest such quote: with quotes at t1 < t2 < t3 and a date between t2 and t3, the result
	 * is t2. In newest-first order it is the oldest qualifying quote instead. When no quote
	 * qualifies it returns null, and the callers then throw NullPointerException on getMontant.
	 */
	private ValorisationIndiceRef getValorisationIndiceRefs(Date date) {
		ValorisationIndiceRef retour = null;
		for (ValorisationIndiceRef v : valorisationIndiceRefs) {
			if (!(v.getDate().after(date))) {
				retour = v;
			}
		}
		return retour;
	}

	/**
	 * Requests the daily CW8.PA series, compact size, from the Alpha Vantage client and adds each
	 * returned close price as a reference-index quote.
	 */
	private void majValorisationIndiceRefs(Date fromDate) {
        // Configuration du client API
        Config config = Config.builder()
                .key("TA_CLE_API")  // Remplace avec ta clé API
                .timeOut(10)
                .build();

        // init stores the configuration on the shared AlphaVantage.api() instance, which the
        // request below uses.
        AlphaVantage.api().init(config);

        // Récupération des données historiques pour CW8
        AlphaVantage.api()
        .timeSeries()
        .daily()
        .forSymbol("CW8.PA")
        .outputSize(OutputSize.COMPACT)  // Prend 100 derniers jours
        .onSuccess(event -> {
            // Quotes are added like an import (ResultatOKAjout): a quote whose date is already
            // stored is dropped by the duplicate check, and the new ones are saved.
            TimeSeriesResponse tsResponse = (TimeSeriesResponse) event;
            for (StockUnit unit : tsResponse.getStockUnits()) {
                // java.sql.Date.valueOf expects yyyy-[m]m-[d]d text and throws
                // IllegalArgumentException for anything else; the Date it gives is local midnight
                // of that day.
                String dateStr = unit.getDate();
                double montantQuote = unit.getClose();
                
                // Conversion de la date en format Date
                Date dateQuote = java.sql.Date.valueOf(dateStr);
                
                // Création et ajout de la valorisation
                ValorisationIndiceRef v = new ValorisationIndiceRef(dateQuote, montantQuote);
                v.setResultatControl(ResultatControl.ResultatOKAjout);
                valorisationIndiceRefs.add(v);
            }
            // Runs the control-then-save-or-reload step once for the whole batch of fetched
            // quotes.
            controlCoherenceReferentiel();
    		if (getResultatControlGlobal().isOk()) {
    			sauverReferentiel();
    		}  else {
    			chargerReferentielEnConservantResultatControl();
    		}
        })
        .onFailure(event -> {
            // On failure only the message is printed, and the lists stay unchanged.
            System.err.println("Erreur Alpha Vantage : " + event.getMessage());
        })
        .fetch();
	}

	/**
	 * Fetches only when there is at least one payment and one envelope valuation. Index 0 of each
	 * list is the latest entry under the newest-first sort and the earliest under
	 * triePourCalculResultat. If quotes exist, the index-0 quote date is passed; otherwise the
	 * earlier of the payment and valuation dates is passed.
	 */
	public void majValorisationIndiceRefs() {
		Date datePremierVersement = null;
		if (versements.size() > 0) {
			datePremierVersement = versements.get(0).getDate();
		}
		Date datePremierValorisationEnvelope = null;
		if (valorisationEnvelopes.size() > 0) {
			datePremierValorisationEnvelope = valorisationEnvelopes.get(0).getDate();
		}
		Date dateDernierValorisationIndiceRefs = null;
		if (valorisationIndiceRefs.size() > 0) {
			dateDernierValorisationIndiceRefs = valorisationIndiceRefs.get(0).getDate();
		}
		if ((datePremierVersement != null) && (datePremierValorisationEnvelope != null)) {
			if (dateDernierValorisationIndiceRefs != null) {
				majValorisationIndiceRefs(dateDernierValorisationIndiceRefs);
			} else {
				if (datePremierVersement.compareTo(datePremierValorisationEnvelope) < 0) {
					majValorisationIndiceRefs(datePremierVersement);					
				} else {
					majValorisationIndiceRefs(datePremierValorisationEnvelope);
				}
			}
		}		
	}	

	/**
	 * Payments of the indexed envelope, matched by doublon, in the list's current order.
	 */
	public ArrayList<Versement> getVErsement(int indexEnvelope) {
		
		Envelope e = envelopes.get(indexEnvelope);
		ArrayList<Versement> retour = new ArrayList<>();
		for (Versement ve : versements) {
			if (ve.getEnvelope().doublon(e)) {
				retour.add(ve);
			}
		}
		return retour;
	}

	/**
	 * Same import flow as ajoutVersements. An imported valuation whose envelope matches none in
	 * the list is relinked to the default by the control pass.
	 */
	public void ajoutValorisationEnvelopes(ArrayList<ValorisationEnvelope> valorisationEnvelopeArajouter) {
		for (ValorisationEnvelope t : valorisationEnvelopeArajouter) {
			t.setResultatControl(ResultatControl.ResultatOKAjout);
			valorisationEnvelopes.add(t);
		}
		controlCoherenceReferentiel();
		if (getResultatControlGlobal().isOk()) {
			sauverReferentiel();
		}  else {
			chargerReferentielEnConservantResultatControl();
		}
		
	}	
	
	/**
	 * Ascending by date, for the calculations. This order lasts only until the next control pass
	 * or save, which sorts newest first again.
	 */
	public void triePourCalculResultat() {
		versements.sort((t1, t2) -> t1.getDate().compareTo(t2.getDate()));
		valorisationEnvelopes.sort((t1, t2) -> t1.getDate().compareTo(t2.getDate()));
		valorisationIndiceRefs.sort((t1, t2) -> t1.getDate().compareTo(t2.getDate()));
	}

	/**
	 * Reference-index price at date, from the lookup above; it needs ascending order and a quote
	 * on or before date.
	 */
	public double getPrixPartUCReference(Date date) {
		return getValorisationIndiceRefs(date).getMontant();
	}
	
}
