package de.dallaria.hoai.helpers;

/**
 * Converts the request arrays of the HOAI form.
 */
public class ConvertArrays {

    /**
     * Turns the submitted service phase checkboxes (values "1".."9") into one flag per phase:
     * nine phases for service mode 1, six for mode 2. Empty entries select nothing.
     */
    public boolean[] convertServicePhase(String[] servicePhase, int serviceMode) {
        boolean[] phases = new boolean[serviceMode == 2 ? 6 : 9];
        for (int i = 0; i < servicePhase.length; i++) {
            if (servicePhase[i] != null && !servicePhase[i].equals("")) {
                int phase = Integer.parseInt(servicePhase[i].trim());
                if (phase >= 1 && phase <= phases.length) {
                    phases[phase - 1] = true;
                }
            }
        }
        return phases;
    }

    public double[] giveLPArray(String lp1, String lp2, String lp3, String lp4, String lp5,
            String lp6) throws Exception {
        return toDoubles(new String[] { lp1, lp2, lp3, lp4, lp5, lp6 });
    }

    public double[] giveLPArray(String lp1, String lp2, String lp3, String lp4, String lp5,
            String lp6, String lp7, String lp8, String lp9) throws Exception {
        return toDoubles(new String[] { lp1, lp2, lp3, lp4, lp5, lp6, lp7, lp8, lp9 });
    }

    /** An empty field counts as 0. */
    private double[] toDoubles(String[] values) throws Exception {
        double[] result = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null && !values[i].equals("")) {
                result[i] = NumberConversion.getDouble(values[i]);
            }
        }
        return result;
    }
}
