package referentiel.donnee;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Une date sous sa forme texte dd/MM/yyyy, celle des fichiers de la banque et des fichiers sauvegardes.
 */
public class DateCSV {

	private static final String FORMAT = "dd/MM/yyyy";

	private Date date = new Date();

	public DateCSV() {
	}

	public DateCSV(Date date) {
		this.date = date;
	}

	// en cas d'erreur de lecture la date reste celle du jour
	public DateCSV(String dateCSV) {
		try {
			this.date = new SimpleDateFormat(FORMAT).parse(dateCSV);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return new SimpleDateFormat(FORMAT).format(date);
	}

	public Date getdate() {
		return date;
	}

	public int mois() {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.MONTH) + 1;
	}

	public int annee() {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.YEAR);
	}
}
