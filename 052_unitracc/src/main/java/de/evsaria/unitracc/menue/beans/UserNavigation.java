package de.evsaria.unitracc.menue.beans;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.apache.commons.betwixt.io.BeanReader;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * UserNavigation is the class representing the UserNavigation-file.
 * Each element in the menu is represented by a single Menue-object
 * and is saved together with a role in the file.
 * 
 */
public class UserNavigation
{
	private static Log _log = LogFactory.getLog(UserNavigation.class);
	
	private List menues;
	private String role;
	
	/**
	 * List of user navigations
	 */
	private List userNavigations = new ArrayList();
	
	/**
	 * All UserNavigations are saved within a treemap. 
	 * The treemap uses the menurole as key for an 
	 * userNavigaion object.
	 */
	private TreeMap userMap;
	
	/**
	 * Empty constructor needed for beanintrospector
	 */
	public UserNavigation(){
		
		/**
		 * Initialize menues for this element
		 */
		menues = new ArrayList();
		/**
		 * Initilaize the userMap-TreeMap
		 */
		userMap = new TreeMap();
	}
	
	/**
	 * This constructor opens the classpath resource specified as parameter
	 * and builds up the Menue structure contained in it.
	 * To read the Menue structure, an instance of BeanReader
	 * will be used.
	 * 
	 * @param path
	 * @throws Exception
	 */
	public UserNavigation(String path) throws Exception {
		// The no-argument constructor sets up the empty list and map first; the parsed root's
		// menues, role and navigations of the roles are then taken over.
		this();
		/**
		 * This is the BeanReader which will
		 * create the Java-Object-Model of the file
		 */
		BeanReader beanReader = new BeanReader();
				
		/**
		 * Primitive properties are read as
		 * elements, not as attributes
		 */
		beanReader.getXMLIntrospector().setAttributesForPrimitives(false);
		
		/*
		 * Collections are not wrapped in an extra element
		 */
		beanReader.getXMLIntrospector().setWrapCollectionsInElement(false);
		
		/**
		 * Register the following objects so the
		 * introspector can map the object correctly
		 * to this classes
		 */
		beanReader.registerBeanClass("userNavigation",UserNavigation.class);
		// Both element names must be registered, so nested menue elements become Menue objects
		// instead of generic beans.
		beanReader.registerBeanClass("menue",Menue.class);
		
		/**
		 * Creating one object representing all subobjects in this file
		 */
		
		InputStream in = Thread.currentThread().
					getContextClassLoader().getResourceAsStream(path);
		UserNavigation navigation;
		try {
			navigation = (UserNavigation) beanReader.parse(in);
		} finally {
			if (in != null) {
				in.close();
			}
		}
		
		/**
		 * Take over the menues, role and navigations of the parsed navigation
		 */
		menues = navigation.menues;
		role = navigation.role;
		userMap = navigation.userMap;
		userNavigations = navigation.userNavigations;
	}
	
	/**
	 * Getter and setter methods
	 */
	
	public String getRole()
	{
		return role;
	}
	
	public List getMenues()
	{
		return menues;
	}
	
	public List getUserNavigations()
	{
		return userNavigations;
	}
	
	public TreeMap getUserMap()
	{
		return userMap;
	}
	
	public void setRole(String role)
	{
		this.role = role;
	}
	
	
	
	public void setMenues(List menues)
	{
		this.menues = menues;
	}
	
	
	
	public void addUserNavigation(UserNavigation userNavigation){
		// Navigations are keyed by their role in natural String order. A second one with the same
		// role replaces the first, and a null role throws NullPointerException. Keys compare
		// case-sensitively, unlike equals. The list keeps every one, in the order added.
		userMap.put(userNavigation.getRole(), userNavigation);
		userNavigations.add(userNavigation);
	}
	
	/**
	 * Adds a menue to the acutal menue structure
	 * @param menue
	 */
	public void addMenue(Menue menue){
		getMenues().add(menue);
	}
	
	
	/**
	 * Only the role is compared, ignoring case; if the roles
	 * are equal, the objects are equal.
	 */
	public boolean equals(Object obj){
		// Throws NullPointerException when either role is null.
		if(obj instanceof UserNavigation && obj != null 
				&& ((UserNavigation)obj).getRole().equalsIgnoreCase(this.getRole())){
			return true;
		}
		return false;
	}
	
	public String toString(){
		return new String("[UserNavigation with role=" + this.getRole() + "]");
	}
	
}
