package referentiel.donnee;

import braraDor.LigneCSV;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import referentiel.ResultatControl;

/**
 * Every element gets one extra trailing column, "message erreur", holding its ResultatControl. It
 * is never editable and is answered by getValeurColone, not by subclasses.
 */
public abstract class ReferentialElement {

	private ResultatControl resultatControl = ResultatControl.ResultatOK; // stock toutes les erreur rencontrer sur le champ
	
	protected UUID identifiantUnique = UUID.randomUUID();
	
	protected ArrayList<String> listString; // liste qui induqe toutes les donnee auqelle le referentiel a accees
	
	protected ArrayList<String> enteteCSV = new ArrayList<String>(); // liste qui induqe l'ordre des information dans le csv
	
	private int ColumnCount; // nombre de colone dans le tableau 
	
	private String[] ColumnName ;  // contien le nom donner au colonne
	
	private Class<?>[] ColumnClass; // associe une class au colonne pour savoir de quel type il est
	
	private boolean[] ColonneEditable;
	
	private int posColloneResultatControl;
	
	
	/**constructeur par default s'il n'y a pas de ligne csv associee
	 * i faut appelle ReferentialElement<ColumnCount.length> et REMplire les colonne spe puis appelle remplireTableau() puis MajEnteteCSV()
	 * */
	public  ReferentialElement(int ColumnCount,String[] ColumnName , Class<?>[] ColumnClassUtilsateur, boolean[] ColonneEditable)
	{
		communConstructeur(ColumnCount, ColumnName , ColumnClassUtilsateur, ColonneEditable);
		MajEnteteCSV();
	}
	
	/**constuceur a appele si le tableau associe au referentialElement derive est composee d une ligne csv 
	 * a faire dans le constructeur d:une classe derive appele REFERENTIAL uniquement
	 * */
	public  ReferentialElement(LigneCSV LigneCSVAconvertir,int ColumnCount,String[] ColumnName , Class<?>[] ColumnClassUtilsateur, boolean[] ColonneEditable)
	{
		this.listString = LigneCSVAconvertir.getListString();
		// Field 0 of the CSV line must be the UUID, matching the "Id" header. Surrounding spaces
		// are trimmed, and a malformed value makes UUID.fromString throw IllegalArgumentException.
		identifiantUnique = UUID.fromString(listString.get(0).trim());
		communConstructeur(ColumnCount, ColumnName , ColumnClassUtilsateur, ColonneEditable);
		MajEnteteCSV();
	}
	
	
	/**constuceur a appele si le referentialElement associe a une ligne csv
	 * a faire dans le constructeur d:une classe derive appele utilise uniquement si ReferentialElement << une collone de CSV
	 * */
	public ReferentialElement(LigneCSV LigneCSVAconvertir)
	{
		// Column metadata is not set here: the column arrays stay null and
		// posColloneResultatControl stays 0.
		this.listString = LigneCSVAconvertir.getListString();
		MajEnteteCSV();
	}
	
	/**Methode qui converti le referentialElement en liste String et l'ajout a la liste attribue a l'instance
	 * */
	public void majListString() {
		// Restarts the list with the id, so the id is always field 0, as the CSV constructor
		// expects.
		this.listString= new ArrayList <String>();
		this.listString.add(this.getIdentifiantUnique().toString());
	}
	
	private void communConstructeur(int ColumnCount,String[] ColumnName , Class<?>[] ColumnClassUtilsateur,boolean[] ColonneEditable) {
		// For example, 3 specific columns give ColumnCount 4, with the control column at index 3.
		// The given arrays are copied; an entry at the last index is overwritten by the control
		// column, and longer arrays throw.
		this.ColumnCount = ColumnCount+1;
		posColloneResultatControl = this.ColumnCount - 1;
		this.ColumnName = new String[this.ColumnCount];
		for (int i=0 ; i<ColumnName.length ;i++) {
			this.ColumnName[i]= ColumnName[i];
		}
		this.ColumnName[posColloneResultatControl] = "message erreur";
		this.ColumnClass	= ColumnClassUtilsateur;
		this.ColumnClass = new Class<?>[this.ColumnCount];
		for (int i=0 ; i<ColumnClassUtilsateur.length ;i++) {
			this.ColumnClass[i]= ColumnClassUtilsateur[i];
		}
		this.ColumnClass[posColloneResultatControl] = ResultatControl.class;
		this.ColonneEditable			= ColonneEditable;
		this.ColonneEditable = new boolean[this.ColumnCount];
		for (int i=0 ; i<ColonneEditable.length ;i++) {
			this.ColonneEditable[i]= ColonneEditable[i];
		}
		this.ColonneEditable[posColloneResultatControl] = false;
	}
	
	/**verifie la valeur des controles de saisi sur cette element
	 * */
	public ResultatControl getResultatControl() {
		return resultatControl;
	}

	/**met a jour les control de saisi suivant les controles donnees et selon le plus haut niveau d'erreur rencontrer
	 * */
	public void setResultatControl(ResultatControl resultatControl) {
		// Only a strictly lower code replaces the current one, so a later ResultatOK does not
		// clear an error; use mettreAok for that.
		if (resultatControl.getcodeErreur() < this.resultatControl.getcodeErreur()) {
			this.resultatControl = resultatControl;
		}
	}
	
	/**permet de remetre toute donne d'erreur a Ok
	 * */
	public void mettreAok() {
		// ResultatOKAjout survives resets, so an element flagged as added keeps that state.
		if (!this.resultatControl.equals(ResultatControl.ResultatOKAjout)) {
			this.resultatControl = ResultatControl.ResultatOK;
		}
		
	}
	
