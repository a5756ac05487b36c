package de.dallaria.defendchall.util;

/**
 * Bundle keys must be lowercase, because MessagesTranslator lowercases every key before lookup.
 */
public class Messages {
  /** resource key for the validation failure message */
  public static final String VALIDATION_FAILURE = "validation_failure";

}
