package com.cyteto.agentsystem;

/**
 * Returning a RuntimeException lets a caller write "throw handler.handle(t)".
 */
public interface ExceptionHandler {

  /**
   * handle throwable exception as we want
   *
   * @param t
   * @return        RuntimeException
   */
  public RuntimeException handle(Throwable t);

}
