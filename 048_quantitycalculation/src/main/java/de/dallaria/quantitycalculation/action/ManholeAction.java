/*
 * Backs the manhole entry form: it creates a manhole, edits the one at a list index, or loads an
 * existing one back into the form text fields. Create and edit run validate first, which files
 * field errors. Only when none are recorded are the strings parsed into a Manhole and stored in
 * the network's cost items, and the form fields are then emptied. INPUT is returned whenever the
 * form must be shown again with errors, SUCCESS otherwise.
 */
package de.dallaria.quantitycalculation.action;

import de.dallaria.quantitycalculation.beans.GlobalOptions;
import de.dallaria.quantitycalculation.beans.Manhole;
import de.dallaria.quantitycalculation.beans.cost.CostItems;
import de.dallaria.quantitycalculation.beans.cost.NetworkItems;
import de.dallaria.quantitycalculation.util.NumberConversion;
import de.dallaria.quantitycalculation.util.ValidationHelpers;

import java.text.ParseException;

import org.apache.log4j.Logger;

import webwork.action.CommandDriven;

public class ManholeAction extends BaseEntryAction implements CommandDriven {

    public final static Logger log = Logger.getLogger(ManholeAction .class);
    
    private String _manholeId;
    private String _height;


    public ManholeAction(GlobalOptions globalOptions, NetworkItems networkItems){
          super(globalOptions, networkItems);
          // Tags this action's form as the manhole entry kind through the shared choice field.
          this.setChoice(MANHOLE);
    }

    public String getHeight() {
        return this._height;
    }

    public String getManholeId() {
        return this._manholeId;
    }

    public void setHeight(String height) {
        this._height = height;
    }

    public void setManholeId(String manholeId) {
        this._manholeId = manholeId;
    }

    public String doCreateManhole() throws Exception {
        validate();
        if (!getHasErrors()) {
            Manhole m = new Manhole();
            try{
                m.setId(getManholeId());
                // Diameter is not checked by validate, so an unparsable diameter is caught only
                // here; any ParseException from these three lines is reported on the diam field.
                m.setDiameter(NumberConversion.getInt(getDiam()));
                m.setHeight(NumberConversion.getDouble(getHeight()));

                // The values are already copied into m, so emptying the fields here loses nothing
                // and the form comes back blank after a successful add.
                setEmpty();

                CostItems ci = getNetworkItems().getItem();
                ci.addCostItem(m);

            }catch (ParseException ex) {
                // On a parse failure nothing is added, the fields keep their values and INPUT
                // is returned with an error.
                log.error("ParseException occured: "+ex);
                addError("diam","Der eingegebene Durchmesser ist ungültig.");
                return INPUT;
            }
          
            return SUCCESS;
        }
        else
          return INPUT;
    }

    public String doEdit() throws Exception {
        CostItems ci = getNetworkItems().getItem();

        // The old entry is removed before validation, so that its own number is no duplicate; a
        // failed validation puts it back. The rebuilt manhole is appended with addCostItem(m).
        Object old = ci.size() > this.getId() ? ci.get(this.getId()) : null;
        // The size check only guards the lookup: with three items and id 5, old stays null and a
        // failed edit restores nothing.
        ci.delCostItem(this.getId());

        validate();
        
        if (!getHasErrors()) {
            Manhole m = new Manhole();
            try{
                m.setId(getManholeId());
                m.setDiameter(NumberConversion.getInt(getDiam()));
                m.setHeight(NumberConversion.getDouble(getHeight()));

                setEmpty();
                ci.addCostItem(m);
            }catch (ParseException ex) {
                log.error("ParseException occured: "+ex);
                addError("diam","Der eingegebene Durchmesser ist ungültig.");
                if (old != null)
                    ci.addCostItem(old);
                return INPUT;
            }
        
            return SUCCESS;
        }
        if (old != null)
            ci.addCostItem(old);
        return INPUT;
    }

    /**
     * Copies the manhole at index id into the form, height rounded to two places. An empty list
     * gives INPUT, and a non-manhole entry gives SUCCESS with the fields unchanged.
     */
    public String doLoad() throws Exception {
         CostItems ci = getNetworkItems().getItem();

        if (ci.size()!=0 ) {
            if (ci.get(this.getId())instanceof Manhole) {
                Manhole m = (Manhole)ci.get(getId());

                this.setManholeId(m.getId());
                this.setDiam(String.valueOf(m.getDiameter()));
                this.setHeight(NumberConversion.round(m.getHeight(),2));
            }
            return SUCCESS;
        }else
            return INPUT;
    }

     /**
      * Number must be a positive integer and height a positive double, each field getting at most
      * one error with the empty check first; diameter is not checked here.
      */
     public void validate() {
        if (ValidationHelpers.isEmpty(this.getManholeId())){
              addError("id","Sie müssen einen Wert angeben");
        }else if (ValidationHelpers.isInvalid(this.getManholeId(),ValidationHelpers.POS_INTEGER)){
             addError("id","Die eingegebene Schachtnummer ist ungültig.");
        }
         if (ValidationHelpers.isEmpty(this.getHeight())){
              addError("height","Sie müssen einen Wert angeben");
            }else if (ValidationHelpers.isInvalid(this.getHeight(),ValidationHelpers.POS_DOUBLE)){
                 addError("height","Die eingegebene Schachttiefe ist ungültig.");
            }
        // manhole keys in the cost items are prefixed with "S"
        if (!getGlobalOptions().isIsEdited()&&
         getNetworkItems().getItem().containsCostItem("S"+this.getManholeId())){
             // The duplicate check is skipped while GlobalOptions.isIsEdited is true; its error is
             // filed under manholeId, not id like the format errors.
             addError("manholeId","Ein Schacht mit dieser Nummer existiert bereits.");
        }
    }

     private void setEmpty(){
            this.setManholeId(""); 
            this.setHeight("");  
            this.setDiam("");
    }

}
