package de.dallaria.importer.isybau.model.h;

/**
 * Nummer der Satzart.
 * Dieses Attribut wird zur Kennzeichnung von Datensätzen verwendet.
 */
public class RecordType 
{
	/** Satzart 1. */
	public static final String RECORD_TYPE_1 = "1";
	/** Satzart 2. */
	public static final String RECORD_TYPE_2 = "2";
	/** Satzart 3. */	
	public static final String RECORD_TYPE_3 = "3";
	/** Satzart 4. */		
	public static final String RECORD_TYPE_4 = "4";
	
	
	/**
	 * Fixed at construction. It stays null with the no-argument constructor, and then hashCode,
	 * and equals with a RecordType argument, throw NullPointerException.
	 */
	private String _value;
		
	/**
	 * Liefert ein neue <code>RecordType</code>.
	 */	
	public RecordType() 
	{
		
	}
	/**
	 * Liefert ein neue <code>RecordType</code>.
	 */	
	public RecordType(String value) 
	{
		setValue(value);
	}

	
	public boolean equals(Object obj)
	{
		boolean result = false;
		
		// instanceof also accepts subclasses, so a RecordType1 and a RecordType2 with the same
		// value are equal.
		if(obj instanceof  RecordType)
		{
			result = _value.equals(((RecordType) obj).getValue());
		}
		else
		{
			result = false;
		}		
		return result;
	}
	
	/**
	 * Liefert den Wert als String zurueck.
	 */	
	public String getValue() 
	{
		return _value;
	}
	
	public int hashCode()
	{
		return getValue().hashCode();
	}	
	
	private void setValue(String value) 
	{
		_value = value;
	}
}
