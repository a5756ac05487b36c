/*
 * String keys for validation messages, used with MessagesTranslator. Most fields have a _REQ and a
 * _FALSE key. Each value is the lowercase bundle key itself.
 */
package de.dallaria.pipejackingforce.util;

public class Messages
{
    /**
     * MessagesTranslator returns the key unchanged when the bundle lacks it. Because the values
     * are already lowercase, an untranslated message shows exactly this text.
     */
    public static final String VALIDATION_FAILURE = "validation_failure";
    
    public static final String STABILITY_REQ = "stability_req";
    
    public static final String STABILITY_FALSE = "stability_false";
    
    public static final String SAVETY_FACTOR_REQ = "savety_factor_req";
    
    public static final String SAVETY_FACTOR_FALSE = "savety_factor_false";
    
    public static final String COEFFICIENT_REQ = "coefficient_req";

    public static final String COEFFICIENT_FALSE = "coefficient_false";
    
    public static final String MATERIAL_REQ = "material_req";
    
    public static final String STABILITY_CLASS_REQ = "stability_class_req";
    
    public static final String EMOD_REQ = "emod_req";
    
    public static final String EMOD_FALSE = "emod_false";
    
    public static final String THICK_REQ = "thick_req";
    
    public static final String THICK_FALSE = "thick_false";
    
    public static final String INNERDIAM_REQ = "innerdiam_req";
    
    public static final String INNERDIAM_FALSE = "innerdiam_false";
    
    public static final String OUTERDIAM_REQ = "outerdiam_req";
    
    public static final String OUTERDIAM_FALSE = "outerdiam_false";
    
    public static final String INNERDIAMMAX_REQ = "innerdiammax_req";
    
    public static final String INNERDIAMMAX_FALSE = "innerdiammax_false";
    
    public static final String OUTERDIAMMAX_REQ = "outerdiammax_req";
    
    public static final String OUTERDIAMMAX_FALSE = "outerdiammax_false";

    public static final String LENGTH_REQ = "length_req";
    
    public static final String LENGTH_FALSE = "length_false";

    /**
     * The ORTO_TOL group has four keys rather than a pair, and each needs its own bundle entry.
     */
    public static final String ORTO_TOL_FBS_FALSE = "orto_tol_fbs_false";
    
    public static final String ORTO_TOL_DIN_FALSE = "orto_tol_din_false";
    
    public static final String ORTO_TOL_REQ = "orto_tol_req";
    
    public static final String ORTO_TOL_FALSE = "orto_tol_false";
    
    /**
     * OUT_FALSE and OUT_FALSE1 are separate keys with separate bundle entries. The same holds for
     * INNER_FALSE and INNER_FALSE1.
     */
    public static final String OUT_FALSE = "out_false";
    
    public static final String OUT_FALSE1 = "out_false1";
    
    public static final String INNER_FALSE = "inner_false";
    
    public static final String INNER_FALSE1 = "inner_false1";
    
    public static final String CON_BASE_COEFF_REQ = "con_base_coeff_req";
    
    public static final String CON_BASE_COEFF_FALSE = "con_base_coeff_false";

    public static final String CURVE_RAD_REQ = "curve_rad_req";
    
    public static final String CURVE_RAD_FALSE = "curve_rad_false";

    public static final String PIPE_COMP_REQ = "pipe_comp_req";
    
    public static final String PIPE_COMP_FALSE = "pipe_comp_false";
    
    public static final String CONF_ATT_REQ = "conf_att_req";
    
    public static final String CONF_ATT_FALSE = "conf_att_false";

}
