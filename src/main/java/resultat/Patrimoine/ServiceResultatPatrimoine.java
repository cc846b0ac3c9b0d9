/*
 * Builds wealth result tables and charts from a `ServiceReferentielPatrimoine`, all within the
 * constructor. It first has the referential update reference valuations and sort its data. It then
 * creates one table for the total and one per envelope, each with a column per date of the
 * referential's total valuation list. Per-envelope rows get deposits, real value, value if
 * invested in the reference unit, yearly average yields and their difference; the first three are
 * summed into the total, whose yields are then derived. Charts are drawn from the total before
 * columns are reversed and zero columns and all-zero envelope tables are dropped, so the charts
 * see the full data while the getters return the reduced tables.
 */
package resultat.Patrimoine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

import referentiel.ServiceReferentielPatrimoine;
import referentiel.donnee.patrimoine.ValorisationEnvelope;
import referentiel.donnee.patrimoine.Versement;

public class ServiceResultatPatrimoine  {
	private TableauResultatPatrimoine patrimoinesTotal;
	private ArrayList<TableauResultatPatrimoine> tabPatrimoinesParEnvelopes = new ArrayList<>();
	private ArrayList<JFreeChart> JFreeCharts = new ArrayList<>();
	/**
	 * Read as a percent: 0.2 gives a factor of 1 - 0.2/100 = 0.998 on each deposit before units
	 * are bought.
	 */
	private final double FraisDeTransactionEnPourcent = 0.2;
	private ServiceReferentielPatrimoine referentiel;

