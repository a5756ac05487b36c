/*
 * Removes a description fragment named by the inherited name property and unlinks it from the
 * lingopack that holds it. doRemove reaches the lingopack through the version infobit of the
 * fragment's first script parent, copies the links of its actual script and drops each entry that
 * points to an infobit with the fragment's name. Any remaining links become a new actual version;
 * if none remain, the lingopack is removed. The inherited removeInfobit() runs last.
 */
package com.cyteto.unitracc.partner.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.action.RemoveInfobitAction;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Version;
import com.cyteto.unitracc.partner.beans.DescriptionFactory;
import com.cyteto.unitracc.partner.beans.DescriptionLingopack;
import com.cyteto.unitracc.partner.beans.DescriptionLingopackFactory;
import com.cyteto.unitracc.partner.beans.PartnerFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import webwork.action.CommandDriven;

public class RemoveDescriptionAction
		extends RemoveInfobitAction
		implements CommandDriven {

    private PartnerFactory partnerFactory;
    private DescriptionFactory descriptionFactory;
    private DescriptionLingopackFactory descriptionLingopackFactory;


    public RemoveDescriptionAction(PartnerFactory partnerFactory,
                                   DescriptionFactory descriptionFactory,
                                   DescriptionLingopackFactory descriptionLingopackFactory){

           // The partner factory's InfobitManager serves both the superclass and doRemove.
           super(partnerFactory.getInfobitManager());
           setPartnerFactory(partnerFactory);


           setDescriptionFactory(descriptionFactory);

           setDescriptionLingopackFactory(descriptionLingopackFactory);

    }


    public PartnerFactory getPartnerFactory() {
        return partnerFactory;
    }

    public DescriptionFactory getDescriptionFactory() {
        return descriptionFactory;
    }

    public DescriptionLingopackFactory getDescriptionLingopackFactory() {
        return descriptionLingopackFactory;
    }



    public void setPartnerFactory(PartnerFactory partnerFactory) {
        this.partnerFactory = partnerFactory;
    }

    public void setDescriptionFactory(DescriptionFactory descriptionFactory) {
        this.descriptionFactory = descriptionFactory;
    }

    public void setDescriptionLingopackFactory(DescriptionLingopackFactory descriptionLingopackFactory) {
        this.descriptionLingopackFactory = descriptionLingopackFactory;
    }

    public String doRemove() throws Exception {

        try {

            InfobitManager manager =
                getPartnerFactory().getInfobitManager();

            // If the lookup returns null, the next line throws NullPointerException, which the
            // generic catch turns into an error message.
            Infobit ibit = manager.getInfobit(getName());

            // A fragment without script parents skips the lingopack handling and goes straight to
            // removeInfobit().
            if (ibit.getScriptParents().size() != 0){
            Script script = (Script) ibit.getScriptParents().get(0);

            Infobit lingopackIbit = script.getVersion().getInfobit();

            // The links of the lingopack's actual script are copied; the copy without the removed
            // entry becomes the lingopack's new script.
            Map links = new HashMap(((Script) lingopackIbit.getActualVersion().getContent()).getLinks());

            DescriptionLingopack pack = getDescriptionLingopackFactory().load(lingopackIbit);



            // containsValue compares with equals; if it finds no match, the map stays as copied
            // and the steps below still rewrite the lingopack from it.
            if (links.containsValue(ibit)) {
                Set set = links.keySet();

                String key    = null;
                String temp;
                String tempKey;

                Iterator iter= set.iterator();

                // Keys are matched by infobit name, and every matching key is removed, so a
                // fragment linked under several keys leaves no link behind.
                while (iter.hasNext()){
                    tempKey = (String) iter.next();
                    temp = ((Infobit) links.get(tempKey)).getName();
                    if (temp.equals(ibit.getName())){
                        iter.remove();
                    }
                }
                links.remove(key);
                }

                Map newLinks = new HashMap(links);

                // Example: links {a -> F, b -> G} with fragment F leave {b -> G}, which becomes a
                // new version, whereas links {a -> F} leave an empty map, so the whole lingopack
                // is removed instead.
                if (!newLinks.isEmpty()){

                // The new version keeps the author of the current actual version, and
                // setActualVersion makes the reduced links the ones later read through
                // getActualVersion.
                Version version = manager.createVersion(lingopackIbit, "", lingopackIbit.getActualVersion().getAuthor());
                manager.createScript(version, null, newLinks, null, new HashMap());
                manager.setActualVersion(lingopackIbit, version);

                }
                else {

                removeInfobit(lingopackIbit.getName());
            }
                }

            removeInfobit();

            return "success";

        } catch (InfobitSecurityException ex) {
            // Both failure branches log the fragment name and return "error"; only the generic
            // branch adds the exception message to the user's message.
            addErrorMessage("Sie haben keine Rechte zum Ausführen dieser Aktion ");
            log.error("infobit creation failed:" + getName(), ex);
            return "error";
        } catch (Exception ex) {
            addErrorMessage("infobit removal failed" + ex.getMessage());
            log.error("infobit creation failed:" + getName(), ex);
            return "error";
        }
    }
}
