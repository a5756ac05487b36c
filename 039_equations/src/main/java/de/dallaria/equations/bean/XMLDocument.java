/*
 * Loads an equations XML resource through XMLImport when constructed and keeps its root element,
 * which the actions obtain from the application container.
 */
package de.dallaria.equations.bean;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * parse equations.xml and make it accessible through its root
 * element. 
 * 
 */
public class XMLDocument 
{
	/**
	 * Loaded with Class.getResourceAsStream in XMLImport, so this relative name resolves inside
	 * the bean package.
	 */
	private static final String DEFAULTFILE = "equations.xml";
    private Element _rootElement;
	
    public XMLDocument()
    {
    	this.init(DEFAULTFILE);
    }
    
    public XMLDocument(String file)
    {
    	this.init(file);
    }
    
    public Element getRootElement()
    {
        return this._rootElement;
    }
    
    public void setRootElement(Element root)
    {
        this._rootElement = root;
    }
    
    public void init(String file)
    {
        XMLImport xmlImport = new XMLImport();
        
        Document doc = xmlImport.importDoc(file);

        this.setRootElement(doc.getRootElement());
    }
}
