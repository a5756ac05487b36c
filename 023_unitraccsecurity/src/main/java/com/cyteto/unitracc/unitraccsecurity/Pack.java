/*
 * Exposes a package's numeric and string id, name, price and display text.
 */
package com.cyteto.unitracc.unitraccsecurity;

public interface Pack {

	public java.lang.Integer getId();

	public java.lang.String getIdAsString();

	public java.lang.String getName();

	public java.lang.Double getPrice();

	public java.lang.String getDisplay();
}
