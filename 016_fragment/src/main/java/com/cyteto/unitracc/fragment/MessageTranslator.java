package com.cyteto.unitracc.fragment;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up texts in the Message bundle. Every overload returns the key unchanged when the bundle
 * or the key is missing.
 */
public class MessageTranslator {

  /**
   *  key into the resource bundle
   */
  public final static String _bundleKey =
    "com/cyteto/unitracc/fragment/Message";

  /**
   *  Returns the property value from the message properties file according to the defined key, otherwise
   *  it returns the given key itself:
   *
   *@param  key  key of the text eg. 'add_title'
   *@return      translated text eg. 'Create Object'
   */
  public static String getString( final String key ) {

    try {

      final ResourceBundle bundle = getBundle();
      // The key is lowercased with the default locale's rules, so bundle entries need lower-case
      // keys. A null key throws NullPointerException, which is not caught.
      return bundle.getString( key.toLowerCase() );

    }
    catch( final MissingResourceException ex ) {

      // Returns the key as the caller gave it, not lowercased.
      return key;

    }
  }

  /**
   *  Returns the property value from the message properties file according to the defined key, otherwise
   *  it returns the given key itself. The resulting message is passed through for insertion of the given objects:
   *  <pre>
   *  Example:
   *  ======================
   *  properties file entry: 'cluster_addnode_text' = '#################### Clustering - adding new node '{0}' ####################'
   *  Java code-->>
   *  final Object args[] = {"nodename"};
   *  String formattedString = MessageTranslator.getString( "cluster_addnode_text" , args);
   *
   *  formattedString will contain '#################### Clustering - adding new node 'nodename' ####################'
   *
   *  Note: for including the text '{x' (x any other char) in the message you have to mask the '{'.
   *  Please look at : java.text.MessageFormat
   *</pre>
   *@param  key   key of the text eg. 'add_title'
   *@param  args  arguments to insert
   *@return       translated text eg. 'Create Object'
   */
  public static String getString( final String key, final Object args[] )
      throws MissingResourceException {

    try {

      final ResourceBundle bundle = getBundle();
      // A malformed pattern makes MessageFormat throw IllegalArgumentException, which is not
      // caught here.
      return MessageFormat.format( bundle.getString( key.toLowerCase() ), args );

    }
    catch( final MissingResourceException ex ) {

      return key;

    }

  }

  /**
   *  method for getting the actual resource bundle
   *  (key-property-file for a language).
   *
   *@return    resource bundle
   */
  private static ResourceBundle getBundle() throws MissingResourceException {

    return ResourceBundle.getBundle( _bundleKey );

  }

  /**
   *  Method to retrieve the property value from the properties file considering
   *  the given language
   *
   *@param  locale  language for this request
   *@param  key     key of the text eg. 'add_title'
   *@return         translated text eg. 'Create Object'
   */
  public static String getString( final Locale locale, final String key ) {

    try {

      final ResourceBundle bundle = getBundle( locale );
      // Same lowercasing and fallback as the lookup without a locale.
      return bundle.getString( key.toLowerCase() );

    }
    catch( final MissingResourceException ex ) {

      return key;

    }

  }

  /**
   *  Method to retrieve the property value from the properties file considering the
   *  given language.
   *  Look at getString( final String key, final Object args[] ) for more detail.
   *
   *@param  locale  language for this request
   *@param  key     key of the text eg. 'add_title'
   *@param  args    arguments to insert
   *@return         translated text eg. 'Create Object'
   */
  public static String getString( final Locale locale, final String key,
      final Object args[] ) throws MissingResourceException {

    try {

      final ResourceBundle bundle = getBundle( locale );
      return new MessageFormat( bundle.getString( key.toLowerCase() ),
          locale == null ? Locale.getDefault( Locale.Category.FORMAT ) : locale ).format( args );

    }
    catch( final MissingResourceException ex ) {

      return key;

    }

  }

  private static ResourceBundle getBundle( final Locale locale )
      throws MissingResourceException {

    // without a locale the default bundle is used
    if ( locale == null ) {
      return ResourceBundle.getBundle( _bundleKey );
    }
    // ResourceBundle falls back from the given locale to the default locale and then to the base
    // properties file.
    return ResourceBundle.getBundle( _bundleKey, locale );

  }

}