	/**retourne l'UUIID associe au referentialElement
	 * UUIID:(universellement unique indentifier)
	 * */
	public UUID getIdentifiantUnique() {
		return this.identifiantUnique;
	}
	
	/**met a jour l'id du referentialElement
	 * UUIID:(universellement unique indentifier)
	 * */
	public void setIdentifiantUnique(UUID identifiantUnique) {
		this.identifiantUnique = identifiantUnique;
	}
	
	/** suprime l'heure d une date 
	 * */
	protected Date suprimerHeureDedate(Date date) {
		Date retour = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int year = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the +1 for the yyyy/MM/dd text. The result is
		// midnight in the default time zone; on a parse error the current date and time are
		// returned.
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);		
		try {
			retour = new SimpleDateFormat("yyyy/MM/dd").parse(String.valueOf(year) + "/" + String.valueOf(month) + "/" + String.valueOf(day));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return retour ;
	}
	
	protected void MajEnteteCSV() {
		this.enteteCSV = new ArrayList<String>();
		this.enteteCSV.add("Id");
	}
	
	/**converti une String dans le boolean associe si elle n'est pas compatible retourn true; 
	 * */
	protected boolean convertirStringenBoolean(String StringAconvertir) {
		// Only the exact, case-sensitive text "false" gives false. Anything else, "False"
		// included, gives true.
		boolean retour = true;
		if (StringAconvertir.equals("true")){
			retour = true;
		}
		if (StringAconvertir.equals("false")){
			retour = false;
		}
		return retour;
	}
	
	/**converti un boolean en string
	 * */
	protected String convertirBooleanEnString(boolean booleanAconvertir) {
		String retour ="";
		if (booleanAconvertir){
			retour = "true";
		}
		if (booleanAconvertir == false){
			retour = "false";
		}		
		return retour;
	}
	
	/**converti un double en string
	 * */
	protected String convertirDoubleEnString(double doubleAconvertir) {
		return Double.toString(doubleAconvertir);
	}
	
	/**converti un object en double
	 * */
	protected double convertirObjetEnDouble(Object objetaConvertir) {
		// The argument must be a Double, or the cast throws ClassCastException.
		double d = (double)objetaConvertir;
		String Valeur = convertirDoubleEnString(d);
		double retour = 0.0;
		Valeur = Valeur.replaceAll(",", ".");
		if (Valeur.equals("")) {
			Valeur = "0.0";
		}
		if (Valeur.equals("\u00a0")) {
			Valeur = "0.0";
		}
		if (Valeur.equals(" ")) {
			Valeur = "0.0";
		}
		if (Valeur.equals("  ")) {
			Valeur = "0.0";
		}
		retour = Double.parseDouble(Valeur);
		return retour;
	}
	
	/**converti une string en double
	 * */
	protected double convertirStringEnDouble(String Valeur) {
		double retour = 0.0;
		// Accepts a decimal comma: "3,5" gives 3.5. Empty text, a no-break space, or one or two
		// spaces give 0.0. Other text, such as "1.234,5", makes parseDouble throw
		// NumberFormatException.
		Valeur = Valeur.replaceAll(",", ".");
		if (Valeur.equals("")) {
			Valeur = "0.0";
		}
		if (Valeur.equals("\u00a0")) {
			Valeur = "0.0";
		}
		if (Valeur.equals(" ")) {
			Valeur = "0.0";
		}
		if (Valeur.equals("  ")) {
			Valeur = "0.0";
		}
		retour = Double.parseDouble(Valeur);
		return retour;
	}
	
	
	/**converti un Integer en string
	 * */
	protected String convertirIntegerEnString(int integerAconvertir) {
		return Integer.toString(integerAconvertir);
	}
	
	/**converti une string en integer
	 * */
	protected int convertirStringEnInteger(String integerAconvertir) {
		// No trimming is done, so " 12" throws NumberFormatException.
		return Integer.valueOf(integerAconvertir);
	}
	
	/**converti une Date en String
	 * */
	protected String convertirDateEnString(Date dateAconvertir) {
		return new DateCSV(dateAconvertir).toString();
	}
	
	/**converti une String en Date
	 * */
	protected Date convertirStringEnDate(String dateAconvertir) {
		return new DateCSV(dateAconvertir).getdate();
	}

	/**retourne le nombre de colone dans le tableau
	 * */
	public int getColumnCount() {
		return this.ColumnCount;
	}

	/**retourne la colume en postion position
	 * */
	public String getColumnName(int position) {
		return this.ColumnName[position];
	}
	
	/**retourne la classe du colone de position columnIndex
	 * */
	public Class<?> getColumnClass(int columnIndex) {
		return this.ColumnClass[columnIndex];
	}
	
	/**retourne la valeur booleenne pour savoir si le champ est edutable
	 * */
	public boolean getColonneEditable(int columnIndex) {
		return this.ColonneEditable[columnIndex];
	}
	
	public Object getValeurColone(int columnIndex)
	{
		Object retour = new Object();
		// The control column is answered here; every other index goes to the subclass.
		if (columnIndex == posColloneResultatControl) {
			retour = this.resultatControl;
		}else {
			retour = getValeurColoneSpecifique(columnIndex);
		}		
		return retour;
	}
	
	protected abstract Object getValeurColoneSpecifique(int columnIndex);
	
	public void setValueAt(Object newValue , int columnIndex){
		// Assigns directly, unlike setResultatControl, so any result, even a less severe one,
		// replaces the current one.
		if (columnIndex == posColloneResultatControl) {
			this.resultatControl = (ResultatControl)newValue;
		}
	}
}
