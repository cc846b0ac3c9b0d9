// Stand-in written for this project: small working replacement of the com.crazzyghost.alphavantage client,
// only the members ServiceReferentielPatrimoine calls; not the library itself.
package com.crazzyghost.alphavantage;

// Echec d'une requete : service injoignable, delai depasse, reponse illisible ou message d'erreur du service.
public class AlphaVantageException extends RuntimeException {

	public AlphaVantageException(String message) {
		super(message);
	}
}
