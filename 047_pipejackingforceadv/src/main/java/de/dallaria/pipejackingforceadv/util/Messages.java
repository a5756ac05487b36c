package de.dallaria.pipejackingforceadv.util;

/**
 * Constant Keys im Resource-Bundle
 */
public class Messages {

    /**
     * Every key is lower case because MessagesTranslator lowercases keys before the lookup, so a
     * bundle entry with capitals would never be found. Each key needs an entry in the Messages
     * bundle, otherwise the key itself is shown as text. _REQ keys cover a missing required value,
     * _FALSE keys a value that is present but rejected.
     */
    public static final String VALIDATION_FAILURE = "validation_failure";

    //   Eingabe-Messages:
    public static final String STABILITY_REQ = "stability_req"; // Stabilitaet essentiel
    public static final String STABILITY_FALSE = "stability_false"; // Stabilitaet ungueltig
    public static final String SAVETY_FACTOR_REQ = "savety_factor_req"; // Sicherheitsfaktor essentiel
    public static final String SAVETY_FACTOR_FALSE = "savety_factor_false"; // Sicherheitsfaktor ungueltig
    public static final String COEFFICIENT_REQ = "coefficient_req"; // Reibungskoeffizient essentiel
    public static final String COEFFICIENT_FALSE = "coefficient_false"; // Reibungskoeffizient ungueltig

    public static final String MATERIAL_REQ = "material_req"; // Material essentiel
    public static final String STABILITY_CLASS_REQ = "stability_class_req"; // Stabilitaetsklasse essentiel
    public static final String EMOD_REQ = "emod_req"; // E Modul essentiel
    public static final String EMOD_FALSE = "emod_false"; // E Modul ungueltig
    public static final String THICK_REQ = "thick_req"; // Wandstärke essentiel
    public static final String THICK_FALSE = "thick_false"; // Wandstärke ungueltig

    public static final String RINGMAT_REQ = "ringmat_req"; // Ringmaterial essentiel
    public static final String INNERDIAM_REQ = "innerdiam_req"; // Innendurchmesser essentiel
    public static final String INNERDIAM_FALSE = "innerdiam_false"; // Innendurchmesser ungueltig
    public static final String OUTERDIAM_REQ = "outerdiam_req"; // Außendurchmesser essentiel
    public static final String OUTERDIAM_FALSE = "outerdiam_false"; // Außendurchmesser ungueltig
    public static final String INNERDIAMMAX_REQ = "innerdiammax_req"; // Innerer maximaler Durchmesser essentiel
    public static final String INNERDIAMMAX_FALSE = "innerdiammax_false"; // Innerer maximaler Durchmesser ungueltig
    public static final String OUTERDIAMMAX_REQ = "outerdiammax_req"; // Äußerer maximaler Durchmesser essentiel
    public static final String OUTERDIAMMAX_FALSE = "outerdiammax_false"; // Äußerer maximaler Durchmesser ungueltig
    public static final String LENGTH_REQ = "length_req"; // Länge essentiel
    public static final String LENGTH_FALSE = "length_false"; // Länge ungueltig

    public static final String ORTO_TOL_FBS_FALSE = "orto_tol_fbs_false"; // FBS Toleranz ungueltig
    public static final String ORTO_TOL_DIN_FALSE = "orto_tol_din_false"; // DIN Toleranz ungueltig
    public static final String ORTO_TOL_REQ = "orto_tol_req"; // Toleranz essentiel
    public static final String ORTO_TOL_FALSE = "orto_tol_false"; // Toleranz ungueltig

    public static final String OUT_FALSE = "out_false"; // Äußerer Wert ungueltig
    public static final String OUT_FALSE1 = "out_false1"; // Äußerer Wert ungueltig (zweite Pruefung)
    public static final String INNER_FALSE = "inner_false"; // Innerer Wert ungueltig
    public static final String INNER_FALSE1 = "inner_false1"; // Innerer Wert ungueltig (zweite Pruefung)

    public static final String CON_BASE_COEFF_REQ = "con_base_coeff_req"; // Haftungskoeffizient essentiel
    public static final String CON_BASE_COEFF_FALSE = "con_base_coeff_false"; // Haftungskoeffizient ungueltig
    public static final String CURVE_RAD_REQ = "curve_rad_req"; // Krümmungsradius essentiel
    public static final String CURVE_RAD_FALSE = "curve_rad_false"; // Krümmungsradius ungueltig
    public static final String PIPE_COMP_REQ = "pipe_comp_req"; // Pipe Komplexität essentiel
    public static final String PIPE_COMP_FALSE = "pipe_comp_false"; // Pipe Komplexität ungueltig
    public static final String CONF_ATT_REQ = "conf_att_req";
    public static final String CONF_ATT_FALSE = "conf_att_false";

    /**
     * This key has no matching _FALSE counterpart.
     */
    public static final String EMODUL_DATASET_REQ = "emodul_dataset_req";

    //   Input ueber Sigma und Dehnung:
    public static final String SIGMA_REQ = "sigma_req"; // Sigma essentiel
    public static final String SIGMA_FALSE = "sigma_false"; // Sigma ungueltig
    public static final String SELSIGMA_REQ = "selsigma_req"; // gewaehltes Sigma essentiel
    /**
     * The texts shown for SELSIGMA_FALSE and SIGMA_FALSE can never differ, and a bundle entry
     * "selsigma_false" is read by neither.
     */
    public static final String SELSIGMA_FALSE = "sigma_false"; // gleicher Schluessel wie SIGMA_FALSE
    public static final String EPSILEL_REQ = "epsilel_req"; // epsilel essentiel
    public static final String EPSILEL_FALSE = "epsilel_false"; // epsilel ungueltig
    public static final String EPSILPL_REQ = "epsilpl_req"; // epsilpl essentiel
    public static final String EPSILPL_FALSE = "epsilpl_false"; // epsilpl ungueltig


}
