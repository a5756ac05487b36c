/*
 * Wraps a block id string as a value object: equals and hashCode both use the stored value, so
 * Blocks with the same string are equal and hash alike. The private setter fixes the value at
 * construction.
 */
package de.dallaria.importer.isybau.model.k;

public class Block {
	
	
	public static final String BLOCK_1 = "1";
	public static final String BLOCK_2 = "2";
	public static final String BLOCK_3 = "3";
	
	
	private String _value;
	
	
	public Block() {
	}	
	
	public Block(final String value) {
		setValue(value);
	}
	
	
	@Override
	public boolean equals(final Object obj) {
		boolean result = false;
		
		if (obj instanceof Block) {
			result = _value.equals(((Block)obj).getValue());
		}
		
		return result;
	}
	
	public String getValue() {
		return _value;
	}
	
	@Override
	public int hashCode() {
		return getValue().hashCode();		
	}
	
	private void setValue(final String value) {
		_value = value;
	}
}
