/*
 * Builds a SystemZK from all sections in GlobalK and copies its system number, class, rows and
 * overall length into GlobalK. It then totals each row's section-length-times-section-number value
 * with calcSum and stores that sum as well.
 */
package de.dallaria.isybau.classification.action;

import de.dallaria.classification.isybau.model.Row;
import de.dallaria.classification.isybau.model.SystemZK;
import de.dallaria.isybau.classification.beans.GlobalH;
import de.dallaria.isybau.classification.beans.GlobalK;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SystemZKAction extends BaseAction {
    private static final long serialVersionUID = 1L;
public final static Log log = LogFactory.getLog(SystemZKAction.class);
    
    public SystemZKAction(GlobalK globalk, GlobalH globalH) {
      super(globalk, globalH);
    }
    
    public String execute() {
      SystemZK sZK = new SystemZK(this.getGlobalK().getSections()); // Sections k
      this.getGlobalK().setSystemNumber(sZK.getSystemNumber());
      this.getGlobalK().setSystemClass(sZK.getSystemClass());
      this.getGlobalK().setRows(sZK.getRows());
      this.getGlobalK().setOverallLength(sZK.getOverallLength());
      this.getGlobalK().setSectionLengthMultSectionNumber(calcSum(this.getGlobalK().getRows()));
      return "success";
    }
    
    /**
     * Returns 0 for an empty list, and each element must be a Row. For example, rows with values
     * 120.5 and 30 give 150.5.
     */
    public double calcSum(ArrayList rows) {
      double sum = 0;
      for(int i = 0; i < rows.size(); i++) {
        sum += ((Row)rows.get(i)).getSectionsLengthMultSectionNumber();
      }
      return sum;
    }
}
