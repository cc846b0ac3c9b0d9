/*
 * Row kinds of a patrimoine table; their declaration order sets the table's row order.
 */
package resultat.Patrimoine;

public enum TypeResultatPatrimoine {
	totalVersement, 
	totalValorisationPatrimoineReel,
	RendementAnnuelleMoyen,
	vide,
	totalValorisationPatrimoineSiCW8,
	RendementAnnuelleMoyenSiCW8,
	diferenceRendementAnnuelleMoyen
}
