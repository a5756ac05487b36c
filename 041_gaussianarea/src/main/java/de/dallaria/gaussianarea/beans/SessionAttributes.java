/*
 * Declares an empty class with no fields, constructors or methods.
 */
package de.dallaria.gaussianarea.beans;

public class SessionAttributes {

}
