/*
 * Lists the outcomes of consistency checks, each with an ok flag, a numeric code and a user
 * message. A lower code counts as more severe, because services and elements keep whichever result
 * has the smaller code: ResultatKo (-1) outranks ResultatPresqueOk (1), which outranks ResultatOK
 * (100).
 */
package referentiel;

public enum ResultatControl {
	
	ResultatOK 					(true, 		100,"OK"), // aucune erreur 
	ResultatOKAjout 			(true, 		99,"ils ont ete corectement ajoute au referentiel"), // pas d'erreur mais pas bloquer car sinon un elemet ne pourais etre ajouter
	ResultatPresqueOk 			(false, 	1,"il y a des erreur non blocante dans la saisi"), 
	ResultatKo 					(false, 	-1,"il y a des erreur blocante dans la saisi"), // erreur grave on ne peut rien effectue (plus generique des ReferentialElement)
	
	ResultatDoublonAnnule 		(false, 	1,"modifcation annule car elle cree un doublon"),  
	ResultatTransactionAvecDefParDefault	(true, 		2,"cette transaction est assosic\ufffd a la definition par default"),
	ResultatInterditSuprimerOuModifierValeurparDefault	(true, 		2,"il est interdit de suprimer ou modifier la valeur par default");

	private boolean controlOk = true;
	private String messageErreur = "";
	private int codeErreur = 0 ; 
	
	ResultatControl(boolean mofificationEffectueSansErreur,int codeErreur,String messageErreur) {
		this.controlOk = mofificationEffectueSansErreur;
		this.messageErreur = messageErreur;
		this.codeErreur = codeErreur;
	}
	
	/**
	 * The ok flag is separate from the code, so ResultatTransactionAvecDefParDefault reports ok
	 * despite its low code of 2.
	 */
	public boolean isOk() {
        return controlOk;
	}
	
	public String getmessageErreur() {
		return messageErreur;
	}
	
	public int getcodeErreur() {
		return codeErreur;
	}
	
	/**
	 * Each constant is one shared instance, so appended text stays in its message for every holder
	 * and every later call.
	 */
	public void addmessageErreur(String ajout) {
		this.messageErreur += ajout;
	}
	
	public String toString() {
		return messageErreur;
	}
}
