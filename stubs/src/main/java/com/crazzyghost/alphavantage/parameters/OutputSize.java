// Stand-in written for this project: small working replacement of the com.crazzyghost.alphavantage client,
// only the members ServiceReferentielPatrimoine calls; not the library itself.
package com.crazzyghost.alphavantage.parameters;

// COMPACT : les 100 derniers jours, FULL : tout l'historique.
public enum OutputSize {
	COMPACT, FULL;

	@Override
	public String toString() {
		return name().toLowerCase();
	}
}
