package com.cyteto.infobit.render.velocity;

/**
 * This directive can be used to include optional links into text content of infobits.
 *  It has one parameter, the target which the link points to:
 * "#optionallink(infobit_id)". 
 * 
 *  Example: Text content: "See #optionallink(35) for more information."
 */
public class OptionalLinkDirective extends AbstractLinkDirective {

    public String getName() {
        return "optionallink";
    }

    /**
     * Label is padded with one space on each side, e.g. displayType "Fig" and number "3" give "
     * (Fig 3) ".
     */
    protected String getDisplay(String displayType, String number) {
        return new StringBuffer(" (").append(displayType).append(" ").append(number).append(") ").toString();

    }

}