	public ServiceResultatPatrimoine(ServiceReferentielPatrimoine referentielService) {
		super();
		referentiel = referentielService;
		// Both calls run before any table is built, so column names and every later calculation
		// use the referential as these calls leave it.
		referentielService.majValorisationIndiceRefs();
		referentielService.triePourCalculResultat();
		
		//creation tableau
		patrimoinesTotal = new TableauResultatPatrimoine("Patrimoine total",getColumnNamePatrimoinesAnnuel());
		// Tables are created in the referential's envelope order; `calculMontant` pairs table i
		// with the valuations and deposits of envelope i.
		for(int i = 0 ; i < referentielService.nbPosteEnvelope(); i++) {
			tabPatrimoinesParEnvelopes.add(new TableauResultatPatrimoine("Patrimoine "+referentielService.getEnvelopes(i).getName(), getColumnNamePatrimoinesAnnuel()));
		}
		
		//calcul des valeurs
		calculMontant();
		// Charts are built here, while `patrimoinesTotal` columns still match the order of
		// `getValorisationTotal` dates index for index.
		CalculJFreeCharts();
		
		//finalisation des tableaux
		patrimoinesTotal.inverserOrdreColone();
		patrimoinesTotal=  patrimoinesTotal.getTabSansColloneZeros();
		for(int i = 0 ; i < tabPatrimoinesParEnvelopes.size();i++) {
			tabPatrimoinesParEnvelopes.get(i).inverserOrdreColone();	
			if(tabPatrimoinesParEnvelopes.get(i).isTabAllZeros()) {
				// Removing shifts later tables down one place, so i is stepped back to check the
				// same index again.
				tabPatrimoinesParEnvelopes.remove(i);
				i--;
			}
		}
		// After pruning, list positions no longer match envelope indices.
		for(int i = 0 ; i < tabPatrimoinesParEnvelopes.size();i++) {
			tabPatrimoinesParEnvelopes.set(i,tabPatrimoinesParEnvelopes.get(i).getTabSansColloneZeros());
		}
	}
	
	
	public ArrayList<String> getColumnNamePatrimoinesAnnuel(){
		ArrayList<String> retour = new ArrayList<>();
		for(int i = 0 ; i < referentiel.getValorisationTotal().size(); i++) {
			Date dateEc = referentiel.getValorisationTotal().get(i).getDate();
			// Dates are formatted as a two-digit day, the French month name in full, and a
			// four-digit year.
			SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy", Locale.FRANCE);
			String	DateFormate = formatter.format(dateEc);
			retour.add(DateFormate);
		}
		return retour;
		
	}
	private void calculMontant() {
		for(int i = 0; i<referentiel.getEnvelopes().size();i++) {
			
			tabPatrimoinesParEnvelopes.set(i,calculTabPatrimoines(tabPatrimoinesParEnvelopes.get(i), referentiel.getValorisation(i),referentiel.getVErsement(i)));
			//ajout de au tableau généraliste
			patrimoinesTotal.getLigne(TypeResultatPatrimoine.totalVersement).addMontants(tabPatrimoinesParEnvelopes.get(i).getLigne(TypeResultatPatrimoine.totalVersement).getMontants());
			patrimoinesTotal.getLigne(TypeResultatPatrimoine.totalValorisationPatrimoineReel).addMontants(tabPatrimoinesParEnvelopes.get(i).getLigne(TypeResultatPatrimoine.totalValorisationPatrimoineReel).getMontants());
			patrimoinesTotal.getLigne(TypeResultatPatrimoine.totalValorisationPatrimoineSiCW8).addMontants(tabPatrimoinesParEnvelopes.get(i).getLigne(TypeResultatPatrimoine.totalValorisationPatrimoineSiCW8).getMontants());
			
		}
		//calcul tableau générale
		for(int i = 0; i < referentiel.getValorisationTotal().size();i++) {
			
			double totalValorisationReel = patrimoinesTotal.getLigne(TypeResultatPatrimoine.totalValorisationPatrimoineReel).getMontant(i);
			double totalVersement = patrimoinesTotal.getLigne(TypeResultatPatrimoine.totalVersement).getMontant(i);
			
			
			
			// The yearly average yield is 100·((value/deposits)^(1/years) − 1). With value 12100,
			// deposits 10000 and 2 years, 1.21^0.5 = 1.1, giving 10%. With zero deposits the ratio
			// is NaN or infinite, and so is the yield.
			double  valeurPartActuel = totalValorisationReel/totalVersement;
			Date dateEC = referentiel.getValorisationTotal().get(i).getDate();
			double DurreEnAnne = referentiel.getDurreEnAnneDepuisPremierVersement(dateEC);
			double inverseDurreEnAnne = 1/DurreEnAnne;
			
			double interet = Math.pow(valeurPartActuel,	inverseDurreEnAnne);
			double rendementMoyenParAnReel  = 100*(interet-1);
			
			patrimoinesTotal.getLigne(TypeResultatPatrimoine.RendementAnnuelleMoyen).setMontant(i,rendementMoyenParAnReel);
			
			double totalValorisationSiCW8 = patrimoinesTotal.getLigne(TypeResultatPatrimoine.totalValorisationPatrimoineSiCW8).getMontant(i);
			double  valeurPartActuelSiCW8 = totalValorisationSiCW8/totalVersement;
			double interetSiCW8 = Math.pow(valeurPartActuelSiCW8,	inverseDurreEnAnne);
			double rendementMoyenParAnCW8DepuisPremierVersement = 100*(interetSiCW8-1);
			// Positive when the real yield beats the reference-unit yield.
			double diferenceRendementReelEtRendementCw8 = rendementMoyenParAnReel - rendementMoyenParAnCW8DepuisPremierVersement;

			patrimoinesTotal.getLigne(TypeResultatPatrimoine.RendementAnnuelleMoyenSiCW8).setMontant(i,rendementMoyenParAnCW8DepuisPremierVersement);
			patrimoinesTotal.getLigne(TypeResultatPatrimoine.diferenceRendementAnnuelleMoyen).setMontant(i,diferenceRendementReelEtRendementCw8);

			
			
		}
		
				
	}
	

