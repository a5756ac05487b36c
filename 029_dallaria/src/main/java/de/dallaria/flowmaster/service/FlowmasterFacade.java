/*
 * Runs one channel calculation. It checks the locale, input map, requested quantity and profile,
 * then builds a circular or ovoid tube and loads it with locale constants and converted inputs.
 * The tube then computes, and its results pass through the i18n facade's output check and
 * formatting. The i18n facade is created once per instance and its locale is switched on every
 * call, while the tube field is replaced each time. Within a call, the locale is switched before
 * constants are fetched, and output is checked before it is formatted.
 */
package de.dallaria.flowmaster.service;

import de.dallaria.scientifici18n.service.IScientifici18nFacade;
import de.dallaria.scientifici18n.service.Scientifici18nFacade;
import de.dallaria.tubes.Circulartube;
import de.dallaria.tubes.OvoidChannel;
import de.dallaria.tubes.Tubes;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class FlowmasterFacade
{
    private static final Logger log = Logger.getLogger(FlowmasterFacade.class);

    private IScientifici18nFacade sciFac;

    private Tubes aTube;

    /**
     * Private, so code outside the class can only create a facade through the named constructor,
     * which always creates sciFac.
     */
    private FlowmasterFacade()
    {
    }

    public FlowmasterFacade(String applicationName)
    {
        // An empty name is rejected, but a blank one such as " " passes because the value is not
        // trimmed.
        if(applicationName == null || applicationName.equals(""))
        {
            throw new IllegalArgumentException("Constructor FlowmasterFacade"
                                               + " was initalized with wrong"
                                               + " parameter for String"
                                               + " applicationName");
        }

       sciFac = new Scientifici18nFacade(applicationName);

    }

    public Map calculateChannel(final String type,
                                final String profile,
                                final Locale loc,
                                final Map inputMap)
    {
        if(loc == null)
        {
            throw new IllegalArgumentException("Wrong parameter for Locale "
                                               + "locale in calculateChannel(...)");
        }
        if(inputMap == null || inputMap.size()<1)
        {
            throw new IllegalArgumentException("The inputMap is null in "
                                                   + "calculateChannel(...)");
        }

        // filterType maps, for example, "depth" to 3; a null type throws NullPointerException
        // there, before the profile is looked at.
        int typeFiltered = filterType(type);
        if(typeFiltered == 0)
        {
            throw new IllegalArgumentException("The type is wrong in "
                                                   + "calculateChannel(...)");
        }
        // The profile comparison is case sensitive, so "Circular" is rejected; a null profile
        // throws NullPointerException.
        if(profile.equals("circular"))
        {
            aTube = new Circulartube();
        }
        else
        if(profile.equals("ovoid"))
        {
            aTube = new OvoidChannel();
        }
        else
        {
            throw new IllegalArgumentException("The profile is wrong in "
                                                   + "calculateChannel(...)");
        }

        // The locale is switched first so that composeConstants below returns constants for loc.
        sciFac.changeLocale(loc);

        // The tube needs these constants before berechne, since the circular tube reads GRAV_CONS
        // through getLc() in its discharge and Froude formulas.
        aTube.setLc(sciFac.composeConstants());
        log.debug("GRAV_CONS for locale '" + loc.getLanguage() + "' is "
                  + aTube.getLc().getValueOfConstant("GRAV_CONS"));

        Map inputMapTransferred = sciFac.checkInput(inputMap);

        // Each cast requires the converted map to hold a Double under these six keys.
        aTube.setDepth(
          (Double)
          inputMapTransferred.get("depth"));

        aTube.setDiam(
          (Double)
          inputMapTransferred.get("diameter"));

        aTube.setDischa(
          (Double)
          inputMapTransferred.get("discharge"));

        aTube.setKinV(
          (Double)
          inputMapTransferred.get("viscosity"));

        aTube.setRoughH(
          (Double)
          inputMapTransferred.get("roughness"));

        aTube.setSlope(
          (Double)
          inputMapTransferred.get("slope"));

        // The mode number chooses which quantity the tube solves for; the other set values are its
        // inputs.
        aTube.berechne(typeFiltered);
        Map resultsRaw = aTube.getValuesAsMap();

        Map resultsChecked = sciFac.checkOutput(resultsRaw);
        // The guard skips walking the map when debug logging is off.
        if(log.isDebugEnabled())
        {
            log.debug("Map with results");
            Set s = resultsChecked.keySet();
            Iterator loop = s.iterator();
            while(loop.hasNext())
            {
                Object key = loop.next();
                log.debug("Entry '" + key.toString() + "' with value '"
                          + resultsChecked.get(key) + "'");
            }
        }

        Map resultsFormated = null;

        resultsFormated = sciFac.formatOutput(resultsChecked);

        if(log.isDebugEnabled())
        {
            log.debug("Map with results");
            Set s = resultsFormated.keySet();
            Iterator loop = s.iterator();
            while(loop.hasNext())
            {
                Object key = loop.next();
                log.debug("Entry '" + key.toString() + "' with value '"
                          + resultsFormated.get(key) + "'");
            }
        }

        return resultsFormated;
    }

    /** Maps the quantity to be calculated to the tube's calculation mode, 0 if unknown. */
    private int filterType(final String type)
    {
        if(type.equals("discharge"))
        {
            return 5;
        }

        if(type.equals("slope"))
        {
            return 2;
        }

        if(type.equals("diameter"))
        {
            return 4;
        }

        if(type.equals("depth"))
        {
            return 3;
        }

        return 0;
    }

}
