/*
 * Contact data with settable city, email, phone, post code and region and a visible flag. Its user
 * has a getter only.
 */
package com.cyteto.lms.model;

public
interface ParticipationProfile
{

    String getCity();

    void setCity( String city );

    String getEmail();

    void setEmail( String email );

    String getPhone();

    void setPhone( String phone );

    String getPostCode();

    void setPostCode( String postCode );

    String getRegion();

    void setRegion( String region );

    LMSUser getUser();

    boolean isVisible();

    void setVisible( boolean visible );

}