	/**
	 * Fills one envelope's table and returns that same table. For each valuation, every deposit
	 * dated on or before it is replayed to get net deposits and the number of reference units
	 * those deposits would have bought.
	 */
	private TableauResultatPatrimoine calculTabPatrimoines(TableauResultatPatrimoine tableau, ArrayList<ValorisationEnvelope> valorisations,ArrayList<Versement> versements) {
		ArrayList<ValorisationEnvelope> valorisationTotal = referentiel.getValorisationTotal();
		for (int i = 0; i < valorisations.size();i++) {
			// Each valuation goes to the column of its own date among the total's dates.
			int colonne = 0;
			// Precondition: each envelope valuation date appears in the total list; otherwise
			// `get` throws IndexOutOfBoundsException.
			while (!valorisationTotal.get(colonne).getDate().equals(valorisations.get(i).getDate())) {
				colonne++;
			}
			//calcul patrimoines en euro et en part
			double totalValorisation = valorisations.get(i).getMontant();
			double totalVersement = 0 ;
			double NbPartCW8 = 0;
			for(Versement v :versements) {
				if(v.getDate().compareTo(valorisations.get(i).getDate())<=0) {
					double montantEc = v.getMontant();
					// A deposit of zero or more adds to deposits and buys units at that day's
					// reference price net of fees. 1000 at price 50 buys 1000·0.998/50 = 19.96
					// units.
					if(montantEc >= 0) {
						totalVersement +=montantEc;
						double prixPart = referentiel.getPrixPartUCReference(v.getDate());
						NbPartCW8 += montantEc*(1-FraisDeTransactionEnPourcent/100)/prixPart;
					}else {
						if(totalValorisation != 0) {
							totalVersement *=(1+ montantEc/totalValorisation);
							NbPartCW8 *=(1+ montantEc/totalValorisation);
						}else {
							// With a zero valuation the share cannot be computed, so deposits and
							// units reset to zero.
							totalVersement = 0 ;
							NbPartCW8= 0;

						}
					}
						
				}
			}
			// With no net deposits, both the real value and the units are reported as zero.
			if(totalVersement == 0) {
				totalValorisation = 0;
				NbPartCW8=0;
			}
			tableau.getLigne(TypeResultatPatrimoine.totalVersement).setMontant(colonne,totalVersement);

			tableau.getLigne(TypeResultatPatrimoine.totalValorisationPatrimoineReel).setMontant(colonne,totalValorisation);
			
			
			//calcul rendement réel
			
			
			double  valeurPartActuel = totalValorisation/totalVersement;
			double DurreEnAnne = referentiel.getDurreEnAnneDepuisPremierVersement(valorisations.get(i).getDate());
			double inverseDurreEnAnne = 1/DurreEnAnne;
			
			double interet = Math.pow(valeurPartActuel,	inverseDurreEnAnne);
			double rendementMoyenParAnReel  = 100*(interet-1);
			
			
			//calcul part achat si investissement CW8
			tableau.getLigne(TypeResultatPatrimoine.RendementAnnuelleMoyen).setMontant(colonne,rendementMoyenParAnReel);
			
			// The reference scenario's value is the units held times the reference price on the
			// valuation date.
			double totalValorisationSiCW8 = NbPartCW8 * referentiel.getPrixPartUCReference(valorisations.get(i).getDate());
			double  valeurPartActuelSiCW8 = totalValorisationSiCW8/totalVersement;
			double interetSiCW8 = Math.pow(valeurPartActuelSiCW8,	inverseDurreEnAnne);
			
			double rendementMoyenParAnCW8DepuisPremierVersement = 100*(interetSiCW8-1);
			double diferenceRendementReelEtRendementCw8 = rendementMoyenParAnReel - rendementMoyenParAnCW8DepuisPremierVersement;
			tableau.getLigne(TypeResultatPatrimoine.totalValorisationPatrimoineSiCW8).setMontant(colonne,totalValorisationSiCW8);
			tableau.getLigne(TypeResultatPatrimoine.RendementAnnuelleMoyenSiCW8).setMontant(colonne,rendementMoyenParAnCW8DepuisPremierVersement);
			tableau.getLigne(TypeResultatPatrimoine.diferenceRendementAnnuelleMoyen).setMontant(colonne,diferenceRendementReelEtRendementCw8);

		}	
		
		return tableau;
	}

	
	public TableauResultatPatrimoine getTabPatrimoinesAnnuel() {
		return patrimoinesTotal;
	}

	public ArrayList<TableauResultatPatrimoine> gettabPatrimoinesParEnvelopes() {
		return tabPatrimoinesParEnvelopes;
	}
	public ArrayList<JFreeChart> getJFreeCharts(){
		return JFreeCharts;
	}
	/**
	 * Makes three time-series charts from the total table: values, yields, and the yield
	 * difference, one point per total valuation date. A second valuation on the same day would
	 * make `TimeSeries.add` throw SeriesException.
	 */
	private void CalculJFreeCharts() {
		ArrayList<JFreeChart> retour =  new ArrayList<>();
		
		
		TimeSeries seriesReeel = new TimeSeries("Patrimoine Reelle" );
		TimeSeries rendementReeel = new TimeSeries("rendement Reelle" );		
		
		TimeSeries seriesCW8 = new TimeSeries("Patrimoine si investit sur CW8" );
		TimeSeries rendementCW8 = new TimeSeries("Rendement si investit sur CW8" );
		TimeSeries DiferencerendementCW8Reel = new TimeSeries("diference entre rendement CW8 et rendement reell (positif si on fait mieux que CW8)" );


		// Constant zero line used as a baseline; the same series object is added to all three
		// collections.
		TimeSeries serieNull= new TimeSeries("" );

		for(int i = 0; i < referentiel.getValorisationTotal().size();i++) {
			Date dateEc = referentiel.getValorisationTotal().get(i).getDate();
			seriesReeel.add(new Day(dateEc),patrimoinesTotal.getLigne(TypeResultatPatrimoine.totalValorisationPatrimoineReel).getMontant(i));
			seriesCW8.add(new Day(dateEc),patrimoinesTotal.getLigne(TypeResultatPatrimoine.totalValorisationPatrimoineSiCW8).getMontant(i));
			rendementReeel.add(new Day(dateEc),patrimoinesTotal.getLigne(TypeResultatPatrimoine.RendementAnnuelleMoyen).getMontant(i));
			rendementCW8.add(new Day(dateEc),patrimoinesTotal.getLigne(TypeResultatPatrimoine.RendementAnnuelleMoyenSiCW8).getMontant(i));
			DiferencerendementCW8Reel.add(new Day(dateEc),patrimoinesTotal.getLigne(TypeResultatPatrimoine.diferenceRendementAnnuelleMoyen).getMontant(i));
			serieNull.add(new Day(dateEc),0.0);

		}
		TimeSeriesCollection courbevalorisationPatrimoine = new TimeSeriesCollection();

		courbevalorisationPatrimoine.addSeries(seriesReeel);
		courbevalorisationPatrimoine.addSeries(seriesCW8);
		courbevalorisationPatrimoine.addSeries(serieNull);



		
		TimeSeriesCollection courbevalorisationRendement = new TimeSeriesCollection();
		courbevalorisationRendement.addSeries(rendementReeel);
		courbevalorisationRendement.addSeries(rendementCW8);
		courbevalorisationRendement.addSeries(serieNull);


		TimeSeriesCollection courbevalorisationDiferencerendement = new TimeSeriesCollection();
		courbevalorisationDiferencerendement.addSeries(DiferencerendementCW8Reel);
		courbevalorisationDiferencerendement.addSeries(serieNull);

		JFreeChart jFreeChartPatrimoine = ChartFactory.createTimeSeriesChart(
				"Evolution patrimoine au cour du temps",
				"Date",
				"Valeur en euro" , 
				courbevalorisationPatrimoine,
				true,
				true, 
				true 
				);
		JFreeChart jFreeChartRendement = ChartFactory.createTimeSeriesChart(
				"Evolution rendement au cour du temps",
				"Date",
				"pourcentage" , 
				courbevalorisationRendement,
				true,
				true, 
				true 
				);
		
		JFreeChart jFreeChartDiferrenceETFmonde = ChartFactory.createTimeSeriesChart(
				"diference entre rendement CW8 et rendement reell (positif si on fait mieux que CW8)",
				"Date",
				"pourcentage" , 
				courbevalorisationDiferencerendement,
				true,
				true, 
				true 
				);
		
		retour.add(jFreeChartPatrimoine);
		retour.add(jFreeChartRendement);
		retour.add(jFreeChartDiferrenceETFmonde);


		// Replaces the whole list, so a call returns only the three charts built here.
		JFreeCharts = retour;
	}
}
